package app.timeline;

import android.content.Context;

import com.video.editor.effect.cut.view.VideoStickerBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Finds the downloaded sticker packs (folders under files/.picsjoin/<package>/sticker, where
 * StickerDetail puts them) and adds them to the sticker bar on the main thread.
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
        File root = new File(context.getFilesDir().getAbsolutePath() + "/.picsjoin/" + context.getPackageName() + "/sticker/");
        File[] dirs = root.listFiles();
        if (dirs == null || dirs.length == 0) {
            return;
        }
        Arrays.sort(dirs);
        final List<String> paths = new ArrayList<>();
        for (File dir : dirs) {
            if (dir.isDirectory()) {
                paths.add(dir.getAbsolutePath());
            }
        }
        bar.post(new Runnable() {
            @Override
            public void run() {
                for (String path : paths) {
                    bar.addStickerDir(path);
                }
                bar.refreshPages(context);
            }
        });
    }
}
