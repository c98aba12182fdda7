/*
 * Drives a native serial port through one of three port tools, picked together with the port type
 * by clearCancel. clearCancel therefore has to run before open, send, receive or cancel, which all
 * use serialTool and portType. open applies the BaudRate setting and opens the port. send may
 * split data into delayed chunks. receive reads one response and maps negative codes to
 * errorMessages, resetting the USB hub on an open error. Checked exceptions leave through
 * rethrowUnchecked without being wrapped.
 */
package app.transport;

import app.keepalive.AppLogger;


import java.util.Arrays;
import kotlin.collections.MapsKt;

import android.util.Log;
import android.util.Pair;

import com.brarovik.payment.components.serialport.jni.SerialPortInterface;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.TimerTask;

import app.cashier.config.AppSettings;

import app.errors.SerialResetException;

import app.payment8.BaseSerialPortTool;
import app.payment8.MdbSerialPortTool;
import app.payment8.NormalSerialPortTool;
import app.payment8.PaxSerialPortTool;

public final class SerialTransport implements Transport {

    public AppSettings cashierConfig;

    public NormalSerialPortTool normalSerialTool;

    public MdbSerialPortTool mdbSerialPortTool;

    public PaxSerialPortTool paxSerialPortTool;

    public BaseSerialPortTool serialTool;

    public int portType;

    /**
     * Follows only this object's open and close calls and the reset path in receive, and
     * isConnected returns it as is.
     */
    public volatile boolean opened;

    public final AppSettings getCashierConfig() {
        return this.cashierConfig;
    }

