/*
 * When the sticker view's bounds change, scales each sticker's translation by the ratio of new to
 * previous size and clamps it into the new bounds. It then applies the layout and records the new
 * size for the next call. Nothing is done when the view has no canvas view.
 */
package app.text;

import android.graphics.Matrix;
import android.graphics.RectF;

import sticker.StickerItem;

import com.video.editor.effect.cut.lib.sticker.drawonview.MvStickerCanvasView;
import com.video.editor.effect.cut.lib.text.MvShowTextStickerView3;

import java.util.List;

/**
 * 贴图调整布局
 */
public class StickerRescaleRunnable implements Runnable {

    public final MvShowTextStickerView3 view;

    public final RectF bounds;

    public StickerRescaleRunnable(MvShowTextStickerView3 view, RectF bounds) {
        this.view = view;
        this.bounds = bounds;
    }

    @Override
    public void run() {
        MvStickerCanvasView canvasView = view.canvasView;
        if (canvasView == null) {
            return;
        }
        // A last size of zero means there was no earlier layout, so positions are left as they
        // are.
        if (view.lastWidth != 0 && view.lastHeight != 0) {
            //重新计算位置
            List<StickerItem> stickers = canvasView.getStickers();
            for (StickerItem item : stickers) {
                float[] values = new float[9];
                item.translateMatrix.getValues(values);

                float transX = values[Matrix.MTRANS_X];
                float transY = values[Matrix.MTRANS_Y];

                // Proportional move: x = 100 in a 400-wide view becomes 150 when the width grows
                // to 600.
                float newTransX = bounds.width() * transX / view.lastWidth;
                float newTransY = bounds.height() * transY / view.lastHeight;

                if (newTransX < 0) {
                    newTransX = 0;
                }
                if (newTransY < 0) {
                    newTransY = 0;
                }
                // A position past the right or bottom edge is pulled back to six sevenths of that
                // size; 700 in a 600-wide view becomes about 514.3.
                if (newTransX > bounds.width()) {
                    newTransX = bounds.width() - bounds.width() / 7;
                }
                if (newTransY > bounds.height()) {
                    newTransY = bounds.height() - bounds.height() / 7;
                }
                // setTranslate resets the matrix to a pure translation.
                item.translateMatrix.setTranslate(newTransX, newTransY);
            }
        }
        MvShowTextStickerView3.applyLayout(view, bounds);

        // Stored after layout so the next call scales from this size.
        view.lastWidth = bounds.width();
        view.lastHeight = bounds.height();

    }
}
