/*
 * Tests ReceiverBridge through the subclass Bridge, whose intent filter carries the action field
 * and whose reset() only counts calls in resets. Header tests build a Bridge from a content string
 * and name/value pairs; broadcast tests register it through a ReceiverHost, send app.PING with
 * ping() and compare resets with the receivers still registered.
 */
package app.receiver

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import compat.SupportMenuItem
import io.ktor.http.HeaderValueParam
import menu.MenuItemWrapper
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class ReceiverBridgeTest {
    class Bridge : ReceiverBridge {
        constructor(host: ReceiverHost) : super(host)
        constructor(context: Context) : super(context)
        /**
         * The pairs become HeaderValueParam in the order given, and toString prints them in that
         * same order.
         */
        constructor(content: String, vararg p: Pair<String, String>) : super(content, p.map { HeaderValueParam(it.first, it.second) })
        var action: String? = "app.PING"
        var resets = 0
        override fun createIntentFilter() = IntentFilter().apply { action?.let { addAction(it) } }
        override fun currentValue() = resets
        override fun reset() { resets++ }
    }

    class Item : RoboMenuItem(7), SupportMenuItem

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Idling the main looper delivers the queued broadcast before counting; the result is how many
     * receivers the application still holds, not how many got the intent.
     */
    private fun ping(): Int {
        app.sendBroadcast(Intent("app.PING"))
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app).registeredReceivers.size
    }

    @Test fun headerValue() {
        val value = Bridge("text/plain", "Charset" to "utf-8", "q" to "1")
        // CHARSET finds the parameter stored as Charset, so names match regardless of case.
        assertEquals("utf-8", value.parameterValue("CHARSET"))
        assertNull(value.parameterValue("boundary"))
        assertEquals("text/plain; Charset=utf-8; q=1", value.toString())
        assertEquals("text/plain", Bridge("text/plain").toString())
    }

    @Test fun quoting() {
        val value = Bridge("a", "e" to "", "s" to """x y"z""", "q" to """"a\"b"""", "o" to """"a"b"""")
        // An empty value prints as "", one with a space or quote is quoted with inner quotes
        // escaped, q is already a well-formed quoted string and passes unchanged, and o, whose
        // inner quote is bare, is wrapped and escaped again.
        assertEquals("""a; e=""; s="x y\"z"; q="a\"b"; o="\"a\"b\""""", value.toString())
    }

    @Test fun broadcast() {
        val bridge = Bridge(ReceiverHost(app))
        bridge.register()
        assertEquals(1, ping())
        assertEquals(1, bridge.resets)
        bridge.unregister()
        assertEquals(0, ping())
        assertEquals(1, bridge.resets)
        assertNull(bridge.primary)
    }

    @Test fun noActionAndRegisterAgain() {
        val bridge = Bridge(ReceiverHost(app))
        bridge.register()
        val first = bridge.primary
        // A second register() replaces primary with a new receiver rather than adding one: one
        // receiver stays, and one ping gives one reset.
        bridge.register()
        assertNotSame(first, bridge.primary)
        assertEquals(1, ping())
        assertEquals(1, bridge.resets)
        bridge.action = null
        // Registering with no action drops the earlier receiver and leaves primary null.
        bridge.register()
        assertEquals(0, ping())
        assertNull(bridge.primary)
    }

    @Test fun wrapMenuItem() {
        val bridge = Bridge(app)
        val item = Item()
        // Item is a SupportMenuItem, so it comes back as a MenuItemWrapper that passes setTitle
        // and itemId through to it, and wrapping it again returns the same wrapper; a plain
        // RoboMenuItem comes back as itself.
        val wrapped = bridge.wrapMenuItem(item)
        assertTrue(wrapped is MenuItemWrapper)
        wrapped.setTitle("Open")
        assertEquals(7, wrapped.itemId)
        assertEquals("Open", item.title)
        assertSame(wrapped, bridge.wrapMenuItem(item))
        val plain = RoboMenuItem(3)
        assertSame(plain, bridge.wrapMenuItem(plain))
    }
}
