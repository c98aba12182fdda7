/*
 * Drives an ID card reader through IDCardInterface, either blocking in waitForCardPresent or
 * running a ListenForCardPresentThread that hands the outcome to a listener. Both paths run
 * waitForCardPresentBody, which polls for a card once a second until a read succeeds, the timeout
 * check throws, or cancelRequest or close clears isWaiting. A read card's UTF-16LE byte fields
 * become Strings, and its photo bytes pass through temp files and DecodeWlt.Wlt2Bmp into a Bitmap.
 * The outcome lives in the shared operationResult field, with DeviceException codes mapped to
 * result codes. open sets isOpened, and the waiting calls and close all begin with checkNotOpened.
 */
package com.meltatia.sdk.idcardreader.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meltatia.DeviceException;
import com.meltatia.OperationListener;
import com.meltatia.jniinterface.IDCardInterface;
import com.meltatia.jniinterface.IDCardProperty;
import com.meltatia.sdk.impl.AbstractDevice;
import com.meltatia.sdk.util.Debug;
import com.meltatia.sdk.util.FileUtil;
import com.brameza.bluetooth.DecodeWlt;
import com.unionpay.meltatia.idcardreader.IDCard;
import com.unionpay.meltatia.idcardreader.IDCardReaderDevice;
import com.unionpay.meltatia.idcardreader.IDCardReaderOperationResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class IDCardReaderDeviceImpl extends AbstractDevice implements IDCardReaderDevice {
    private static final String BITMAP_FILE_DIRECTION;
    private static final String BMP_FILEPATH;
    private static IDCardReaderDevice instance;
    private static final String WLT_FILE_PATH;
    /**
     * Replaced at the start of each wait body, then read by the blocking caller or passed to
     * handleResult by the listener thread.
     */
    IDCardReaderOperationResultImpl operationResult;

    /**
     * Runs the same body as the blocking call on its own thread, then reports the shared result to
     * the listener.
     */
    public class ListenForCardPresentThread extends Thread {
        private OperationListener listener;
        private int timeout;

        public ListenForCardPresentThread(OperationListener listener, int timeout) {
            this.timeout = timeout;
            this.listener = listener;
        }

        public void run() {
            IDCardReaderDeviceImpl.this.waitForCardPresentBody(this.timeout);
            IDCardReaderDeviceImpl.this.handleResult(this.listener, IDCardReaderDeviceImpl.this.operationResult);
        }
    }

    static {
        // Built once from the JVM temp directory plus a trailing slash, so every read shares the
        // same photo.wlt and photo.bmp paths.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(new File(System.getProperty("java.io.tmpdir")).getAbsolutePath());
        stringBuilder.append("/");
        BITMAP_FILE_DIRECTION = stringBuilder.toString();
        WLT_FILE_PATH = BITMAP_FILE_DIRECTION + "photo.wlt";
        BMP_FILEPATH = BITMAP_FILE_DIRECTION + "photo.bmp";
    }

    public void open() {
        open(0);
    }

    public synchronized void open(int id) {
        Debug.debug("<<<<<id open:" + id);
        checkDefaultID(id);
        checkOpened();
        int openReturnValue = IDCardInterface.open();
        // A negative native return is an error code passed to throwsExceptionByErrorResult; only a
        // non-negative one marks the device open and records the id.
        if (openReturnValue < 0) {
            throwsExceptionByErrorResult(openReturnValue);
        } else {
            this.isOpened = true;
            this.currentID = id;
        }
        Debug.debug("id open>>>>>");
    }

    /**
     * Maps exception codes to result codes: -9, thrown by waitUntilCardPresent when waiting was
     * cleared, becomes 2; -11 becomes -4; -6 becomes -1; any other code becomes -3.
     */
    private void dealWithDeviceException(DeviceException e) {
        int code = e.getCode();
        if (code == -9) {
            this.operationResult.setResultCode(2);
        } else if (code != -11) {
            if (code != -6) {
                this.operationResult.setResultCode(-3);
            } else {
                this.operationResult.setResultCode(-1);
            }
        } else {
            this.operationResult.setResultCode(-4);
        }
    }

    /**
     * Writes the raw photo bytes to photo.wlt, has the native routine convert that file into
     * photo.bmp, decodes the bitmap, then deletes both files.
     */
    private Bitmap decodeWlt2Bmp(byte[] photoData) throws IOException {
        FileOutputStream fileOutput = null;
        try {
            File file = new File(WLT_FILE_PATH);
            // mkdir creates only a single missing directory level.
            if (!file.exists()) {
                file.getParentFile().mkdir();
            }
            fileOutput = new FileOutputStream(file);
            fileOutput.write(photoData);
            int decodeReturnValue = DecodeWlt.Wlt2Bmp(WLT_FILE_PATH, BMP_FILEPATH);
            if (decodeReturnValue < 0) {
                throwsExceptionByErrorResult(decodeReturnValue);
            }
        } catch (Throwable th) {
            if (fileOutput != null) {
                fileOutput.close();
            }
            throw th;
        }
        fileOutput.close();
        Bitmap bitmap = BitmapFactory.decodeFile(BMP_FILEPATH);
        FileUtil.deleteFile(WLT_FILE_PATH);
        FileUtil.deleteFile(BMP_FILEPATH);
        return bitmap;
    }

    /**
     * Searches again, ignoring that return, then reads the properties; a negative read becomes a
     * DeviceException, otherwise the fields are converted.
     */
    private IDCard getIDCard() throws DeviceException {
        IDCardProperty prop = new IDCardProperty();
            IDCardInterface.searchTarget();

        int informationReturnValue = IDCardInterface.getInformation(prop);
        if (informationReturnValue < 0) {
            throwsExceptionByErrorResult(informationReturnValue);
        }
        return transferToIDCard(prop);
    }

    /**
     * Poll-loop probe that fills prop and reports only whether the read returned a non-negative
     * value.
     */
    private boolean getInformation(IDCardProperty prop) {
            IDCardInterface.searchTarget();

        return IDCardInterface.getInformation(prop) >= 0;
    }

    /**
     * Lazily creates the instance on first call and returns that same object afterwards.
     */
    public static IDCardReaderDevice getInstance() {
        if (instance == null) {
            instance = new IDCardReaderDeviceImpl();
        }
        return instance;
    }

    /**
     * Each field is a UTF-16LE byte array, so length/2 is its character count: a 30-byte name
     * decodes to 15 chars, substring keeps those, and trim strips surrounding spaces.
     */
    private IDCard transferToIDCard(IDCardProperty prop) throws DeviceException {
        try {
            String strName = new String(prop.strName, "UTF-16LE");
            String strSex = new String(prop.strSex, "UTF-16LE");
            String strNation = new String(prop.strNation, "UTF-16LE");
            String strBorn = new String(prop.strBorn, "UTF-16LE");
            String strAddress = new String(prop.strAddress, "UTF-16LE");
            String strGrantDept = new String(prop.strGrantDept, "UTF-16LE");
            String strIDCardNo = new String(prop.strIDCardNo, "UTF-16LE");
            String strUserLifeBegin = new String(prop.strUserLifeBegin, "UTF-16LE");
            String strUserLifeEnd = new String(prop.strUserLifeEnd, "UTF-16LE");
            String strReserved = new String(prop.strReserved, "UTF-16LE");
            Bitmap strPhotoBitmap = decodeWlt2Bmp(prop.strPicture);
            // The card number is passed before the granting department, the reverse of the
            // decoding order above.
            IDCard retIDCard = new IDCard(
                strName.substring(0, prop.strName.length / 2).trim(),
                strSex.substring(0, prop.strSex.length / 2).trim(),
                strNation.substring(0, prop.strNation.length / 2).trim(),
                strBorn.substring(0, prop.strBorn.length / 2).trim(),
                strAddress.substring(0, prop.strAddress.length / 2).trim(),
                strIDCardNo.substring(0, prop.strIDCardNo.length / 2).trim(),
                strGrantDept.substring(0, prop.strGrantDept.length / 2).trim(),
                strUserLifeBegin.substring(0, prop.strUserLifeBegin.length / 2).trim(),
                strUserLifeEnd.substring(0, prop.strUserLifeEnd.length / 2).trim(),
                strReserved.substring(0, prop.strReserved.length / 2).trim(),
                strPhotoBitmap
            );
            return retIDCard;
        } catch (UnsupportedEncodingException e) {
            Debug.level4(e.getMessage());
            throw new DeviceException("Encoding error");
        } catch (Exception e) {
            Debug.level4(e.getMessage());
            throw new DeviceException("Other error");
        }
    }

    /**
     * Catches DeviceException: success stores the card with result code 1, and a DeviceException
     * becomes a mapped result code.
     */
    private void waitForCardPresentBody(int timeout) {
        Debug.debug("<<<<<id waitForCardPresentBody");
        // A fresh result per attempt keeps an earlier card or code from leaking into this one.
        this.operationResult = new IDCardReaderOperationResultImpl();
        try {
            checkTimeoutBefore(timeout);
            checkNotWaiting();
            waitUntilCardPresent(timeout);
            IDCard idCard = getIDCard();
            this.operationResult.setIDCard(idCard);
            this.operationResult.setResultCode(1);
        } catch (DeviceException e) {
            Debug.level4(e.getMessage());
            dealWithDeviceException(e);
        }
        Debug.debug("id waitForCardPresentBody>>>>>");
    }

    /**
     * The loop ends when a read succeeds or isWaiting is cleared; checkTimeout gets the start and
     * current times before each 1000 ms sleep.
     */
    private void waitUntilCardPresent(int timeout) throws DeviceException {
        Debug.debug("<<<<<id waitUntilCardPresent");
        IDCardProperty prop = new IDCardProperty();
        long startSearchIDCardTime = System.currentTimeMillis();
        while (this.isWaiting && !getInformation(prop)) {
            checkTimeout(startSearchIDCardTime, System.currentTimeMillis(), timeout);
            sleep(1000);
        }
        // A cleared flag means the wait was cancelled, reported as -9, which
        // dealWithDeviceException turns into 2.
        if (!this.isWaiting) {
            throw new DeviceException(-9);
        }
        Debug.debug("id waitUntilCardPresent>>>>>");
    }

    /**
     * Only clears isWaiting; the poll loop sees it on its next pass, up to one sleep later.
     */
    public void cancelRequest() {
        Debug.debug("<<<<<id cancelRequest");
        checkNotOpened();
        checkNotWaiting();
        this.isWaiting = false;
        Debug.debug("id cancelRequest>>>>>");

    }

    /**
     * Cancels any wait, resets all three flags, then closes the native device, so the flags are
     * already cleared if the native close fails.
     */
    public synchronized void close() {
        Debug.debug("<<<<<id close");
        checkNotOpened();
        if (this.isWaiting) {
            cancelRequest();
        }
        this.isWaiting = false;
        this.isRun = false;
        this.isOpened = false;
        int result = IDCardInterface.close();
        if (result < 0) {
            throwsExceptionByErrorResult(result);
        }
        Debug.debug("id close>>>>>");
    }

    /**
     * Validates, converts the timeout, sets the flags under the lock and returns at once.
     */
    public synchronized void listenForCardPresent(OperationListener listener, int timeout) throws DeviceException {
        Debug.debug("<<<<<id listenForCardPresent");
        checkNotOpened();
        checkPending();
        checkNull(listener);
        int timeoutMillis = checkAndTransferTimeout(timeout);
        // Set before the thread starts so the poll loop's isWaiting test holds on its first pass.
        this.isRun = true;
        this.isWaiting = true;
        new ListenForCardPresentThread(listener, timeoutMillis).start();
        Debug.debug("id listenForCardPresent>>>>>");
    }

    public IDCardReaderOperationResult waitForCardPresent(int timeout) {
        Debug.debug("<<<<<id waitForCardPresent");
        int timeoutMillis;
        // Only the checks and flag setup hold the lock; the blocking body runs outside it, so the
        // synchronized close can still run during a wait.
        synchronized (this) {
            checkNotOpened();
            checkPending();
            timeoutMillis = checkAndTransferTimeout(timeout);
            this.isRun = true;
            this.isWaiting = true;
        }
        waitForCardPresentBody(timeoutMillis);
        // Cleared after the body returns; the listener thread path does not clear them here.
        this.isWaiting = false;
        this.isRun = false;
        Debug.debug("id waitForCardPresent>>>>>");
        return this.operationResult;
    }
}
