// Stand-in for the Play services Tasks Task (renamed tasks.Task): a result that arrives once, on the main thread.
package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** Work that completes once with a result or an exception. */
public class Task<T> {
    final Handler main = new Handler(Looper.getMainLooper());
    final List<OnTaskCompleteListener> listeners = new ArrayList<>();
    boolean complete;
    T result;
    Exception exception;

    /** Completes the task with result, or with exception when it is not null, and tells the listeners. */
    public void complete(T result, Exception exception) {
        main.post(() -> {
            if (complete) {
                return;
            }
            this.result = result;
            this.exception = exception;
            complete = true;
            for (OnTaskCompleteListener listener : listeners) {
                listener.onComplete(this);
            }
            listeners.clear();
        });
    }

    /** Calls listener on the main thread once the task is complete (at once if it is). */
    public Task<T> addListener(OnTaskCompleteListener listener) {
        main.post(() -> {
            if (complete) {
                listener.onComplete(this);
            } else {
                listeners.add(listener);
            }
        });
        return this;
    }

    /**
     * Returns a task that completes with continuation's answer for this task, worked out on
     * executor once this task is complete; an exception thrown there fails the returned task.
     */
    public Task continueWith(Executor executor, Continuation continuation) {
        Task<Object> next = new Task<>();
        addListener(task -> executor.execute(() -> {
            try {
                next.complete(continuation.then(this), null);
            } catch (RuntimeException e) {
                next.complete(null, e);
            }
        }));
        return next;
    }

    public boolean isComplete() {
        return complete;
    }

    /** Whether the task completed without an exception. */
    public boolean isSuccessful() {
        return complete && exception == null;
    }

    public Exception getException() {
        return exception;
    }

    /** The result; throws IllegalStateException if the task is not complete or failed. */
    public T getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }
}
