package render;

import android.graphics.SurfaceTexture;

/**
 * Gives the renderer the texture of the frame on screen.
 */
public interface TextureSource {
    /** The video's SurfaceTexture, or null for an image. */
    SurfaceTexture getSurfaceTexture();

    /** The GL texture id of the frame, -1 when none is loaded. */
    int getTextureId();

    /** 0 for a video (external texture), 1 for an image, -1 for none. */
    int getSourceType();
}
