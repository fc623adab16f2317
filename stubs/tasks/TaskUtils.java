// Stands in for Play services Tasks' Tasks helper (not served; renamed tasks.TaskUtils).
package tasks;

public final class TaskUtils {
    /** Returns a task that is already complete with result. */
    public static <T> Task<T> forResult(T result) {
        Task<T> task = new Task<>();
        task.result = result;
        task.complete = true;
        return task;
    }
}
