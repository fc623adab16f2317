// Stand-in for the Flurry SDK's log (renamed analyticslog.AnalyticsLog).
package analyticslog;

import android.util.Log;

public class AnalyticsLog {
    public static boolean enabled;
    /** Lowest android.util.Log level written. */
    public static int level = Log.WARN;

    /** Writes message at level when logging is enabled or the level is at least WARN. */
    public static void log(int level, String tag, String message) {
        if ((enabled && level >= AnalyticsLog.level) || level >= Log.WARN) {
            Log.println(level, tag, message);
        }
    }
}
