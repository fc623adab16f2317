package app.timeline;

import android.content.Context;
import android.database.Cursor;

import com.video.editor.effect.cut.view.VideoStickerBar;

import java.util.ArrayList;
import java.util.List;

import app.material.db.MaterialDatabaseHolder;
import sticker.StickerDaoImpl;

/**
 * Adds the sticker packs downloaded in the material library (the folders recorded in the
 * StickerEntity table) to a sticker bar, after its built-in packs. It runs on a pool thread; the
 * bar is changed on the main thread.
 */
public class StickerLoadTask implements Runnable {
    public final VideoStickerBar bar;
    public final Context context;

    public StickerLoadTask(VideoStickerBar bar, Context context) {
        this.bar = bar;
        this.context = context;
    }

    @Override
    public void run() {
        final List<String> paths = new ArrayList<>();
        try {
            StickerDaoImpl dao = (StickerDaoImpl) MaterialDatabaseHolder.getInstance(context.getApplicationContext()).database.stickerDao();
            Cursor cursor = dao.db.query("SELECT path FROM StickerEntity", null);
            try {
                while (cursor.moveToNext()) {
                    paths.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (paths.isEmpty()) {
            return;
        }
        bar.post(new Runnable() {
            @Override
            public void run() {
                // addStickerDir skips folders that are gone or already listed.
                for (String path : paths) {
                    bar.addStickerDir(path);
                }
                bar.refreshPages(context);
            }
        });
    }
}
