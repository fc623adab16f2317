package com.blankj.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's default key-value store. */
public final class l_2 {

    private static l_2 instance;

    /** The preferences this store reads and writes. */
    public final SharedPreferences a;

    private l_2(SharedPreferences preferences) {
        this.a = preferences;
    }

    /** The default store of the running application. */
    public static synchronized l_2 a() {
        if (instance == null) {
            instance = new l_2(Utils.getApp().getSharedPreferences("spUtils", Context.MODE_PRIVATE));
        }
        return instance;
    }

    /** Stores value under key in the default store. */
    public static void b(String key, long value) {
        a().a.edit().putLong(key, value).apply();
    }
}
