/*
 * Decodes bitmaps from files and runs an image filter on a bitmap away from the calling thread.
 * loadBitmap wraps the caller's callback, so when the filtered result arrives the input bitmaps
 * held by the filter are recycled first and the caller sees the result after that. Each call
 * builds a new FilterTask with its own single-thread executor and submits a FilterRunnable that
 * does the work. The result comes back through a FilterResultHandler tied to that task.
 */
package bitmaploader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import imagefilter.BitmapInputFilter;
import imagefilter.FilterGroup;
import imagefilter.FilterResultHandler;
import imagefilter.FilterRunnable;
import imagefilter.FilterTask;
import imagefilter.ImageFilter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapLoader {
    /**
     * Decodes the image file at path, or null when it is missing or not an image.
     */
    public static Bitmap decode(Context context, String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static void loadBitmap(Bitmap speakerBitmap, ImageFilter filter, final BitmapCallback callback) {
        // Recycles the input bitmaps held by the filter before passing the result on
        BitmapCallback recyclingCallback = new BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                // A group's children are scanned in order. A BitmapInputFilter whose bitmap is
                // null or already recycled ends the scan, so later children keep their bitmaps.
                if (filter instanceof FilterGroup) {
                    for (ImageFilter child : ((FilterGroup) filter).filters) {
                        if (child instanceof BitmapInputFilter) {
                            Bitmap input = ((BitmapInputFilter) child).bitmap;
                            if (input != null && !input.isRecycled()) {
                                input.recycle();
                                continue;
                            }
                            break;
                        }
                    }
                } else if (filter instanceof BitmapInputFilter) {
                    Bitmap input = ((BitmapInputFilter) filter).bitmap;
                    if (input != null && !input.isRecycled()) {
                        input.recycle();
                    }
                }
                // The caller is notified only after recycling, so it must not reuse those inputs;
                // speakerBitmap is not recycled by this wrapper.
                callback.onBitmapLoaded(bitmap);
            }
        };
        FilterTask task = new FilterTask();
        ExecutorService executor = task.executor;
        // Any executor the new task already holds is shut down before being replaced.
        if (executor != null) {
            executor.shutdown();
        }
        // A single thread per call runs this call's filter work.
        ExecutorService service = task.executor = Executors.newFixedThreadPool(1);
        FilterResultHandler handler = new FilterResultHandler(task, recyclingCallback);
        task.sourceBitmap = speakerBitmap;
        task.filter = filter;
        task.resultHandler = handler;
        // All task fields are set before submitting, because the runnable reads them from the task
        // on the executor's thread.
        service.submit(new FilterRunnable(task));
    }
}
