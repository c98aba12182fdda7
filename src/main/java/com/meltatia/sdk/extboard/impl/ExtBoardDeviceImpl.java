/*
 * Wraps the native extension-board interface as a lazily created singleton device. It covers MDB
 * cashless configuration, options, events and sniffing, pulse and relay outputs, digital inputs,
 * Wiegand output and raw byte read and write. The hardware methods share one path: base-class
 * guards, a single ExtBoardInterface call, and any negative return passed to
 * throwsExceptionByErrorResult. Reads come in two forms built on waitForReadBody: waitForRead
 * blocks the caller, while listenForRead runs the same body on a ListenForReadThread and passes
 * the outcome to a listener. Both leave their outcome in the shared operationResult field, and the
 * isCancel, isRun and isWaiting flags link them to cancelRequest and close.
 */
package com.meltatia.sdk.extboard.impl;

import com.meltatia.DeviceException;
import com.meltatia.OperationListener;
import com.meltatia.extboard.ExtBoardDevice;
import com.meltatia.extboard.ExtBoardOperationResult;
import com.meltatia.extboard.bean.MDBConfig;
import com.meltatia.extboard.bean.MDBEvent;
import com.meltatia.extboard.bean.MDBOption;
import com.meltatia.jniinterface.ExtBoardInterface;
import com.meltatia.sdk.impl.AbstractDevice;
import com.meltatia.sdk.util.ByteConvert2;
import com.meltatia.sdk.util.Debug;

/**
 * Builds on AbstractDevice, whose isOpened, isRun and isWaiting flags and check helpers every
 * method here relies on.
 */
public class ExtBoardDeviceImpl extends AbstractDevice implements ExtBoardDevice {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile ExtBoardDeviceImpl instance = null;
    /**
     * Replaced by each waitForReadBody run; waitForRead returns it and ListenForReadThread passes
     * it to handleResult, so it holds only the most recent read's outcome.
     */
    private ExtBoardOperationResultImpl operationResult;
    /**
     * Set by cancelRequest and cleared by open and at the start of each read; waitForReadBody
     * checks it after the read returns to report result code 2.
     */
    private boolean isCancel = false;
    /**
     * The listener thread most recently started by listenForRead, or null after resetThread.
     */
    private ListenForReadThread listenForReadThread;

