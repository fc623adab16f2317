// Stands in for the Play services Task (com.google.android.gms.tasks.Task) that ML Kit returns.
package w5;

import java.util.ArrayList;
import java.util.List;

/**
 * A task that completes once with a result or an exception; listeners added after completion are
 * called at once on the caller's thread.
 */
public class h_2<T> {
    public boolean complete;
    public T result;
    public Exception exception;
    public final List<f_2> successListeners = new ArrayList<>();
    public final List<e_2> failureListeners = new ArrayList<>();

    /** Completes the task with a result and tells the success listeners. */
    public synchronized void setResult(T value) {
        result = value;
        complete = true;
        for (f_2 listener : successListeners) {
            listener.c(value);
        }
    }

    /** Completes the task with a failure and tells the failure listeners. */
    public synchronized void setException(Exception e) {
        exception = e;
        complete = true;
        for (e_2 listener : failureListeners) {
            listener.a(e);
        }
    }

    /** Adds a success listener (addOnSuccessListener). */
    public synchronized h_2<T> f(f_2 listener) {
        if (!complete) {
            successListeners.add(listener);
        } else if (exception == null) {
            listener.c(result);
        }
        return this;
    }

    /** Adds a failure listener (addOnFailureListener). */
    public synchronized h_2<T> d(e_2 listener) {
        if (!complete) {
            failureListeners.add(listener);
        } else if (exception != null) {
            listener.a(exception);
        }
        return this;
    }

    /** Whether the task ended with a result (isSuccessful). */
    public synchronized boolean n() {
        return complete && exception == null;
    }

    /** The result (getResult). */
    public synchronized T j() {
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }
}
