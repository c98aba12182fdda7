/*
 * Holds the reader configuration message (first byte 1) as six nullable fields. parseData fills
 * them from exactly 8 bytes. The value constructor sets them directly. getBytes delegates encoding
 * to MdbSerialProtocolNative.packReaderConfigData, passing this object. Between construction and
 * parsing, every field may still be null.
 */
package com.brarovik.payment.components.serialport.protocol.mdb;

import kotlin.collections.ArraysKt;

import com.brarovik.payment.components.serialport.jni.MdbSerialProtocolNative;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.keepalive.MoneyUtils;

public class RReaderConfigData extends MdbData {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    public static final byte START = 1;
    /**
     * Boxed so that "not yet set" can be null; an object built from bytes holds nulls until
     * parseData runs.
     */
    private Integer countryCode;
    private Byte decimalPlace;
    private Byte maxRespTime;
    private Byte miscellaneousOption;
    private Byte readerLevel;
    private Byte scaleFactor;

    public RReaderConfigData() {
        // Mask 1 selects the default for bytes, so this builds an empty object with null bytes.
        this(null, 1, (DefaultConstructorMarker) null);
    }

    public final Integer getCountryCode() {
        return this.countryCode;
    }

    public final Byte getDecimalPlace() {
        return this.decimalPlace;
    }

    public final Byte getMaxRespTime() {
        return this.maxRespTime;
    }

    public final Byte getMiscellaneousOption() {
        return this.miscellaneousOption;
    }

    public final Byte getReaderLevel() {
        return this.readerLevel;
    }

    public final Byte getScaleFactor() {
        return this.scaleFactor;
    }

    public final void setCountryCode(Integer countryCode) {
        this.countryCode = countryCode;
    }

    public final void setDecimalPlace(Byte decimalPlace) {
        this.decimalPlace = decimalPlace;
    }

    public final void setMaxRespTime(Byte maxRespTime) {
        this.maxRespTime = maxRespTime;
    }

    public final void setMiscellaneousOption(Byte miscellaneousOption) {
        this.miscellaneousOption = miscellaneousOption;
    }

    public final void setReaderLevel(Byte readerLevel) {
        this.readerLevel = readerLevel;
    }

    public final void setScaleFactor(Byte scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public RReaderConfigData(byte[] bytes) {
        super(bytes, false, 2, (DefaultConstructorMarker) null);
    }

    public RReaderConfigData(byte[] bytes, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : bytes);
    }

    public RReaderConfigData(byte readerLevel, int countryCode, byte scaleFactor, byte decimalPlace, byte maxRespTime, byte miscellaneousOption) {
        // Delegates with null bytes, so nothing is parsed, and then assigns every field from the
        // arguments.
        this((byte[]) null);
        this.readerLevel = readerLevel;
        this.countryCode = Integer.valueOf(countryCode);
        this.scaleFactor = scaleFactor;
        this.decimalPlace = decimalPlace;
        this.maxRespTime = maxRespTime;
        this.miscellaneousOption = miscellaneousOption;
    }

    public RReaderConfigData(byte readerLevel, int countryCode, byte scaleFactor, byte decimalPlace, byte maxRespTime, byte miscellaneousOption, int mask, DefaultConstructorMarker marker) {
        // Mask bits pick defaults: 1 sets readerLevel to 1, 4 sets scaleFactor to 1, 8 sets
        // decimalPlace to 2, 16 sets maxRespTime to 60, and 32 sets miscellaneousOption to 0.
        // countryCode has no default, so bit 2 is never tested.
        this((mask & 1) != 0 ? (byte) 1 : readerLevel, countryCode, (mask & 4) != 0 ? (byte) 1 : scaleFactor, (mask & 8) != 0 ? 2 : decimalPlace, (mask & 16) != 0 ? (byte) 60 : maxRespTime, (mask & 32) != 0 ? (byte) 0 : miscellaneousOption);
    }

    @Override // com.brarovik.payment.components.serialport.protocol.mdb.MdbData
    public byte[] getBytes() {
        return MdbSerialProtocolNative.packReaderConfigData(this);
    }

    @Override // com.brarovik.payment.components.serialport.protocol.mdb.MdbData
    public void parseData(byte[] data) {
        try {
            // The frame layout is fixed: start byte, level, two country bytes, then four
            // single-byte fields.
            if (data.length != 8) {
                throw new Exception("invalid data length:{" + data.length + '}');
            } else if (data[0] == 1) {
                this.readerLevel = Byte.valueOf(data[1]);
                // Copies bytes 2 and 3 so that the masking below does not alter the caller's
                // array.
                byte[] willBytes = ArraysKt.copyOfRange(data, 2, 4);
                // ANDing with -17 clears bit 0x10 of the high byte; for example, bytes 0x18 0x26
                // become 0x08 0x26 before conversion.
                willBytes[0] = (byte) (willBytes[0] & -17);
                this.countryCode = Integer.valueOf(MoneyUtils.hexBytesToInt(willBytes));
                // Bytes 4 to 7 map one-to-one to scaleFactor, decimalPlace, maxRespTime and
                // miscellaneousOption.
                this.scaleFactor = Byte.valueOf(data[4]);
                this.decimalPlace = Byte.valueOf(data[5]);
                this.maxRespTime = Byte.valueOf(data[6]);
                this.miscellaneousOption = Byte.valueOf(data[7]);
            } else {
                throw new Exception(String.format(Locale.ENGLISH, "invalid start %02x", Arrays.copyOf(new Object[]{Byte.valueOf(data[0])}, 1)));
            }
        } catch (Throwable thrown) {
            // Rethrows the throwable unwrapped, so the plain Exception from a length or start
            // mismatch reaches callers without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    public String toString() {
        return "RReaderConfigData(readerLevel=" + this.readerLevel + ", countryCode=" + this.countryCode + ", scaleFactor=" + this.scaleFactor + ", decimalPlace=" + this.decimalPlace + ", maxRespTime=" + this.maxRespTime + ", miscellaneousOption=" + this.miscellaneousOption + ')';
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the original throwable propagate; the return type only allows
        // the throw sneakyThrow(...) form at call sites.
        throw (T) thrown;
    }
}
