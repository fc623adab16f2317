/*
 * Loads the filter panel's thumbnails through Glide: Factory hands Glide a loader, whose
 * buildLoadData pairs a cache key made from the FilterThumb with a Fetcher, and the Fetcher's
 * decode reads the image at the thumb's asset path.
 */
package resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

/**
 * Glide loader of the filter panel's thumbnails: the FilterThumb's image, read from the assets.
 */
public class AudioConvertCallbackImpl implements ModelLoader<FilterThumb, Bitmap> {
    public final Context context;

    public AudioConvertCallbackImpl(Context context) {
        this.context = context;
    }

    @Override
    public LoadData<Bitmap> buildLoadData(@NonNull FilterThumb model, int width, int height, @NonNull Options options) {
        // The cache key is the FilterThumb object itself, so two thumbs share a cached bitmap when
        // ObjectKey finds them equal; width and height go unused, so the bitmap comes back at its
        // decoded size.
        return new LoadData<>(new ObjectKey(model), new Fetcher(context, model));
    }

    @Override
    public boolean handles(@NonNull FilterThumb model) {
        // Thumbs without a path are refused here, so decode never opens a null asset path.
        return model.path != null;
    }

    /** Decodes the thumbnail image of one filter. */
    public static class Fetcher extends ThumbnailLoader.BitmapFetcher {
        public final Context context;
        public final FilterThumb model;

        public Fetcher(Context context, FilterThumb model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public Bitmap decode() throws Exception {
            // The path is relative to the assets; try-with-resources closes the stream whether
            // decoding succeeds or throws, and a missing asset throws IOException out of decode.
            try (InputStream in = context.getAssets().open(model.path)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream gives null for data it cannot decode; this turns that into an
                // exception naming the path instead of returning a null bitmap.
                if (bitmap == null) {
                    throw new IllegalStateException("no image at " + model.path);
                }
                return bitmap;
            }
        }
    }

    /** Registered with Glide's registry for FilterThumb to Bitmap. */
    public static class Factory implements ModelLoaderFactory<FilterThumb, Bitmap> {
        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public ModelLoader<FilterThumb, Bitmap> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new AudioConvertCallbackImpl(context);
        }

        @Override
        public void teardown() {
        }
    }
}
