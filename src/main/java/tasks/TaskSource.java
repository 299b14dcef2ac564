/*
 * Owns one Task and completes it through Task.complete, whose return value says whether this call
 * was the first.
 */
package tasks;

/**
 * Completes its Task once, with a result or an exception. The set methods throw when the task is
 * already complete; the trySet methods return false instead.
 */
public class TaskSource {
    private final Task task = new Task();

    public Task getTask() {
        return task;
    }

    public void setResult(Object result) {
        // A second completion keeps the first outcome and throws here, whether the first was a
        // result or an exception.
        if (!task.complete(result, null)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean trySetResult(Object result) {
        return task.complete(result, null);
    }

    public void setException(Exception exception) {
        if (!task.complete(null, exception)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean trySetException(Exception exception) {
        return task.complete(null, exception);
    }
}
