/*
 * Base touch state with a start point and an enabled flag that starts true.
 */
package app.gesture;

public abstract class TouchState {
    public boolean enabled;
    public float startX;
    public float startY;

    public TouchState() {
        enabled = true;
    }
}
