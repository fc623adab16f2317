package imagefilter;

import android.graphics.Bitmap;

import java.util.concurrent.ExecutorService;

/**
 * One filter run: the source, the filter, the thread it runs on and where the result goes.
 */
public class FilterTask {
    public ExecutorService executor;
    public Bitmap sourceBitmap;
    public ImageFilter filter;
    public FilterResultHandler resultHandler;
}
