/*
 * Tracks whether the app is in the foreground by counting started activities, and tells the
 * registered listeners about each change. A stop that brings the count to zero or below marks the
 * app as background and calls onBackground. A later start, while the app is marked background,
 * tests the real process state and calls onForeground only when that test passes.
 */
package app.appopen;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Process;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    public interface ForegroundListener {
        void onForeground(Activity activity);

        void onBackground();
    }

    /**
     * Copy-on-write, so a listener can register or unregister while a notification loop is
     * iterating without a ConcurrentModificationException.
     */
    public List<ForegroundListener> listeners = new CopyOnWriteArrayList<>();

    public int startedCount = 0;
    /**
     * Starts true, so the first start after launch runs no check and fires no onForeground; checks
     * begin only after a stop has marked the app background.
     */
    public boolean inForeground = true;

    public static ActivityLifecycleTracker instance;


    @Override
    public void onActivityStarted(Activity activity) {
        // Counted before the check, so a start whose check fails still counts. Example: one
        // activity stops (count 1 to 0, background) and starts again; the count becomes 1 and the
        // check runs.
        startedCount++;
        if (!inForeground) {
            // the app counts as foreground when its process is in front, not behind the keyguard and the screen is on
            boolean foreground = false;
            // Any failure from the system services is swallowed and leaves foreground false.
            try {
                ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
                KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
                if (activityManager != null && keyguardManager != null) {
                    List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
                    if (procInfos != null) {
                        for (ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
                            if (Process.myPid() == processInfo.pid) {
                                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && !keyguardManager.inKeyguardRestrictedInputMode()) {
                                    PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
                                    foreground = powerManager != null && powerManager.isScreenOn();
                                }
                                break;
                            }
                        }
                    }
                }
            } catch (Throwable e) {
            }
            // On a failed check the state stays background and no listener is told; the next start
            // checks again.
            if (foreground) {
                inForeground = true;
                for (ForegroundListener listener : listeners) {
                    listener.onForeground(activity);
                }
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The count is decremented before the test, so a count that goes negative also fires, and
        // each such stop calls onBackground again even when already background.
        if (--startedCount <= 0) {
            inForeground = false;
            for (ForegroundListener listener : listeners) {
                listener.onBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
