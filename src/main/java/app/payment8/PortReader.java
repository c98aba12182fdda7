/*
 * Binds SerialReader to one native serial port, passing the arguments and the stored port to
 * SerialPortInterface.read in that method's order.
 */
package app.payment8;

import com.brarovik.payment.components.serialport.jni.SerialPortInterface;

public final class PortReader implements SerialReader {
    public final int port;

    public PortReader(int port) {
        this.port = port;
    }

    @Override
    public final int read(int off, int len, int timeoutMs, byte[] buf) {
        return SerialPortInterface.read(buf, off, len, timeoutMs, this.port);
    }
}
