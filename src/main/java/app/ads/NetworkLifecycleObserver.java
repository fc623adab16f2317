/*
 * Attaches one connectivity callback to the shared NetworkMonitor while started and detaches it
 * when stopped. Both steps lock the monitor, so the listener change and the register or unregister
 * decision happen together. As a result, the platform monitor stays registered only while at least
 * one listener is present.
 */
package app.ads;

import android.content.Context;

import androidx.annotation.NonNull;

public final class NetworkLifecycleObserver implements ConnectivityLifecycle {
    public final ConnectivityLifecycle.ConnectivityCallback listener;
    public final Context appContext;

    public NetworkLifecycleObserver(@NonNull Context context, @NonNull ConnectivityCallback listener) {
        this.appContext = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    public void onStart() {
        NetworkMonitor monitor = NetworkMonitor.getInstance(appContext);
        synchronized (monitor) {
            monitor.listeners.add(listener);
            // Registers with the platform monitor once the first listener arrives
            if (!monitor.isRegistered && !monitor.listeners.isEmpty()) {
                // isRegistered takes the result of register, so if registration returns false, a
                // later onStart tries again.
                monitor.isRegistered = monitor.platformMonitor.register();
            }
        }
    }

    @Override
    public void onStop() {
        NetworkMonitor monitor = NetworkMonitor.getInstance(appContext);
        synchronized (monitor) {
            monitor.listeners.remove(listener);
            // Unregisters once the last listener is gone
            if (monitor.isRegistered && monitor.listeners.isEmpty()) {
                monitor.platformMonitor.unregister();
                monitor.isRegistered = false;
            }
        }
    }

    @Override
    public void onDestroy() {

    }
}
