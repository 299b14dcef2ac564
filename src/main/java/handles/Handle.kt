package handles

import com.google.common.util.concurrent.ListenableFuture

/** A handle on a pending operation; [result] is its future result. */
class Handle(val result: ListenableFuture<*>)
