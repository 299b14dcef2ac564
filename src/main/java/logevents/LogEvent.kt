package logevents

import com.google.protobuf.f_2
import com.google.protobuf.p_2

/** A logged event, as a protobuf message: time (field 1), code (field 2) and payload (field 3). */
open class LogEvent(val eventTimeMs: Long, val eventCode: Int, val payload: ByteArray) : p_2() {
    override fun i(output: f_2) {
        output.writeVarint(1, eventTimeMs)
        output.writeVarint(2, eventCode.toLong())
        output.writeBytes(3, payload)
    }
}
