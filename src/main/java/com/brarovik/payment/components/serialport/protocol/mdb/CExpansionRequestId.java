/*
 * Carries the identification strings of an MDB expansion request: manufacturer code, serial
 * number, model number and software version. Native code fills them from received bytes through
 * parseData, and getBytes writes them out after a START byte.
 */
package com.brarovik.payment.components.serialport.protocol.mdb;

import com.brarovik.payment.components.serialport.jni.MdbSerialProtocolNative;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Expansion request id: the START byte followed by manufacturer code, serial number,
 * model number and software version.
 */
@ToString
public final class CExpansionRequestId extends MdbData {
    public static final byte START = 0x00;

    @Setter
    @Getter
    private String manufacturerCode;

    @Setter
    @Getter
    private String serialNumber;

    @Setter
    @Getter
    private String modelNumber;

    @Setter
    @Getter
    private String softwareVersion;

    public CExpansionRequestId() {
        super();
    }

    public CExpansionRequestId(String manufacturerCode, String serialNumber, String modelNumber, String softwareVersion) {
        super();
        this.manufacturerCode = manufacturerCode;
        this.serialNumber = serialNumber;
        this.modelNumber = modelNumber;
        this.softwareVersion = softwareVersion;
    }

    public CExpansionRequestId(byte[] data) {
        super(data);
    }

    // Appends the second array to the first
    private static byte[] concat(byte[] first, byte[] second) {
        // Returns a new array. Neither input array is changed.
        byte[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    @Override
    public byte[] getBytes() {
        // The strings are joined as UTF-8 with no separators and no padding, so the message layout
        // depends entirely on each string's length. A null field throws NullPointerException.
        // Example: "AB", "1", "M", "V" produce the six bytes {0x00, 'A', 'B', '1', 'M', 'V'}.
        byte[] data = {START};
        data = concat(data, this.manufacturerCode.getBytes(StandardCharsets.UTF_8));
        data = concat(data, this.serialNumber.getBytes(StandardCharsets.UTF_8));
        data = concat(data, this.modelNumber.getBytes(StandardCharsets.UTF_8));
        data = concat(data, this.softwareVersion.getBytes(StandardCharsets.UTF_8));

        return data;
    }

    @Override
    public void parseData(byte[] data) {
        // Native code writes the parsed strings into this object's fields.
        MdbSerialProtocolNative.parseExpansionRequestId(data, this);
    }
}
