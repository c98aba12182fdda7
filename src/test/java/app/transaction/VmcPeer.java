package app.transaction;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brarovik.payment.components.serialport.jni.SerialPortInterface;
import com.meltatia.jniinterface.SerialPortMultiInterface;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/** Test helper: the MDB board and the vending machine controller on the ext serial port's far end. */
public final class VmcPeer {
    private final SerialPortMultiInterface.Peer vmc = SerialPortMultiInterface.peer("serial-" + SerialPortInterface.SERIAL_EXT);
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    /** A frame as the board sends it: STX, LEN, mode, data, LCC (XOR of LEN..data). */
    public void send(int... data) {
        byte[] frame = new byte[data.length + 4];
        frame[0] = 0x09;
        frame[1] = (byte) (data.length + 1);
        frame[2] = 1;
        for (int i = 0; i < data.length; i++) {
            frame[3 + i] = (byte) data[i];
        }
        for (int i = 1; i < frame.length - 1; i++) {
            frame[frame.length - 1] ^= frame[i];
        }
        vmc.write(frame);
    }

    /** The data of the next frame the app writes, the main looper running meanwhile. */
    public byte[] receive() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            byte[] got = pending.toByteArray();
            if (got.length > 1 && got.length >= (got[1] & 0xFF) + 3) {
                int end = (got[1] & 0xFF) + 3;
                pending.reset();
                pending.write(got, end, got.length - end);
                return Arrays.copyOfRange(got, 3, end - 1);
            }
            byte[] more = vmc.read(20);
            pending.write(more, 0, more.length);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no frame from the app");
    }

    public static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    /** The board's start (MDB on, its version, the cashless device enabled), then the VMC's reset, setup at level 2 and reader enable. */
    public void start() throws InterruptedException {
        assertArrayEquals(bytes(0x96, 1), receive());
        send(0x96, 0);
        assertArrayEquals(bytes(0x92), receive());
        send(0x92, 0, 1, 0);
        assertArrayEquals(bytes(0x91, 7), receive());
        send(0x91, 7, 0);
        send(0x10);
        assertArrayEquals(bytes(0x00), receive());
        send(0x11, 0x00, 2, 0, 0, 0);
        assertArrayEquals(bytes(0x01, 2, 0x18, 0x40, 1, 2, 60, 0), receive());
        send(0x14, 0x01);
    }
}
