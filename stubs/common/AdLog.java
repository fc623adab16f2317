// Stand-in for the Google Mobile Ads SDK's client log (renamed common.AdLog; adutil.AdLog and logging.AdLog point here).
package common;

import android.util.Log;

public class AdLog {
    static final String TAG = "Ads";

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void warn(String message, Throwable t) {
        Log.w(TAG, message, t);
    }

    public static void logError(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
