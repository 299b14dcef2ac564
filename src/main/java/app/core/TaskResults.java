/*
 * Settles a task source from a Status. Success hands over the result, and any failure becomes a
 * StatusException that keeps the Status so callers can read its code.
 */
package app.core;

import com.google.android.gms.common.api.Status;

import tasks.TaskSource;

public final class TaskResults {
    private TaskResults() {}

    /** A success status completes the task with result; any other with a StatusException. */
    public static void setResultOrException(Status status, Object result, TaskSource source) {
        if (status.isSuccess()) {
            source.trySetResult(result);
        } else {
            source.trySetException(new StatusException(status));
        }
    }

    /** The failure of a call whose service answered with a failed status. */
    public static final class StatusException extends Exception {
        public final Status status;

        public StatusException(Status status) {
            // A status code of 13 gives the message "Failed status: 13".
            super("Failed status: " + status.getStatusCode());
            this.status = status;
        }
    }
}
