// Stands in for Firebase Messaging's FcmBroadcastProcessor bind path (not served): hands an intent to its service by binding.
package helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import tasks.Task;

public final class TaskHelper {
    /** Guards the binding to the messaging service. */
    public static final Object lock = new Object();

    /**
     * Binds to the service intent names, which receives the intent in onBind, then unbinds. The
     * task completes with null once bound, or with an exception when there is no such service.
     */
    public static Task bind(Context context, Intent intent) {
        Task<Void> task = new Task<>();
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                context.unbindService(this);
                task.complete(null, null);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        synchronized (lock) {
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                task.complete(null, new IllegalStateException("No service to bind for " + intent));
            }
        }
        return task;
    }
}
