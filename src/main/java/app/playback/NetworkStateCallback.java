/*
 * ConnectivityManager network callback with no overrides, available only from API level 24.
 */
package app.playback;

import android.net.ConnectivityManager;

import androidx.annotation.RequiresApi;

@RequiresApi(24)
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
}
