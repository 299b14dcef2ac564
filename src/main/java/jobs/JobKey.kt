package jobs

object JobKey {
    @JvmField
    val KEY = kotlinx.coroutines.Job.Key
}
