package frame

import com.brarovik.payment.components.serialport.bean.MdbSerialPortData

/** Turns an MDB command into the frame written to the serial port. */
object MdbFrameCodec {
    fun encode(data: MdbSerialPortData): ByteArray = data.generateBytes()
}
