// Stands in for Play services' PlatformVersion (not served; renamed platform.PlatformCheck).
package platform;

import android.os.Build;

public final class PlatformCheck {
    /** Whether the device runs Android O (API 26) or later. */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= 26;
    }
}
