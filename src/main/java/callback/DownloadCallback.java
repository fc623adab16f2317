package callback;

/**
 * Hears one download on the main thread: start, progress, then error or completion.
 */
public abstract class DownloadCallback {
    /** Least change of the percentage done that is reported as progress. */
    public final int progressStep;
    /** Key of the download the callback is bound to. */
    public String key;
    /** Percentage last reported, -1 before any. */
    public int lastPercent = -1;

    public DownloadCallback(int progressStep) {
        this.progressStep = progressStep;
    }

    public void onStart() {
    }

    /** current of all bytes are done. */
    public void onProgress(int current, int all) {
    }

    public void onError() {
    }

    public void onComplete() {
    }
}
