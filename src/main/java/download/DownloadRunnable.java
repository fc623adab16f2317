/*
 * Runs one material download on a pool thread and moves its DownloadTask from RUNNING to DONE or
 * FAILED. FileDownloader writes the bytes to tmpPath and reports progress to the task's listener
 * as it goes. The finished file is then renamed into place, or renamed to zipPath and unpacked.
 * Start and end reach the callbacks through the listener, posted to the main thread.
 */
package download;

import android.content.Context;

import app.resource.FileDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Runs one download: fetches the source (an online address, else an asset) into tmpPath with
 * FileDownloader, then moves it to targetPath, or, with a zipPath, to zipPath and unpacks that
 * into the folder targetPath.
 */
public class DownloadRunnable implements Runnable {
    public final Context context;
    public final DownloadManager.DownloadTask task;
    public final String url;
    public final String tmpPath;
    public final String zipPath;
    public final boolean online;
    public final String targetPath;

    public DownloadRunnable(Context context, DownloadManager.DownloadTask task, String url, String tmpPath, String zipPath, boolean online, String targetPath) {
        this.context = context;
        this.task = task;
        this.url = url;
        this.tmpPath = tmpPath;
        this.zipPath = zipPath;
        this.online = online;
        this.targetPath = targetPath;
    }

    @Override
    public void run() {
        // RUNNING, like WAITING, keeps the task active, so DownloadManager.download ignores a
        // second request for the same url.
        task.state = DownloadManager.DownloadTask.RUNNING;
        task.listener.postStart();
        boolean success = false;
        try {
            File tmp = new File(tmpPath);
            // Creates the folders above tmpPath before anything writes there.
            tmp.getParentFile().mkdirs();
            FileDownloader downloader = new FileDownloader();
            if (online) {
                downloader.download(url, tmpPath, task.listener);
            } else {
                downloader.copyAsset(context, url, tmpPath, task.listener);
            }
            // Success rests on the rename, so a transfer that finished but could not be moved
            // counts as failed.
            if (zipPath == null) {
                success = tmp.renameTo(new File(targetPath));
            } else {
                File zip = new File(zipPath);
                // With &&, unzip is skipped when the rename fails; the archive file is deleted in
                // both cases.
                success = tmp.renameTo(zip) && unzip(zip, new File(targetPath));
                zip.delete();
            }
        } catch (Exception e) {
            // Any exception from the transfer or unpacking leaves success false, so the end is
            // still reported, as an error.
            e.printStackTrace();
        }
        if (!success) {
            // Removes what a failed attempt left at tmpPath; after a successful rename nothing is
            // left there.
            new File(tmpPath).delete();
        }
        // The state changes before postEnd, so the callbacks on the main thread already see the
        // task as inactive, and the same url can be downloaded again.
        task.state = success ? DownloadManager.DownloadTask.DONE : DownloadManager.DownloadTask.FAILED;
        task.listener.postEnd(success);
    }

    /** Unpacks zip into dir; entries leaving dir are refused. */
    public static boolean unzip(File zip, File dir) throws IOException {
        // Entries go first into a sibling folder: dir /a/pack unpacks into /a/pack.unzip, which
        // becomes dir only by the final rename.
        File tmpDir = new File(dir.getPath() + ".unzip");
        tmpDir.mkdirs();
        // The trailing separator makes the prefix exact, so /a/pack.unzip2/x cannot pass for a
        // path inside /a/pack.unzip.
        String root = tmpDir.getCanonicalPath() + File.separator;
        ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zip));
        try {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(tmpDir, entry.getName());
                // A name such as ../x resolves outside root, and the whole archive is refused.
                if (!out.getCanonicalPath().startsWith(root)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                FileOutputStream os = new FileOutputStream(out);
                try {
                    int len;
                    // read returns only the current entry's bytes and -1 at its end, so each loop
                    // copies exactly one file.
                    while ((len = in.read(buffer)) > 0) {
                        os.write(buffer, 0, len);
                    }
                } finally {
                    os.close();
                }
            }
        } finally {
            in.close();
        }
        return tmpDir.renameTo(dir);
    }
}
