/*
 * Maps a completed Task to a value; if it throws, the continued task fails.
 */
package tasks;

public interface TaskContinuation {
    Object then(Task task) throws Exception;
}
