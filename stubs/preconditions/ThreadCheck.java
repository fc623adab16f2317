// Stands in for Google Play services' Preconditions (not served; renamed preconditions.ThreadCheck; s4.j_2 names it too).
package preconditions;

import android.os.Looper;

public class ThreadCheck {

    /** Returns obj, or throws NullPointerException with message when it is null. */
    public static <T> T i(T obj, Object message) {
        if (obj == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return obj;
    }

    /** Throws IllegalStateException with message unless called on the main thread. */
    public static void checkMainThread(String message) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
