/*
 * Runs the material activity on its GIF page against a local HTTP server that serves the files
 * under stubs/localserver/files, and follows one GIF from listing to pick. Groups from the server
 * fill a nested list. The first tap on a cell downloads the file and records its path in the
 * database. A second tap on the same cell posts a Label with that path on the EventBus and
 * finishes the activity. setUp clears the cached group repository, so each test fetches the groups
 * again.
 */
package com.video.editor.effect.cut.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.EditorApplication;
import app.gif.GifGroupRepository;
import app.material.db.MaterialDatabaseHolder;

import com.video.editor.effect.cut.mainvideo.R;

import gif.GifDaoImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import model.Label;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The material library's GIF tab: groups from the server, a download into the database, then the pick. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MaterialActivityTest {

    /** Hears the GIF pick as VideoMainActivity does. */
    public static class LabelCatcher {
        /**
         * Collects the text of each posted label, which for a GIF pick is the file path.
         */
        public final List<String> paths = new ArrayList<>();

        @Subscribe
        public void onMessageEvent(Label label) {
            paths.add(label.text);
        }
    }

    @Before
    public void setUp() throws Exception {
        // The server is started only when the server.url property is unset, so a server started
        // earlier in the same run is reused.
        if (System.getProperty("server.url") == null) {
            System.setProperty("server.url", LocalServer.start(0, new File("stubs/localserver/files")).url());
        }
        EditorApplication.appContext = RuntimeEnvironment.getApplication();
        // as utilcode's start-up provider does in the app
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        // Clearing the cached repository makes the groups come from the server again.
        GifGroupRepository.instance = null;
    }

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(what, done.getAsBoolean());
    }

    /**
     * Reads one GIF row's stored path on a separate thread and returns null when no row has that
     * uid; join makes sure the value is written before it is returned.
     */
    private static String storedPath(String uid) throws InterruptedException {
        final String[] path = new String[1];
        Thread thread = new Thread(() -> {
            GifDaoImpl dao = (GifDaoImpl) MaterialDatabaseHolder.getInstance(RuntimeEnvironment.getApplication()).database.gifDao();
            Cursor cursor = dao.db.query("SELECT path FROM GIFEntity WHERE uid = ?", new Object[]{uid});
            path[0] = cursor.moveToFirst() ? cursor.getString(0) : null;
            cursor.close();
        });
        thread.start();
        thread.join();
        return path[0];
    }

    /** Opened as the GIF tool opens it: a tap downloads the GIF and records it, a second tap picks it. */
    @Test
    public void gifIsListedDownloadedRecordedAndPicked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Page 1 opens the GIF page, which the cast to GIfFragment below relies on.
        Intent intent = new Intent(app, MaterialActivity.class).putExtra("material_page", 1);
        ActivityController<MaterialActivity> controller = Robolectric.buildActivity(MaterialActivity.class, intent).setup();
        MaterialActivity activity = controller.get();
        GIfFragment fragment = (GIfFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertNotNull(fragment);
        // adapter2 is set once the groups arrive, so its presence marks the server's reply.
        await("the GIF groups did not arrive", () -> fragment.adapter2 != null);
        assertEquals("Fun", fragment.adapter2.groups.get(0).getName());

        await("the group row was not laid out", () -> fragment.recyclerView.findViewHolderForAdapterPosition(0) != null);
        // Each group row holds its own RecyclerView of GIF cells, which lays out on its own and so
        // is waited for separately.
        RecyclerView cells = ((GifAdapter.GroupViewHolder) fragment.recyclerView.findViewHolderForAdapterPosition(0)).list;
        await("the GIF cell was not laid out", () -> cells.findViewHolderForAdapterPosition(0) != null);
        // The first tap starts the download of a GIF that is not yet on disk.
        cells.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The fragment itself derives the expected file path from the first GIF of the first
        // group.
        String path = fragment.getFilePath(fragment.adapter2.groups.get(0).getConf().get(0));
        File file = new File(path);
        await("the GIF was not downloaded", file::isFile);
        // A length equal to the served file's length shows that the whole file was written.
        assertEquals(new File("stubs/localserver/files/gif/Fun/Dot.gif").length(), file.length());
        await("the GIF was not recorded", () -> {
            try {
                return path.equals(storedPath("Fun_Dot"));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });

        LabelCatcher catcher = new LabelCatcher();
        // The catcher listens only around the second tap, and unregistering in finally keeps it
        // off the shared bus even if the tap throws.
        EventBus.getDefault().register(catcher);
        try {
            await("the cell did not show the download", () -> cells.findViewHolderForAdapterPosition(0) != null);
            cells.findViewHolderForAdapterPosition(0).itemView.performClick();
        } finally {
            EventBus.getDefault().unregister(catcher);
        }
        // Exactly one label with the downloaded path, plus a finishing activity, shows that the
        // second tap picked the GIF rather than downloading it again.
        assertEquals(1, catcher.paths.size());
        assertEquals(path, catcher.paths.get(0));
        assertTrue(activity.isFinishing());
        // Destroying the activity releases it before the next test.
        controller.destroy();
    }
}
