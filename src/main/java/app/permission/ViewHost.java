/*
 * A dialog click listener: a click on any button it is set on, whatever which holds, calls
 * permissionHelper.startSelfSetting and opens the app's settings page.
 */
package app.permission;

import android.app.Activity;
import android.content.DialogInterface;

/** The "OK" of the never-ask-again dialog: opens the app's settings page. */
public class ViewHost implements DialogInterface.OnClickListener {

    public final PermissionHelper permissionHelper;
    public final Activity activity;

    public ViewHost(PermissionHelper permissionHelper, Activity activity) {
        this.permissionHelper = permissionHelper;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        permissionHelper.startSelfSetting();
    }
}
