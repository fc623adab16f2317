// Stands in for OkGo okserver's OkDownload (not served): the download jobs by tag, their folder and threads.
package downloader;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import download.DownloadJob;

/**
 * Keeps one DownloadJob per tag (the URL); jobs save into folder and run on three threads.
 */
public class Downloader {
    public final Map<String, DownloadJob> tasks = new ConcurrentHashMap<>();
    public File folder = new File(System.getProperty("java.io.tmpdir"), "download");
    public final ExecutorService executor = Executors.newFixedThreadPool(3);

    public static class Holder {
        public static final Downloader instance = new Downloader();
    }
}
