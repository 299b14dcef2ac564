/*
 * Builds a TransportContext step by step. build needs the backend name and priority set beforehand
 * and throws NullPointerException otherwise; extras may stay null.
 */
package transportcontext

import priority.Priority

/** Builds [TransportContext]s. */
object TransportContextFactory {
    @JvmStatic
    fun builder() = Builder()

    class Builder {
        private var backendName: String? = null
        var priority: Priority? = null
        var extras: ByteArray? = null

        fun setBackendName(name: String?) = apply { backendName = name }

        fun build() = TransportContext(backendName!!, priority!!, extras)
    }
}