    @Override
    public final void open() {
        try {
            // Text that is not a number makes parseInt throw out of open. The rate goes to
            // whichever tool is selected, while clearCancel applies it only to the normal tool.
            String readString = getCashierConfig().readString("BaudRate");
            if (readString != null) {
                int newBaudRate = Integer.parseInt(readString);
                BaseSerialPortTool serialPortTool = this.serialTool;
                if (newBaudRate != serialPortTool.baudRate) {
                    serialPortTool.baudRate = Integer.parseInt(readString);
                }
            }
            BaseSerialPortTool serialPortTool = this.serialTool;
            // A negative result is reported with the -6 message, and opened stays false.
            if (serialPortTool.openPort(this.portType) < 0) {
                throw new IOException((String) errorMessages.get(Integer.valueOf(-6)));
            }
            this.opened = true;
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public final boolean send(byte[] bytes) {
        try {
            boolean enableDataSplit = getCashierConfig().readBoolean("EnableDataSplit");
            int splitLength = getCashierConfig().readInt("SplitLength");
            int splitDelay = getCashierConfig().readInt("SplitDelay");
            BaseSerialPortTool baseSerialPortTool = this.serialTool;
            // Only the normal tool splits; the mdb and pax tools, disabled splitting, and data no
            // longer than one chunk are all sent in one call.
            if (!(baseSerialPortTool instanceof NormalSerialPortTool) || !enableDataSplit || splitLength <= 0 || splitLength >= bytes.length || splitDelay <= 0) {
                return BaseSerialPortTool.sendBytes(this.portType, bytes);
            }
            int i = 0;
            // With 400 bytes, SplitLength 150 and SplitDelay 500, the ranges [0,150), [150,300)
            // and [300,400) are sent, each followed by a 500 ms pause, the last one included. The
            // logged value is the chunk's start offset.
            while (i < bytes.length) {
                int i2 = i + splitLength;
                boolean sendBytes = BaseSerialPortTool.sendBytes(this.portType, Arrays.copyOfRange(bytes, i, i2 > bytes.length ? bytes.length : i2));
                Log.i("CommSessionSerial", "send split data, len=" + i);
                Thread.sleep((long) splitDelay);
                // A failed chunk is noticed only after its pause, and it stops the rest.
                if (!sendBytes) {
                    return false;
                }
                i = i2;
            }
            return true;
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public final byte[] receive() {
        try {
            BaseSerialPortTool baseSerialPortTool = this.serialTool;
            Pair readResponse = baseSerialPortTool.readResponse(this.portType, -1);
            Object first = readResponse.first;
            if (((Integer) first).intValue() < 0) {
                Log.e("CommSessionSerial", "serial rcv err: " + String.valueOf(first) + " " + (String) errorMessages.get(first));
                // Only -6 resets the USB hub and closes the port, so the transport must be opened
                // again. Other codes become an IOException with the mapped text, which is null for
                // a code missing from the map.
                if (((Integer) first).intValue() != -6) {
                    throw new IOException((String) errorMessages.get(first));
                }

                AppLogger.infoLogTagged("call reset_usb_hub", "CommSessionSerial");
                SerialPortInterface.reset_usb_hub(portType);
                BaseSerialPortTool.closePort(portType);
                opened = false;
                throw new SerialResetException((String) errorMessages.get(first));
            } else {
                Object second = readResponse.second;
                return (byte[]) second;
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public final void cancel() {
        int portType;
        BaseSerialPortTool baseSerialPortTool = this.serialTool;
        portType = this.portType;
        // Flags the tool as timed out and drops its pending timeout task before the native cancel;
        // opened is left unchanged.
        baseSerialPortTool.timedOut = true;
        TimerTask timerTask = baseSerialPortTool.timeoutTask;
        if (timerTask != null) {
            timerTask.cancel();
            baseSerialPortTool.timeoutTask = null;
        }
        SerialPortInterface.cancel(portType);
    }

    // Picks the port type and the serial tool for the configured protocol type.
    @Override
    public final void clearCancel() {
        BaseSerialPortTool baseSerialPortTool;
        int readInt = getCashierConfig().readInt("ProtocolType");
        // For example, ProtocolType 1 gives SERIAL_USB_HOST with the mdb tool, and 6 gives
        // SERIAL_CDC with the normal tool.
        this.portType = readInt == 3 ? SerialPortInterface.SERIAL_USB_SLAVE : readInt == 4 ? SerialPortInterface.SERIAL_EXT : readInt == 6 ? SerialPortInterface.SERIAL_CDC : readInt == 7 ? SerialPortInterface.SERIAL_VENDOR : readInt == 9 ? SerialPortInterface.SERIAL_EXT2 : SerialPortInterface.SERIAL_USB_HOST;
        if (readInt == 1) {
            baseSerialPortTool = this.mdbSerialPortTool;
        } else if (readInt == 2) {
            baseSerialPortTool = this.paxSerialPortTool;
        } else {
            BaseSerialPortTool baseSerialPortTool2 = this.normalSerialTool;
            String readString = getCashierConfig().readString("BaudRate");
            if (readString != null && Integer.parseInt(readString) != baseSerialPortTool2.baudRate) {
                baseSerialPortTool2.baudRate = Integer.parseInt(readString);
            }
            baseSerialPortTool = baseSerialPortTool2;
        }
        this.serialTool = baseSerialPortTool;
    }

    @Override
    public final void close() {
        BaseSerialPortTool.closePort(this.portType);
        this.opened = false;
    }

    @Override
    public final boolean isConnected() {
        return this.opened;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the original Throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw before the call.
        throw (T) thrown;
    }

    /**
     * Maps status codes -1 to -7 to log and exception text. The keys are boxed Integers, so
     * lookups with Integer.valueOf or with the pair's boxed code match.
     */
    public static final LinkedHashMap errorMessages;

    static {
        kotlin.Pair pairDur = new kotlin.Pair(-1, "SERIAL RCV TIMEOUT");
        kotlin.Pair pairErr = new kotlin.Pair(-2, "SERIAL RCV ERROR 2");
        kotlin.Pair pairErr2 = new kotlin.Pair(-3, "SERIAL RCV END FLAG ERROR");
        kotlin.Pair pairOver = new kotlin.Pair(-4, "SERIAL RCV BCC ERROR");
        kotlin.Pair pairOver2 = new kotlin.Pair(-5, "SERIAL RCV OVER LIMIT");
        kotlin.Pair pairOver3 = new kotlin.Pair(-6, "SERIAL OPEN ERROR");
        kotlin.Pair pairOver4 = new kotlin.Pair(-7, "SERIAL CANCELLED");
        errorMessages = MapsKt.linkedMapOf(pairDur, pairErr, pairErr2, pairOver, pairOver2, pairOver3, pairOver4);
    }
}
