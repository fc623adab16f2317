/*
 * Callback contract that hands an Activity to its implementation, which decides what to do with
 * it.
 */
package app.ads;

import android.app.Activity;

public interface ActivityCallback {
    void onActivity(Activity activity);
}
