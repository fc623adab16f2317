/*
 * Decodes timeline thumbnails for Glide, for models whose media has a uri. A video gives the frame
 * nearest its time, and an image is read at a reduced sample size. Each result is scaled to the
 * model's width, mirrored when flipped and turned by the clip's rotation. Factory builds the
 * loader, buildLoadData pairs a cache key with a Fetcher, and the Fetcher's decode calls the
 * static decode. BitmapFetcher passes the bitmap or the exception to Glide's callback.
 */
package resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.video.editor.effect.cut.play.VideoMedia;

import app.resource.ThumbnailModel;

import java.io.InputStream;

/**
 * Glide loader of timeline thumbnails: a video frame at the model's time, or the image, scaled to
 * the model's width and turned by the clip's rotation and flip.
 */
public class ThumbnailLoader implements ModelLoader<ThumbnailModel, Bitmap> {
    public final Context context;

    public ThumbnailLoader(Context context) {
        this.context = context;
    }

    @Override
    public LoadData<Bitmap> buildLoadData(@NonNull ThumbnailModel model, int width, int height, @NonNull Options options) {
        // Glide caches the result under an ObjectKey of the model, so the model's equals and
        // hashCode decide when a stored thumbnail is reused; the requested width and height are
        // ignored here.
        return new LoadData<>(new ObjectKey(model), new Fetcher(context, model));
    }

    @Override
    public boolean handles(@NonNull ThumbnailModel model) {
        // Models without media or a uri are refused, so Glide does not give them to this loader.
        return model.media != null && model.media.uri != null;
    }

    /** Decodes one thumbnail. */
    public static Bitmap decode(Context context, ThumbnailModel model) throws Exception {
        Bitmap frame;
        if (model.media instanceof VideoMedia) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(context, model.media.uri);
                // getFrameAtTime takes microseconds, hence the factor 1000. OPTION_CLOSEST_SYNC
                // returns the nearest sync frame, which can lie a little before or after the
                // requested time.
                frame = retriever.getFrameAtTime(model.getTimeMs() * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            } finally {
                // Released in finally so the native retriever is freed even when setDataSource or
                // the frame grab throws.
                retriever.release();
            }
        } else {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // This first pass reads only the image size; the stream is opened again below because
            // this one has been read through.
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(model.media.uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Doubles the sample size while the halved width still reaches model.width. For
            // example, 4000 px wide at width 300 goes 2, 4, 8 and stops because 4000/16 = 250 <
            // 300, so the image is decoded 500 px wide. A width of 0, or a size that could not be
            // read, keeps 1.
            while (model.width > 0 && bounds.outWidth / (options.inSampleSize * 2) >= model.width) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = context.getContentResolver().openInputStream(model.media.uri)) {
                frame = BitmapFactory.decodeStream(in, null, options);
            }
        }
        if (frame == null) {
            // Throwing sends the failure to Glide through the fetcher instead of returning a null
            // bitmap.
            throw new IllegalStateException("no frame for " + model);
        }
        Matrix matrix = new Matrix();
        if (model.width > 0 && frame.getWidth() > 0) {
            float scale = (float) model.width / frame.getWidth();
            // Sets the width to exactly model.width and keeps the aspect ratio; a negative x scale
            // mirrors the image when the clip is flipped.
            matrix.postScale(model.media.flipped ? -scale : scale, scale);
        }
        // The rotation is applied after the scale and the flip. createBitmap moves the transformed
        // result back into positive coordinates, so a mirrored or turned frame is not cut off.
        matrix.postRotate(model.media.rotation);
        return Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), matrix, true);
    }

    /** Hands Glide one bitmap, or the failure, from decode(); the loaders' fetchers extend it. */
    public abstract static class BitmapFetcher implements DataFetcher<Bitmap> {
        /** Decodes the bitmap; throws when there is none. */
        public abstract Bitmap decode() throws Exception;

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super Bitmap> callback) {
            try {
                // Any exception from decode, including the no-frame case, becomes onLoadFailed.
                callback.onDataReady(decode());
            } catch (Exception e) {
                callback.onLoadFailed(e);
            }
        }

        /**
         * Nothing is held between calls, so there is nothing to clean up. A cancel does not stop a
         * decode that is already running.
         */
        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
        }

        @NonNull
        @Override
        public Class<Bitmap> getDataClass() {
            return Bitmap.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            // LOCAL tells Glide the bitmap came from the device, not from the network.
            return DataSource.LOCAL;
        }
    }

    /** Runs decode for Glide. */
    public static class Fetcher extends BitmapFetcher {
        public final Context context;
        public final ThumbnailModel model;

        public Fetcher(Context context, ThumbnailModel model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public Bitmap decode() throws Exception {
            return ThumbnailLoader.decode(context, model);
        }
    }

    /** Registered with Glide's registry for ThumbnailModel to Bitmap. */
    public static class Factory implements ModelLoaderFactory<ThumbnailModel, Bitmap> {
        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public ModelLoader<ThumbnailModel, Bitmap> build(@NonNull MultiModelLoaderFactory multiFactory) {
            // Each build returns a new loader that shares the factory's context.
            return new ThumbnailLoader(context);
        }

        @Override
        public void teardown() {
        }
    }
}
