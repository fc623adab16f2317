package app.resource;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether an app is installed.
 */
public class AppInstallChecker {

    /** Whether the package is installed on the device. */
    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
