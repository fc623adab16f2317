/*
 * Extends GestureCallback with a scale-end notification that carries no sticker.
 */
package app.gesture;

public interface TwoFingerGestureCallback extends GestureCallback {
    void onScaleEnd();
}
