package snapshot;

import android.graphics.Bitmap;

/**
 * A sticker rendered for export: its bitmap (then its PNG path), where its box lies in output
 * pixels, and its transform in view pixels.
 */
public class RenderedSticker {
    public Bitmap bitmap;
    public String path;
    /** Id of the sticker on the canvas. */
    public int id;
    public int x;
    public int y;
    public int width;
    public int height;
    /** Full matrix values (view pixels). */
    public float[] matrix = new float[9];
    /** Scale part of the matrix. */
    public float[] savedMatrix = new float[9];
    /** Rotation part of the matrix. */
    public float[] tempMatrix = new float[9];
}
