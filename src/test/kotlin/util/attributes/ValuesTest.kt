/*
 * Checks equality and lookup rules of small value and collection types, mostly how keys and names
 * are matched: by value for LongBounds, by name and type for attribute keys, and without regard to
 * case for header-style names. The last test checks that a sequence built from an iterator can be
 * walked only once.
 */
package util.attributes

import app.bounds.LongBounds
import io.ktor.util.reflect.typeInfo
import iterators.sequences.SequenceUtils
import org.junit.Assert.*
import org.junit.Test

class ValuesTest {
    @Test
    fun longBoundsCompareByValue() {
        // A LongBounds built from the range 2..9 equals one built from its two ends, and their
        // hashes match.
        assertEquals(LongBounds(2L, 9L), LongBounds(2L..9L))
        assertEquals(LongBounds(2L, 9L).hashCode(), LongBounds(2L..9L).hashCode())
        // Either end may be null and takes part in the comparison, so (null, 9) and (9, null)
        // differ.
        assertEquals(LongBounds(null, 9L), LongBounds(null, 9L))
        assertEquals(LongBounds(null, null).hashCode(), LongBounds(null, null).hashCode())
        assertNotEquals(LongBounds(null, 9L), LongBounds(9L, null))
        assertNotEquals(LongBounds(2L, 9L), LongBounds(2L, 8L))
    }

    @Test
    fun attributesStoreTypedValues() {
        val attrs = Attributes()
        val name = AttributeKey<String>("name", typeInfo<String>())
        // Same name as name but a different type, so the two keys are distinct.
        val count = AttributeKey<Int>("name", typeInfo<Int>())
        attrs.put(name, "ada")
        assertEquals("ada", attrs.get(name))
        assertTrue(attrs.contains(name))
        // A lookup by count misses though the name matches: contains is false, find gives null and
        // get throws.
        assertFalse(attrs.contains(count))
        assertNull(attrs.find(count))
        assertThrows(IllegalStateException::class.java) { attrs.get(count) }
        // The first call stores and returns 7; the second finds it and ignores its block.
        assertEquals(7, attrs.computeIfAbsent(count) { 7 })
        assertEquals(7, attrs.computeIfAbsent(count) { 8 })
    }

    @Test
    fun stringValuesIgnoreCaseOfNames() {
        val values = object : StringListValues(mapOf("Accept" to listOf("a/b", "c/d"), "X-Empty" to listOf())) {}
        // get returns a name's first value, and null both for a name with an empty list and for
        // one with no entry.
        assertEquals("a/b", values.get("ACCEPT"))
        assertNull(values.get("x-empty"))
        assertNull(values.get("other"))
        // Entries keep names as they were given, not case-folded.
        assertEquals(setOf("Accept", "X-Empty"), values.entries().map { it.key }.toSet())
        val seen = mutableListOf<String>()
        // forEach visits names in the given order with their whole lists.
        values.forEach { name, list -> seen += name + list }
        assertEquals(listOf("Accept[a/b, c/d]", "X-Empty[]"), seen)
        val same = object : StringListValues(mapOf("X-Empty" to listOf(), "Accept" to listOf("a/b", "c/d"))) {}
        // Equality and hashCode ignore the order names were given in but not the values: dropping
        // c/d makes the values differ.
        assertEquals(values, same)
        assertEquals(values.hashCode(), same.hashCode())
        assertNotEquals(values, object : StringListValues(mapOf("Accept" to listOf("a/b"), "X-Empty" to listOf())) {})
        assertFalse(values.isEmpty())
    }

    @Test
    fun caseInsensitiveMapViewsAreLive() {
        val map = CaseInsensitiveMap().apply { put("Accept", "a"); put("Host", "h"); put("Via", "v"); put("Date", "d") }
        val keys = map.keys
        // keys and entries are live views: removing VIA through keys removes Via, setValue writes
        // through to the map, and retainAll on entries drops Date, while the remaining keys keep
        // their case and order.
        keys.remove("VIA")
        assertEquals(3, keys.size)
        map.entries.first().setValue("b")
        assertEquals("b", map["accept"])
        map.entries.retainAll(map.entries.filter { it.key != "Date" })
        assertEquals(listOf("Accept", "Host"), map.keys.toList())
    }

    @Test
    fun sequencesWalkOnceAndConvertToList() {
        // The sequence wraps the iterator itself; once toList has consumed it, asking for a second
        // iterator throws IllegalStateException.
        val sequence = SequenceUtils.asSequence(listOf(3, 1, 2).iterator())
        assertEquals(listOf(3, 1, 2), SequenceUtils.toList(sequence))
        assertThrows(IllegalStateException::class.java) { sequence.iterator() }
        // An empty iterator gives an empty list and a one-item iterator a one-item list.
        assertEquals(emptyList<Int>(), SequenceUtils.toList(SequenceUtils.asSequence(emptyList<Int>().iterator())))
        assertEquals(listOf("x"), SequenceUtils.toList(SequenceUtils.asSequence(listOf("x").iterator())))
    }
}