    /**
     * The unsynchronized null test avoids taking the class lock once the instance exists; the
     * second test inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static ExtBoardDevice getInstance() {
        if (instance == null) {
            synchronized (ExtBoardDeviceImpl.class) {
                if (instance == null) {
                    instance = new ExtBoardDeviceImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public int[] snifferMDBData(int timeout) {
        Debug.debug("<<<<<ExtBoardDeviceImpl snifferMDBData(int), timeout = " + timeout);
        checkNotOpened();
        checkPending();
        // Fixed 256-entry buffer; the native call is given its length and returns how many entries
        // it filled.
        int[] data = new int[256];
        int len = ExtBoardInterface.snifferMDBData(data, data.length, timeout);
        // A negative length is an error code, and the copy below depends on
        // throwsExceptionByErrorResult not returning here, since new int[len] cannot take a
        // negative size.
        if (len < 0) {
            throwsExceptionByErrorResult(len);
        }
        // Trims to the filled part: len 5 gives a 5-element array, and len 0 gives an empty one.
        int[] returnData = new int[len];
        System.arraycopy(data, 0, returnData, 0, len);

        Debug.debug("ExtBoardDeviceImpl snifferMDBData(int)>>>>> len = " + len);
        return returnData;
    }

    @Override
    public void triggerPulse(int portNum, int voltage, int duration, int interval, int num) {
        Debug.debug("<<<<<ExtBoardDeviceImpl triggerPulse, portNum = " + portNum + " voltage = " + voltage + " duration:" + duration + " interval: " + interval + " num:" + num);
        checkNotOpened();
        checkPending();
        // No range checks are made on these arguments in Java; they reach the native layer exactly
        // as given.
        int result = ExtBoardInterface.triggerPulse(portNum, voltage, duration, interval, num);
        if (result < 0) {
            throwsExceptionByErrorResult(result);
        }

        Debug.debug("ExtBoardDeviceImpl triggerPulse>>>>>");
    }

    @Override
    public void triggerPulseUs(int portNum, int voltage, int duration, int interval, int num) {
        Debug.debug("<<<<<ExtBoardDeviceImpl triggerPulseUs, portNum = " + portNum + " voltage = " + voltage + " durationUs:" + duration + " intervalUs: " + interval + " num:" + num);
        checkNotOpened();
        checkPending();
        int result = ExtBoardInterface.triggerPulseUs(portNum, voltage, duration, interval, num);
        if (result < 0) {
            throwsExceptionByErrorResult(result);
        }

        Debug.debug("ExtBoardDeviceImpl triggerPulseUs>>>>>");
    }

    @Override
    public void triggerRelay(int relayPort, int relayDuration, int relayInterval, int relayCnt) {
        Debug.debug("<<<<<ExtBoardDeviceImpl triggerRelay, relayPort = " + relayPort + " relayDuration = " + relayDuration + " relayInterval:" + relayInterval + " relayCnt: " + relayCnt);
        checkNotOpened();
        checkPending();
        int result = ExtBoardInterface.triggerRelay(relayPort, relayDuration, relayInterval, relayCnt);
        if (result < 0) {
            throwsExceptionByErrorResult(result);
        }

        Debug.debug("ExtBoardDeviceImpl triggerRelay>>>>>");
    }

    @Override
    public void wiegandConfig(int pulseDur, int pulseIvs) {
        Debug.debug("<<<<<ExtBoardDeviceImpl wiegandConfig, pulseDuration = " + pulseDur + ", pulseInterval = " + pulseIvs);
        checkNotOpened();
        checkPending();
        int result = ExtBoardInterface.wiegandConfig(pulseDur, pulseIvs);
        if (result < 0) {
            throwsExceptionByErrorResult(result);
        }

        Debug.debug("ExtBoardDeviceImpl wiegandConfig>>>>>");
    }

    @Override
    public void wiegandTransmit(byte[] wiegandData, int wgDataLen, int bitNum) {
        Debug.debug("<<<<<ExtBoardDeviceImpl wiegandTransmit, wgDataLen = " + wgDataLen + ", bitNum = " + bitNum);
        checkNotOpened();
        checkPending();
        // The buffer and both counts are checked before the native call, but wgDataLen is passed
        // through unchanged, so the caller must keep it within wiegandData.
        checkNull(wiegandData);
        checkIntLess0(wgDataLen);
        checkIntLess0(bitNum);
        int result = ExtBoardInterface.wiegandTransmit(wiegandData, wgDataLen, bitNum);
        if (result < 0) {
            throwsExceptionByErrorResult(result);
        }

        Debug.debug("ExtBoardDeviceImpl wiegandTransmit>>>>>");
    }

    @Override
    public void wiegandTransmitWithParity(int facilityCode, int cardNumber) {
        Debug.debug("<<<<<ExtBoardDeviceImpl wiegandTransmitWithParity, facilityCode = " + facilityCode + ", cardId = " + cardNumber);
        checkNotOpened();
        checkPending();
        // Packs the 24 payload bits. Only the low 8 bits of facilityCode and the low 16 of
        // cardNumber are kept, so facilityCode 300 becomes 44 and cardNumber 0x12345 becomes the
        // bytes 0x23, 0x45.
        byte[] data = new byte[3];
        data[0] = (byte) facilityCode;
        data[1] = (byte) ((cardNumber >> 8) & 0xFF);
        data[2] = (byte) (cardNumber & 0xFF);
        // Replaces the 3-byte payload with the 4-byte 26-bit frame, which is why the call below
        // passes data.length (4) with a bit count of 26.
        data = buildWiegand26(data);
        int result = ExtBoardInterface.wiegandTransmit(data, data.length, 26);
        if (result < 0) {
            throwsExceptionByErrorResult(result);
        }

        Debug.debug("ExtBoardDeviceImpl wiegandTransmitWithParity>>>>>");
    }

    /**
     * Builds a 26-bit frame, most significant bit first: a leading parity bit, the 24 data bits,
     * then a trailing parity bit. The frame is packed into 4 bytes whose last 6 bits stay zero.
     * Needs at least 3 bytes in data.
     */
    private byte[] buildWiegand26(byte[] data) {
        int[] bits = new int[26];

        // Payload bit number value goes to frame position value+1, reading each byte from its top
        // bit down; for example, value 7 is the lowest bit of data[0] and lands at position 8.
        for (int value = 0; value < 24; value++) {
            bits[value + 1] = (data[value / 8] >> (7 - value % 8)) & 0x1;
        }

        // The leading bit makes the number of ones in positions 0..12 even, so it is 1 when bits
        // 1..12 hold an odd count.
        int parity = 0;
        for (int i = 1; i <= 12; i++) {
            parity += bits[i];
        }
        bits[0] = parity % 2 == 0 ? 0 : 1;

        // The trailing bit makes the number of ones in positions 13..25 odd, so it is 1 when bits
        // 13..24 hold an even count, including zero.
        parity = 0;
        for (int i = 13; i <= 24; i++) {
            parity += bits[i];
        }
        bits[25] = (parity % 2) == 0 ? 1 : 0;

        // Position i goes to byte i/8 at bit 7 - i%8. With facilityCode 1 and cardNumber 0,
        // positions 0, 8 and 25 are set, giving 0x80, 0x80, 0x00, 0x40; an all-zero payload gives
        // 0x00, 0x00, 0x00, 0x40.
        byte[] newData = new byte[4];
        for (int i = 0; i < 26; i++) {
            if (bits[i] == 1) {
                newData[i / 8] = (byte) (newData[i / 8] | 0x01 << (7 - i % 8));
            }
        }

        return newData;

    }

