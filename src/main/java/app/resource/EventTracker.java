package app.resource;

import android.content.Context;

/** Keeps small string values in named SharedPreferences files: counters, flags and records. */
public class EventTracker {

    /** Stores value under key in the preferences file name. */
    public static void putString(Context context, String name, String key, String value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** The value under key in the preferences file name, or "" when none was stored. */
    public static String getString(Context context, String name, String key) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, "");
    }

    /** Same as {@link #putString}. */
    public static void setValue(Context context, String name, String key, String value) {
        putString(context, name, key, value);
    }

    /** Same as {@link #getString}. */
    public static String getValue(Context context, String name, String key) {
        return getString(context, name, key);
    }

    /** Same as {@link #putString}. */
    public static void save(Context context, String name, String key, String value) {
        putString(context, name, key, value);
    }

    /** Records that an event was seen, as {@link #putString}. */
    public static void track(Context context, String name, String key, String value) {
        putString(context, name, key, value);
    }
}
