package com.brarovik.payment.components.serialport.jni;

import com.brarovik.payment.components.serialport.bean.NormalSerialPortData;

import java.util.Arrays;

/**
 * Stand-in for the "normal" framed protocol of the native serial library libbrarovik_serial_port
 * (the JVM can't load it; the tree's binding of the same name stays out of the build for it). The
 * frame is what the frame reader (CommonUtils.readSerialFrame) takes: STX 0x02, the version, the
 * four control bytes (control, 0, sequence high, low), the content length in two bytes, the
 * content, ETX 0x03 and BCC (XOR of the version..ETX bytes).
 */
public final class NormalSerialProtocolNative {

    /** A frame of the content; as its callers do, the second argument is the sequence. */
    public static NormalSerialPortData packData(byte[] data, int seq, byte packageType) {
        NormalSerialPortData frame = new NormalSerialPortData();
        frame.setCtrl(new byte[]{packageType, 0, (byte) (seq >> 8), (byte) seq});
        frame.setContent(data);
        return frame;
    }

    /** 0, -3 for a wrong start, length or end flag, -4 for a wrong BCC. */
    public static int parseFrame(byte[] data, int len, NormalSerialPortData frame) {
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

    public static byte[] generateFrameBytes(byte packageType, byte[] header, byte[] data) {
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
