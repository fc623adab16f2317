// Stands in for the AppLovin SDK's utils (renamed util.PermissionUtils2 / app.util.PermissionUtils2): permission and screen helpers.
package util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.view.WindowManager;

public class PermissionUtils2 {
    /** Whether the app holds permission (its full name). */
    public static boolean hasPermission(String permission, Context context) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Size of the display in px. */
    public static Point getScreenSize(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
        return size;
    }
}
