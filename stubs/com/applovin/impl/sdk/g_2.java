// Stand-in for the AppLovin SDK's obfuscated logger (com.applovin.impl.sdk.g_2).
package com.applovin.impl.sdk;

import android.util.Log;

public class g_2 {
    /** Logs an error with its cause (may be null). */
    public static void h(String tag, String message, Throwable t) {
        Log.e("AppLovinSdk", "[" + tag + "] " + message, t);
    }

    /** Logs a mistake of the app's use of the SDK. */
    public static void k(String tag, String message) {
        Log.e("AppLovinSdk", "[" + tag + "] " + message);
    }
}
