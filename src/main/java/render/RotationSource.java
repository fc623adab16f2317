package render;

/**
 * Texture corners of the frame on screen after rotation, flip and crop.
 */
public interface RotationSource {
    /** The unit square's corners after rotation and flip, as 4 x,y pairs. */
    float[] getTransform();

    /** The crop corners in texture space, as 4 x,y pairs. */
    float[] getCropPoints();
}
