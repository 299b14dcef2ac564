/*
 * Tests BranchUtils helpers for number conversion, ASCII-only case handling, attribute defaults
 * and logging. The logging test changes shared switches on BranchUtils (loggingEnabled,
 * logHandler, logLevel), reads what reached logcat through ShadowLog, and puts the switches back
 * at its end.
 */
package branch.util

import android.util.Log
import io.ktor.util.reflect.typeInfo
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import util.attributes.AttributeKey
import util.attributes.Attributes

@RunWith(RobolectricTestRunner::class)
class BranchUtilsTest {
    @Test
    fun numbers() = with(BranchUtils) {
        // Bytes join big-endian: 1, 2, 3, 4 gives 0x01020304, and negative bytes keep only their
        // low 8 bits, so -1 becomes 0xff and -128 becomes 0x80.
        assertEquals(0x01020304, bytesToInt(1, 2, 3, 4))
        assertEquals(0xff000080.toInt(), bytesToInt(-1, 0, 0, -128))
        assertEquals(10.0, log2(1024.0), 1e-12)
        assertEquals(listOf(1, 5, 0), listOf(indexToCode(0), indexToCode(4), indexToCode(5)))
        assertEquals(-7, (-7L).toIntExact())
        // 4294967296 is 2^32, just past what 32 bits hold, and the message carries the rejected
        // value.
        val e = assertThrows(IllegalArgumentException::class.java) { 4294967296L.toIntExact() }
        assertEquals("Out of range: 4294967296", e.message)
        // clampToInt saturates at the Int bounds instead of wrapping; roundToIntSafe rounds 2.5 to
        // 3, clamps infinity the same way and rejects NaN.
        assertEquals(Int.MAX_VALUE, clampToInt(3000000000L))
        assertEquals(Int.MIN_VALUE, clampToInt(-3000000000L))
        assertEquals(3, roundToIntSafe(2.5))
        assertEquals(Int.MIN_VALUE, roundToIntSafe(Double.NEGATIVE_INFINITY))
        assertThrows(IllegalArgumentException::class.java) { roundToIntSafe(Double.NaN) }
        val ints = asIntList(4, 8, 15)
        assertEquals(listOf(4, 8, 15), ints)
        // toIntArray accepts both the list asIntList made and an ordinary List.
        assertArrayEquals(intArrayOf(4, 8, 15), toIntArray(ints))
        assertArrayEquals(intArrayOf(16, 23), toIntArray(listOf(16, 23)))
        // Int.MIN_VALUE and a leading zero parse; one past Int.MAX_VALUE, a lone sign, an empty
        // string, trailing letters and a value below Long.MIN_VALUE all give null, so overflow is
        // caught even past 64 bits.
        assertEquals(listOf(Int.MIN_VALUE, 42, null, null, null, null, null),
            listOf("-2147483648", "042", "2147483648", "-", "", "4x2", "-9223372036854775809").map { it.parseIntOrNull() })
    }

    @Test
    fun text() {
        // Only ASCII letters change case; ü is left as it is.
        assertEquals("content-type: ü", BranchUtils.toAsciiLowerCase("Content-TYPE: ü"))
        assertEquals("X-ID9", BranchUtils.toAsciiUpperCase("x-iD9"))
        val plain = "no-caps"
        // A string with nothing to change comes back as the same instance.
        assertSame(plain, BranchUtils.toAsciiLowerCase(plain))
        assertTrue(BranchUtils.equalsIgnoreCase("Accept", "aCCEPT"))
        // @ and [ sit 32 code points below ` and {, the same gap as between upper- and lower-case
        // letters, so false here shows that only letters are folded.
        assertFalse(BranchUtils.equalsIgnoreCase("@[", "`{"))
        assertFalse(BranchUtils.equalsIgnoreCase("ab", "abc"))
        val trace = BranchUtils.stackTraceToString(IllegalStateException("boom"))
        assertTrue(trace.startsWith("java.lang.IllegalStateException: boom") && "\tat " in trace)
    }

    @Test
    fun attributeDefault() = with(BranchUtils) {
        val bag = Attributes()
        val key = AttributeKey<String>("mode", typeInfo<String>())
        // The default is returned while the key is absent; once a value is stored it wins.
        assertEquals("fallback", bag.getOrDefaultValue(key, "fallback"))
        bag.put(key, "stored")
        assertEquals("stored", bag.getOrDefaultValue(key, "fallback"))
    }

    @Test
    fun logging() {
        val handled = mutableListOf<String>()
        BranchUtils.loggingEnabled = true
        BranchUtils.logHandler = null
        // With no handler, the warning reaches logcat under BranchSDK while verbose is dropped at
        // the starting level.
        BranchUtils.logWarning("to logcat")
        BranchUtils.logVerbose("too fine")
        assertEquals(listOf(Log.WARN to "to logcat"), ShadowLog.getLogsForTag("BranchSDK").map { it.type to it.msg })
        // With a handler set, messages go to it instead of logcat: debug passes but verbose
        // doesn't at the starting level, level 5 lets verbose through, level 1 keeps the warning
        // out but lets the error in, and with logging disabled even errors are dropped.
        BranchUtils.logHandler = logging.LogHandler { handled += it }
        BranchUtils.logDebug("debug")
        BranchUtils.logVerbose("verbose")
        BranchUtils.logLevel = 5
        BranchUtils.logVerbose("verbose 5")
        BranchUtils.logLevel = 1
        BranchUtils.logWarning("warning 1")
        BranchUtils.logError("error 1")
        BranchUtils.loggingEnabled = false
        BranchUtils.logError("off")
        assertEquals(listOf("debug", "verbose 5", "error 1"), handled)
        assertEquals(1, ShadowLog.getLogsForTag("BranchSDK").size)

        // Referrer messages use the InstallReferrerClient tag; the warning goes out at once, but
        // verbose ones only after that tag is made loggable at VERBOSE.
        BranchUtils.logReferrerVerbose("hidden")
        BranchUtils.logReferrerWarning("warn")
        ShadowLog.setLoggable("InstallReferrerClient", Log.VERBOSE)
        BranchUtils.logReferrerVerbose("shown")
        assertEquals(listOf(Log.WARN to "warn", Log.VERBOSE to "shown"),
            ShadowLog.getLogsForTag("InstallReferrerClient").map { it.type to it.msg })
        // Puts the shared switches back to level 4 with no handler so later tests in the same JVM
        // start from the same state.
        BranchUtils.logLevel = 4
        BranchUtils.logHandler = null
    }
}
