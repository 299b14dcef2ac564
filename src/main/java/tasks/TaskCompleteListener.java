/*
 * Called by a Task with itself once the task has completed.
 */
package tasks;

public interface TaskCompleteListener {
    void onComplete(Task task);
}
