/*
 * Both the array and its entries may be null.
 */
package extractor

/** Gives the extractors to try on a stream. */
fun interface ExtractorsFactory {
    fun getExtractors(): Array<out Extractor?>?
}
