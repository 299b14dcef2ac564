// Stands in for protobuf's message base: a message's serialized size (h) and its writing (i).
package com.google.protobuf

abstract class p_2 {
    /** The serialized size: the bytes [i] writes, counted. */
    open fun h(schema: Any?): Int = f_2(Int.MAX_VALUE, null).also { i(it) }.f

    /** Writes the message's fields to [output]. */
    abstract fun i(output: f_2)
}
