/*
 * Lets Robolectric start the application class the manifest names and checks what its start-up
 * left behind: the app context, the app-open manager with a loader, the interstitial manager's
 * context, and the AppData and FileStore holders.
 */
package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.internal.ads.to;
import com.video.editor.effect.cut.application.VideoEditorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads3.InterstitialAdManager;
import app.appopen.AppOpenAdManager;
import appdata.AppData;
import filestore.FileStore;

/** The manifest's application starts the ads SDK, the app-open loader and the app's holders. */
@RunWith(RobolectricTestRunner.class)
public class EditorApplicationTest {

    @Test
    public void startUpPreparesAdsAndHolders() {
        // The class has no @Config application override, so the manifest's VideoEditorApplication
        // is the instance that runs, and the cast holds.
        VideoEditorApplication application = (VideoEditorApplication) RuntimeEnvironment.getApplication();

        assertSame(application, EditorApplication.appContext);
        assertTrue(to.a().e);
        AppOpenAdManager appOpen = AppOpenAdManager.getInstance();
        assertTrue(appOpen.initialized);
        assertNotNull(appOpen.adLoader);
        assertSame(application, InterstitialAdManager.getInstance().context);
        assertSame(application, AppData.Holder.INSTANCE.context);
        // FileStore roots its files at the app's private files directory.
        assertEquals(application.getFilesDir().getAbsolutePath(), FileStore.Holder.INSTANCE.rootPath);
    }
}
