package http

/**
 * Characters of HTTP header values.
 */
object HeaderTokens {

    /**
     * The HTTP separator characters; a value holding one is written quoted.
     */
    val separators: Set<Char> = setOf(
        '(', ')', '<', '>', '@', ',', ';', ':', '\\', '"', '/', '[', ']', '?', '=', '{', '}', ' ', '\t', '\n', '\r'
    )
}
