package app.ads;

import androidx.annotation.NonNull;

/**
 * Starts each observer as it is added but keeps none, so removal has nothing to undo.
 */
public class StartOnAttachListener implements LifecycleObserverRegistry {

    @Override
    public void removeListener(@NonNull LifecycleObserver2 observer) {

    }

    @Override
    public void addListener(@NonNull LifecycleObserver2 observer) {
        observer.onStart();
    }
}
