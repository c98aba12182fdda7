/*
 * Carries a data-entry string in a frame made of start byte 3 followed by the string's UTF-8
 * bytes. parseData accepts only 9-byte frames, so the decoded string comes from exactly eight
 * bytes. getBytes writes whatever string is held, without a length check. It needs dataEntryData
 * to be set by the String constructor, the setter or an earlier parseData.
 */
package com.brarovik.payment.components.serialport.protocol.mdb;

import kotlin.text.Charsets;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Arrays;
import java.util.Locale;

public final class CReaderDataEntryResponse extends MdbData {
    public static final Companion Companion = new Companion(null);
    public static final byte START = 3;
    private String dataEntryData;
    
    public CReaderDataEntryResponse(byte[] bytes) {
        super(bytes, false, 2, null);
    }
    
    // Default-argument bridge: bit 0 of mask defaults bytes.
    public CReaderDataEntryResponse(byte[] bytes, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : bytes);
    }
    
    public CReaderDataEntryResponse() {
        // Mask 1 defaults bytes to null.
        this(null, 1, null);
    }
    
    @Override
    public byte[] getBytes() {
        byte[] head = new byte[]{(byte) 3};
        String text = this.dataEntryData;
        // Frame length is 1 plus the UTF-8 byte count, so multi-byte characters make the frame
        // longer than the string's length.
        return ArraysKt.plus(head, text.getBytes(Charsets.UTF_8));
    }
    
    @Override
    public void parseData(byte[] data) {
        try {
            // Length is checked before the start byte, so a short frame reports its length, for
            // example "invalid data length:{5}".
            if (data.length != 9) {
                throw new Exception("invalid data length:{" + data.length + '}');
            } else if (data[0] == 3) {
                // Bytes 1..8 become the string. The String constructor replaces malformed UTF-8
                // sequences rather than rejecting them.
                byte[] entryBytes = ArraysKt.copyOfRange(data, 1, data.length);
                this.dataEntryData = new String(entryBytes, Charsets.UTF_8);
            } else {
                throw new Exception(String.format(Locale.ENGLISH, "invalid start %02x", Arrays.copyOf(new Object[]{Byte.valueOf(data[0])}, 1)));
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }
    
    public final String getDataEntryData() {
        return this.dataEntryData;
    }

    public final void setDataEntryData(String dataEntryData) {
        this.dataEntryData = dataEntryData;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
    
    public CReaderDataEntryResponse(String dataEntryData) {
        // Mask 1 defaults bytes to null, and the string is then stored for getBytes.
        this(null, 1, null);
        this.dataEntryData = dataEntryData;
    }
}
