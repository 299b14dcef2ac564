package http

/**
 * A header parameter: name and value.
 */
typealias HeaderField = io.ktor.http.HeaderValueParam
