package app.remote

import java.net.URI

/**
 * A request as built for a call
 */
class RequestSpec(
    @JvmField val uri: URI,
    @JvmField val method: Int,
    @JvmField val body: ByteArray?,
    @JvmField val headers: Map<String, String>,
    @JvmField val position: Long,
    @JvmField val length: Long,
    @JvmField val key: String,
    @JvmField val timeout: Int,
)
