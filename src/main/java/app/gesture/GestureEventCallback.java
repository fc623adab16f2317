/*
 * Extends GestureCallback with one extra hook that receives the BitmapSticker.
 */
package app.gesture;

import sticker.BitmapSticker;

public interface GestureEventCallback extends GestureCallback {
    void onGestureExtra(BitmapSticker sticker);
}
