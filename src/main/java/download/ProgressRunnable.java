/*
 * Carries one progress step, the bytes done out of total, to a DownloadHelper.Callback, so the
 * step can be posted to the main thread as a Runnable.
 */
package download;

/**
 * Hands one progress step to a DownloadHelper.Callback when run.
 */
public class ProgressRunnable implements Runnable {
    public final DownloadHelper.Callback callback;
    public final int current;
    public final int total;

    public ProgressRunnable(DownloadHelper.Callback callback, int current, int total) {
        this.callback = callback;
        this.current = current;
        this.total = total;
    }

    @Override
    public void run() {
        callback.onProgress(current, total);
    }
}
