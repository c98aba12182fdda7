/*
 * Holds the peripheral identification message (first byte 9) and converts it between fields and
 * wire bytes. The fields are filled either by the validating value constructor or by parseData.
 * parseData slices a 30-byte frame, or a 34-byte frame when level is 3, into fixed-width text
 * fields plus optional feature bits. getBytes hands the whole object to
 * MdbSerialProtocolNative.packPeripheralId for the reverse direction. level is fixed when the
 * object is built and decides both the expected frame length and whether optFeatureBits are read
 * or required.
 */
package com.brarovik.payment.components.serialport.protocol.mdb;

import kotlin.collections.ArraysKt;

import com.brarovik.payment.components.serialport.jni.MdbSerialProtocolNative;

import kotlin.text.Charsets;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RPeripheralID extends MdbData {
    public static final Companion Companion = new Companion(null);
    /**
     * parseData rejects any frame whose first byte is not this value.
     */
    public static final byte START = 9;
    private String manufactureCode;
    /**
     * Final, so it is set only in the byte-array constructor; every other constructor reaches that
     * one through delegation.
     */
    private final byte level;
    private String modelNumber;
    /**
     * Stays null unless supplied to the value constructor or read by parseData at level 3.
     */
    private byte[] optFeatureBits;
    private String serialNum;
    private String softVersion;

    public RPeripheralID() {
        // Mask 3 selects the defaults for both bytes and level, so this gives null bytes and level
        // 1; the 0 passed here is ignored.
        this(null, (byte) 0, 3, null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Checks run in this order: manufactureCode, serialNum, modelNumber, softVersion, then the
     * feature bits. The first failure throws IllegalStateException and no field is assigned. All
     * four strings must be non-null, because length() is called on each of them.
     */
    public RPeripheralID(byte level, String manufactureCode, String serialNum, String modelNumber, String softVersion, byte[] optFeatureBits) {
        this(null, level);
        byte[] features;
        boolean missingFeatures = false;
        if (manufactureCode.length() == 3) {
            if (serialNum.length() == 12) {
                if (modelNumber.length() == 12) {
                    if (softVersion.length() == 4) {
                        // Null feature bits pass this check; only a non-null array has its length
                        // tested.
                        if (optFeatureBits == null) {
                            features = optFeatureBits;
                        } else {
                            features = optFeatureBits;
                            // A supplied array must be exactly 4 bytes, so 3 or 5 bytes throws
                            // even when level is not 3.
                            if (features.length != 4) {
                                throw new IllegalStateException("optFeatureBits length should be 4".toString());
                            }
                        }
                        // Level 3 with null bits throws; level 1 with null bits is accepted and
                        // stores null.
                        if (level == 3 && features == null) {
                            missingFeatures = true;
                        }
                        if (missingFeatures) {
                            throw new IllegalStateException("optFeatureBits should be exist for level 3".toString());
                        } else {
                            this.manufactureCode = manufactureCode;
                            this.serialNum = serialNum;
                            this.modelNumber = modelNumber;
                            this.softVersion = softVersion;
                            this.optFeatureBits = features;
                            return;
                        }
                    } else {
                        throw new IllegalStateException("softVersion length should be 4".toString());
                    }
                } else {
                    throw new IllegalStateException("modelNumber length should be 12".toString());
                }
            } else {
                throw new IllegalStateException("serialNum length should be 12".toString());
            }
        } else {
            throw new IllegalStateException("manufactureCode length should be 3".toString());
        }
    }

    public RPeripheralID(byte level, String manufactureCode, String serialNum, String modelNumber, String softVersion, byte[] optFeatureBits, int mask, DefaultConstructorMarker marker) {
        // Mask bit 1 replaces the given level with 1; all other arguments pass through unchanged.
        this((mask & 1) != 0 ? 1 : level, manufactureCode, serialNum, modelNumber, softVersion, optFeatureBits);
    }

    public final byte getLevel() {
        return this.level;
    }

    public final String getManufactureCode() {
        return this.manufactureCode;
    }

    public final String getModelNumber() {
        return this.modelNumber;
    }

    public final byte[] getOptFeatureBits() {
        return this.optFeatureBits;
    }

    public final String getSerialNum() {
        return this.serialNum;
    }

    public final String getSoftVersion() {
        return this.softVersion;
    }

    public final void setManufactureCode(String manufactureCode) {
        this.manufactureCode = manufactureCode;
    }

    public final void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public final void setOptFeatureBits(byte[] optFeatureBits) {
        this.optFeatureBits = optFeatureBits;
    }

    public final void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public final void setSoftVersion(String softVersion) {
        this.softVersion = softVersion;
    }

    public RPeripheralID(byte[] bytes, byte level) {
        super(bytes, false, 2, null);
        this.level = level;
    }

    public RPeripheralID(byte[] bytes, byte level, int mask, DefaultConstructorMarker marker) {
        // Mask bit 1 replaces bytes with null and bit 2 replaces level with 1, so mask 3 gives an
        // empty object at level 1.
        this((mask & 1) != 0 ? null : bytes, (mask & 2) != 0 ? 1 : level);
    }

    @Override // com.brarovik.payment.components.serialport.protocol.mdb.MdbData
    public byte[] getBytes() {
        byte[] packPeripheralId = MdbSerialProtocolNative.packPeripheralId(this);
        return packPeripheralId;
    }

    @Override // com.brarovik.payment.components.serialport.protocol.mdb.MdbData
    public void parseData(byte[] data) {
        try {
            // For example, level 3 expects 34 bytes; level 1, 2 or any other value expects 30.
            int expectLen = this.level == 3 ? 34 : 30;
            if (data.length != expectLen) {
                throw new Exception("invalid data length:{" + data.length + '}');
            } else if (data[0] == 9) {
                // Offsets 1 to 3 hold the 3-byte manufacturer text, each field decoded as UTF-8.
                this.manufactureCode = new String(ArraysKt.copyOfRange(data, 1, 4), Charsets.UTF_8);
                // Offsets 4 to 15 hold the 12-byte serial number.
                this.serialNum = new String(ArraysKt.copyOfRange(data, 4, 16), Charsets.UTF_8);
                // Offsets 16 to 27 hold the 12-byte model number.
                this.modelNumber = new String(ArraysKt.copyOfRange(data, 16, 28), Charsets.UTF_8);
                // copyOfRange excludes its end index, so this reads the 2 bytes at offsets 28 and
                // 29.
                this.softVersion = new String(ArraysKt.copyOfRange(data, 28, 30), Charsets.UTF_8);
                if (this.level == 3) {
                    // Offsets 30 to 33 are read only at level 3; at other levels optFeatureBits
                    // keeps whatever value it already had.
                    this.optFeatureBits = ArraysKt.copyOfRange(data, 30, 34);
                }
            } else {
                // The bad start byte is shown as two hex digits, for example a first byte of 10
                // prints "invalid start 0a".
                throw new Exception(String.format(Locale.ENGLISH, "invalid start %02x", Arrays.copyOf(new Object[]{Byte.valueOf(data[0])}, 1)));
            }
        } catch (Throwable thrown) {
            // Rethrows the same throwable unwrapped, so callers see the original Exception even
            // though parseData declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RPeripheralID(");
        sb.append("level=").append(this.level).append(", ");
        sb.append("manufactureCode=").append(this.manufactureCode).append(", ");
        sb.append("serialNum=").append(this.serialNum).append(", ");
        sb.append("modelNumber=").append(this.modelNumber).append(", ");
        sb.append("softVersion=").append(this.softVersion).append(", ");
        // Arrays.toString prints "null" when no feature bits are set, so toString never fails on
        // that field.
        sb.append("optFeatureBits=").append(Arrays.toString(this.optFeatureBits));
        sb.append(')');
        return sb.toString();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the throwable propagates as is. The RuntimeException
        // return type lets callers write throw sneakyThrow(...) so the compiler treats the branch
        // as ending.
        throw (T) thrown;
    }
}
