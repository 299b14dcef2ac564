/*
 * Stores String keys in a LinkedHashMap after wrapping them as case-insensitive, so lookups in any
 * casing reach the same entry and iteration follows insertion order. The keys and entries views
 * are built on MappedSet, which unwraps stored keys through toString on the way out and rewraps
 * strings as CaseInsensitiveString on the way in. Values pass through untouched, and reads and
 * writes on those views act on the backing map.
 */
package util.attributes

import util.text.caseInsensitive

/**
 * A mutable map that is case-insensitive over keys.
 *
 * Keys are stored as case-insensitive strings; values are saved unchanged.
 */
internal class CaseInsensitiveMap :
    MutableMap<String, Any> {
    /**
     * Typed Any so it can hold the wrapped key objects; callers only ever see plain strings.
     */
    private val map = LinkedHashMap<Any, Any>()

    override val size: Int
        get() = map.size

    override fun clear() {
        map.clear()
    }

    /**
     * Wraps the key directly, while get, put and remove use caseInsensitive(); both must yield
     * equal wrappers for lookups to agree.
     */
    override fun containsKey(key: String): Boolean = map.containsKey(CaseInsensitiveString(key))

    override fun containsValue(value: Any): Boolean = value != null && map.containsValue(value)

    /**
     * This is a live view: changes made through it, and setValue on its entries, reach the backing
     * map, and keys are rewrapped as case-insensitive on the way in.
     */
    override val entries: MutableSet<MutableMap.MutableEntry<String, Any>>
        get() {
            return MappedSet<MutableMap.MutableEntry<String, Any>, MutableMap.MutableEntry<Any, Any>>(
                map.entries,
                { entry: MutableMap.MutableEntry<Any, Any> ->
                    object : MapEntry<String, Any>(entry.key.toString(), entry.value) {
                        override val value: Any
                            get() = entry.value

                        override fun setValue(newValue: Any): Any = entry.setValue(newValue)
                    }
                },
                { entry: MutableMap.MutableEntry<String, Any> -> MapEntry<Any, Any>(CaseInsensitiveString(entry.key), entry.value) })
        }

    /**
     * Equal only to another CaseInsensitiveMap with equal backing contents; a plain Map holding
     * the same pairs is not equal.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other is CaseInsensitiveMap && other.map == map
    }

    override fun get(key: String): Any? {
        return map[key.caseInsensitive()]
    }

    override fun hashCode(): Int {
        return map.hashCode()
    }

    override fun isEmpty(): Boolean {
        return map.isEmpty()
    }

    /**
     * Testing or removing a string here rewraps it, so keys.contains("ACCEPT") finds a key stored
     * as "accept".
     */
    override val keys: MutableSet<String>
        get() = MappedSet<String, Any>(
            map.keys,
            { x: Any -> x.toString() },
            { x: String -> CaseInsensitiveString(x) }
        )

    /**
     * On a match in another casing the stored key object stays and only the value changes, so
     * put("Accept", 1) then put("ACCEPT", 2) leaves one entry holding 2.
     */
    override fun put(key: String, value: Any): Any? {
        return map.put(key.caseInsensitive(), value)
    }

    override fun putAll(from: Map<out String, Any>) {
        for ((key1, value) in from) {
            map[key1.caseInsensitive()] = value
        }
    }

    override fun remove(key: String): Any? {
        return map.remove(key.caseInsensitive())
    }

    override val values: MutableCollection<Any>
        get() = map.values
}
