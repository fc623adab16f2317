// Stands in for Play services Tasks' Continuation (not served; renamed tasks.Continuation).
package tasks;

/** Work run on a completed task; what it returns becomes the result of the next task. */
public interface Continuation {
    Object then(Task task);
}
