// Stands in for protobuf's array output stream: writes wire-format fields into bytes (only counts
// them when bytes is null); f is the number of bytes written.
package com.google.protobuf

import java.io.IOException

class f_2(private val size: Int, private val bytes: ByteArray?) {
    @JvmField
    var f = 0

    private fun write(b: Int) {
        if (f == size) throw IOException("Out of space: $size bytes")
        bytes?.set(f, b.toByte())
        f++
    }

    private fun varint(value: Long) {
        var v = value
        while (v and 0x7FL.inv() != 0L) {
            write((v and 0x7F).toInt() or 0x80)
            v = v ushr 7
        }
        write(v.toInt())
    }

    /** A varint field (wire type 0); zero is left out. */
    fun writeVarint(field: Int, value: Long) {
        if (value == 0L) return
        varint((field shl 3).toLong())
        varint(value)
    }

    /** A length-delimited field (wire type 2); empty is left out. */
    fun writeBytes(field: Int, value: ByteArray) {
        if (value.isEmpty()) return
        varint((field shl 3 or 2).toLong())
        varint(value.size.toLong())
        value.forEach { write(it.toInt()) }
    }
}