    @Override
    public MDBConfig getConfig() {
        Debug.debug("<<<<<ExtBoardDeviceImpl getConfig");
        checkNotOpened();
        checkPending();
        // Single-element arrays serve as out-parameters that the native call fills in.
        int[] level = new int[1];
        int[] decimalPlace = new int[1];
        int[] scaleFactor = new int[1];
        int[] currencyCode = new int[1];
        int result = ExtBoardInterface.getConfig(level, decimalPlace, scaleFactor, currencyCode);
        if (result < 0) {
            throwsExceptionByErrorResult(result);
        }
        MDBConfig mdbConfig = new MDBConfig();
        mdbConfig.level = level[0];
        mdbConfig.decimalPlace = decimalPlace[0];
        mdbConfig.scaleFactor = scaleFactor[0];
        mdbConfig.currencyCode = currencyCode[0];

        Debug.debug("ExtBoardDeviceImpl getConfig>>>>>");
        return mdbConfig;
    }

    @Override
    public int getMDBConnStatus() {
        Debug.debug("<<<<<ExtBoardDeviceImpl getMDBConnStatus");
        checkNotOpened();
        checkPending();
        int result = ExtBoardInterface.getMDBConnStatus();
        if (result < 0) {
            throwsExceptionByErrorResult(result);
        }
        Debug.debug("ExtBoardDeviceImpl getMDBConnStatus>>>>>");

        // Any non-negative native result is the status itself; there is no separate out-parameter.
        return result;
    }

    @Override
    public MDBOption getOption() {
        Debug.debug("<<<<<ExtBoardDeviceImpl getOption");
        checkNotOpened();
        checkPending();
        int[] enableAlwaysIdle = new int[1];
        int[] enableExpandedCurrency = new int[1];
        int[] enableRemoteVend = new int[1];
        int[] enableBasketPartialRefund = new int[1];
        int[] enableNegativeVend = new int[1];

        int result = ExtBoardInterface.getOption(enableAlwaysIdle, enableExpandedCurrency, enableRemoteVend, enableBasketPartialRefund, enableNegativeVend);
        if (result < 0) {
            throwsExceptionByErrorResult(result);
        }
        MDBOption mdbOption = new MDBOption();
        mdbOption.enableAlwaysIdle = isOptionEnable(enableAlwaysIdle);
        mdbOption.enableExpandedCurrency = isOptionEnable(enableExpandedCurrency);
        mdbOption.enableRemoteVend = isOptionEnable(enableRemoteVend);
        mdbOption.enableBasketPartialRefund = isOptionEnable(enableBasketPartialRefund);
        mdbOption.enableNegativeVend = isOptionEnable(enableNegativeVend);

        Debug.debug("ExtBoardDeviceImpl getOption>>>>>");
        return mdbOption;
    }

    /**
     * Only an exact 1 counts as enabled; 0, 2, -1, a null array or an empty array all give false.
     */
    private boolean isOptionEnable(int[] arr) {
        if (arr == null || arr.length == 0 || arr[0] != 1) {
            return false;
        }
        return true;
    }

