/*
 * Tests BranchUtils.toJavaType, which turns a KType into a type reference carrying a kotlinx
 * serializer, by encoding values through that serializer. lookup always passes an empty
 * serializers module and the flag false.
 */
package branch.util

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.EmptySerializersModule
import kotlintypes.KotlinType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import types.InterfaceTypeRef
import kotlin.reflect.KType
import kotlin.reflect.typeOf

@Suppress("UNCHECKED_CAST")
class BranchUtilsTypeLookupTest {
    private fun lookup(type: KType) = BranchUtils.toJavaType(EmptySerializersModule(), KotlinType(type), false)

    private fun encode(type: KType, value: Any?) = Json.encodeToString(lookup(type)!!.serializer as KSerializer<Any?>, value)

    @Test
    fun resolvesTypesWithArgumentsAndNullability() {
        val type = typeOf<Map<String, List<Int>>?>()
        // The nullable map type keeps its argument types and its nullability: its serializer
        // writes the nested list and also accepts null.
        assertEquals("{\"a\":[1,2]}", encode(type, mapOf("a" to listOf(1, 2))))
        assertEquals("null", encode(type, null))
        // An equal type gives back the same reference object, not a newly built one.
        assertSame(lookup(type), lookup(type))
        assertEquals("[\"x\"]", encode(typeOf<Array<String>>(), arrayOf("x")))
        assertEquals("7", encode(typeOf<Int>(), 7))
    }

    @Test
    fun refusesStarsAndFallsBackForInterfaces() {
        // A star projection is rejected outright; a class with no serializer such as Thread gives
        // null, even as a list argument; interfaces such as Runnable and Comparable<String> get an
        // InterfaceTypeRef instead.
        assertThrows(IllegalArgumentException::class.java) { lookup(typeOf<List<*>>()) }
        assertNull(lookup(typeOf<Thread>()))
        assertNull(lookup(typeOf<List<Thread>>()))
        assertTrue(lookup(typeOf<Runnable>()) is InterfaceTypeRef)
        assertTrue(lookup(typeOf<Comparable<String>>()) is InterfaceTypeRef)
    }
}
