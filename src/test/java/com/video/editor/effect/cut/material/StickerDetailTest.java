/*
 * Exercises the sticker pack page against a local HTTP server. A pack described in JSON is opened;
 * its button downloads and unpacks the zip and records the folder in the database, and the same
 * button then applies the pack. Both steps are seen through NamedValue events on the EventBus,
 * which a catcher registered around each test stores as value and name. One server is shared by
 * the tests of the class, while the database holder is closed before and after each test so each
 * test opens the database anew.
 */
package com.video.editor.effect.cut.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import app.editor.EditorApplication;
import app.material.db.MaterialDatabaseHolder;

import com.google.gson.Gson;
import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.material.bean.sticker.StickerBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import model.NamedValue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sticker.StickerDaoImpl;

/** The sticker pack page: download and unpack a pack, record it, then apply it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StickerDetailTest {
    /**
     * Started on first use and kept for the class, so later tests reuse the same server.
     */
    private static LocalServer server;

    /** Hears the pack events as the sticker bar and the material page do. */
    public static class PackCatcher {
        public final List<String> events = new ArrayList<>();

        @Subscribe
        public void onMessageEvent(NamedValue value) {
            // Stored as value:name, so a download event reads as 19 followed by the folder.
            events.add(value.value + ":" + value.name);
        }
    }

    private final PackCatcher catcher = new PackCatcher();

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = LocalServer.start(0, new File("stubs/localserver/files"));
        }
        EditorApplication.appContext = RuntimeEnvironment.getApplication();
        // Registered before the page opens, so no event the page posts is missed.
        EventBus.getDefault().register(catcher);
        // another test may have left the shared holder open on its own database
        closeDatabase();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(catcher);
        closeDatabase();
    }

    private static void closeDatabase() {
        MaterialDatabaseHolder holder = MaterialDatabaseHolder.getInstance(null);
        if (holder.database != null) {
            holder.database.close();
        }
        // Clearing the instance makes the next getInstance build a new holder and database.
        MaterialDatabaseHolder.instance = null;
    }

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        // Polls up to 1000 times, 10 ms apart, and idles the main looper on each turn so results
        // posted from background threads are delivered.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(what, done.getAsBoolean());
    }

    /**
     * Looks up the pack row on a separate thread and returns its path, or null if there is none;
     * an interrupt becomes an AssertionError so the method can be called inside a BooleanSupplier
     * lambda.
     */
    private static String storedPath(String uid) {
        final String[] path = new String[1];
        Thread thread = new Thread(() -> {
            StickerDaoImpl dao = (StickerDaoImpl) MaterialDatabaseHolder.getInstance(RuntimeEnvironment.getApplication()).database.stickerDao();
            Cursor cursor = dao.db.query("SELECT path FROM StickerEntity WHERE uid = ?", new Object[]{uid});
            path[0] = cursor.moveToFirst() ? cursor.getString(0) : null;
            cursor.close();
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return path[0];
    }

    /** Download unpacks the zip into the pack folder and records it (19); Apply hands the folder on (17). */
    @Test
    public void packIsDownloadedRecordedAndApplied() throws Exception {
        // Every pack URL points into the server's sticker folder, and data_number 2 matches the
        // two stickers, icon.png and 2.png, checked below.
        String files = server.url() + "/files/sticker/";
        StickerBean bean = new Gson().fromJson("{\"uniqid\":\"sticker_Cute\",\"material\":{\"name\":\"Cute\",\"icon\":\""
                + files + "Cute.png\",\"banner\":\"" + files + "Cute.png\",\"thumbs\":\"" + files
                + "\",\"data_number\":2,\"data_zip\":\"" + files + "Cute.zip\"}}", StickerBean.class);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, StickerDetail.class).putExtra("sticker_detail", bean);
        StickerDetail detail = Robolectric.buildActivity(StickerDetail.class, intent).setup().get();
        // A pack that is not yet recorded shows Download.
        assertEquals("Download", detail.actionButton.getText().toString());

        detail.findViewById(R.id.sticker_d_doaop).performClick();
        File pack = new File(detail.getFilePath(bean));
        // Unpacking and recording run in the background, so the test waits for the database row
        // and exactly one event before checking the files.
        await("the pack was not recorded", () -> pack.getPath().equals(storedPath("sticker_Cute")) && catcher.events.size() == 1);
        assertTrue(new File(pack, "icon.png").isFile());
        assertTrue(new File(pack, "2.png").isFile());
        // Event value 19 comes with the download and carries the pack folder.
        assertEquals("19:" + pack.getPath(), catcher.events.get(0));
        assertEquals("Apply", detail.actionButton.getText().toString());

        // Once the pack is recorded, the same button applies it: it posts value 17 with the folder
        // and finishes the page.
        detail.findViewById(R.id.sticker_d_doaop).performClick();
        assertEquals("17:" + pack.getPath(), catcher.events.get(1));
        assertTrue(detail.isFinishing());
    }

    /** Without the pack extra the page cancels at once. */
    @Test
    public void missingPackCancels() {
        Application app = RuntimeEnvironment.getApplication();
        // The intent carries no sticker_detail extra.
        StickerDetail detail = Robolectric.buildActivity(StickerDetail.class, new Intent(app, StickerDetail.class)).setup().get();
        assertTrue(detail.isFinishing());
        // The cancel shows in the activity's result code.
        assertEquals(MaterialActivity.RESULT_CANCELED, shadowOf(detail).getResultCode());
    }
}
