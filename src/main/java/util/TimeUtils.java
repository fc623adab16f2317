package util;

import java.util.Locale;

/**
 * Time labels of the editor.
 */
public class TimeUtils {
    /** Formats ms as m:ss, e.g. 75000 as 01:15; hours are counted in minutes. */
    public static String format(long ms) {
        long seconds = Math.max(0, ms) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
