/*
 * Fetches a JSON text over HTTP on the running thread, then hands the outcome to the request's
 * Handler. There it is stored in the owning NetJsonCache and passed to the callback registered
 * under the listener's key. The result has three states: null when the request failed or the
 * status was not 200, an empty string when reading the body failed, and the body otherwise. The
 * listener must be a NetJsonCache.RequestListener, whose owner, key and type drive the caching and
 * the callback lookup.
 */
package app.resource;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import com.jakewharton.disklrucache.DiskLruCache;

import netcache.NetJsonCache;

public class JsonFetchTask implements Runnable {
    public final JsonRequest request;

    public JsonFetchTask(JsonRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        String result = null;
        try {
            // Any exception from here through the status check is swallowed and leaves result
            // null, which is later reported as an error.
            URL url = new URL(request.url);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            connection.setUseCaches(true);
            connection.setRequestMethod("GET");
            if (connection.getResponseCode() == 200) {
                InputStream inputStream = connection.getInputStream();
                StringBuilder stringBuilder = new StringBuilder();
                try {
                    BufferedReader bufrd = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    // readLine drops line breaks, so a body with "{" and "}" on two lines becomes
                    // "{}".
                    while ((line = bufrd.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                    bufrd.close();
                    result = stringBuilder.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    // An empty string marks a failed read. A 200 with an empty body also ends up
                    // empty and is handled the same way.
                    result = "";
                    try { inputStream.close(); } catch (IOException ignored) { }
                }
            }
        } catch (Exception e) {
        }
        final String finalResult = result;
        // The rest runs on the Handler's thread, normally the one that built the JsonRequest, so
        // cache writes and callbacks happen there rather than on the worker.
        request.handler.post(new Runnable() {
            @Override
            public void run() {
                JsonRequest.JsonListener listener = request.listener;
                if (listener != null) {
                    NetJsonCache.JsonCallback callback = null;
                    if (finalResult != null) {
                        NetJsonCache.RequestListener requestListener = (NetJsonCache.RequestListener) listener;
                        if (requestListener.key != null) {
                            // A missing callbacks map or key still lets the result be saved; only
                            // the callback call is skipped.
                            Map<String, NetJsonCache.JsonCallback> callbacks = requestListener.owner.callbacks;
                            if (callbacks != null) {
                                callback = callbacks.get(requestListener.key);
                            }
                        }
                        if (TextUtils.isEmpty(finalResult)) {
                            if (callback != null) {
                                callback.dataError();
                            }
                        } else {
                            int type = requestListener.type;
                            // Type 0 always writes through save, and type 1 overwrites an existing
                            // disk entry in place. Any other type skips caching but still delivers
                            // the result.
                            if (type == 0) {
                                requestListener.owner.save(requestListener.key, finalResult);
                            } else if (type == 1) {
                                NetJsonCache cache = requestListener.owner;
                                String key = requestListener.key;
                                DiskLruCache diskCache = cache.diskCache;
                                // With no disk cache, type 1 results are not stored at all.
                                if (diskCache != null) {
                                    try {
                                        // Closing the snapshot only releases its streams. edit()
                                        // then returns null if the entry changed since the
                                        // snapshot or another edit is open, and save is used
                                        // instead.
                                        DiskLruCache.Snapshot snapshot = diskCache.get(cache.getCacheKey(key));
                                        if (snapshot != null) {
                                            snapshot.close();
                                            DiskLruCache.Editor editor = snapshot.edit();
                                            if (editor == null) {
                                                cache.save(key, finalResult);
                                            } else {
                                                // This writes index 0, commits, and flushes the
                                                // journal so the entry is recorded on disk.
                                                editor.set(0, finalResult);
                                                editor.commit();
                                                cache.diskCache.flush();
                                            }
                                        } else {
                                            cache.save(key, finalResult);
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        cache.save(key, finalResult);
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                        cache.save(key, finalResult);
                                    }
                                }
                            }
                            if (callback != null) {
                                callback.jsonDown(finalResult);
                                Log.e("tag_NetJsonCache", "finish:" + requestListener.key);
                            }
                        }
                    } else {
                        // This uses the same callback lookup as above, but a null result is only
                        // reported and never cached.
                        NetJsonCache.RequestListener requestListener = (NetJsonCache.RequestListener) listener;
                        if (requestListener.key != null) {
                            Map<String, NetJsonCache.JsonCallback> callbacks = requestListener.owner.callbacks;
                            if (callbacks != null) {
                                callback = callbacks.get(requestListener.key);
                            }
                        }
                        if (callback != null) {
                            callback.dataError();
                            Log.e("tag_NetJsonCache", "error:" + requestListener.key);
                        }
                    }
                }
            }
        });
    }


}
