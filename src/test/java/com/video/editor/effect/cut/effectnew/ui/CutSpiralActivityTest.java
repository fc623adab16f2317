/*
 * Checks the automatic cut-out screen end to end under Robolectric with native graphics: a PNG
 * written to the cache directory is passed to CutSpiralActivity by URI, and the test idles the
 * main looper while loading and cutting run on other threads. It then inspects the mask and the
 * activity started next. A picture with a clear figure should give a mask that keeps the figure
 * and a PNG handed to EffectShareActivity, while a flat picture should send the user to
 * ManualAdjustMaskActivity with its static fields set. Both tests run under the App class declared
 * here.
 */
package com.video.editor.effect.cut.effectnew.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.blankj.utilcode.util.Utils;
import com.video.editor.effect.cut.application.VideoEditorApplication;
import com.video.editor.effect.cut.effectnew.resmanager.EffectManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.video.editor.effect.cut.mainvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/**
 * Native graphics mode makes Bitmap, Canvas and pixel reads real, which the mask checks rely on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CutSpiralActivityTest.App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutSpiralActivityTest {

    /**
     * The app as a device starts it: there blankj's UtilsFileProvider (merged from its AAR) calls
     * Utils.init before onCreate; Robolectric creates no provider at start.
     */
    public static class App extends VideoEditorApplication {
        @Override
        public void onCreate() {
            Utils.init(this);
            super.onCreate();
        }
    }

    /** A plain light picture with a dark red figure in the middle, as a PNG file. */
    private static Uri drawnPhoto() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap photo = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFFE0E0E0);
        Paint paint = new Paint();
        paint.setColor(0xFF902020);
        // The 120 by 160 picture gets a dark rectangle from x 40 to 80 and y 40 to 130, so its
        // centre (60, 80) is on the figure and the point (12, 16) is on the light ground.
        new Canvas(photo).drawRect(40, 40, 80, 130, paint);
        File file = new File(context.getCacheDir(), "person.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect and the colours reach the
            // activity unchanged.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Runs the main looper until the condition holds; the loading and the cut run on threads. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of idling plus a 20 ms sleep, about 10 seconds, before giving up.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails the test if the condition never held in time.
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void photoIsCutOutAndTheResultSavedAsPng() throws Exception {
        // the effect list as Home leaves it (EffectListFragment has it loaded)
        EffectManager.getInstance().initDefaultData(true);
        shadowOf(Looper.getMainLooper()).idle();
        // the intent GalleryActivity sends on with the picked photo
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CutSpiralActivity.class);
        // Extras as the gallery screen sends them: load from a URI and apply the effect named
        // Transparent.
        intent.putExtra("type", "uri");
        intent.putExtra("SelName", "Transparent");
        intent.putExtra("uri", drawnPhoto());
        CutSpiralActivity activity = Robolectric.buildActivity(CutSpiralActivity.class, intent).setup().get();

        // effectPreview is set once the cut has finished.
        await(() -> activity.effectPreview != null);
        Bitmap mask = activity.maskBitmap;
        int w = mask.getWidth();
        int h = mask.getHeight();
        // The mask centre and the point a tenth in from the top-left corner fall on the figure and
        // the ground of the drawn picture when the mask keeps the photo's proportions.
        assertEquals("the figure is kept", 255, Color.alpha(mask.getPixel(w / 2, h / 2)));
        assertEquals("the ground is cut away", 0, Color.alpha(mask.getPixel(w / 10, h / 10)));

        activity.findViewById(R.id.top_ok_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Confirming saves the result and opens the share screen with the saved file's path in the
        // "uri" extra.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(EffectShareActivity.class.getName(), share.getComponent().getClassName());
        String path = share.getStringExtra("uri");
        // The saved file must have been handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        byte[] head = java.nio.file.Files.readAllBytes(new File(path).toPath());
        // In a PNG file, bytes 1 to 3 spell PNG after the leading signature byte.
        assertEquals("PNG", new String(head, 1, 3, java.nio.charset.StandardCharsets.US_ASCII));
    }

    @Test
    public void pictureWithNothingToCutOpensTheManualMask() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A single flat colour gives the cut nothing to separate; only the uri extra is sent, with
        // no type or effect name.
        Bitmap plain = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        plain.eraseColor(0xFF3070C0);
        File file = new File(context.getCacheDir(), "plain.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            plain.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(context, CutSpiralActivity.class);
        intent.putExtra("uri", Uri.fromFile(file));
        CutSpiralActivity activity = Robolectric.buildActivity(CutSpiralActivity.class, intent).setup().get();

        // The manual screen is started for a result, so the wait only peeks at it and leaves it
        // for the next line to take.
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent manual = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ManualAdjustMaskActivity.class.getName(), manual.getComponent().getClassName());
        // The cut-out screen passes its failure and the foreground picture through static fields
        // before starting the manual screen.
        assertTrue(ManualAdjustMaskActivity.autoCutFailed);
        assertNotNull(ManualAdjustMaskActivity.foreResultBitmap);
    }
}