    @Override
    public MDBEvent pollEvent(int timeout) {
        Debug.debug("<<<<<ExtBoardDeviceImpl pollEvent");
        checkNotOpened();
        checkPending();
        checkNull(timeout);
        // The native call fills four ints in a fixed order (type, result, item, item count) plus
        // the amount as a float, and the mapping below must keep that order.
        int[] eventInfoType = new int[4];
        float[] eventAmount = new float[1];
        int result = ExtBoardInterface.pollEvent(eventInfoType, eventAmount, timeout);
        if (result < 0) {
            throwsExceptionByErrorResult(result);
        }
        MDBEvent mdbEvent = new MDBEvent();
        mdbEvent.eventType = eventInfoType[0];
        mdbEvent.eventResult = eventInfoType[1];
        mdbEvent.eventItem = eventInfoType[2];
        mdbEvent.eventItemCount = eventInfoType[3];
        mdbEvent.eventAmount = eventAmount[0];

        Debug.debug("ExtBoardDeviceImpl pollEvent>>>>>");
        return mdbEvent;
    }

    @Override
    public int readDIN(int dinPort) {
        Debug.debug("<<<<<ExtBoardDeviceImpl readDIN, dinPort = " + dinPort);
        checkNotOpened();
        checkPending();
        int result = ExtBoardInterface.readDIN(dinPort);
        if (result < 0) {
            throwsExceptionByErrorResult(result);
        }

        Debug.debug("ExtBoardDeviceImpl readDIN>>>>>");
        return result;
    }

    @Override
    public void respondEvent(MDBEvent event) {
        Debug.debug("<<<<<ExtBoardDeviceImpl respondEvent");
        checkNotOpened();
        checkPending();
        checkNull(event);
        // Sends the fields back in a different order from pollEvent's array, with the amount
        // placed before item and item count.
        int result = ExtBoardInterface.respondEvent(event.eventType, event.eventResult, event.eventAmount, event.eventItem, event.eventItemCount);
        if (result < 0) {
            throwsExceptionByErrorResult(result);
        }

        Debug.debug("ExtBoardDeviceImpl respondEvent>>>>>");
    }

    @Override
    public void setCashlessAddress(int address) {
        Debug.debug("<<<<<ExtBoardDeviceImpl setCashlessAddress");
        checkNotOpened();
        checkPending();
        checkNull(address);
        int result = ExtBoardInterface.setCashlessAddress(address);
        if (result < 0) {
            throwsExceptionByErrorResult(result);
        }

        Debug.debug("ExtBoardDeviceImpl setCashlessAddress>>>>>");
    }

    @Override
    public void setConfig(MDBConfig config) {
        Debug.debug("<<<<<ExtBoardDeviceImpl setConfig");
        checkNotOpened();
        checkPending();
        checkNull(config);
        checkNull(config.level);
        checkNull(config.decimalPlace);
        checkNull(config.scaleFactor);
        checkNull(config.currencyCode);
        // Passes the config fields in the order level, decimal place, scale factor, currency code,
        // which is the same order getConfig reads them back.
        int result = ExtBoardInterface.setConfig(config.level, config.decimalPlace, config.scaleFactor, config.currencyCode);
        if (result < 0) {
            throwsExceptionByErrorResult(result);
        }

        Debug.debug("ExtBoardDeviceImpl setConfig>>>>>");
    }

    @Override
    public void setConfigStateCheck(boolean trueOrFalse) {
        Debug.debug("<<<<<ExtBoardDeviceImpl setConfigStateCheck");
        checkNotOpened();
        checkPending();
        int result = ExtBoardInterface.setConfigStateCheck(trueOrFalse);
        if (result < 0) {
            throwsExceptionByErrorResult(result);
        }

        Debug.debug("ExtBoardDeviceImpl setConfigStateCheck>>>>>");
    }

    @Override
    public void setEnableSniffer(boolean enable) {
        Debug.debug("<<<<<ExtBoardDeviceImpl setEnableSniffer, enable = " + enable);
        checkNotOpened();
        checkPending();
        int result = ExtBoardInterface.setEnableSniffer(enable);
        if (result < 0) {
            throwsExceptionByErrorResult(result);
        }

        Debug.debug("ExtBoardDeviceImpl setEnableSniffer>>>>>");
    }

