// Stands in for OkGo okserver's DownloadTask (not served): downloads one URL into a file over HttpURLConnection.
package download;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import downloader.Downloader;

/**
 * One download: runs on the Downloader's threads and tells every listener, on the main thread,
 * of start, progress (at each whole percent), error or finish.
 */
public class DownloadJob implements Runnable {
    public final Progress progress = new Progress();
    public final GetRequest<File> request;
    public final Map<Object, FileDownloadListener> listeners = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadJob(String tag, GetRequest<File> request) {
        this.request = request;
        progress.tag = tag;
        progress.url = request.getUrl();
    }

    /**
     * Makes a job that is not running ready to run again.
     */
    public synchronized void prepare() {
        if (progress.status != Progress.LOADING) {
            progress.status = Progress.WAITING;
            progress.fraction = 0;
            progress.currentSize = 0;
            progress.totalSize = -1;
            progress.exception = null;
        }
    }

    /**
     * Starts the download unless it is already running; listeners added meanwhile hear the rest.
     */
    public synchronized void start() {
        if (progress.status == Progress.LOADING) {
            return;
        }
        progress.status = Progress.LOADING;
        Downloader.Holder.instance.executor.execute(this);
    }

    @Override
    public void run() {
        post(Stage.START, null);
        File file = null;
        try {
            HttpURLConnection connection = request.execute();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + progress.url);
            }
            File folder = Downloader.Holder.instance.folder;
            folder.mkdirs();
            String name = progress.url.substring(progress.url.lastIndexOf('/') + 1);
            // Prefixed with the URL's hash, so two URLs ending in the same name keep apart.
            file = new File(folder, Integer.toHexString(progress.url.hashCode()) + "_" + name);
            progress.fileName = file.getName();
            progress.filePath = file.getAbsolutePath();
            progress.totalSize = connection.getContentLengthLong();
            int percent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    progress.currentSize += len;
                    if (progress.totalSize > 0) {
                        progress.fraction = progress.currentSize * 1f / progress.totalSize;
                        if ((int) (progress.fraction * 100) != percent) {
                            percent = (int) (progress.fraction * 100);
                            post(Stage.PROGRESS, null);
                        }
                    }
                }
            }
            if (progress.totalSize > 0 && progress.currentSize != progress.totalSize) {
                throw new IOException("connection closed after " + progress.currentSize + " of "
                        + progress.totalSize + " bytes");
            }
            progress.fraction = 1f;
            progress.status = Progress.FINISH;
            post(Stage.FINISH, file);
        } catch (IOException | RuntimeException e) {
            if (file != null) {
                file.delete();
            }
            progress.exception = e;
            progress.status = Progress.ERROR;
            post(Stage.ERROR, null);
        }
    }

    private enum Stage { START, PROGRESS, ERROR, FINISH }

    /**
     * Hands the stage to every listener on the main thread.
     */
    private void post(Stage stage, File file) {
        mainHandler.post(() -> {
            for (FileDownloadListener listener : new ArrayList<>(listeners.values())) {
                switch (stage) {
                    case START: listener.onStart(progress); break;
                    case PROGRESS: listener.onProgress(progress); break;
                    case ERROR: listener.onError(progress); break;
                    default: listener.onFinish(file, progress); break;
                }
            }
        });
    }
}
