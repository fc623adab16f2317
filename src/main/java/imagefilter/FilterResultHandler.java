package imagefilter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import bitmaploader.BitmapCallback;

/**
 * Passes a filter result to the callback on the main thread and ends the task's thread.
 */
public class FilterResultHandler extends Handler {
    public final FilterTask task;
    public final BitmapCallback callback;

    public FilterResultHandler(FilterTask task, BitmapCallback callback) {
        super(Looper.getMainLooper());
        this.task = task;
        this.callback = callback;
    }

    /** Posts the result to the callback. */
    public void deliver(Bitmap result) {
        post(() -> {
            task.executor.shutdown();
            callback.onBitmapLoaded(result);
        });
    }
}
