package imagefilter;

import android.graphics.Bitmap;

/**
 * A filter that makes a new bitmap from a source bitmap, run off the main thread.
 */
public abstract class ImageFilter {
    /** Whether the filter changes the picture; a disabled filter returns a plain copy. */
    public boolean enabled = true;

    /** Returns the filtered copy of the source; the source is left as it is. */
    public Bitmap apply(Bitmap source) {
        Bitmap copy = source.copy(Bitmap.Config.ARGB_8888, true);
        return enabled ? filter(copy) : copy;
    }

    /** Filters a mutable ARGB_8888 copy of the source, in place or into a new bitmap. */
    public abstract Bitmap filter(Bitmap bitmap);
}
