package chains

import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

/** Futures of results. */
object TaskHelper {
    /** One future of the results of [futures], in order; it fails when any of them fails. */
    @JvmStatic
    fun allAsList(futures: List<Any?>): ListenableFuture<List<Any?>> =
        Futures.allAsList(futures.map { it as ListenableFuture<*> })

    /** A future already done with [value]. */
    @JvmStatic
    fun immediate(value: Any?): ListenableFuture<Any?> = Futures.immediateFuture(value)
}
