// Stand-in for the Play services Tasks OnCompleteListener (renamed tasks.OnTaskCompleteListener).
package tasks;

/** Told when a task completes. */
public interface OnTaskCompleteListener {
    void onComplete(Task task);
}
