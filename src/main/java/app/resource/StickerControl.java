package app.resource;

import android.graphics.Bitmap;

import com.video.editor.effect.cut.lib.sticker.drawonview.MvStickerCanvasView;
import com.video.editor.effect.cut.lib.text.MvShowTextStickerView3;

import java.util.ArrayList;
import java.util.List;

import app.gesture.GestureCallback;
import gif.GifSticker;
import sticker.BitmapSticker;
import sticker.StickerItem;

/**
 * Joins the preview's sticker canvas to the sticker track and the timeline lanes: it knows the
 * playhead time and the selected sticker, and passes the canvas's gestures on to the lanes.
 */
public class StickerControl implements GestureCallback {
    public final MvStickerCanvasView canvasView;
    public StickerTrack track;
    /** Playhead time in ms, set as playback moves. */
    public int currentTime;
    /** Canvas id of the selected sticker, -1 for none. */
    public int selectedIndex = -1;
    /** The GIF added last. */
    public GifSticker currentGif;
    /** Bitmaps of the stickers placed from the sticker bar. */
    public final List<Bitmap> bitmaps = new ArrayList<>();
    /** Lanes told of the canvas's gestures. */
    public final List<GestureCallback> callbacks = new ArrayList<>();
    /** Text views whose stickers are drawn on the canvas. */
    public final List<MvShowTextStickerView3> textViews = new ArrayList<>();

    public StickerControl(MvStickerCanvasView canvasView) {
        this.canvasView = canvasView;
        canvasView.drawHelper.manager.listener = this;
    }

    /** A GIF was added to the canvas: it becomes the selected sticker. */
    public void addGif(GifSticker gif) {
        currentGif = gif;
        selectedIndex = gif.id;
    }

    public void addTextView(MvShowTextStickerView3 view) {
        textViews.add(view);
    }

    /** Selects sticker on the canvas, as a tap on it would. */
    public void selectSticker(BitmapSticker sticker) {
        for (StickerItem item : canvasView.getStickers()) {
            if (item.sticker == sticker) {
                canvasView.drawHelper.manager.selectedSticker = item;
                canvasView.drawHelper.manager.panel.selectItem(item);
                canvasView.drawHelper.manager.panel.enabled = true;
                selectedIndex = sticker.id;
                canvasView.invalidate();
                return;
            }
        }
    }

    @Override
    public void onGestureBegin() {
        for (GestureCallback callback : callbacks) {
            callback.onGestureBegin();
        }
    }

    @Override
    public void onGestureUpdate() {
        for (GestureCallback callback : callbacks) {
            callback.onGestureUpdate();
        }
    }

    @Override
    public void onGestureFinish() {
        for (GestureCallback callback : callbacks) {
            callback.onGestureFinish();
        }
    }

    @Override
    public void onScaleBegin(BitmapSticker sticker) {
        selectedIndex = sticker.id;
        for (GestureCallback callback : callbacks) {
            callback.onScaleBegin(sticker);
        }
    }

    @Override
    public void onScaleUpdate(BitmapSticker sticker) {
        for (GestureCallback callback : callbacks) {
            callback.onScaleUpdate(sticker);
        }
    }

    @Override
    public void onRotateBegin(BitmapSticker sticker) {
        selectedIndex = sticker.id;
        for (GestureCallback callback : callbacks) {
            callback.onRotateBegin(sticker);
        }
    }

    @Override
    public void onRotateUpdate(BitmapSticker sticker) {
        for (GestureCallback callback : callbacks) {
            callback.onRotateUpdate(sticker);
        }
    }
}
