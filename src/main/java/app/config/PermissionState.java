/*
 * Captures a permission's short name, its group and whether the context holds it, all fixed at
 * construction.
 */
package app.config;

import android.content.Context;

import util.PermissionUtils2;

public class PermissionState
{
    public final String  permissionName;
    public final String  group;
    public final boolean granted;

    public PermissionState(final String permissionName, final String group, final Context context)
    {
        // Remove the android.permission. prefix
        this.permissionName = permissionName.replace( "android.permission.", "" );
        this.group = group;
        // Checked with the full name passed in, not with the stripped field.
        this.granted = PermissionUtils2.hasPermission(permissionName, context );
    }
}
