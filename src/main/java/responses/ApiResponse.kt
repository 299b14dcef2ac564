/*
 * Holds a request's optional cache key behind an accessor, along with its uri templates, each of
 * which is a url string.
 */
package responses

/**
 * What a request is made for: its cache key, if any, and the uri templates it may be fetched from
 */
class ApiResponse(private val cacheKey: String?, @JvmField val uriTemplate: List<UriTemplate>) {
    fun cacheKey(): String? = cacheKey

    class UriTemplate(@JvmField val url: String)
}
