package imagefilter;

import android.graphics.Bitmap;

/**
 * Applies the task's filter to its source and hands the result (null on failure) to the task's
 * result handler.
 */
public class FilterRunnable implements Runnable {
    public final FilterTask task;

    public FilterRunnable(FilterTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Bitmap result = null;
        try {
            result = task.filter.apply(task.sourceBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        task.resultHandler.deliver(result);
    }
}
