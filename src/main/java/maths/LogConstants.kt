/*
 * Holds ln 2, about 0.693, as a static field that Java code can read.
 */
package maths

object LogConstants {
    /** The natural logarithm of 2. */
    @JvmField
    val LN_2 = Math.log(2.0)
}
