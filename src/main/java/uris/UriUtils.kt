/*
 * Resolves a relative reference against a base url. resolve takes the scheme, authority, path and
 * query from the reference or the base, removeDotSegments collapses the path, and the joined
 * string is parsed back into a URI. checkNotNull is a separate null guard.
 */
package uris

import java.net.URI

object UriUtils {
    /** Resolves the reference against the base by RFC 3986 (section 5.2). */
    @JvmStatic
    fun resolve(base: String, reference: String): URI {
        val b = URI(base)
        val r = URI(reference)
        // An opaque reference such as mailto:x has no hierarchical path to merge, so it is
        // returned unchanged.
        if (r.isOpaque) return r
        var authority = r.rawAuthority
        var path = r.rawPath
        var query = r.rawQuery
        // A reference with its own scheme or authority keeps its own parts; only its dot segments
        // are removed.
        if (r.scheme == null && authority == null) {
            authority = b.rawAuthority
            // An empty path keeps the base path and, when the reference has no query, the base
            // query; the fragment always comes from the reference.
            if (path.isEmpty()) {
                path = b.rawPath
                if (query == null) query = b.rawQuery
            } else if (!path.startsWith("/")) {
                val basePath = b.rawPath
                // Merge: base /a/b/c with reference d gives /a/b/d. A base with an authority and
                // an empty path gives /d.
                path = (if (authority != null && basePath.isEmpty()) "/" else basePath.substring(0, basePath.lastIndexOf('/') + 1)) + path
            }
        }
        val uri = StringBuilder(r.scheme ?: b.scheme).append(':')
        if (authority != null) uri.append("//").append(authority)
        uri.append(removeDotSegments(path))
        if (query != null) uri.append('?').append(query)
        if (r.rawFragment != null) uri.append('#').append(r.rawFragment)
        return URI(uri.toString())
    }

    /** RFC 3986 section 5.2.4: "." and ".." segments go, and ".." never climbs above the root. */
    private fun removeDotSegments(path: String): String {
        val segments = path.split('/')
        val out = ArrayList<String>()
        for ((i, segment) in segments.withIndex()) {
            when (segment) {
                "." -> {}
                ".." -> if (out.size > 1 || out.firstOrNull()?.isNotEmpty() == true) out.removeAt(out.lastIndex)
                else -> out.add(segment)
            }
            // A trailing . or .. leaves a trailing slash: /a/b/. becomes /a/b/.
            if (i == segments.lastIndex && (segment == "." || segment == "..")) out.add("")
        }
        return out.joinToString("/")
    }

    @JvmStatic
    fun <T> checkNotNull(message: String, value: T?): T = value ?: throw IllegalStateException(message)
}
