package com.video.editor.effect.cut.lib.sticker.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import com.video.editor.effect.cut.mainvideo.R;

import app.gesture.TouchState;
import app.sticker.StickerController;
import sticker.StickerItem;

/**
 * Selection frame of the sticker canvas and the touch handling that transforms the selected
 * sticker: one finger moves it, two fingers move, scale and rotate it, the bottom-right handle
 * scales and rotates it about its centre, and the top-left handle deletes it.
 */
public class MvSticker_ImageTransformPanel extends TouchState {
    /** What the last touch did. */
    public enum State3 {
        None, SpriteChange, Move, Zoom, Handle
    }

    public final Context context;
    public final StickerController controller;
    public StickerItem selectedItem;
    public State3 state = State3.None;
    /** Mapped corners (w,h), (0,0), (0,h), (w,0) of the selected sticker, set when drawn. */
    public float[] framePoints;
    public int frameColor = Color.WHITE;
    public float handleRadiusX;
    public float handleRadiusY;
    /** Scale and rotate handle. */
    public Drawable bottomRightIcon;
    /** Delete handle. */
    public Drawable topLeftIcon;

    /** Last span vector and midpoint of a two-finger gesture, or last point of a drag. */
    public float lastSpanX;
    public float lastSpanY;
    public float lastX;
    public float lastY;

    public MvSticker_ImageTransformPanel(Context context, StickerController controller) {
        this.context = context;
        this.controller = controller;
        bottomRightIcon = ContextCompat.getDrawable(context, R.drawable.ic_editor_rotate);
        topLeftIcon = ContextCompat.getDrawable(context, R.drawable.ic_editor_delete);
        handleRadiusX = 12 * context.getResources().getDisplayMetrics().density;
        handleRadiusY = handleRadiusX;
    }

    public void selectItem(StickerItem item) {
        if (selectedItem != item) {
            selectedItem = item;
            state = State3.SpriteChange;
        }
    }

    /** True when x, y lies on the handle as last drawn. */
    public static boolean onHandle(Drawable handle, float x, float y) {
        return handle != null && !handle.getBounds().isEmpty() && handle.getBounds().contains((int) x, (int) y);
    }

    /** Transforms or deletes the selected sticker from the touch; true while a sticker is handled. */
    public boolean handleTouch(MotionEvent event) {
        StickerItem item = selectedItem;
        if (item == null || item.sticker == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (enabled && onHandle(topLeftIcon, event.getX(), event.getY())) {
                    synchronized (controller.stickers) {
                        controller.stickers.remove(item);
                    }
                    controller.selectedSticker = null;
                    selectedItem = null;
                    state = State3.SpriteChange;
                    return true;
                }
                startX = lastX = event.getX();
                startY = lastY = event.getY();
                state = enabled && onHandle(bottomRightIcon, event.getX(), event.getY()) ? State3.Handle : State3.Move;
                if (state == State3.Handle) {
                    float[] center = centerInView(item);
                    lastSpanX = event.getX() - center[0];
                    lastSpanY = event.getY() - center[1];
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    state = State3.Zoom;
                    lastSpanX = event.getX(1) - event.getX(0);
                    lastSpanY = event.getY(1) - event.getY(0);
                    lastX = (event.getX(0) + event.getX(1)) / 2;
                    lastY = (event.getY(0) + event.getY(1)) / 2;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == State3.Zoom && event.getPointerCount() >= 2) {
                    float spanX = event.getX(1) - event.getX(0);
                    float spanY = event.getY(1) - event.getY(0);
                    float midX = (event.getX(0) + event.getX(1)) / 2;
                    float midY = (event.getY(0) + event.getY(1)) / 2;
                    transform(item, lastSpanX, lastSpanY, spanX, spanY);
                    item.translate(midX - lastX, midY - lastY);
                    lastSpanX = spanX;
                    lastSpanY = spanY;
                    lastX = midX;
                    lastY = midY;
                } else if (state == State3.Handle) {
                    float[] center = centerInView(item);
                    float spanX = event.getX() - center[0];
                    float spanY = event.getY() - center[1];
                    transform(item, lastSpanX, lastSpanY, spanX, spanY);
                    lastSpanX = spanX;
                    lastSpanY = spanY;
                } else if (state == State3.Move) {
                    item.translate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on screen carries on as a drag from where it is.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
                state = State3.Move;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                state = State3.None;
                return true;
            default:
                return true;
        }
    }

    /** Scales and rotates item by how the vector from (fromX, fromY) became (toX, toY). */
    public static void transform(StickerItem item, float fromX, float fromY, float toX, float toY) {
        float from = (float) Math.hypot(fromX, fromY);
        float to = (float) Math.hypot(toX, toY);
        if (from > 0 && to > 0) {
            item.scale(to / from);
            double degrees = Math.toDegrees(Math.atan2(toY, toX) - Math.atan2(fromY, fromX));
            item.rotate((float) degrees);
        }
    }

    /** Centre of the sticker in view pixels. */
    public static float[] centerInView(StickerItem item) {
        float[] center = {item.sticker.getWidth() / 2.0f, item.sticker.getHeight() / 2.0f};
        item.getMatrix().mapPoints(center);
        return center;
    }
}
