// Stands in for the AppLovin SDK's com.applovin.impl.sdk.utils.JsonUtils (not served): JSON reads with defaults and writes that never throw.
package com.applovin.impl.sdk.utils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class JsonUtils {
    public static void putInt(JSONObject json, String key, int value) {
        put(json, key, value);
    }

    public static void putLong(JSONObject json, String key, long value) {
        put(json, key, value);
    }

    public static void putBoolean(JSONObject json, String key, boolean value) {
        put(json, key, value);
    }

    static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Log.e("JsonUtils", "Failed to put " + key, e);
        }
    }

    /** An array holding value, empty when value is null. */
    public static JSONArray getJSONArray(Object value) {
        JSONArray array = new JSONArray();
        if (value != null) {
            array.put(value);
        }
        return array;
    }

    /** The object under key, or defaultValue when there is none. */
    public static JSONObject getJSONObject(JSONObject json, String key, JSONObject defaultValue) {
        JSONObject value = json != null ? json.optJSONObject(key) : null;
        return value != null ? value : defaultValue;
    }

    /** The string under key, or defaultValue when there is none. */
    public static String getString(JSONObject json, String key, String defaultValue) {
        return json != null && json.has(key) && !json.isNull(key) ? json.optString(key) : defaultValue;
    }

    /** The items of the array under key, or defaultValue when there is none. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> getList(JSONObject json, String key, List<T> defaultValue) {
        JSONArray array = json != null ? json.optJSONArray(key) : null;
        if (array == null) {
            return defaultValue;
        }
        List<T> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            list.add((T) array.opt(i));
        }
        return list;
    }
}
