package com.video.editor.effect.cut.lib.sticker.drawonview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.video.editor.effect.cut.lib.sticker.util.MvSticker_ImageTransformPanel;

import app.gesture.BitmapRenderer;
import app.sticker.StickerController;
import sticker.BitmapSticker;
import sticker.StickerItem;

import java.util.List;

/**
 * View that shows the stickers over the video preview and lets the user select, move, scale,
 * rotate and delete them.
 */
public class MvStickerCanvasView extends View {
    /** Draws the canvas's stickers; its manager holds them. */
    public DrawHelper drawHelper;
    /** Id the next added sticker gets. */
    public int nextId = 1;

    public MvStickerCanvasView(Context context) {
        super(context);
        init();
    }

    public MvStickerCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        StickerController manager = new StickerController();
        manager.visible = true;
        manager.attachPanel(new MvSticker_ImageTransformPanel(getContext(), manager));
        drawHelper = new DrawHelper(manager);
    }

    /**
     * Adds the sticker on top with the given rotation, translation and scale, selects it and
     * returns the id it got.
     */
    public int addSticker(BitmapSticker sticker, Matrix matrix, Matrix translateMatrix, Matrix scaleMatrix) {
        StickerController manager = drawHelper.manager;
        sticker.id = nextId++;
        StickerItem item = new StickerItem(sticker, matrix, translateMatrix, scaleMatrix);
        sticker.matrix.set(item.getMatrix());
        manager.addSticker(item);
        manager.selectedSticker = item;
        manager.panel.selectItem(item);
        manager.panel.enabled = true;
        return sticker.id;
    }

    /** Drops the selection when the selected sticker is hidden or gone, then redraws. */
    public void refresh() {
        StickerController manager = drawHelper.manager;
        StickerItem selected = manager.panel.selectedItem;
        if (selected != null && (!selected.visible || !manager.stickers.contains(selected))) {
            manager.panel.selectItem(null);
            manager.selectedSticker = null;
        }
        invalidate();
    }

    public int getStickersCount() {
        return drawHelper.manager.getStickerCount();
    }

    public List<StickerItem> getStickers() {
        return drawHelper.manager.stickers;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawHelper.manager.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = drawHelper.manager.onTouchEvent(event);
        invalidate();
        return handled;
    }

    /** Holds the sticker manager and sets up what it draws behind the stickers. */
    public static class DrawHelper {
        public final StickerController manager;

        public DrawHelper(StickerController manager) {
            this.manager = manager;
        }

        /**
         * Sets the area width x height the stickers are drawn on, filled with color or with the
         * background bitmap (tiled when tiled is true).
         */
        public void prepare(int color, Bitmap background, int width, int height, boolean tiled) {
            BitmapRenderer renderer = new BitmapRenderer(background);
            renderer.bitmap = background;
            renderer.offsetX = color;
            renderer.offsetY = width;
            renderer.rotation = height;
            renderer.width = width;
            renderer.height = height;
            renderer.dirty = tiled;
            manager.background = renderer;
        }
    }
}
