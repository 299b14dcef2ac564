package util.attributes

import java.util.concurrent.ConcurrentHashMap

/**
 * Thread-safe container of values keyed by [AttributeKey].
 *
 * Use [put] function to put a certain value instance
 * Use [get] function to return a value instance
 * Use [find] function to return a value instance or `null`
 */
class Attributes {
    /**
     * ConcurrentHashMap rejects null values, which is why T is bounded by Any.
     */
    private val map = ConcurrentHashMap<AttributeKey<*>, Any>()

    protected fun getMap(): MutableMap<AttributeKey<*>, Any> = map


    /**
     * Returns instance associated with [key] or `null` if it is absent
     */
    fun <T : Any> find(key: AttributeKey<T>): T? {
        // The cast trusts that each value was stored under a key of the same T.
        @Suppress("UNCHECKED_CAST")
        return getMap()[key] as T?
    }

    /**
     * Checks if [key] is present in this attributes container
     */
    fun contains(key: AttributeKey<*>): Boolean {
        return key in getMap()
    }

    /**
     * Returns instance associated with [key] or throws [IllegalStateException] if it is absent
     */
    fun <T : Any> get(key: AttributeKey<T>): T {
        return find(key) ?: throw IllegalStateException("No instance for key $key")
    }

    /**
     * Puts an [instance] associated with [key]
     */
    fun <T : Any> put(key: AttributeKey<T>, instance: T) {
        getMap()[key] = instance
    }

    /**
     * block may run more than once under a race. putIfAbsent keeps the first stored value, and
     * every caller returns that value.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> computeIfAbsent(key: AttributeKey<T>, block: () -> T): T =
        find(key) ?: block().let {
            getMap().putIfAbsent(key, it) ?: it
        } as T
}
