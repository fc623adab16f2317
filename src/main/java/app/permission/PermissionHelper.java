package app.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

/** Asks the host activity's runtime permissions and remembers the request the result answers. */
public class PermissionHelper {

    /** The host that acts on a granted request. */
    public interface Callback {
    }

    public final Activity activity;
    /** Permissions of the last request. */
    public String[] permissions = new String[0];
    /** Code of the last request: 18 opens the media picker, 19 starts video capture. */
    public int requestCode;
    public Callback callback;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /** Asks for the permissions; the host's onRequestPermissionsResult acts on the answer. */
    public void request(int requestCode, Callback callback, String... permissions) {
        this.requestCode = requestCode;
        this.callback = callback;
        this.permissions = permissions;
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** Opens the system settings page of this app, where denied permissions can be allowed. */
    public void startSelfSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
