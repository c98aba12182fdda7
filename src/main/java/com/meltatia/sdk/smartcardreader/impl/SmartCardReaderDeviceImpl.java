/*
 * Drives one smart card reader slot, with one shared instance per slot 0 to 5 handed out by
 * getInstance. Most operations pick one of two back ends: when checkQ2PSolt1 holds (device type
 * not 10, Android P or later, slot 1) calls go to a remote IPsamDevice obtained from
 * PSAMDeviceMgr, otherwise to the native SmartCardInterface using the handle returned by open. A
 * caller opens the slot, waits or listens for a card, then powers it on, exchanges data, powers it
 * off and finally closes. Whether a slot is powered is kept per slot in SmartCardDeviceManager.
 * Card waits run either on the caller's thread or on a started thread, and their outcomes are
 * stored in operationResult or absentResult as numeric result codes.
 */
package com.meltatia.sdk.smartcardreader.impl;

import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.SparseArray;

import com.meltatia.DeviceException;
import com.meltatia.OperationListener;
import com.meltatia.advance.ext.psam.IPsamDevice;
import com.meltatia.card.ATR;
import com.meltatia.jniinterface.SmartCardInterface;
import com.meltatia.jniinterface.SmartCardSlotInfo;
import com.meltatia.sdk.card.impl.CPUOrMemoryCardImpl;
import com.meltatia.sdk.common.Common;
import com.meltatia.sdk.helper.TerminalHelper;
import com.meltatia.sdk.impl.AbstractDevice;
import com.meltatia.sdk.impl.POSTerminalImpl;
import com.meltatia.sdk.util.ByteConvert2;
import com.meltatia.sdk.util.Debug;
import com.meltatia.sdk.util.Logger;
import com.meltatia.smartcardreader.SmartCardReaderDevice;
import com.meltatia.smartcardreader.SmartCardReaderOperationResult;

public class SmartCardReaderDeviceImpl extends AbstractDevice implements SmartCardReaderDevice {
    /**
     * Six instances, one per slot 0 to 5, are built when the class loads; each keeps its own open
     * state, handle and wait flags.
     */
    private static SmartCardReaderDevice instance0 = new SmartCardReaderDeviceImpl(0);
    private static SmartCardReaderDevice instance1 = new SmartCardReaderDeviceImpl(1);
    private static SmartCardReaderDevice instance2 = new SmartCardReaderDeviceImpl(2);
    private static SmartCardReaderDevice instance3 = new SmartCardReaderDeviceImpl(3);
    private static SmartCardReaderDevice instance4 = new SmartCardReaderDeviceImpl(4);
    private static SmartCardReaderDevice instance5 = new SmartCardReaderDeviceImpl(5);
    /**
     * Indexed by slot number, so getInstance(n) needs n in 0..5; any other value fails on the
     * array access.
     */
    private static SmartCardReaderDevice[] instanceArr = {instance0, instance1, instance2, instance3, instance4, instance5};

    /**
     * Result of the most recent card-present wait; each wait replaces it with a new object, and
     * the listener thread reads it after the body finishes.
     */
    private SmartCardReaderOperationResultImpl operationResult;

    /**
     * Kept apart from operationResult so that a card-absent wait running at the same time as a
     * card-present wait does not overwrite the other's result.
     */
    private SmartCardReaderOperationResultImpl absentResult;

    /**
     * Remote reader used only where checkQ2PSolt1 holds; fetched lazily by getDevice and fetched
     * again when its binder dies.
     */
    private IPsamDevice psamDevice;

    /**
     * Native handle returned by SmartCardInterface.open; each native call after open passes it,
     * and it stays 0 on the remote path.
     */
    private int handle = 0;

    /**
     * Slot this instance serves; both open methods accept only a logical ID equal to it.
     */
    private int slotID = 0;


    @Override
    public void open() {
        // Opens the instance's own slot, so the ID check in open(int) always passes.
        open(slotID);
    }

    public static SmartCardReaderDevice getInstance() {
        return getInstance(0);
    }

