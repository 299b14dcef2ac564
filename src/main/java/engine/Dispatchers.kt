package engine

import kotlinx.coroutines.CoroutineDispatcher

object Dispatchers {
    @JvmField
    val DEFAULT: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Default
}
