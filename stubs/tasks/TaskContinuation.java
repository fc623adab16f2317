// Stands in for Play services Tasks' SuccessContinuation (not served; renamed tasks.TaskContinuation).
package tasks;

/** Work run on a task's result that goes on with another task. */
public interface TaskContinuation {
    Task then(Object result);
}
