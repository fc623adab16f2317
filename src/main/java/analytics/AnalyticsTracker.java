package analytics;

import android.util.Log;

import java.util.Map;

/**
 * Event logging of the app: each event goes to the log under its name with its parameters.
 */
public class AnalyticsTracker {

    /** Whether events are logged and the analytics SDK is started. */
    public static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    /** Logs the event name with its parameters. */
    public static void logEvent(String name, Map<String, String> params) {
        if (enabled) {
            Log.i("AnalyticsTracker", name + " " + params);
        }
    }

    /** Logs the event name with its parameters. */
    public static void track(String name, Map<String, String> params) {
        logEvent(name, params);
    }
}
