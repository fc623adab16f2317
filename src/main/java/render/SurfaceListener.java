package render;

/**
 * Placement of the frame in an output of a given size.
 */
public interface SurfaceListener {
    /** Clip-space corners that fit the whole frame into width x height. */
    float[] getFitPoints(int width, int height);

    /** Texture corners of the centre crop that fills width x height. */
    float[] getFillCrop(int width, int height);
}
