/*
 * Lifecycle that is always started: each added listener gets onStart at once and is not kept.
 * Removal therefore has nothing to undo, and no stop or destroy event ever follows.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;

public class StartOnAttachListener implements Lifecycle {

    @Override
    public void removeListener(@NonNull LifecycleListener observer) {

    }

    @Override
    public void addListener(@NonNull LifecycleListener observer) {
        observer.onStart();
    }
}
