/*
 * Callbacks for gesture progress: begin, update and finish for the whole gesture, plus begin and
 * update for scaling and rotating a BitmapSticker.
 */
package app.gesture;

import sticker.BitmapSticker;

public interface GestureCallback {
    void onGestureBegin();
    void onGestureUpdate();
    void onGestureFinish();

    void onScaleBegin(BitmapSticker sticker);
    void onScaleUpdate(BitmapSticker sticker);

    void onRotateBegin(BitmapSticker sticker);
    void onRotateUpdate(BitmapSticker sticker);
}