    @Override
    public void setOption(MDBOption option) {
        Debug.debug("<<<<<ExtBoardDeviceImpl setOption");
        checkNotOpened();
        checkPending();
        checkNull(option);
        checkNull(option.enableAlwaysIdle);
        checkNull(option.enableExpandedCurrency);
        checkNull(option.enableRemoteVend);
        checkNull(option.enableBasketPartialRefund);
        checkNull(option.enableNegativeVend);
        // Each boolean goes to the native layer as 1 or 0, the encoding that isOptionEnable reads
        // back in getOption.
        int result = ExtBoardInterface.setOption(option.enableAlwaysIdle ? 1 : 0, option.enableExpandedCurrency ? 1 : 0, option.enableRemoteVend ? 1 : 0, option.enableBasketPartialRefund ? 1 : 0, option.enableNegativeVend ? 1 : 0);
        if (result < 0) {
            throwsExceptionByErrorResult(result);
        }

        Debug.debug("ExtBoardDeviceImpl setOption>>>>>");
    }

    @Override
    public void setPulseVoltage(int voltage) {
        Debug.debug("<<<<<ExtBoardDeviceImpl setPulseVoltage, voltage = " + voltage);
        checkNotOpened();
        checkPending();
        int result = ExtBoardInterface.setPulseVoltage(voltage);
        if (result < 0) {
            throwsExceptionByErrorResult(result);
        }

        Debug.debug("ExtBoardDeviceImpl setPulseVoltage>>>>>");
    }

    @Override
    public void startLoop() {
        Debug.debug("<<<<<ExtBoardDeviceImpl startLoop");
        checkNotOpened();
        checkPending();
        int result = ExtBoardInterface.startLoop();
        if (result < 0) {
            throwsExceptionByErrorResult(result);
        }

        Debug.debug("ExtBoardDeviceImpl startLoop>>>>>");
    }

    @Override
    public void stopLoop() {
        Debug.debug("<<<<<ExtBoardDeviceImpl stopLoop");
        checkNotOpened();
        checkPending();
        int result = ExtBoardInterface.stopLoop();
        if (result < 0) {
            throwsExceptionByErrorResult(result);
        }

        Debug.debug("ExtBoardDeviceImpl stopLoop>>>>>");
    }

    @Override
    public void triggerRelayOff(int relayPort) {
        Debug.debug("<<<<<ExtBoardDeviceImpl triggerRelayOff");
        checkNotOpened();
        checkPending();

        int result = ExtBoardInterface.triggerRelayOff(relayPort);
        if (result < 0) {
            throwsExceptionByErrorResult(result);
        }

        Debug.debug("ExtBoardDeviceImpl triggerRelayOff>>>>>");
    }

    @Override
    public void triggerRelayOn(int relayPort) {
        Debug.debug("<<<<<ExtBoardDeviceImpl triggerRelayOn");
        checkNotOpened();
        checkPending();
        int result = ExtBoardInterface.triggerRelayOn(relayPort);
        if (result < 0) {
            throwsExceptionByErrorResult(result);
        }

        Debug.debug("ExtBoardDeviceImpl triggerRelayOn>>>>>");
    }

    @Override
    public void cancelDetectMDB() {
        Debug.debug("<<<<<ExtBoardDeviceImpl cancelDetectMDB");
        checkNotOpened();
        checkPending();
        int result = ExtBoardInterface.cancelDetectMDB();
        if (result < 0) {
            throwsExceptionByErrorResult(result);
        }

        Debug.debug("ExtBoardDeviceImpl cancelDetectMDB>>>>>");
    }

    @Override
    public void cancelPollEvent() {
        Debug.debug("<<<<<ExtBoardDeviceImpl cancelPollEvent");
        checkNotOpened();
        checkPending();
        int result = ExtBoardInterface.cancelPollEvent();
        if (result < 0) {
            throwsExceptionByErrorResult(result);
        }

        Debug.debug("ExtBoardDeviceImpl cancelPollEvent>>>>>");
    }

    @Override
    public void cancelSnifferMDBData() {
        Debug.debug("<<<<<ExtBoardDeviceImpl cancelSnifferMDBData");
        checkNotOpened();
        checkPending();
        int result = ExtBoardInterface.cancelSnifferMDBData();
        if (result < 0) {
            throwsExceptionByErrorResult(result);
        }

        Debug.debug("ExtBoardDeviceImpl cancelSnifferMDBData>>>>>");
    }

    @Override
    public void enableAutoBeginSession(int creditCode, float creditAmount) {
        Debug.debug("<<<<<ExtBoardDeviceImpl enableAutoBeginSession");
        checkNotOpened();
        checkPending();
        checkNull(creditCode);
        checkNull(creditAmount);
        int result = ExtBoardInterface.enableAutoBeginSession(creditCode, creditAmount);
        if (result < 0) {
            throwsExceptionByErrorResult(result);
        }

        Debug.debug("ExtBoardDeviceImpl enableAutoBeginSession>>>>>");
    }

