/*
 * Extends GestureCallback with start and end notifications that take no arguments.
 */
package app.gesture;

public interface GestureStateCallback extends GestureCallback {
    void onGestureStart();
    void onGestureEnd();
}
