package com.blankj.utilcode.util;

import java.nio.charset.StandardCharsets;

/** The app's default disk cache for strings. */
public final class d_2 {

    /** The default disk cache. */
    public static e_2 a() {
        return e_2.getDefault();
    }

    /** Stores value under key as a string entry ("st_" + key) of the default disk cache. */
    public static void b(String key, String value) {
        a().put("st_" + key, value.getBytes(StandardCharsets.UTF_8));
    }
}