    @Override
    public synchronized void close() {
        Debug.debug("<<<<<ExtBoardDeviceImpl close");
        checkNotOpened();
        // A pending read is first marked cancelled, then this thread pauses 200 ms before the
        // flags are cleared and the native side is closed.
        if (isWaiting) {
            cancelRequest();
            sleep(200L);
        }
        // The flags are cleared before the native close, so they already read as closed even if
        // ExtBoardInterface.close returns an error.
        isOpened = false;
        isRun = false;
        isWaiting = false;
        int result = ExtBoardInterface.close();
        if (result < 0) {
            throwsExceptionByErrorResult(result);
        }

        Debug.debug("ExtBoardDeviceImpl close>>>>>");
    }

    @Override
    public synchronized void listenForRead(int length, OperationListener listener, int timeout) throws DeviceException {
        Debug.debug("<<<<<ExtBoardDeviceImpl listenForRead, timeout = " + timeout);
        checkNotOpened();
        checkPending();
        checkIntLessFrom0(length);
        checkNull(listener);

        // The timeout is converted once here, and the thread receives the converted value.
        int timeout2 = checkAndTransferTimeout(timeout);
        // The flags are set under the lock before the thread starts, so the pending state is
        // already in place when listenForRead returns.
        isCancel = false;
        isRun = true;
        isWaiting = true;

        // Any earlier listener thread that is still alive is interrupted and dropped before the
        // new one replaces it.
        resetThread();
        listenForReadThread = new ListenForReadThread(length, listener, timeout2);
        listenForReadThread.start();

        Debug.debug("ExtBoardDeviceImpl listenForRead>>>>>");
    }

    @Override
    public synchronized void open() {
        Debug.debug("<<<<<ExtBoardDeviceImpl open");
        checkOpened();
        // A negative id means failure and leaves isOpened unchanged; a non-negative id marks the
        // device open and clears any leftover cancel flag.
        int openId = ExtBoardInterface.open();
        Debug.debug("ExtBoardDeviceImpl open openId : " + openId);
        if (openId < 0) {
            throwsExceptionByErrorResult(openId);
        } else {
            isOpened = true;
            isCancel = false;
        }

        Debug.debug("ExtBoardDeviceImpl open>>>>>");
    }

    private void resetThread() {
        // interrupt only sets the thread's interrupt flag and does not wait for the thread to
        // finish; the reference is cleared whether or not the thread was alive.
        if (listenForReadThread != null && listenForReadThread.isAlive()) {
            listenForReadThread.interrupt();
        }
        listenForReadThread = null;
    }

    @Override
    public ExtBoardOperationResult waitForRead(int length, int timeout) throws DeviceException {
        Debug.debug("<<<<<ExtBoardDeviceImpl waitForRead, timeout = " + timeout + " length:" + length);
        int timeout2;
        // Only the checks and flag setup hold the lock; the blocking read runs after the lock is
        // released.
        synchronized (this) {
            checkNotOpened();
            checkPending();
            checkIntLessFrom0(length);

            timeout2 = checkAndTransferTimeout(timeout);
            isCancel = false;
            isRun = true;
            isWaiting = true;
        }
        waitForReadBody(length, timeout2);
        // The body turns a DeviceException into a code in operationResult instead of letting it
        // escape, so this reset also runs after those failures.
        isWaiting = false;
        isRun = false;

        Debug.debug("ExtBoardDeviceImpl waitForRead>>>>>");
        return operationResult;
    }

    private void waitForReadBody(int length, int timeout2) {
        // Each read gets a fresh result object; result code 1 marks success and carries the bytes
        // read.
        operationResult = new ExtBoardOperationResultImpl();

        byte[] buf = null;
        try {
            // These guards sit inside the try, so any DeviceException they raise becomes a result
            // code rather than reaching the caller.
            checkTimeoutBefore(timeout2);
            checkNotWaiting();
            buf = read(length, timeout2);
            operationResult.setResultCode(1);
            operationResult.setData(buf);
        } catch (DeviceException e) {
            Debug.level4(e.getMessage());
            dealWithDeviceException(e, buf);
        }

        // A cancel requested while the read was blocked overrides any code set above, success
        // included, with 2.
        if (isCancel) {
            operationResult.setResultCode(2);
        }
    }

