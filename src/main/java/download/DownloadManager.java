package download;

import android.content.Context;

import app.resource.ThreadPoolHelper;

import callback.DownloadCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import music.CacheBase;

/**
 * Runs the material downloads (GIFs, sticker packs, music), one task per source, keyed by the
 * MD5 of the source URL.
 */
public class DownloadManager {
    public final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();

    public static DownloadManager getInstance() {
        return Holder.INSTANCE;
    }

    public static class Holder {
        public static final DownloadManager INSTANCE = new DownloadManager();
    }

    /** True while the download of url is queued or runs. */
    public boolean isDownloading(String url) {
        DownloadTask task = url == null ? null : tasks.get(CacheBase.md5(url));
        return task != null && task.isActive();
    }

    /**
     * The music list's name for isDownloading: true while the download of url is queued or runs, so its row
     * shows the progress and ignores taps (MusicOpAdapter); a finished track is selectable.
     */
    public boolean isDownloaded(String url) {
        return isDownloading(url);
    }

    /** Lets callback also hear the queued or running download of url; nothing when none does. */
    public void addCallback(DownloadCallback callback, String url) {
        String key = url == null ? null : CacheBase.md5(url);
        DownloadTask task = key == null ? null : tasks.get(key);
        if (task != null && task.isActive() && task.listener != null
                && !task.listener.callbacks.contains(callback)) {
            callback.key = key;
            task.listener.callbacks.add(callback);
        }
    }

    /**
     * Downloads url (an online address, else an asset name to copy) through tmpPath into
     * targetPath on the thread pool, reporting to callback; nothing while it is already queued or runs.
     */
    public void download(boolean online, Context context, String url, String tmpPath, String targetPath, DownloadCallback callback) {
        if (isDownloading(url)) {
            return;
        }
        String key = CacheBase.md5(url);
        callback.key = key;
        DownloadTask task = new DownloadTask(key);
        task.listener = new DownloadListenerAdapter(callback);
        tasks.put(key, task);
        ThreadPoolHelper.getThreadPool().execute(new DownloadRunnable(context.getApplicationContext(), task, url, tmpPath, null, online, targetPath));
    }

    /** One download: its key, state and the listener its callbacks hang on. */
    public static class DownloadTask {
        public static final int WAITING = 0;
        public static final int RUNNING = 1;
        public static final int DONE = 2;
        public static final int FAILED = 3;

        public final String key;
        public volatile int state = WAITING;
        public DownloadListenerAdapter listener;
        /** Limit the starter sets (StickerDetail: 20); a download is tried once. */
        public int limit = 10;

        public DownloadTask(String key) {
            this.key = key;
        }

        /** True while the download is queued or runs. */
        public boolean isActive() {
            return state == WAITING || state == RUNNING;
        }
    }
}
