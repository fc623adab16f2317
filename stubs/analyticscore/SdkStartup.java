// Stand-in for the Flurry SDK's start-up timer (renamed analyticscore.SdkStartup).
package analyticscore;

import android.os.SystemClock;

public class SdkStartup {
    /** When start-up began, ms since boot; 0 before. */
    public static long startedAt;

    public static void begin() {
        startedAt = SystemClock.elapsedRealtime();
    }
}
