/*
 * Forwards the outcome of one task into another task source, either as a continuation or as a
 * completion listener.
 */
package app.location;

import android.location.Location;

import java.util.Objects;

import tasks.TaskCompleteListener;
import tasks.Task;
import tasks.TaskContinuation;
import tasks.TaskSource;

public final class LastLocationCallback implements TaskContinuation, TaskCompleteListener {
    public final TaskSource taskSource;

    public LastLocationCallback(TaskSource source) {
        this.taskSource = source;
    }

    @Override
    public Object then(Task task) {
        if (task.isSuccessful()) {
            this.taskSource.trySetResult((Location) task.getResult());
        } else {
            // requireNonNull throws if a failed task reports no exception instead of passing null
            // on.
            this.taskSource.trySetException(Objects.requireNonNull(task.getException()));
        }
        return null;
    }

    @Override
    public void onComplete(Task it) {
        // As a listener it forwards only failures; a successful result is left for the
        // continuation path.
        if (!it.isSuccessful()) {
            this.taskSource.trySetException(Objects.requireNonNull(it.getException()));
        }
    }
}
