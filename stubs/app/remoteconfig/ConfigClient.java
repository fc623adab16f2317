// Stand-in for Firebase Remote Config (renamed app.remoteconfig.ConfigClient; app.config.ConfigStore points here).
package app.remoteconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

import tasks.Task;

/**
 * Remote config values: the last fetched ones are kept in the app's preferences; a key never
 * fetched reads as "", as Remote Config answers when the code gives no default. Values are
 * fetched as one JSON object from the address (http: or file:) in the system property "remoteconfig.url".
 */
public class ConfigClient {
    public static final String PREFS = "remote_config";
    static ConfigClient instance;

    public final SharedPreferences values;

    ConfigClient(Context context) {
        values = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized ConfigClient getInstance() {
        if (instance == null) {
            instance = new ConfigClient(Utils.getApp());
        }
        return instance;
    }

    /** The value of key, or "" when it has none. */
    public String getString(String key) {
        return values.getString(key, "");
    }

    /** Fetches and keeps the values; the task fails when no address is set or the fetch fails. */
    public Task<Boolean> fetch() {
        Task<Boolean> task = new Task<>();
        String address = System.getProperty("remoteconfig.url");
        if (address == null || address.isEmpty()) {
            task.complete(false, new IllegalStateException("No remote config address set"));
            return task;
        }
        new Thread(() -> {
            try {
                URLConnection connection = new URL(address).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                }
                JSONObject json = JSON.parseObject(body.toString("UTF-8"));
                SharedPreferences.Editor editor = values.edit();
                for (Map.Entry<String, Object> entry : json.entrySet()) {
                    Object value = entry.getValue();
                    editor.putString(entry.getKey(), value instanceof String ? (String) value : JSON.toJSONString(value));
                }
                editor.commit();
                task.complete(true, null);
            } catch (Exception e) {
                task.complete(false, e);
            }
        }, "remote-config-fetch").start();
        return task;
    }
}