    public static SmartCardReaderDevice getInstance(int slotID) {
        // Slots 0 and 1 are handed out on every terminal type; higher slots only on terminal types
        // 0, 4, 6, 7 and 10, otherwise null. Example: getInstance(3) on type 1 returns null, on
        // type 7 returns instance3.
        int terminalType = TerminalHelper.getTerminalType();
        if (terminalType == 0 ||
                terminalType == 4 ||
                terminalType == 7 ||
                terminalType == 6 ||
                terminalType == 10 ||
                slotID <= 1
        ) {
            return instanceArr[slotID];
        } else {
            return null;
        }
    }


    public SmartCardReaderDeviceImpl(int slotID) {
        this.slotID = slotID;
        // Each instance fills the inherited ERROR_HARD_INFOS table with hardware error codes and
        // their message text.
        ERROR_HARD_INFOS = new android.util.SparseArray<String>() {{
            put(0x01, "CMD_FAILED");
            put(0x10, "AU9540_MSG_TYPE_NOT_MATCH");
            put(0x11, "AU9540_MSG_SLOT_NOT_MATCH");
            put(0x12, "AU9540_MSG_SEQ_NOT_MATCH");
            put(0x13, "AU9540_MSG_NEED_MORE_WAIT_TIME");
            put(0xF4, "PROCEDURE_BYTE_CONFLICT");
            put(0xF6, "ICC_PROTOCOL_NOT_SUPPORTED");
            put(0xF7, "BAD_ATR_TCK");
            put(0xF8, "BAD_ATR_TS");
            put(0xFB, "An all inclusive hardware error occurred");
            put(0xFD, "Parity error while talking to the ICC");
            put(0xFE, "timed out while talking to the ICC");
            put(0xFF, "Host aborted the current activity");
        }};
    }


    /**
     * Refuses with code -3 while a card-absent wait is already running on this instance, so only
     * one absent wait runs at a time.
     */
    private final void checkAbsentPending() throws DeviceException {
        if (isRunAbsent) {
            throw new DeviceException(-3);
        }
    }

    /**
     * Throws -1 when the slot is already marked connected, that is powered; powerOn uses it so a
     * card is not powered twice.
     */
    private void checkConnected() throws DeviceException {
        if (SmartCardDeviceManager.getInstance().isConnected(slotID)) {
            throw new DeviceException(-1);
        }
    }

