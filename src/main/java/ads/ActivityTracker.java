/*
 * Keeps weak handles to the app's current and window-focused activity and relays lifecycle events
 * to registered listeners. The constructor seeds the handles from the given context and registers
 * with the Application, after which the platform drives the callbacks. Resume sets both handles
 * and pause clears only the focused one. Each callback walks a copy of the listener list: create,
 * start, resume and destroy forward the event, while pause, stop and save-state only check each
 * listener for null.
 */
package ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import lifecycle.ActivityLifecycleListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class ActivityTracker
        implements Application.ActivityLifecycleCallbacks
{
    /**
     * Synchronized so listeners can be added or removed from other threads; callbacks copy it
     * first, so a listener changing the list during dispatch does not disturb the loop.
     */
    public final List<ActivityLifecycleListener> listeners = Collections.synchronizedList(new ArrayList<>());

    /**
     * Weak so the tracker never keeps an activity alive; get() yields null once it is collected or
     * before any activity was seen.
     */
    public WeakReference<Activity> currentActivityRef = new WeakReference<>(null);
    public WeakReference<Activity> focusedActivityRef = new WeakReference<>(null);

    public ActivityTracker(Context context)
    {
        if (context instanceof Activity)
        {
            Activity activity = (Activity) context;
            currentActivityRef = new WeakReference<>(activity);
            // Focus is only assumed when the window already has it; otherwise the focused handle
            // stays empty until the next resume.
            if (activity.hasWindowFocus())
            {
                this.focusedActivityRef = currentActivityRef;
            }
        }
        // Precondition: the application context must be an Application, or this cast throws
        // ClassCastException before registration happens.
        Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle)
    {

        List<ActivityLifecycleListener> listenersCopy = new ArrayList<>(this.listeners);

        for (ActivityLifecycleListener client : listenersCopy)
        {
            client.onActivityCreated(activity, bundle);
        }

    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
        final List<ActivityLifecycleListener> listenersCopy = new ArrayList<>(this.listeners);

        for (ActivityLifecycleListener client : listenersCopy)
        {
            client.onActivityDestroyed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity)
    {
        // Only focus is dropped; the current handle keeps the paused activity until another one
        // resumes.
        this.focusedActivityRef = new WeakReference<>(null);

        final List<ActivityLifecycleListener> listenersCopy = new ArrayList<>(this.listeners);

        for (ActivityLifecycleListener client : listenersCopy)
        {
            Objects.requireNonNull(client);
        }
    }

    @Override
    public void onActivityResumed(Activity activity)
    {
        // Both fields end up sharing this single WeakReference instance.
        this.focusedActivityRef = this.currentActivityRef = new WeakReference<>(activity);

        final List<ActivityLifecycleListener> listenersCopy = new ArrayList<>(this.listeners);

        for (ActivityLifecycleListener client : listenersCopy)
        {
            client.onActivityResumed(activity);
        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {

        final List<ActivityLifecycleListener> listenersCopy = new ArrayList<>(this.listeners);

        for (ActivityLifecycleListener client : listenersCopy)
        {
            Objects.requireNonNull(client);
        }
    }

    @Override
    public void onActivityStarted(Activity activity)
    {
        final List<ActivityLifecycleListener> listenersCopy = new ArrayList<>(this.listeners);

        for (ActivityLifecycleListener client : listenersCopy)
        {
            client.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity)
    {
        final List<ActivityLifecycleListener> listenersCopy = new ArrayList<>(this.listeners);

        for (ActivityLifecycleListener client : listenersCopy)
        {
            Objects.requireNonNull(client);
        }
    }

    public Activity getCurrentActivity()
    {
        // Can return null, so callers must check before use.
        return currentActivityRef.get();
    }
}
