/*
 * Makes tasks that are already complete, so listeners added to them run at once.
 */
package tasks

/** Helpers that make tasks. */
object Tasks {
    /** A task already finished with the value. */
    @JvmStatic
    fun forResult(value: Any?): Task {
        val source = TaskSource()
        source.setResult(value)
        return source.task
    }
}
