// Stands in for Glide's SingletonConnectivityReceiver (renamed app.ads.NetworkMonitor; Glide 4.11 lacks it): one connectivity receiver for the process.
package app.ads;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Tells its listeners when the device goes on or off line, while it has any.
 */
public class NetworkMonitor {
    private static volatile NetworkMonitor instance;

    /** Who is told; guarded by this monitor. */
    public final Set<ConnectivityLifecycle.ConnectivityCallback> listeners = new HashSet<>();
    public final PlatformMonitor platformMonitor;
    /** Whether platformMonitor is registered; guarded by this monitor. */
    public boolean isRegistered;

    NetworkMonitor(Context context) {
        platformMonitor = new PlatformMonitor(context);
    }

    public static NetworkMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    instance = new NetworkMonitor(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** Tells every listener the new state. */
    void notifyListeners(boolean isConnected) {
        ArrayList<ConnectivityLifecycle.ConnectivityCallback> toNotify;
        synchronized (this) {
            toNotify = new ArrayList<>(listeners);
        }
        for (ConnectivityLifecycle.ConnectivityCallback listener : toNotify) {
            listener.onConnectivityChanged(isConnected);
        }
    }

    /** Receives the platform's connectivity broadcasts. */
    public class PlatformMonitor extends BroadcastReceiver {
        final Context context;
        boolean isConnected;

        PlatformMonitor(Context context) {
            this.context = context;
        }

        /** Starts listening; false when the app may not read the network state. */
        public boolean register() {
            try {
                isConnected = isConnected();
                context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                return true;
            } catch (SecurityException e) {
                return false;
            }
        }

        public void unregister() {
            context.unregisterReceiver(this);
        }

        @SuppressLint("MissingPermission")
        boolean isConnected() {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            return info != null && info.isConnected();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean wasConnected = isConnected;
            isConnected = isConnected();
            if (wasConnected != isConnected) {
                notifyListeners(isConnected);
            }
        }
    }
}
