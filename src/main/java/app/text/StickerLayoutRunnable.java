/*
 * Runnable that passes a text sticker view and a bounds RectF to the static
 * MvShowTextStickerView3.applyLayout when it runs.
 */
package app.text;

import android.graphics.RectF;

import com.video.editor.effect.cut.lib.text.MvShowTextStickerView3;

public class StickerLayoutRunnable implements Runnable {

    public final MvShowTextStickerView3 view;

    public final RectF bounds;

    public StickerLayoutRunnable(MvShowTextStickerView3 view, RectF bounds) {
        this.view = view;
        this.bounds = bounds;
    }

    @Override
    public void run() {
        MvShowTextStickerView3.applyLayout(view, bounds);
    }
}
