// Stands in for OkGo okserver's DownloadListener (not served): callbacks of one download, on the main thread.
package download;

import com.lzy.okgo.model.Progress;

import java.io.File;

/**
 * Receives the stages of a DownloadJob; tag names the listener in the job's listeners.
 */
public abstract class FileDownloadListener {
    public final Object tag;

    public FileDownloadListener(Object tag) {
        this.tag = tag;
    }

    public abstract void onStart(Progress progress);

    public abstract void onProgress(Progress progress);

    public abstract void onError(Progress progress);

    public abstract void onFinish(File file, Progress progress);

    public abstract void onRemove(Progress progress);
}
