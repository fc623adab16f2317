package app.imageload;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.resource.gif.GifOptions;

/**
 * Glide options the image loads set.
 */
public final class LoadOptionKeys {
    /** Shows animated images as a still first frame. */
    public static final Option<Boolean> booleanOption = GifOptions.DISABLE_ANIMATION;
}
