/*
 * The default returns this, so only wrapping extractors need to override it.
 */
package extractor

/** A media extractor; a wrapping extractor names the one it wraps. */
interface Extractor {
    fun getUnderlyingImplementation(): Extractor = this
}
