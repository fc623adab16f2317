/*
 * Checks the downloaded-GIF list end to end against the Room database. The test first writes one
 * GIF file and its row, then opens the material activity on its downloaded list. A delete
 * confirmed in the dialog must remove the list entry at once, and the row and the file soon after.
 * Database work runs on a helper thread. The shared database holder is closed and dropped before
 * and after the test, so each run builds it anew.
 */
package com.video.editor.effect.cut.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import app.editor.EditorApplication;
import app.material.db.MaterialDatabaseHolder;

import com.video.editor.effect.cut.mainvideo.R;

import gif.GIFEntity;
import gif.GifDaoImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The downloaded GIFs list: rows from the database, and a confirmed delete of row and file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GIFFragmentHistoryTest {

    /** Another test may have left the shared holder open on its own database. */
    @Before
    @After
    public void closeDatabase() {
        MaterialDatabaseHolder holder = MaterialDatabaseHolder.getInstance(null);
        if (holder.database != null) {
            holder.database.close();
        }
        // Clearing the instance makes the next getInstance build a new holder and database.
        MaterialDatabaseHolder.instance = null;
    }

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        // Polls up to 1000 times, 10 ms apart, about ten seconds in all, and idles the main looper
        // on each turn so work posted from background threads runs; the final check fails with the
        // message if the condition never held.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** Runs work on another thread, as the app does: Room refuses the main thread. */
    private static void offMain(Runnable work) throws InterruptedException {
        Thread thread = new Thread(work);
        thread.start();
        // join makes the caller wait, so whatever the work wrote is visible when offMain returns.
        thread.join();
    }

    private static int rows() throws InterruptedException {
        // A one-element array lets the lambda pass the count out of the other thread.
        final int[] count = new int[1];
        offMain(() -> {
            GifDaoImpl dao = (GifDaoImpl) MaterialDatabaseHolder.getInstance(RuntimeEnvironment.getApplication()).database.gifDao();
            Cursor cursor = dao.db.query("SELECT COUNT(*) FROM GIFEntity", null);
            cursor.moveToFirst();
            count[0] = cursor.getInt(0);
            cursor.close();
        });
        return count[0];
    }

    /** The list shows the stored GIF; Yes in the confirm dialog removes row, file and list entry. */
    @Test
    public void downloadedGifIsListedAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EditorApplication.appContext = app;
        File dir = new File(app.getFilesDir(), ".picsjoin/" + app.getPackageName() + "/gif");
        // Creates the gif folder under the app's files directory and writes a three-byte file
        // there, so the delete has a real file to remove.
        dir.mkdirs();
        File gif = new File(dir, "Dot");
        try (FileOutputStream out = new FileOutputStream(gif)) {
            out.write(new byte[]{'G', 'I', 'F'});
        }
        GIFEntity entity = new GIFEntity();
        entity.uid = "Fun_Dot";
        entity.name = "Dot";
        entity.path = gif.getAbsolutePath();
        // The icon points at the loopback address, so no outside host is named.
        entity.icon = "http://127.0.0.1/files/gif/Fun/Dot.gif";
        GifDaoImpl dao = (GifDaoImpl) MaterialDatabaseHolder.getInstance(app).database.gifDao();
        offMain(() -> dao.insertionAdapter.insert(new GIFEntity[]{entity}));

        MaterialActivity activity = Robolectric.buildActivity(MaterialActivity.class).setup().get();
        activity.findViewById(R.id.downloaded_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GIFFragmentHistory history = (GIFFragmentHistory) activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // The list loads asynchronously, so the test waits for the adapter and a laid-out first
        // row before reading it.
        await("the stored GIF was not listed", () -> history.adapter != null
                && history.recyclerView.findViewHolderForAdapterPosition(0) != null);
        DownloadedAdapter.ItemViewHolder row = (DownloadedAdapter.ItemViewHolder) history.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("Dot", row.name.getText().toString());

        // Delete opens a confirm dialog, and the dialog's Yes button carries out the removal.
        row.deleteButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.d_d_yes).performClick();
        // The list entry goes at once, while the row and the file are removed in the background,
        // so the test waits for them below.
        assertEquals(0, history.adapter.getItemCount());
        await("the row and the file were not deleted", () -> {
            try {
                return !gif.exists() && rows() == 0;
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        // showEmpty posts the change to the view
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, history.emptyView.getVisibility());
        assertFalse(dialog.isShowing());
    }
}