    // Maps the device error code to the operation result code; on timeout the data read so far is kept
    private void dealWithDeviceException(DeviceException e, byte[] buf) {
        int code = e.getCode();
        switch (code) {
            case -46:
                operationResult.setResultCode(-5);
                break;
            case -11:
                operationResult.setData(buf);
                operationResult.setResultCode(-4);
                break;
            // Code -9 yields 2, the same result code that waitForReadBody sets for a cancelled
            // request.
            case -9:
                operationResult.setResultCode(2);
                break;
            case -5:
                operationResult.setResultCode(-2);
                break;
            default:
                operationResult.setResultCode(-3);
        }
    }

    /**
     * Runs one read off the caller's thread, with its parameters fixed at construction.
     */
    public class ListenForReadThread extends Thread {
        private int timeout;
        private int length;
        private OperationListener listener;

        public ListenForReadThread(int length, OperationListener listener, int timeout) {
            this.length = length;
            this.timeout = timeout;
            this.listener = listener;
        }

        @Override
        public void run() {
            // handleResult receives the shared operationResult field as it stands once this body
            // returns.
            waitForReadBody(length, timeout);
            handleResult(listener, operationResult);
        }

    }

    /**
     * Returns only the bytes actually read; for example, length 64 with the native call reporting
     * 10 gives a 10-byte array.
     */
    private byte[] read(int length, int timeout2) {
        byte[] buf = new byte[length];
        int len = ExtBoardInterface.read(buf, length, timeout2);

        // Zero is treated as a failure along with negative values, so an empty read is passed to
        // throwsExceptionByErrorResult.
        if (len <= 0) {
            throwsExceptionByErrorResult(len);
        } else {
            buf = ByteConvert2.subByteArray(buf, len);
        }
        return buf;
    }

    @Override
    public void write(byte[] data, int length) {
        Debug.debug("<<<<<ExtBoardDeviceImpl write");
        // Unlike the other device calls, write has no checkPending step.
        checkNotOpened();
        checkNull(data);
        checkIntLess0(length);
        int result = ExtBoardInterface.write(data, length);
        if (result < 0) {
            throwsExceptionByErrorResult(result);
        }

        Debug.debug("ExtBoardDeviceImpl write>>>>>");
    }

    @Override
    public void cancelRead() {
        Debug.debug("<<<<<ExtBoardDeviceImpl cancelRead");
        checkNotOpened();

        // Interrupts and drops any listener thread before asking the native layer to cancel. The
        // method is not synchronized, so it can run while a blocking waitForRead is in progress.
        resetThread();
        int result = ExtBoardInterface.cancelRead();
        if (result < 0) {
            throwsExceptionByErrorResult(result);
        }

        Debug.debug("ExtBoardDeviceImpl cancelRead>>>>>");
    }

    @Override
    public void cancelRequest() {
        Debug.debug("<<<<<ExtBoardDeviceImpl cancelRequest");
        checkNotOpened();
        checkNotRun();
        checkNotWaiting();

        // Only sets the flag: a blocked read keeps waiting until the native call returns, and
        // waitForReadBody then reports code 2.
        isCancel = true;

        Debug.debug("ExtBoardDeviceImpl cancelRequest>>>>>");
    }

    @Override
    public int getBoardVersion() {
        Debug.debug("<<<<<ExtBoardDeviceImpl getBoardVersion");
        checkNotOpened();
        checkPending();
        // Any non-negative value is returned as the version.
        int version = ExtBoardInterface.getBoardVersion();
        if (version < 0) {
            throwsExceptionByErrorResult(version);
        }
        Debug.debug("ExtBoardDeviceImpl getBoardVersion>>>>>");
        return version;
    }

    @Override
    public int detectMDBOffline(int timeout) {
        Debug.debug("<<<<<ExtBoardDeviceImpl detectMDBOffline, timeout = " + timeout);
        checkNotOpened();
        checkPending();
        int[] connStatus = new int[1];
        // The return value is used only to detect errors; the connection status comes from the
        // out-parameter.
        int result = ExtBoardInterface.detectMDBOffline(timeout, connStatus);
        if (result < 0) {
            throwsExceptionByErrorResult(result);
        }

        Debug.debug("ExtBoardDeviceImpl detectMDBOffline>>>>> connStatus = " + connStatus[0]);
        return connStatus[0];
    }

}
