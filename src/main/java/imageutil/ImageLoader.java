/*
 * Loads an image from a Uri into a bitmap no larger than a requested size, away from the calling
 * thread. loadBitmap fills one shared instance with the context, Uri and size and submits a
 * LoadTask to a new single-thread executor. The task reads those fields and uses the static
 * helpers here to find a file path, subsample, rotate and scale. It then posts the bitmap through
 * handler to listener, which shuts the executor down, clears the shared instance and forwards the
 * bitmap to the caller.
 */
package imageutil;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

    public Context context;
    public Uri uri;
    public int sourceType = 1;
    public int size;
    public ExecutorService executor;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the loader, so
     * loadBitmap must run on a Looper thread, and results are delivered on that thread.
     */
    public final Handler handler = new Handler();
    public static ImageLoader instance;
    public LoadCallback listener;

    public static void loadBitmap(Context c, Uri u, int size, LoadCallback callback) {
        if (instance == null) {
            instance = new ImageLoader();
        }

        // A load still in progress has its executor shut down; shutdown rejects new tasks but lets
        // an already submitted task keep running.
        if (instance != null) {
            if (instance.executor != null) {
                instance.executor.shutdown();
                instance.context = null;
            }
        }

        instance.executor = Executors.newFixedThreadPool(1);
        instance.context = c;
        instance.uri = u;
        instance.size = size;
        instance.sourceType = 1;
        // Runs on the handler's thread after the task finishes. It releases the executor and
        // context and clears the shared instance before passing the bitmap on; the bitmap is null
        // when loading failed.
        instance.setOnBitmapCropListener(new LoadCallback() {
            @Override
            public void onBitmapLoaded(Bitmap c) {
                if (ImageLoader.instance != null) {
                    if (ImageLoader.instance.executor != null) {
                        ImageLoader.instance.executor.shutdown();
                    }
                    ImageLoader.instance.context = null;
                }
                instance = null;
                callback.onBitmapLoaded(c);
            }
        });

        instance.executor.submit(new LoadTask(instance));
    }

    public interface LoadCallback {
        public void onBitmapLoaded(Bitmap b);
    }

    /**
     * Returns the DATA column of the first row, or null when the cursor is null or empty; the
     * cursor is closed in both cases.
     */
    public static String queryDataPath(Context ctx, Uri contentUri, String selection) {
        Cursor cursor = ctx.getContentResolver().query(contentUri, null, selection, null, null);
        String dataPath = null;
        if (cursor != null && cursor.moveToFirst()) {
            dataPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        }
        if (cursor != null) {
            cursor.close();
        }
        return dataPath;
    }

    /**
     * Rotates by the given degrees unless rotation is -1 or 0, then shrinks the image so its
     * longer side is at most expected, keeping the aspect ratio. The input, and any intermediate
     * bitmap that a new bitmap replaces, is recycled, so callers may use only the returned bitmap.
     */
    public static Bitmap rotateAndScale(Bitmap unrotatedUnScaledBitmap, int rotation, final int expected) {


        Bitmap rotatedBitmap;

        if (rotation == -1 || rotation == 0) {
            rotatedBitmap = unrotatedUnScaledBitmap;
        } else {
            Matrix matrix = new Matrix();
            matrix.setRotate(rotation, unrotatedUnScaledBitmap.getWidth(), unrotatedUnScaledBitmap.getHeight());
            rotatedBitmap = Bitmap.createBitmap(unrotatedUnScaledBitmap, 0, 0, unrotatedUnScaledBitmap.getWidth(), unrotatedUnScaledBitmap.getHeight(), matrix, true);
            if (rotatedBitmap != unrotatedUnScaledBitmap) {
                if (!unrotatedUnScaledBitmap.isRecycled()) {
                    unrotatedUnScaledBitmap.recycle();
                }
            }
        }

        final Bitmap srcBitmap = rotatedBitmap;

        int width = srcBitmap.getWidth();
        int height = srcBitmap.getHeight();

        // Example: a 4000x3000 source with expected 1080 has a ratio of 1.333, so width becomes
        // 1080 and height becomes (int)(1080 / 1.333) = 810; a square takes the else branch; a
        // source smaller than expected keeps its size.
        if (Math.max(srcBitmap.getWidth(), srcBitmap.getHeight()) >= expected) {

            float srcRatio = (float) srcBitmap.getWidth() / srcBitmap.getHeight();

            if (srcRatio > 1) {
                width = width > expected ? expected : width;
                height = (int) ((float) width / srcRatio);
            } else {
                height = height > expected ? expected : height;
                width = (int) ((float) height * srcRatio);
            }
        }

        Bitmap destBitmap;

        // On OutOfMemoryError the scaling is retried at 90%, 80% and then 60% of the target size;
        // a fourth failure propagates to the caller.
        try {
            destBitmap = Bitmap.createScaledBitmap(srcBitmap, width, height, true);
        } catch (OutOfMemoryError oom) {
            try {
                destBitmap = Bitmap.createScaledBitmap(srcBitmap, (int) (width * .9f), (int) (height * .9f), true);
            } catch (OutOfMemoryError oom2) {
                try {
                    destBitmap = Bitmap.createScaledBitmap(srcBitmap, (int) (width * .8f), (int) (height * .8f), true);
                } catch (OutOfMemoryError oom3) {
                    destBitmap = Bitmap.createScaledBitmap(srcBitmap, (int) (width * .6f), (int) (height * .6f), true);
                }
            }
        }

        int finalWidth = destBitmap.getWidth();
        int finalHeight = destBitmap.getHeight();
        Log.v("t", String.valueOf(finalWidth) + finalHeight);
        // The source is recycled only when scaling produced a different bitmap, because
        // createScaledBitmap can return its input when the size is unchanged.
        if (srcBitmap != destBitmap) {
            srcBitmap.recycle();
        }

        return destBitmap;
    }

    /**
     * Expects options already filled by a bounds-only decode. The sample size is the larger of the
     * rounded height and width ratios; for example, 4000x3000 into 1080x1080 gives 2.78 and 3.70,
     * which round to 3 and 4, so inSampleSize is 4 and the decode is about 1000x750. The decoder
     * may round the sample size to a power of two.
     */
    public static Bitmap decodeSampled(InputStream is, BitmapFactory.Options options, int reqWidth, int reqHeight)
            throws OutOfMemoryError {
        // Raw height and width of image

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final float widthRatio = (float) width / (float) reqWidth;
            final float heightRatio = (float) height / (float) reqHeight;

            // Choose the larger ratio as inSampleSize value, so that the
            // decoded image fits within the requested height and width.
            inSampleSize = Math.round(heightRatio);

            final int inSampleSizeW = Math.round(widthRatio);

            if (inSampleSize <= inSampleSizeW) {
                inSampleSize = inSampleSizeW;
            }
        }

        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;

        options.inPurgeable = true;
        options.inInputShareable = true;

        Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);

        return bitmap;
    }

    /**
     * Only the three rotate tags map to degrees; every other value, including the flip and
     * transpose orientations, maps to 0.
     */
    public static float exifToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        } else {
            return 0;
        }
    }

    public void setOnBitmapCropListener(
            LoadCallback bitmapCropListener) {
        listener = bitmapCropListener;
    }
}
