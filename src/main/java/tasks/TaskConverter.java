/*
 * Turns any input object into a Task.
 */
package tasks;

public interface TaskConverter {
    Task toTask(Object input);
}
