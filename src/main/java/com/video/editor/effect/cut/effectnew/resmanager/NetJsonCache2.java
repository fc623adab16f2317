package com.video.editor.effect.cut.effectnew.resmanager;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Caches JSON answers of the servers as files, one per URL, under the cache folder name, with a
 * max age per URL kept in the "net_api_max_age" preferences.
 */
public class NetJsonCache2 {
    public final File dir;
    public CacheCallback cacheCallback;

    public NetJsonCache2(Context context, String name) {
        dir = new File(context.getCacheDir(), "net_json_" + name);
        dir.mkdirs();
    }

    public void setCacheCallback(CacheCallback cacheCallback) {
        this.cacheCallback = cacheCallback;
    }

    private File file(String url) {
        return new File(dir, Integer.toHexString(url.hashCode()));
    }

    /**
     * The cached answer for url, or null when there is none.
     */
    public String get(String url) {
        try {
            return new String(Files.readAllBytes(file(url).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("net_api_max_age", 0);
    }

    /**
     * True when no max age was set for url or it has run out since it was set.
     */
    public boolean isExpires(Context context, String url) {
        long savedAt = prefs(context).getLong(url + "_now", -1L);
        long maxAge = prefs(context).getLong(url + "_max_age", -1L);
        return maxAge == -1L || savedAt + maxAge <= System.currentTimeMillis();
    }

    /**
     * True once a max age was set for url.
     */
    public boolean isMaxSet(Context context, String url) {
        return prefs(context).getLong(url + "_max_age", -1L) != -1L;
    }

    /**
     * Keeps the cached answer for url fresh for maxAge milliseconds from now.
     */
    public void setNetApiMaxAge(Context context, String url, long maxAge) {
        prefs(context).edit().putLong(url + "_now", System.currentTimeMillis())
                .putLong(url + "_max_age", maxAge).apply();
    }

    /**
     * Runs call; a 200 answer is cached under url and handed to jsonDown, anything else to
     * dataError, both on the network thread. type tells whether an answer was cached before (1)
     * or not (0); the new one replaces it either way.
     */
    public void getJsonFromNet(Call call, String url, int type) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (cacheCallback != null) {
                    cacheCallback.dataError();
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                String json;
                try {
                    if (response.code() != 200) {
                        throw new IOException("HTTP " + response.code());
                    }
                    json = response.body().string();
                    Files.write(file(url).toPath(), json.getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    if (cacheCallback != null) {
                        cacheCallback.dataError();
                    }
                    return;
                } finally {
                    response.close();
                }
                if (cacheCallback != null) {
                    cacheCallback.jsonDown(json);
                }
            }
        });
    }

    /**
     * Hears the answer of getJsonFromNet.
     */
    public interface CacheCallback {
        void dataError();

        void jsonDown(String json);
    }
}
