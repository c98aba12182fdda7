package shadows;

import com.brarovik.payment.components.serialport.jni.SerialPortInterface;
import com.meltatia.jniinterface.SerialPortMultiInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the terminal's native serial library libbrarovik_serial_port, which the JVM can't
 * load: a Robolectric shadow of the tree's binding SerialPortInterface (registered for every run in
 * robolectric.properties), in place of its native methods and its System.loadLibrary. Each port
 * number is a loopback pair of the device stand-in,
 * {@code SerialPortMultiInterface.peer("serial-" + port)}: the far end plays the machine cabled to
 * it. As the callers do, the last argument of read and write is the port.
 */
@Implements(value = SerialPortInterface.class, isInAndroidSdk = false)
public class ShadowSerialPortInterface {
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static synchronized int open(int port_num) {
        SerialPortMultiInterface.peer("serial-" + port_num);
        return 0;
    }
    @Implementation
    protected static synchronized int close(int port_num) {
        return 0;
    }
    @Implementation
    protected static synchronized int set_baudrate(int port_num, int baud) {
        SerialPortMultiInterface.peer("serial-" + port_num).baudrate = baud;
        return 0;
    }
    /** Bytes written to the port's far end. */
    @Implementation
    protected static synchronized int write(byte[] buffer, int length, int port) {
        SerialPortMultiInterface.peer("serial-" + port).writeFromApp(buffer, length);
        return length;
    }
    /** Bytes read, 0 when none came within first_timeout ms (-1: wait) or a cancel(port) ended the wait, -4 when interrupted. */
    @Implementation
    protected static int read(byte[] buffer, int offset, int length, int first_timeout, int port) {
        long end = first_timeout < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + first_timeout;
        int cancels = cancelCount(port);
        try {
            int count;
            do {
                count = SerialPortMultiInterface.peer("serial-" + port).readToApp(buffer, offset, length,
                        Math.max(0, Math.min(50, end - System.currentTimeMillis())), TimeUnit.MILLISECONDS);
            } while (count == 0 && System.currentTimeMillis() < end && cancelCount(port) == cancels);
            return count;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -4;
        }
    }
    @Implementation
    protected static synchronized int flush_io(int timeout) {
        return 0;
    }
    @Implementation
    protected static synchronized int reset_usb_hub(int reset_hub) {
        return 0;
    }
    /** Ends the reads waiting on the port (the callers pass the port). */
    @Implementation
    protected static synchronized int cancel(int reset_hub) {
        CANCELS.merge(reset_hub, 1, Integer::sum);
        return 0;
    }

    private static final java.util.Map<Integer, Integer> CANCELS = new java.util.HashMap<>();

    private static synchronized int cancelCount(int port) {
        return CANCELS.getOrDefault(port, 0);
    }
    @Implementation
    protected static synchronized int set_flow_control(int port_num, int flow) {
        SerialPortMultiInterface.peer("serial-" + port_num).flowControl = flow;
        return 0;
    }
}
