package download;

import android.os.Handler;
import android.os.Looper;

import app.resource.FileDownloader;

import callback.DownloadCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes what FileDownloader reports about a transfer to the callbacks of one download, on the
 * main thread; start, the end and errors come from DownloadRunnable.
 */
public class DownloadListenerAdapter extends FileDownloader.DownloadListener implements DownloadHelper.Callback {
    public final List<DownloadCallback> callbacks = new CopyOnWriteArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public DownloadListenerAdapter(DownloadCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    /** Reports progress to each callback once it moved by at least its step. */
    @Override
    public void onProgress(int current, int total) {
        int percent = total > 0 ? (int) (current * 100L / total) : 0;
        for (DownloadCallback callback : callbacks) {
            if (callback.lastPercent < 0 || percent - callback.lastPercent >= callback.progressStep || percent == 100) {
                callback.lastPercent = percent;
                callback.onProgress(current, total);
            }
        }
    }

    /** The bytes are all in; the download ends when DownloadRunnable has put the file in place. */
    @Override
    public void onComplete() {
    }

    /** Tells every callback, on the main thread, that the download started. */
    public void postStart() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadCallback callback : callbacks) {
                    callback.onStart();
                }
            }
        });
    }

    /** Tells every callback, on the main thread, how the download ended. */
    public void postEnd(final boolean success) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadCallback callback : callbacks) {
                    if (success) {
                        callback.onComplete();
                    } else {
                        callback.onError();
                    }
                }
            }
        });
    }
}
