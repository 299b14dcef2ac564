package app.receiver

import android.content.Context
import android.content.IntentFilter
import android.util.ArrayMap
import android.view.MenuItem
import broadcast.BridgeReceiver
import compat.SupportMenuItem
import http.HeaderTokens
import io.ktor.http.HeaderValueParam
import menu.MenuItemWrapper

/**
 * Shared base whose state depends on [kind]:
 * - 0: a broadcast receiver registered through a [ReceiverHost]
 * - 1: a cache of wrapped menu items for a [Context]
 * - 2: a content value with name/value parameters
 */
abstract class ReceiverBridge {

    /**
     * Fixed by the constructor used; it decides what primary and secondary hold: receiver and host
     * for 0, context and wrapper map for 1, content and parameter list for 2.
     */
    @JvmField
    val kind: Int

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    constructor(content: String, parameters: List<HeaderValueParam>) {
        kind = 2
        primary = content
        secondary = parameters
    }

    constructor(context: Context) {
        kind = 1
        primary = context
    }

    constructor(host: ReceiverHost) {
        kind = 0
        secondary = host
    }

    /**
     * Creates the IntentFilter the receiver is registered with.
     */
    abstract fun createIntentFilter(): IntentFilter

    abstract fun currentValue(): Int

    abstract fun reset()

    /**
     * Registers a BroadcastReceiver with the current IntentFilter.
     * Automatically unregisters any existing receiver first.
     */
    fun register() {
        // Because unregister also clears primary, every call to register builds a new receiver
        // rather than reusing the old one.
        unregister()

        val filter = createIntentFilter()
        // With no actions, nothing is registered and the earlier receiver stays unregistered.
        if (filter.countActions() == 0) return

        // Lazy-create the receiver once
        if (primary == null) {
            primary = BridgeReceiver(1, this)
        }

        (secondary as ReceiverHost).context.registerReceiver(primary as BridgeReceiver, filter)
    }

    /**
     * Unregisters the BroadcastReceiver if registered.
     */
    fun unregister() {
        (primary as BridgeReceiver?)?.let {
            try {
                (secondary as ReceiverHost).context.unregisterReceiver(it)
            } catch (e: IllegalArgumentException) {
                // Receiver was not registered, ignore
            }
            // Cleared even when unregistering threw, so a later call never retries the same
            // receiver.
            primary = null
        }
    }

    /**
     * Returns the value of the parameter with the given name, ignoring case.
     */
    fun parameterValue(name: String): String? {
        @Suppress("UNCHECKED_CAST")
        val parameters = secondary as List<HeaderValueParam>
        for (index in 0..parameters.lastIndex) {
            val parameter = parameters[index]
            if (parameter.name.equals(name, ignoreCase = true)) {
                return parameter.value
            }
        }
        return null
    }

    /**
     * Converts support-library MenuItem to platform MenuItem when possible,
     * reusing one wrapper per item.
     */
    fun wrapMenuItem(item: MenuItem): MenuItem {
        if (item is SupportMenuItem) {
            if (secondary == null) {
                secondary = ArrayMap<SupportMenuItem, MenuItem>(0)
            }

            @Suppress("UNCHECKED_CAST")
            val wrappedMenu = secondary as ArrayMap<SupportMenuItem, MenuItem>

            // The same support item always gets back the same wrapper. Other items are returned as
            // they are and are not cached.
            val cached = wrappedMenu.get(item)
            if (cached != null) {
                return cached
            }

            val wrapped = MenuItemWrapper(primary as Context, item)
            wrappedMenu.put(item, wrapped)
            return wrapped
        }
        return item
    }

    override fun toString(): String = when (kind) {
        2 -> {
            @Suppress("UNCHECKED_CAST")
            val parameters = secondary as List<HeaderValueParam>
            val content = primary as String
            if (parameters.isEmpty()) {
                content
            } else {
                // Each parameter adds "; " and "=", hence the 3. For example, "text/plain" with
                // charset=utf-8 gives 10 + 7 + 5 + 3 = 25. Quoted values can exceed this, and the
                // builder then grows.
                val size = content.length + parameters.sumOf { it.name.length + it.value.length + 3 }
                val builder = StringBuilder(size)
                builder.append(content)
                for (index in 0..parameters.lastIndex) {
                    val parameter = parameters[index]
                    builder.append("; ")
                    builder.append(parameter.name)
                    builder.append("=")
                    val value = parameter.value
                    if (value.needsQuoting()) {
                        builder.append(value.quoted())
                    } else {
                        builder.append(value)
                    }
                }
                builder.toString()
            }
        }
        else -> super.toString()
    }
}

/**
 * A value needs quoting when it is empty, or when it is not already a properly
 * quoted string and contains a separator character.
 */
private fun String.needsQuoting(): Boolean {
    // An empty value is written as a pair of quotes so something still follows "=".
    if (isEmpty()) return true
    // Values that are already quoted are written unchanged, so they are never quoted twice.
    if (isAlreadyQuoted()) return false
    for (index in 0 until length) {
        if (HeaderTokens.separators.contains(this[index])) return true
    }
    return false
}

/**
 * True when the string is wrapped in quotes and every inner quote is escaped
 * by an odd number of backslashes.
 */
private fun String.isAlreadyQuoted(): Boolean {
    if (length < 2) return false
    if (first() != '"' || last() != '"') return false
    var start = 1
    do {
        val quoteIndex = indexOf('"', start)
        // This always finds a quote, at worst the closing one at lastIndex, because the last
        // character is a quote.
        if (quoteIndex == lastIndex) break
        var backslashes = 0
        var cursor = quoteIndex - 1
        // Stops at index 0 at the latest, since the first character is a quote.
        while (this[cursor] == '\\') {
            backslashes++
            cursor--
        }
        // An even number of backslashes leaves the quote itself unescaped.
        if (backslashes % 2 == 0) return false
        start = quoteIndex + 1
    } while (start < length)
    return true
}

/**
 * Escapes tab, newline, carriage return, quote and backslash. For example, a"b becomes "a\"b".
 */
private fun String.quoted(): String {
    val builder = StringBuilder("\"")
    for (char in this) {
        when (char) {
            '\t' -> builder.append("\\t")
            '\n' -> builder.append("\\n")
            '\r' -> builder.append("\\r")
            '"' -> builder.append("\\\"")
            '\\' -> builder.append("\\\\")
            else -> builder.append(char)
        }
    }
    return builder.append("\"").toString()
}