    /**
     * Lets a card-absent wait start only when currentID is 0; open sets currentID to the logical
     * ID, so after open(1) both absent-wait entry points fail with -2.
     */
    private void checkCurrentID() throws DeviceException {
        if (currentID != 0) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Reads the event left by the last native wait: ID 3 becomes code -9, which
     * dealWithDeviceException reports as result code 2; IDs 0 and 1 pass, and any other ID gives
     * an exception carrying that ID.
     */
    private void checkEvent() throws DeviceException {
        if (SmartCardInterface.notifyEvent.eventID == 3) {
            throw new DeviceException(-9);
        } else if (SmartCardInterface.notifyEvent.eventID != 0 && SmartCardInterface.notifyEvent.eventID != 1) {
            throw new DeviceException("Notify event error! Error eventID = " + SmartCardInterface.notifyEvent.eventID);
        }
    }

    /**
     * Throws -7 unless the ID appears in the list getLogicalIDs picks for this device type.
     */
    private void checkLogicalID(int logicalID) throws DeviceException {
        if (!Common.isInner(logicalID, getLogicalIDs())) {
            throw new DeviceException(-7);
        }
    }

    /**
     * Requires the slot to be powered: throws -1 unless SmartCardDeviceManager marks it connected,
     * so data calls fail before powerOn.
     */
    private void checkNotConnected() throws DeviceException {
        if (!SmartCardDeviceManager.getInstance().isConnected(slotID)) {
            throw new DeviceException(-1);
        }
    }

    /**
     * Refuses with -3 while a card-present wait is running.
     */
    private final void checkPresentPending() throws DeviceException {
        if (isRunPresent) {
            throw new DeviceException(-3);
        }
    }

    private boolean checkQ2PSolt1() {
        // True only when all three hold: device type is not 10, Android is P or later, and the
        // slot is 1. Example: slot 1 on Android 9 with type 4 gives true; slot 0, or type 10,
        // gives false and routes to the native interface.
        return !(getDeviceType() == 10 || Build.VERSION.SDK_INT < Build.VERSION_CODES.P || slotID != 1);
    }

    private void checkTimeout() throws DeviceException {
        // A null notifyEvent after a native wait means no event arrived, reported as code -11 and
        // then as result code -4.
        if (SmartCardInterface.notifyEvent == null) {
            throw new DeviceException(-11);
        }
    }

    private void dealWithDeviceException(DeviceException e) {
        dealWithDeviceException(e, this.operationResult);
    }

    private void dealWithDeviceException(DeviceException e, SmartCardReaderOperationResultImpl result) {
        // Maps exception codes to result codes: -9 to 2, -11 to -4, every other code to -3.
        switch (e.getCode()) {
            default:
                result.setResultCode(-3);
                return;
            case -9:
                result.setResultCode(2);
                return;
            case -11:
                result.setResultCode(-4);
                return;
        }
    }

    private byte[] getCardATR() throws DeviceException {
        // Powers the card on only to read its ATR and powers it off again, so after a successful
        // present wait the slot is left unpowered and the caller must call powerOn before
        // transmitting.
        byte[] atr = powerOn();
        powerOff();
        return atr;
    }

    private IPsamDevice getDevice() throws DeviceException {
        // Fetches the remote reader once and caches it; if the manager returns null, an exception
        // with a message is thrown instead.
        Context mContext = POSTerminalImpl.getAndoridContext();
        if (psamDevice == null) {
            psamDevice = PSAMDeviceMgr.getInstance(mContext).getPsamDevice();
        }
        if (psamDevice != null) {
            return psamDevice;
        }
        throw new DeviceException("SDKServer Version is too low");
    }

    private int[] getLogicalIDs() {
        int[] logicalIDs = SmartCardInterface.LOGICAL_ID;
        // Device types 0, 4, 7 and 10, and any unlisted type, keep LOGICAL_ID; only type 1 uses
        // LOGICAL_ID_Q1.
        if (getDeviceType() == 0 ||
                getDeviceType() == 4 ||
                getDeviceType() == 7 ||
                getDeviceType() == 10
        ) {
            logicalIDs = SmartCardInterface.LOGICAL_ID;
        } else if (getDeviceType() == 1) {
            logicalIDs = SmartCardInterface.LOGICAL_ID_Q1;
        }
        return logicalIDs;
    }

    private boolean isCardPresent() throws DeviceException {
        Debug.level2("<<<<<smartcard isCardPresent");
        boolean present = true;
        // On the remote path asks the service whether a card is inserted, relying on psamDevice
        // having been set by open; otherwise a positive native presence count means present.
        if (checkQ2PSolt1()) {
            try {
                present = psamDevice.isInserted();
            } catch (RemoteException remoteException) {
                throw new DeviceException(remoteException);
            }
        } else {
            present = (queryPresence() > 0);
        }
        Debug.level2("smartcard isCardPresent>>>>>");
        return present;
    }

    private int queryPresence() {
        // Queries by currentID rather than handle; negative codes go to
        // throwsExceptionByErrorResult, and zero means no card.
        int ret = SmartCardInterface.queryPresence(currentID);
        if (ret < 0)
            throwsExceptionByErrorResult(ret);
        return ret;
    }

    private void setBinderDeathRecipient(IBinder binder) throws RemoteException {
        // When the remote process dies, the reader is fetched again so later calls on the remote
        // path use the new object instead of the dead one.
        binder.linkToDeath(new IBinder.DeathRecipient() {
            public void binderDied() {
                Context mContext = POSTerminalImpl.getAndoridContext();
                psamDevice = PSAMDeviceMgr.getInstance(mContext).getPsamDevice();
                Logger.debug("psam device died.");
            }
        }, 1);
    }

    private void waitForCardAbsentBody(int timeout) {
        // A new result object per call, so a result returned earlier is not changed by a later
        // wait.
        this.absentResult = new SmartCardReaderOperationResultImpl();
        try {
            checkTimeoutBefore(timeout);
            // If the card is already gone, no native wait happens and the result is 1 at once.
            if (isCardPresent())
                waitUntilCardAbsent(timeout);
            this.absentResult.setResultCode(1);
        } catch (DeviceException deviceException) {
            Debug.level4(deviceException.getMessage());
            dealWithDeviceException(deviceException, this.absentResult);
        } catch (InterruptedException interruptedException) {
            Debug.level4(interruptedException.getMessage());
            // An interrupted wait is reported as result code -1.
            this.absentResult.setResultCode(-1);
        }
        // Runs after every outcome, since each exception from the steps above is caught.
        SmartCardInterface.clear();
    }

    private void waitForCardPresentBody(int timeout) {
        this.operationResult = new SmartCardReaderOperationResultImpl();
        try {
            checkTimeoutBefore(timeout);
            // Skips the native wait when a card is already present, then reads the ATR either way;
            // the card object is built from that ATR.
            if (!isCardPresent())
                waitUntilCardPresent(timeout);
            byte[] cardATR = getCardATR();
            this.operationResult.setResultCode(1);
            CPUOrMemoryCardImpl card = new CPUOrMemoryCardImpl(cardATR, this);
            this.operationResult.setCard(card);
        } catch (InterruptedException interruptedException) {
            Debug.level4(interruptedException.getMessage());
            this.operationResult.setResultCode(-1);
        } catch (DeviceException deviceException) {
            Debug.level4(deviceException.getMessage());
            dealWithDeviceException(deviceException);
        }
        SmartCardInterface.clear();
    }

    private void waitUntilCardAbsent(int timeout) throws DeviceException, InterruptedException {
        // checkNotWaiting passes only because callers set a waiting flag before the body runs;
        // without it this throws -1. After the native wait a null event means timeout, and the
        // event ID is checked next.
        checkNotWaiting();
        SmartCardInterface.waitForCardAbsent(timeout);
        checkTimeout();
        checkEvent();
    }

    private void waitUntilCardPresent(int timeout) throws DeviceException, InterruptedException {
        checkNotWaiting();
        SmartCardInterface.waitForCardPresent(timeout);
        checkTimeout();
        checkEvent();
    }

    @Override
    public void cancelRequest() {
        // Needs the device open, a wait running and a waiting flag set; cancelling goes only
        // through the native interface, also on the remote path.
        Debug.level2("<<<<<smartcard cancelRequest");
        checkNotOpened();
        checkNotRun();
        checkNotWaiting();
        SmartCardInterface.notifyCancel();
        Debug.level2("smartcard cancelRequest>>>>>");
    }

    @Override
    public void checkNotRun() {
        try {
            // Requires at least one running wait; when neither the present nor the absent wait
            // runs, throws -4.
            if (!isRunPresent && !isRunAbsent) {
                throw new DeviceException(-4);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void checkNotWaiting() {
        try {
            // Requires at least one waiting flag set, else -1; cancelRequest and the native wait
            // helpers rely on it.
            if (!isWaitingPresent && !isWaitingAbsent) {
                throw new DeviceException(-1);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void checkPending() {
        try {
            // Throws -3 when either wait is running, the opposite condition to checkNotRun.
            if (isRunPresent || isRunAbsent) {
                throw new DeviceException(-3);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    @Override
    public synchronized void close() {
        try {
            // Cancels a blocked wait first, then resets the open, wait and power flags before
            // closing the back end; because the flags are reset first, a failed native close still
            // leaves the instance marked closed.
            Debug.level2("<<<<<smartcard close");
            checkNotOpened();
            if (isWaitingPresent || isWaitingAbsent) {
                cancelRequest();
            }
            isOpened = false;
            SmartCardInterface.isCardPresent = false;
            SmartCardDeviceManager.getInstance().setConnected(slotID, false);
            isRun = false;
            isWaiting = false;
            isWaitingAbsent = false;
            isWaitingPresent = false;
            if (checkQ2PSolt1()) {
                try {
                    psamDevice.close();
                } catch (RemoteException remoteException) {
                    throw new DeviceException(remoteException);
                }
            } else {
                int close = SmartCardInterface.close(handle);
                if (close < 0) {
                    throwsExceptionByErrorResult(close);
                }
            }
            Debug.level2("smartcard close>>>>>");
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public int getCardStatus() throws DeviceException {
        checkNotOpened();
        // Returns 0 when a card is present and powered, 1 when present but not powered, 2 when no
        // card is present.
        if (isCardPresent()) {
            return SmartCardDeviceManager.getInstance().isConnected(slotID) ? 0 : 1;
        } else {
            return 2;
        }
    }

    public int getProtocol(ATR atr) throws DeviceException {
        // Only the native path reports a protocol; the remote path is refused with -7 before any
        // other check. Needs the card powered and a non-null ATR.
        if (checkQ2PSolt1()) {
            throw new DeviceException(-7);
        }
        checkNotOpened();
        checkNotConnected();
        checkNull(atr);
        int pro = SmartCardInterface.getCardProtocol(handle, atr.getBytes());
        return pro;
    }


    @Override
    public synchronized void listenForCardAbsent(OperationListener listener, int timeout) throws DeviceException {
        // Sets both absent flags under the lock before starting the thread, so a second call fails
        // in checkAbsentPending and the thread's wait passes checkNotWaiting.
        Debug.level2("<<<<<smartcard listenForCardAbsent");
        checkNotOpened();
        checkCurrentID();
        checkAbsentPending();
        checkNull(listener);
        timeout = checkAndTransferTimeout(timeout);
        this.isRunAbsent = true;
        this.isWaitingAbsent = true;
        (new WaitForCardAbsentThread(listener, timeout)).start();
        Debug.level2("smartcard listenForCardAbsent>>>>>");
    }

    @Override
    public synchronized void listenForCardPresent(OperationListener listener, int timeout) throws DeviceException {
        // Same sequence as listenForCardAbsent but without the currentID check, so it also runs
        // after open(1).
        Debug.level2("<<<<<smartcard listenForCardPresent");
        checkNotOpened();
        checkPresentPending();
        checkNull(listener);
        timeout = checkAndTransferTimeout(timeout);
        this.isRunPresent = true;
        this.isWaitingPresent = true;
        (new WaitForCardPresentThread(listener, timeout)).start();
        Debug.level2("smartcard listenForCardPresent>>>>>");
    }

    @Override
    public synchronized void open(int logicalID) {
        try {
            // Accepts only this instance's own slot, then clears the slot's powered flag so a
            // fresh open starts unpowered.
            if (logicalID != this.slotID) {
                throw new DeviceException(-7);
            } else {
                Debug.level2("<<<<<smartcard open:" + logicalID);
                checkLogicalID(logicalID);
                checkOpened();
                SmartCardDeviceManager.getInstance().setConnected(this.slotID, false);
                if (checkQ2PSolt1()) {
                    try {
                        psamDevice = getDevice();
                        // An already open remote reader is refused with -1.
                        if (psamDevice.isOpened()) {
                            throw new DeviceException(-1);
                        }
                        // A new Binder is passed as a token; only a non-null returned binder marks
                        // the device open, so a null reply leaves it closed without an exception.
                        IBinder binder = psamDevice.open(logicalID, new Binder());
                        if (binder != null) {
                            setBinderDeathRecipient(binder);
                            isOpened = true;
                            currentID = logicalID;
                        }
                    } catch (RemoteException remoteException) {
                        throw new DeviceException(remoteException);
                    }
                } else {
                    // A non-negative return is the handle used by all later native calls.
                    int open = SmartCardInterface.open(logicalID);
                    if (open < 0) {
                        throwsExceptionByErrorResult(open);
                    } else {
                        isOpened = true;
                        currentID = logicalID;
                        handle = open;
                    }
                }
            }
            Debug.level2("smartcard open>>>>>");
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    @Override
    public synchronized void open(int logicalID, int authMethodCode) throws DeviceException {
        if (logicalID != this.slotID) {
            throw new DeviceException(-7);
        } else {
            Debug.level2("<<<<<smartcard open:" + logicalID);
            checkLogicalID(logicalID);
            checkOpened();
            // Where checkQ2PSolt1 routes every later call through psamDevice, the reader is opened
            // there as open(int) does; the service takes no auth method.
            if (checkQ2PSolt1()) {
                open(logicalID);
                return;
            }
            // On the native path the auth method is enabled only after a successful open; a
            // negative reply goes to throwsExceptionByErrorResult while the device is already
            // marked open.
            int open = SmartCardInterface.open(logicalID);
            if (open < 0) {
                throwsExceptionByErrorResult(open);
            } else {
                isOpened = true;
                SmartCardDeviceManager.getInstance().setConnected(this.slotID, false);
                currentID = logicalID;
                handle = open;
                authMethodCode = SmartCardInterface.enableEmvAuthOption(logicalID, authMethodCode);
                if (authMethodCode < 0)
                    throwsExceptionByErrorResult(authMethodCode);
            }
            Debug.level2("smartcard open>>>>>");
        }
    }


    public void powerOff() throws DeviceException {
        checkNotOpened();
        checkNotConnected();
        // The powered flag is cleared only when the back end reports success.
        int retCode = 0;
        if (checkQ2PSolt1()) {
            try {
                retCode = psamDevice.powerOff();
            } catch (RemoteException remoteException) {
                throw new DeviceException(remoteException);
            }
        } else {
            retCode = SmartCardInterface.powerOff(handle);
        }
        if (retCode < 0) {
            throwsExceptionByErrorResult(retCode);
        } else {
            SmartCardDeviceManager.getInstance().setConnected(slotID, false);
        }
    }

    public byte[] powerOn() throws DeviceException {
        checkNotOpened();
        checkConnected();
        // The native path fills a 64-byte buffer and trims it to the returned length, e.g. a
        // 19-byte ATR yields a 19-byte array. The remote path returns the service's array as is
        // and marks the slot powered without a return code.
        byte[] atrResult = new byte[64];
        if (checkQ2PSolt1()) {
            try {
                atrResult = psamDevice.powerOn();
                SmartCardDeviceManager.getInstance().setConnected(slotID, true);
            } catch (RemoteException remoteException) {
                throw new DeviceException(remoteException);
            }
        } else {
            SmartCardSlotInfo info = new SmartCardSlotInfo();
            int atrLen = SmartCardInterface.powerOn(handle, atrResult, info);
            if (atrLen < 0) {
                throwsExceptionByErrorResult(atrLen);
            } else {
                atrResult = ByteConvert2.subByteArray(atrResult, atrLen);
                SmartCardDeviceManager.getInstance().setConnected(slotID, true);
            }
        }
        return atrResult;
    }


    public byte[] read(int area, int address, int length) throws DeviceException {
        checkNotOpened();
        checkNotConnected();
        checkIntLess0(area);
        checkIntLess0(address);
        checkIntLess0(length);
        // Native only. Reads into a buffer of length bytes and trims it to the count returned,
        // e.g. length 16 with 8 bytes read gives 8 bytes.
        byte[] b = new byte[length];
        int ret = SmartCardInterface.read(handle, area, b, address);
        if (ret < 0) {
            throwsExceptionByErrorResult(ret);
            return b;
        } else {
            b = ByteConvert2.subByteArray(b, ret);
            return b;
        }
    }

    public byte[] transmit(byte[] apduCommand) {
        try {
            checkNotOpened();
            checkNotConnected();
            checkNull(apduCommand);
            // The native path fills a 512-byte buffer and trims it to the returned length; the
            // remote path returns the service's array unchanged.
            byte[] returnApdu = new byte[512];
            if (checkQ2PSolt1()) {
                try {
                    returnApdu = psamDevice.transmit(apduCommand);
                } catch (RemoteException remoteException) {
                    throw new DeviceException(remoteException);
                }
            } else {
                int ret = SmartCardInterface.transmit(handle, apduCommand, returnApdu);
                if (ret < 0) {
                    throwsExceptionByErrorResult(ret);
                } else {
                    returnApdu = ByteConvert2.subByteArray(returnApdu, ret);
                }
            }
            return returnApdu;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    public boolean verify(byte[] data) throws DeviceException {
        // Native only. Returns false only when a negative code is handled by
        // throwsExceptionByErrorResult without an exception.
        boolean bool = true;
        checkNotOpened();
        checkNotConnected();
        checkNull(data);
        int ret = SmartCardInterface.verify(handle, data);
        if (ret < 0) {
            throwsExceptionByErrorResult(ret);
            bool = false;
        }
        return bool;
    }

    @Override
    public SmartCardReaderOperationResult waitForCardAbsent(int timeout) throws DeviceException {
        int transferredTimeout = 0;
        Debug.level2("<<<<<smartcard waitForCardAbsent");
        // Checks and flags are set under the lock, but the wait itself runs outside it, so
        // synchronized methods such as close can run while this thread blocks.
        synchronized (this) {
            checkNotOpened();
            checkCurrentID();
            checkAbsentPending();
            transferredTimeout = checkAndTransferTimeout(timeout);
            this.isRunAbsent = true;
            this.isWaitingAbsent = true;
        }
        waitForCardAbsentBody(transferredTimeout);
        // The flags are cleared on every outcome, because the body catches its own exceptions and
        // records them in absentResult.
        this.isWaitingAbsent = false;
        this.isRunAbsent = false;
        Debug.level2("smartcard waitForCardAbsent>>>>>");
        return this.absentResult;
    }

    @Override
    public SmartCardReaderOperationResult waitForCardPresent(int timeout) throws DeviceException {
        int transferredTimeout = 0;
        Debug.level2("<<<<<smartcard waitForCardPresent");
        synchronized (this) {
            checkNotOpened();
            checkPresentPending();
            transferredTimeout = checkAndTransferTimeout(timeout);
            this.isRunPresent = true;
            this.isWaitingPresent = true;
        }
        // Returns the result object this body just created; the flags are cleared after every
        // outcome, as in waitForCardAbsent.
        waitForCardPresentBody(transferredTimeout);
        this.isWaitingPresent = false;
        this.isRunPresent = false;
        Debug.level2("smartcard waitForCardPresent>>>>>");
        return this.operationResult;
    }


    public void write(int area, int address, byte[] data) throws DeviceException {
        checkNotOpened();
        checkNotConnected();
        checkIntLess0(area);
        checkIntLess0(address);
        checkNull(data);
        // Native only; writes the data at the given area and address, with negative codes handed
        // to throwsExceptionByErrorResult.
        int ret = SmartCardInterface.write(this.handle, area, data, address);
        if (ret < 0)
            throwsExceptionByErrorResult(ret);
    }

    /**
     * Rethrows any throwable without it having to be declared, so that checked
     * DeviceExceptions can leave methods whose signatures do not declare them.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable leaves unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }


    /**
     * Runs a card-absent wait off the caller's thread, started by listenForCardAbsent after it has
     * set the absent flags.
     */
    public class WaitForCardAbsentThread extends Thread {
        OperationListener listener;
        int timeout;

        public WaitForCardAbsentThread(OperationListener listener, int timeout) {
            this.listener = listener;
            this.timeout = timeout;
        }

        public void run() {
            waitForCardAbsentBody(this.timeout);
            // absentResult is replaced only by the absent body, so this reads that body's result.
            handleAbsentResult(this.listener, absentResult);
        }
    }

    /**
     * Runs a card-present wait off the caller's thread, started by listenForCardPresent after it
     * has set the present flags.
     */
    public class WaitForCardPresentThread extends Thread {
        OperationListener listener;

        int timeout;

        public WaitForCardPresentThread(OperationListener listener, int timeout) {
            this.listener = listener;
            this.timeout = timeout;
        }

        public void run() {
            waitForCardPresentBody(this.timeout);
            // operationResult is assigned only by the present body, so the listener gets this
            // run's result.
            handlePresentResult(this.listener, operationResult);
        }
    }
}
