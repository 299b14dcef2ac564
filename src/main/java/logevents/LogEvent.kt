/*
 * Encodes a log event as protobuf fields 1 to 3, skipping zero or empty values as proto3 does.
 * serializedSize and writeTo test exactly the same conditions, so the computed size always matches
 * the bytes written.
 */
package logevents

import com.google.protobuf.CodedOutputStream

/** A logged event, as a protobuf message: time (field 1), code (field 2) and payload (field 3). */
open class LogEvent(val eventTimeMs: Long, val eventCode: Int, val payload: ByteArray) {
    /** The bytes [writeTo] writes: a field with a zero or empty value is left out. */
    open val serializedSize: Int
        get() = (if (eventTimeMs != 0L) CodedOutputStream.computeInt64Size(1, eventTimeMs) else 0) +
            (if (eventCode != 0) CodedOutputStream.computeInt32Size(2, eventCode) else 0) +
            (if (payload.isNotEmpty()) CodedOutputStream.computeByteArraySize(3, payload) else 0)

    /** Writes the message's fields to [output]. */
    fun writeTo(output: CodedOutputStream) {
        // Fields are written in field-number order, and an event whose fields are all zero or
        // empty writes nothing and has size 0.
        if (eventTimeMs != 0L) output.writeInt64(1, eventTimeMs)
        if (eventCode != 0) output.writeInt32(2, eventCode)
        if (payload.isNotEmpty()) output.writeByteArray(3, payload)
    }
}
