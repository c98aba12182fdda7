/*
 * Represents the MDB Command Out Of Sequence response, start byte 0x0B, whose layout depends on
 * the level fixed at construction. Level 1 frames are the start byte alone, while higher levels
 * append one status byte. Status is kept as a nullable Byte, and packing is done by
 * MdbSerialProtocolNative.packCmdOutOfSequence with the whole object.
 */
package com.brarovik.payment.components.serialport.protocol.mdb;

import com.brarovik.payment.components.serialport.jni.MdbSerialProtocolNative;

import java.util.Locale;

/**
 * Cmd out of sequence.
 */
public final class RCmdOutOfSequence extends MdbData {
    public static final byte START = 0x0B;

    /**
     * Status values 0x01 to 0x07 that a level 2 frame may carry in its second byte; parseData
     * stores whatever byte arrives without checking it against this list.
     */
    public static final byte STATUS_INACTIVE = 0x01;
    public static final byte STATUS_DISABLED = 0x02;
    public static final byte STATUS_ENABLED = 0x03;
    public static final byte STATUS_IDLE = 0x04;
    public static final byte STATUS_VEND = 0x05;
    public static final byte STATUS_REVALUE = 0x06;
    public static final byte STATUS_NEGATIVE_VEND = 0x07;

    /**
     * status of Level 2.
     */
    private Byte status;
    /**
     * MDB level.
     */
    private final byte level;

    public RCmdOutOfSequence() {
        this(null, (byte) 1);
    }

    /**
     * level is set before parseData because it decides whether 1 or 2 bytes are valid.
     */
    public RCmdOutOfSequence(final byte[] bs, final byte level) {
        super(bs, false);
        this.level = level;
        if (bs != null) {
            parseData(bs);
        }
    }

    /**
     * Builds an outgoing message: delegating with null bytes skips parsing, and then the given
     * status is stored.
     */
    public RCmdOutOfSequence(final byte status, final byte level) {
        this(null, level);
        this.status = status;
    }

    @Override
    public void parseData(final byte[] data) {
        // Level 1 expects exactly 1 byte and any higher level exactly 2; for example, level 2 with
        // a 1-byte frame throws.
        if (data.length != (level > 1 ? 2 : 1)) {
            throw sneakyThrow(new Exception("invalid data length:{" + data.length + '}'));
        }

        if (data[0] != START) {
            throw sneakyThrow(new Exception(String.format(Locale.ENGLISH, "invalid start %02x", data[0])));
        }

        // Given the check above, length 2 implies a level above 1, so status is filled only for
        // those levels.
        if (data.length == 2) {
            status = data[1];
        }
    }

    @Override
    public byte[] getBytes() {
        return MdbSerialProtocolNative.packCmdOutOfSequence(this);
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public byte getLevel() {
        return level;
    }

    @Override
    public String toString() {
        return "RCmdOutOfSequence(" +
                "level=" + level +
                ", status=" + status +
                ')';
    }

    /**
     * Throws a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
