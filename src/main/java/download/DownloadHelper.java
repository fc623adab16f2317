package download;

/**
 * Names the callback through which FileDownloader reports a copy or download.
 */
public class DownloadHelper {

    /**
     * Hears, on the main thread, the bytes done so far out of total (-1 when unknown), then
     * completion.
     */
    public interface Callback {
        void onProgress(int current, int total);

        void onComplete();
    }
}
