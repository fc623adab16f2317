package netcache;

import android.content.Context;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.resource.JsonFetchTask;
import app.resource.JsonRequest;
import app.resource.ThreadPoolHelper;
import music.CacheBase;

/**
 * Fetches JSON lists (the music list) off the main thread and keeps them on disk by key, with a
 * max age per key in the "net_api_max_age" preferences. Callbacks are registered by key.
 */
public class NetJsonCache {
    private static NetJsonCache instance;
    public final Map<String, JsonCallback> callbacks = new HashMap<>();
    public DiskLruCache diskCache;

    private NetJsonCache(Context context) {
        try {
            diskCache = DiskLruCache.open(new File(context.getCacheDir(), "net_json"), 1, 1, 10L * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static synchronized NetJsonCache getInstance(Context context) {
        if (instance == null) {
            instance = new NetJsonCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The disk cache's name for key (an MD5 in hex, as the cache allows only such names).
     */
    public String getCacheKey(String key) {
        return CacheBase.md5(key);
    }

    /**
     * Fetches url; the answer is cached under key and handed to the callback registered for
     * key. type 0 stores a first answer, 1 replaces the one stored before.
     */
    public void request(String url, int type, String key) {
        JsonRequest request = new JsonRequest(url);
        request.listener = new RequestListener(this, key, type);
        ThreadPoolHelper.getThreadPool().execute(new JsonFetchTask(request));
    }

    /**
     * Stores value under key.
     */
    public void save(String key, String value) {
        if (diskCache == null) {
            return;
        }
        DiskLruCache.Editor editor = null;
        try {
            editor = diskCache.edit(getCacheKey(key));
            if (editor != null) {
                editor.set(0, value);
                editor.commit();
                editor = null;
                diskCache.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (editor != null) {
                try {
                    editor.abort();
                } catch (IOException | IllegalStateException ignored) {
                }
            }
        }
    }

    /**
     * The value stored under key, or null.
     */
    public String getCached(String key) {
        if (diskCache == null) {
            return null;
        }
        try {
            DiskLruCache.Snapshot snapshot = diskCache.get(getCacheKey(key));
            return snapshot == null ? null : snapshot.getString(0);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Same as getCached.
     */
    public String readString(String key) {
        return getCached(key);
    }

    /**
     * Keeps what is cached under key fresh for maxAge milliseconds from now; 0 lets it expire
     * at once.
     */
    public void saveExpires(Context context, String key, long maxAge) {
        context.getSharedPreferences("net_api_max_age", 0).edit()
                .putLong(key + "_now", System.currentTimeMillis())
                .putLong(key + "_max_age", maxAge).apply();
    }

    /**
     * Same as saveExpires.
     */
    public void saveLong(Context context, String key, long maxAge) {
        saveExpires(context, key, maxAge);
    }

    /**
     * Hears the answer for a key: the JSON, or that none came.
     */
    public interface JsonCallback {
        void dataError();

        void jsonDown(String json);
    }

    /**
     * Ties a request to the cache, the key it is stored under and its type.
     */
    public static class RequestListener implements JsonRequest.JsonListener {
        public final NetJsonCache owner;
        public final String key;
        public final int type;

        public RequestListener(NetJsonCache owner, String key, int type) {
            this.owner = owner;
            this.key = key;
            this.type = type;
        }
    }
}
