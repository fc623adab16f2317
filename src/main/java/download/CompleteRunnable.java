package download;

/**
 * Tells a DownloadHelper.Callback that the copy or download is complete when run.
 */
public class CompleteRunnable implements Runnable {
    public final DownloadHelper.Callback callback;

    public CompleteRunnable(DownloadHelper.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onComplete();
    }
}
