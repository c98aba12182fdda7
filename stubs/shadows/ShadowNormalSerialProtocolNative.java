package shadows;

import com.brarovik.payment.components.serialport.bean.NormalSerialPortData;
import com.brarovik.payment.components.serialport.jni.NormalSerialProtocolNative;

import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the "normal" framed protocol of the native serial library libbrarovik_serial_port,
 * which the JVM can't load: a Robolectric shadow of the tree's binding NormalSerialProtocolNative
 * (registered in robolectric.properties), in place of its native methods and its
 * System.loadLibrary. The
 * frame is what the frame reader (CommonUtils.readSerialFrame) takes: STX 0x02, the version, the
 * four control bytes (control, 0, sequence high, low), the content length in two bytes, the
 * content, ETX 0x03 and BCC (XOR of the version..ETX bytes).
 */
@Implements(value = NormalSerialProtocolNative.class, isInAndroidSdk = false)
public final class ShadowNormalSerialProtocolNative {
    @Implementation
    protected static void __staticInitializer__() {
    }

    /** A frame of the content; as its callers do, the second argument is the sequence. */
    @Implementation
    protected static NormalSerialPortData packData(byte[] data, int seq, byte packageType) {
        NormalSerialPortData frame = new NormalSerialPortData();
        frame.setCtrl(new byte[]{packageType, 0, (byte) (seq >> 8), (byte) seq});
        frame.setContent(data);
        return frame;
    }

    /** 0, -3 for a wrong start, length or end flag, -4 for a wrong BCC. */
    @Implementation
    protected static int parseFrame(byte[] data, int len, NormalSerialPortData frame) {
        if (len < 10 || data[0] != 0x02) {
            return -3;
        }
        int length = ((data[6] & 0xFF) << 8) | (data[7] & 0xFF);
        if (len != length + 10 || data[8 + length] != 0x03) {
            return -3;
        }
        frame.setVersion(data[1]);
        frame.setCtrl(Arrays.copyOfRange(data, 2, 6));
        frame.setContent(Arrays.copyOfRange(data, 8, 8 + length));
        frame.setBcc(data[len - 1]);
        return bcc(data, len - 1) == data[len - 1] ? 0 : -4;
    }

    @Implementation
    protected static byte[] generateFrameBytes(byte packageType, byte[] header, byte[] data) {
        byte[] content = data != null ? data : new byte[0];
        if (header == null || header.length != 4 || content.length > 0xFFFF) {
            return null;
        }
        byte[] frame = new byte[content.length + 10];
        frame[0] = 0x02;
        frame[1] = packageType;
        System.arraycopy(header, 0, frame, 2, 4);
        frame[6] = (byte) (content.length >> 8);
        frame[7] = (byte) content.length;
        System.arraycopy(content, 0, frame, 8, content.length);
        frame[8 + content.length] = 0x03;
        frame[frame.length - 1] = bcc(frame, frame.length - 1);
        return frame;
    }

    private static byte bcc(byte[] frame, int end) {
        byte x = 0;
        for (int i = 1; i < end; i++) {
            x ^= frame[i];
        }
        return x;
    }
}
