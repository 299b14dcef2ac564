/*
 * Holds a one-shot result guarded by the task's own monitor. complete records the value or error
 * and takes the waiting listeners under the lock, then calls them outside it, so a listener can
 * add listeners or complete other tasks without holding this lock. continueWith chains a new task
 * completed through its own TaskSource. Only package code can complete a task.
 */
package tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of an asynchronous call, completed once by its TaskSource. Listeners and
 * continuations added before completion run when it completes; added after, they run at once.
 */
public final class Task {
    private final List<TaskCompleteListener> listeners = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized Object getResult() {
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public Task addOnCompleteListener(TaskCompleteListener listener) {
        // The check and the add share the lock, so a listener cannot slip in between completion
        // and draining and be lost.
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        // Once the task is complete, the listener runs at once on the caller's thread.
        listener.onComplete(this);
        return this;
    }

    /** Runs the continuation when this task completes; the returned task holds what it gives. */
    public Task continueWith(TaskContinuation continuation) {
        TaskSource next = new TaskSource();
        addOnCompleteListener(task -> {
            try {
                next.setResult(continuation.then(task));
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next.getTask();
    }

    boolean complete(Object value, Exception error) {
        List<TaskCompleteListener> toCall;
        synchronized (this) {
            // A second completion changes nothing and returns false, so TaskSource can choose
            // whether to throw or report it.
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = error;
            // The listeners are copied under the lock so they can be called after it is released.
            toCall = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (TaskCompleteListener listener : toCall) {
            listener.onComplete(this);
        }
        return true;
    }
}
