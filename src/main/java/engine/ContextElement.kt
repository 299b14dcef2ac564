/*
 * The companion Key lets coroutineContext[ContextElement] fetch this element from a coroutine's
 * context.
 */
package engine

import kotlin.coroutines.CoroutineContext

/**
 * Tells the work the context of its call
 */
class ContextElement(@JvmField val callContext: CoroutineContext) : CoroutineContext.Element {
    override val key: CoroutineContext.Key<*>
        get() = Key

    companion object Key : CoroutineContext.Key<ContextElement>
}
