// Stands in for Google Play services' Preconditions main-thread check (not served; renamed preconditions.*).
package preconditions;

import android.os.Looper;

public final class ThreadCheck {

    /** Throws IllegalStateException with message unless called on the main thread. */
    public static void checkMainThread(String message) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
