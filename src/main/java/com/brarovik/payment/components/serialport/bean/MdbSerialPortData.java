/*
 * Holds one MDB serial frame on the Java side. The raw bytes in data are split on read: the first
 * byte is the command, the remaining bytes are sub-command data, and the first of those is the
 * sub-command. generateBytes hands mode and data to native code to build the outgoing frame. len,
 * lrc and the parsed fields are only stored here and take no part in that step.
 */
package com.brarovik.payment.components.serialport.bean;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Intrinsics;

import com.brarovik.payment.components.serialport.jni.MdbSerialProtocolNative;

public final class MdbSerialPortData {

    private byte[] data;
    private Byte len;
    private Byte lrc;

    /**
     * Passed unchanged to the native frame builder; it stays 0x01 unless setMode is called.
     */
    private byte mode = (byte) 0x01;
    private byte parsedCommand; // 协议类型 byte
    private Byte parsedSubCommand; // 协议二级标志位 byte
    private byte[] parsedSubCommandData; // 协议数据内容
    private boolean isMdbRangeCommand;

    /**
     * A null from the native builder becomes an IllegalStateException, so this method never
     * returns null.
     */
    public final byte[] generateBytes() {
        byte[] bytes = MdbSerialProtocolNative.generateFrameBytes(mode, data);
        if (bytes == null) {
            throw new IllegalStateException("Failed to generate MDB frame bytes");
        }
        return bytes;
    }

    // get() and set()

    public final byte[] getData() {
        return data;
    }

    public final Byte getLen() {
        return len;
    }

    public final Byte getLrc() {
        return lrc;
    }

    public final Byte getMdbCommand() {
        byte[] data = this.data;
        // Reads data[0] directly, so a non-null data must hold at least one byte.
        return data != null ? Byte.valueOf(data[0]) : null;
    }

    public final Byte getMdbSubCommand() {
        // Null whenever the sub-command data is null, meaning data holds one byte or fewer.
        byte[] data = getMdbSubCommandData();
        return data != null ? Byte.valueOf(data[0]) : null;
    }

    public final byte[] getMdbSubCommandData() {
        byte[] data = this.data;
        // Unlike getMdbCommand, a null data here throws NullPointerException instead of returning
        // null, and getMdbSubCommand inherits that.
        Intrinsics.checkNotNull(data);
        // A single byte leaves no room for sub-command data.
        if (data.length <= 1) {
            return null;
        }
        // Copies from index 1 to the end, e.g. data {0x13, 0x00, 0x05} gives {0x00, 0x05}. The
        // result is a new array, so changes to it do not reach data.
        return this.data != null ? ArraysKt.copyOfRange(this.data, 1, 1 + data.length - 1) : null;
    }

    public final byte getMode() {
        return mode;
    }

    public final byte getParsedCommand() {
        return parsedCommand;
    }

    public final Byte getParsedSubCommand() {
        return parsedSubCommand;
    }

    public final byte[] getParsedSubCommandData() {
        return parsedSubCommandData;
    }

    public final boolean isMdbRangeCommand() {
        return isMdbRangeCommand;
    }

    public final void setData(byte[] data) {
        this.data = data;
    }

    public final void setLen(Byte len) {
        this.len = len;
    }

    public final void setLrc(Byte lrc) {
        this.lrc = lrc;
    }

    public final void setMdbRangeCommand(boolean isMdbRangeCommand) {
        this.isMdbRangeCommand = isMdbRangeCommand;
    }

    public final void setMode(byte mode) {
        this.mode = mode;
    }

    public final void setParsedCommand(byte parsedCommand) {
        this.parsedCommand = parsedCommand;
    }

    public final void setParsedSubCommand(Byte parsedSubCommand) {
        this.parsedSubCommand = parsedSubCommand;
    }

    public final void setParsedSubCommandData(byte[] parsedSubCommandData) {
        this.parsedSubCommandData = parsedSubCommandData;
    }
}
