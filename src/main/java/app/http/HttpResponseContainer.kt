package app.http

import io.ktor.util.reflect.TypeInfo

/**
 * Pairs a response with the type it is expected to be read as.
 */
data class HttpResponseContainer(val expectedType: TypeInfo, val response: Any)
