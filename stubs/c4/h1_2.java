// Stand-in for the obfuscated Google Mobile Ads client logger (c4.h1_2).
package c4;

import android.util.Log;

public final class h1_2 {
    static final String TAG = "Ads";

    /** Logs a warning with its cause. */
    public static void j(String message, Throwable t) {
        Log.w(TAG, message, t);
    }

    /** Logs an error with its cause. */
    public static void g(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    /** Logs an error of a remote call with its cause. */
    public static void l(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
