package analytics;

import java.util.HashMap;

/**
 * Shorthands for the app's events: an event name with one parameter, or with a category and a
 * value, passed on to AnalyticsTracker.
 */
public class Logger {

    /** Logs an event with no parameters. */
    public static void logEvent(String name) {
        AnalyticsTracker.logEvent(name, new HashMap<>());
    }

    /** Logs event name with parameter key set to value. */
    public static void logEvent(String name, String key, String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put(key, value);
        AnalyticsTracker.logEvent(name, params);
    }

    /** Same as logEvent(name, key, value). */
    public static void log(String name, String key, String value) {
        logEvent(name, key, value);
    }

    /** Same as logEvent(name, key, value). */
    public static void track(String name, String key, String value) {
        logEvent(name, key, value);
    }

    /** Same as logEvent(name, key, value). */
    public static void trackEvent(String name, String key, String value) {
        logEvent(name, key, value);
    }

    /** Logs event name with the parameter of the same name set to value. */
    public static void event(String name, String value) {
        logEvent(name, name, value);
    }

    /** Same as event(name, value). */
    public static void trackValue(String name, String value) {
        event(name, value);
    }
}
