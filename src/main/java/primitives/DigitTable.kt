/*
 * Precomputes a base-36 digit table indexed by ASCII code, filled once from Character.digit.
 */
package primitives

object DigitTable {
    /**
     * The digit value of each ASCII char: 0..9 for digits, 10..35 for letters of either case,
     * -1 otherwise.
     */
    @JvmField
    val DIGITS = ByteArray(128).also { for (c in it.indices) it[c] = Character.digit(c, 36).toByte() }
}
