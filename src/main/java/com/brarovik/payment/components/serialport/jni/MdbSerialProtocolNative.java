/*
 * Exposes the MDB frame and message codec, which lives in a native library, as static methods.
 * Frame-level calls wrap raw bytes into MdbSerialPortData or frame bytes, or parse bytes back into
 * a frame. Message-level calls come in two kinds. The parse methods take received bytes and fill
 * the C-prefixed object passed in. The pack methods turn an R-prefixed object into the bytes to
 * send. None of the methods work unless the library has loaded.
 */
package com.brarovik.payment.components.serialport.jni;

import com.brarovik.payment.components.serialport.bean.MdbSerialPortData;
import com.brarovik.payment.components.serialport.protocol.mdb.CConfigData;
import com.brarovik.payment.components.serialport.protocol.mdb.CExpansionEnableOptions;
import com.brarovik.payment.components.serialport.protocol.mdb.CExpansionRequestId;
import com.brarovik.payment.components.serialport.protocol.mdb.CMaxMinPrices;
import com.brarovik.payment.components.serialport.protocol.mdb.CNegativeVendRequest;
import com.brarovik.payment.components.serialport.protocol.mdb.CVendRequest;
import com.brarovik.payment.components.serialport.protocol.mdb.RBeginSession;
import com.brarovik.payment.components.serialport.protocol.mdb.RCmdOutOfSequence;
import com.brarovik.payment.components.serialport.protocol.mdb.RPeripheralID;
import com.brarovik.payment.components.serialport.protocol.mdb.RReaderConfigData;
import com.brarovik.payment.components.serialport.protocol.mdb.RRevalueLimitAmount;
import com.brarovik.payment.components.serialport.protocol.mdb.RVendApproved;

/**
 * mdb serial protocol
 */
public final class MdbSerialProtocolNative {
    static {
        // Runs once, when the class is first used. If the library cannot be found, class
        // initialisation fails with UnsatisfiedLinkError and no method here can be called.
        System.loadLibrary("brarovik_serial_port");
    }

    /**
     * pack mdb data
     */
    public static native MdbSerialPortData packData(byte[] data);

    /**
     * @return mdb frame bytes
     */
    public static native byte[] generateFrameBytes(byte frameNo, byte[] data);

    /**
     * parse data to mdb frame
     */
    public static native int parseFrame(byte[] data, MdbSerialPortData frame);

    /**
     * @return mdb frame bytes
     */
    public static native byte[] packAndGenerateFrame(byte frameNo, byte[] data);

    /**
     * parse config data
     */
    public static native void parseConfigData(byte[] data, CConfigData configData);

    /**
     * Builds a reply from a single byte, for replies that need no fields of their own.
     */
    public static native byte[] packSimpleResponse(byte sig);

    public static native void parseExpansionEnableOptions(byte[] data, CExpansionEnableOptions options);

    public static native void parseExpansionRequestId(byte[] data, CExpansionRequestId requestId);

    /**
     * pack reader config data
     */
    public static native byte[] packReaderConfigData(RReaderConfigData data);

    public static native byte[] packRevalueLimitAmount(RRevalueLimitAmount data);

    /**
     * The isRevalue flag is passed straight to native code, which decides how the bytes are read.
     * The int result is defined there as well.
     */
    public static native int parseMaxMinPrices(byte[] data, boolean isRevalue, CMaxMinPrices maxMinPrices);

    public static native byte[] packPeripheralId(RPeripheralID peripheralId);

    /**
     * Same calling pattern as parseMaxMinPrices: the caller supplies the object, and native code
     * writes the parsed values into it.
     */
    public static native int parseNegativeVendRequest(byte[] data, boolean isRevalue, CNegativeVendRequest negativeVendRequest);

    public static native byte[] packCmdOutOfSequence(RCmdOutOfSequence outOfSequence);

    public static native int parseVendRequest(byte[] data, boolean isRevalue, CVendRequest vendRequest);

    public static native byte[] packBeginSession(RBeginSession beginSession);

    public static native byte[] packVendApproved(RVendApproved vendApproved);
}
