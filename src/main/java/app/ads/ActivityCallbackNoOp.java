/*
 * ActivityCallback that ignores every activity passed to it, marked as requiring API level 26.
 */
package app.ads;

import android.app.Activity;

import androidx.annotation.RequiresApi;

@RequiresApi(26)
public final class ActivityCallbackNoOp implements ActivityCallback{
    @Override
    public void onActivity(Activity activity) {

    }
}
