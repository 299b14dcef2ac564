/*
 * Caches loader results in an access-ordered LinkedHashMap and drops the least recently read entry
 * once the size passes maxSize, passing its value to onEvict. Misses load and store while holding
 * the cache's own lock.
 */
package util.attributes

/** A LinkedHashMap based LRU cache. */
internal class LruCache(
    private val loader: (Any) -> Any,
    private val onEvict: (Any) -> Unit,
    private val maxSize: Int
) : LinkedHashMap<Any, Any>(10, .75F, true) {
    override operator fun get(key: Any): Any? {
        // A maxSize of zero skips storage and locking, calling the loader on every read.
        if (maxSize == 0) return loader(key)
        synchronized(this) {
            // In access order this read also moves a hit to the newest position.
            val value = super.get(key)
            if (value != null) return value
            val loaded = loader(key)
            put(key, loaded)
            return loaded
        }
    }

    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Any, Any>): Boolean {
        // Called by put after each insert; with maxSize 2, loading a third distinct key evicts the
        // one read longest ago.
        return (size > maxSize).also {
            if (it) onEvict(eldest.value)
        }
    }
}
