// Stands in for the Tasks helper that gives a finished task (l: a task done with a value).
package android.support.v4.media.session

import tasks.Task
import tasks.TaskSource

object b_2 {
    @JvmStatic
    fun l(value: Any?): Task {
        val source = TaskSource()
        source.setResult(value)
        return source.task
    }
}
