package responses

/**
 * A call: its reference (relative to a base uri) and the range it asks for
 */
class RequestParams(@JvmField val reference: String, @JvmField val listeningState: Long, @JvmField val length: Long)
