package androidx.appcompat.graphics.drawable;

/**
 * Arithmetic helper the crop box calls: a linear step from an offset.
 */
public class a_2 {
    /** Returns (a - b) * scale + offset. */
    public static float a(float a, float b, float scale, float offset) {
        return (a - b) * scale + offset;
    }
}
