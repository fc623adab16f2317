// Stand-in for the AppLovin SDK's activity lifecycle listener (renamed lifecycle.ActivityLifecycleListener).
package lifecycle;

import android.app.Activity;
import android.os.Bundle;

/** Activity events; every method does nothing unless overridden. */
public abstract class ActivityLifecycleListener {

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityDestroyed(Activity activity) {
    }
}
