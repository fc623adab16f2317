/*
 * Copies an asset or an HTTP download to a file in 4 KB chunks, reporting progress and completion
 * on the main thread through ProgressRunnable and CompleteRunnable. The listener is passed as a
 * DownloadListener but cast to DownloadHelper.Callback before use, so callers must pass an object
 * that is both. Both methods block the calling thread and rethrow any failure after printing it.
 */
package app.resource;

import android.content.Context;

import download.CompleteRunnable;
import download.DownloadHelper;
import download.ProgressRunnable;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {
    public void copyAsset(final Context context, String assetName, String outputFileName, final DownloadListener listener) throws Exception {
        try {
            if (context == null) {
                throw new RuntimeException("context can not be null");
            }
            try (InputStream is = context.getAssets().open(assetName);
                 FileOutputStream fs = new FileOutputStream(outputFileName)) {
                // available() is read once before copying and is reported as the total for every
                // progress step.
                final int avail = is.available();
                byte[] b = new byte[1024 * 4];
                int len = 0;
                int count = 0;
                while ((len = is.read(b)) != -1) {
                    fs.write(b, 0, len);
                    count += len;
                    // This copy into a final local lets the runnable see this chunk's count rather
                    // than the final one.
                    final int finalCount = count;
                    // Each update is posted twice: this runnable runs on the main thread and posts
                    // the ProgressRunnable again. Because posts run in order, updates still arrive
                    // in chunk order.
                    ThreadPoolHelper.MainThreadExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                ThreadPoolHelper.MainThreadExecutor.getInstance().execute(
                                        new ProgressRunnable((DownloadHelper.Callback) listener, finalCount, avail));
                            }
                        }
                    });
                }
                ThreadPoolHelper.MainThreadExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            ThreadPoolHelper.MainThreadExecutor.getInstance().execute(
                                    new CompleteRunnable((DownloadHelper.Callback) listener));
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * This does network I/O on the calling thread, which Android refuses on the main thread with
     * NetworkOnMainThreadException.
     */
    public void download(String url, String fileName, DownloadListener listener) throws Exception {
        URL urlObj = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) urlObj.openConnection();
        connection.setConnectTimeout(5000);
        connection.setRequestMethod("GET");
        // Asking for identity encoding keeps Content-Length equal to the bytes written, so
        // progress totals match. getContentLength gives -1 when the length is unknown.
        connection.setRequestProperty("Accept-Encoding", "identity");
        connection.setDoInput(true);
        try {
            // A 301 is followed by calling download again on its Location header, with the same
            // file name and listener.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM) {
                String location = connection.getHeaderField("Location");
                download(location, fileName, listener);
            } else if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                int fileLength = connection.getContentLength();
                try (InputStream inputStream = connection.getInputStream();
                     FileOutputStream fs = new FileOutputStream(fileName)) {
                    byte[] b = new byte[1024 * 4];
                    int len = 0;
                    int count = 0;
                    while ((len = inputStream.read(b)) != -1) {
                        fs.write(b, 0, len);
                        count += len;
                        if (listener != null) {
                            ThreadPoolHelper.MainThreadExecutor.getInstance().execute(
                                    new ProgressRunnable((DownloadHelper.Callback) listener, count, fileLength));
                        }
                    }
                    if (listener != null) {
                        ThreadPoolHelper.MainThreadExecutor.getInstance().execute(
                                new CompleteRunnable((DownloadHelper.Callback) listener));
                    }
                }
            } else {
                // Any other status fails with the code as the message, for example "404".
                throw new RuntimeException(String.valueOf(connection.getResponseCode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * This class has no members, and the instances passed in are cast to DownloadHelper.Callback.
     */
    public static class DownloadListener {

    }
}
