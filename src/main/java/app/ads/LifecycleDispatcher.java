/*
 * Tracks a started and destroyed state and passes each state change on to its registered Glide
 * lifecycle listeners. start, stop and destroy set the state first and then notify a snapshot of
 * the listeners. addListener immediately replays the current state to a new listener.
 */
package app.ads;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.util.Util;

public class LifecycleDispatcher implements Lifecycle {
    /**
     * The set has weak keys, so a listener held nowhere else can be garbage-collected and silently
     * drop out.
     */
    public final Set<LifecycleListener> listeners = Collections.newSetFromMap(new WeakHashMap<>());
    public boolean destroyed;
    public boolean started;

    @Override
    public void removeListener(@NonNull LifecycleListener observer) {
        listeners.remove(observer);
    }

    @Override
    public void addListener(@NonNull LifecycleListener observer) {
        listeners.add(observer);
        // Destroyed takes precedence over started. Before any start call, started is false, so a
        // new listener receives onStop.
        if (destroyed) {
            observer.onDestroy();
            return;
        }
        if (started) {
            observer.onStart();
        } else {
            observer.onStop();
        }
    }

    public void destroy() {
        destroyed = true;
        // Iterating a snapshot lets listeners add or remove themselves during the callback without
        // a ConcurrentModificationException. destroyed is never cleared, yet later start and stop
        // calls still notify listeners.
        for (LifecycleListener observer : Util.getSnapshot(listeners)) {
            observer.onDestroy();
        }
    }

    public void start() {
        started = true;
        for (LifecycleListener observer : Util.getSnapshot(listeners)) {
            observer.onStart();
        }
    }

    public void stop() {
        started = false;
        for (LifecycleListener observer : Util.getSnapshot(listeners)) {
            observer.onStop();
        }
    }
}
