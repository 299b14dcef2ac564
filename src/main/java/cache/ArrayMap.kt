package cache

/**
 * Memory-efficient map.
 */
typealias ArrayMap<K, V> = android.util.ArrayMap<K, V>
