/*
 * Runs one passport read at a time over the contactless reader and turns every outcome into a
 * result code. A wait call does its checks and flag setup under the monitor. readBody then waits
 * for a card, requires a CPU card, connects and hands the card to PassportProtocol together with
 * the shared cancelFlag; the card is disconnected afterwards. Rf result codes and exceptions are
 * mapped onto the CmdResult set at the bottom of the file. cancelRequest and close set the same
 * cancelFlag and cancel the Rf wait, so a blocked wait returns and a running protocol can stop.
 */
package com.meltatia.sdk.passport.impl;

import com.meltatia.DeviceException;
import com.meltatia.OperationListener;
import com.meltatia.card.ATR;
import com.meltatia.card.CPUCard;
import com.meltatia.card.Card;
import com.meltatia.passport.CanAccess;
import com.meltatia.passport.MrzAccess;
import com.meltatia.passport.Passport;
import com.meltatia.passport.PassportAccess;
import com.meltatia.passport.PassportReaderDevice;
import com.meltatia.passport.PassportReaderOperationResult;
import com.meltatia.passport.PassportReadyListener;
import com.meltatia.rfcardreader.RFCardReaderDevice;
import com.meltatia.rfcardreader.RFCardReaderOperationResult;
import com.meltatia.sdk.impl.AbstractDevice;
import com.meltatia.sdk.rfcardreader.impl.RFCardReaderDeviceImpl;

import lombok.SneakyThrows;

import logging.ErrorLogger;

/**
 * 证件 SDK 设备实现。
 *
 * 设备类只负责等待、取消、释放卡和结果回调；读卡协议由 PassportProtocol 完成。
 */
public class PassportReaderDeviceImpl extends AbstractDevice implements PassportReaderDevice {
	/**
	 * Value returned by RFCardReaderDeviceImpl.getInstance(); open, close, card waits and cancels
	 * are all delegated to it.
	 */
	private final RFCardReaderDevice rfReader = RFCardReaderDeviceImpl.getInstance();
	private static PassportReaderDevice instance;
	/**
	 * Set only after a successful connect and cleared by releaseCard, so readBody's finally and
	 * close cannot disconnect the same card twice.
	 */
	private CPUCard connectedCard;
	/**
	 * Kept for the device's lifetime and reset to false at the start of every wait; the same
	 * object goes into PassportProtocol, so a cancel is also seen mid-protocol.
	 */
	private final CancelFlag cancelFlag = new CancelFlag();

	private PassportReaderOperationResult finish(int code) {
		return finish(code, null);
	}

	/**
	 * Reports failures as results rather than exceptions; the order is wait, cancel check, Rf code
	 * check, card type check, connect, then protocol read.
	 */
	private PassportReaderOperationResult readBody(PassportAccess access, int timeout, PassportReadyListener readyListener, boolean needFullPhoto) {
		RFCardReaderOperationResult tag;
		try {
			PassportLog.rf("waitForCardPresent timeoutMs=" + timeout);
			tag = rfReader.waitForCardPresent(timeout);
		} catch (DeviceException e) {
			PassportLog.fail("Rf", "waitForCardPresent threw code=" + e.getCode(), e);
			return finish(mapThrown(e));
		}
		// The flag is checked before the Rf result, so a cancel wins over whatever the interrupted
		// wait returned.
		if (cancelFlag.cancelled) {
			return finish(CmdResult.CANCEL, "cancelled while waiting");
		}
		if (tag == null) {
			return finish(CmdResult.ERR_NO_INFO, "Rf result is null");
		}
		int rfCode = tag.getResultCode();
		PassportLog.rf(ErrorLogger.formatCode(rfCode, "wait resultCode="));
		// Any code other than 1 goes through mapRfCode; for example Rf -103 becomes ERR_CARD_LOST
		// and an unlisted code becomes ERR_NO_INFO.
		if (rfCode != 1) {
			return finish(mapRfCode(rfCode), ErrorLogger.formatCode(rfCode, "Rf resultCode="));
		}
		Card card = tag.getCard();
		// instanceof is also false for null, so an absent card ends as ERR_NOT_PASSPORT.
		if (!(card instanceof CPUCard)) {
			PassportLog.rf("card is not a CPU card: " + (card == null ? "null" : card.getClass().getName()));
			return finish(CmdResult.ERR_NOT_PASSPORT, "not a CPU card");
		}
		CPUCard cpuCard = (CPUCard) card;
		try {
			ATR atr = cpuCard.connect();
			PassportLog.rf("connect ok atrBytes=" + (atr == null || atr.getBytes() == null ? 0 : atr.getBytes().length));
		} catch (DeviceException e) {
			PassportLog.fail("Rf", "connect failed code=" + e.getCode(), e);
			// connectedCard is still unset here, so there is nothing for releaseCard to
			// disconnect.
			return finish(CmdResult.ERR_NOT_PASSPORT, "ISO-DEP connect failed");
		}
		// Stored before the try so the finally, or a concurrent close, can disconnect it.
		connectedCard = cpuCard;
		// Fires after connect and before any protocol work; listener exceptions are logged and
		// swallowed.
		notifyFound(readyListener);
		try {
			PassportLog.auth("protocol start access=" + accessName(access));
			Passport passport = new PassportProtocol().read(cpuCard, access, cancelFlag, needFullPhoto);
			PassportReaderOperationResultImpl result = new PassportReaderOperationResultImpl();
			result.setResultCode(CmdResult.SUCCESS);
			result.setPassport(passport);
			PassportLog.result("SUCCESS");
			notifyReady(readyListener, passport);
			return result;
		} catch (PassportFailure e) {
			return finish(e.resultCode, e.getMessage());
		} finally {
			releaseCard();
		}
	}

	/**
	 * Used only for log text; codes outside CmdResult are formatted numerically.
	 */
	private static String resultName(int code) {
		if (code == CmdResult.SUCCESS) {
			return "SUCCESS";
		}
		if (code == CmdResult.CANCEL) {
			return "CANCEL";
		}
		if (code == CmdResult.ERR_TIMEOUT) {
			return "ERR_TIMEOUT";
		}
		if (code == CmdResult.ERR_NO_INFO) {
			return "ERR_NO_INFO";
		}
		if (code == CmdResult.ERR_AUTH_FAILED) {
			return "ERR_AUTH_FAILED";
		}
		if (code == CmdResult.ERR_NOT_PASSPORT) {
			return "ERR_NOT_PASSPORT";
		}
		if (code == CmdResult.ERR_CARD_LOST) {
			return "ERR_CARD_LOST";
		}
		if (code == CmdResult.ERR_READ_FAILED) {
			return "ERR_READ_FAILED";
		}
		if (code == CmdResult.ERR_MULTI_CARD) {
			return "ERR_MULTI_CARD";
		}
		return ErrorLogger.formatCode(code, "code=");
	}

	@Override
	public void open() {
		open(0);
	}

	@Override
	public PassportReaderOperationResult waitForPassport(PassportAccess key, int timeout, PassportReadyListener readyListener, boolean needFullPhoto) {
		int waitTimeout;
		synchronized (this) {
			PassportLog.device("waitForPassport timeoutMs=" + timeout + " access=" + accessName(key) + " readJPG2000=" + needFullPhoto);
			checkNotOpened();
			checkPending();
			checkNull(key);
			waitTimeout = checkAndTransferTimeout(timeout);
			isRun = true;
			isWaiting = true;
			cancelFlag.cancelled = false;
		}
		try {
			return readBody(key, waitTimeout, readyListener, needFullPhoto);
		} finally {
			isWaiting = false;
			isRun = false;
		}
	}

	/**
	 * The result carries only the code, so getPassport stays null on every non-success path.
	 */
	private PassportReaderOperationResult finish(int code, String reason) {
		PassportLog.result(resultName(code) + (reason == null ? "" : " " + reason));
		PassportReaderOperationResultImpl r = new PassportReaderOperationResultImpl();
		r.setResultCode(code);
		return r;
	}

	@Override
	@SneakyThrows
	public synchronized void open(int logicalID) {
		PassportLog.device("open logicalID=" + logicalID);
		checkDefaultID(logicalID);
		checkOpened();
		try {
			rfReader.open(logicalID, 0);
		} catch (DeviceException e) {
			PassportLog.fail("Device",
					"Rf rejected open code=" + e.getCode() + ". The contactless reader is owned by Rf.", e);
			throw e;
		}
		isOpened = true;
		currentID = logicalID;
		PassportLog.device("open ok mode=AUTO");
	}

	@Override
	public PassportReaderOperationResult waitForPassport(PassportAccess key, int timeout, boolean needFullPhoto) {
		int waitTimeout;
		synchronized (this) {
			PassportLog.device("waitForPassport timeoutMs=" + timeout + " access=" + accessName(key) + " readJPG2000=" + needFullPhoto);
			checkNotOpened();
			checkPending();
			checkNull(key);
			waitTimeout = checkAndTransferTimeout(timeout);
			isRun = true;
			isWaiting = true;
			cancelFlag.cancelled = false;
		}
		try {
			return readBody(key, waitTimeout, null, needFullPhoto);
		} finally {
			isWaiting = false;
			isRun = false;
		}
	}

	private static String accessName(PassportAccess key) {
		if (key instanceof MrzAccess) {
			return "MRZ";
		}
		if (key instanceof CanAccess) {
			return "CAN";
		}
		return key == null ? "null" : key.getClass().getSimpleName();
	}

	/**
	 * A rejected cancel is only logged; callers have already set cancelFlag, which
	 * PassportProtocol and RfCardService still observe.
	 */
	private void cancelRfWait() {
		try {
			rfReader.cancelRequest();
			PassportLog.rf("cancelRequest delivered");
		} catch (DeviceException e) {
			PassportLog.rf("cancelRequest not taken by Rf code=" + e.getCode());
		}
	}

	/**
	 * Created lazily on first call and returned on every later call.
	 */
	public static PassportReaderDevice getInstance() {
		if (instance == null) {
			instance = new PassportReaderDeviceImpl();
		}
		return instance;
	}

	// Rf 结果码到证件结果码的映射
	private static int mapRfCode(int rfCode) {
		if (rfCode == -4) {
			return CmdResult.ERR_TIMEOUT;
		}
		if (rfCode == 2) {
			return CmdResult.CANCEL;
		}
		if (rfCode == -104) {
			return CmdResult.ERR_MULTI_CARD;
		}
		if (rfCode == -103 || rfCode == -101) {
			return CmdResult.ERR_CARD_LOST;
		}
		return CmdResult.ERR_NO_INFO;
	}

	/**
	 * Exception codes -11 and -9 map to timeout and cancel; otherwise a message containing "more
	 * card" gives ERR_MULTI_CARD and anything else, including a null message, gives ERR_NO_INFO.
	 */
	private static int mapThrown(DeviceException e) {
		if (e.getCode() == -11) {
			return CmdResult.ERR_TIMEOUT;
		}
		if (e.getCode() == -9) {
			return CmdResult.CANCEL;
		}
		String msg = e.getMessage() == null ? "" : e.getMessage();
		if (msg.contains("more card")) {
			return CmdResult.ERR_MULTI_CARD;
		}
		return CmdResult.ERR_NO_INFO;
	}

	private void notifyFound(PassportReadyListener readyListener) {
		if (readyListener == null) {
			return;
		}
		try {
			PassportLog.rf("passport found, before read");
			readyListener.onPassportFound();
		} catch (RuntimeException e) {
			PassportLog.fail("Rf", "passport-found listener failed", e);
		}
	}

	/**
	 * Runs before readBody's finally disconnects the card, and is skipped when the protocol
	 * returned null.
	 */
	private void notifyReady(PassportReadyListener readyListener, Passport passport) {
		if (readyListener == null || passport == null) {
			return;
		}
		try {
			PassportLog.result("passport ready, before detach");
			readyListener.onPassportReady(passport);
		} catch (RuntimeException e) {
			PassportLog.fail("Result", "before-detach listener failed", e);
		}
	}

	/**
	 * The field is cleared before disconnect, so a failing disconnect is logged once and never
	 * retried.
	 */
	private void releaseCard() {
		CPUCard card = connectedCard;
		connectedCard = null;
		if (card == null) {
			return;
		}
		try {
			card.disconnect();
			PassportLog.rf("disconnect ok");
		} catch (DeviceException e) {
			PassportLog.fail("Rf", "disconnect failed code=" + e.getCode(), e);
		}
	}

	@Override
	public void cancelRequest() {
		PassportLog.device("cancelRequest");
		checkNotOpened();
		checkNotWaiting();
		cancelFlag.cancelled = true;
		cancelRfWait();
		isWaiting = false;
		PassportLog.device("cancelRequest accepted");
	}

	@Override
	@SneakyThrows
	public synchronized void close() {
		PassportLog.device("close");
		checkNotOpened();
		if (isWaiting) {
			cancelFlag.cancelled = true;
			cancelRfWait();
		}
		releaseCard();
		isWaiting = false;
		isRun = false;
		isOpened = false;
		try {
			rfReader.close();
			PassportLog.device("close ok");
		} catch (DeviceException e) {
			PassportLog.fail("Device", "Rf close failed code=" + e.getCode(), e);
			throw e;
		}
	}

	@Override
	public synchronized void listenForPassport(final PassportAccess key, final OperationListener callback, int timeout, final boolean needFullPhoto) {
		PassportLog.device("listenForPassport timeoutMs=" + timeout + " access=" + accessName(key) + " readJPG2000=" + needFullPhoto);
		checkNotOpened();
		checkPending();
		checkNull(key);
		checkNull(callback);
		final int waitTimeout = checkAndTransferTimeout(timeout);
		isRun = true;
		isWaiting = true;
		cancelFlag.cancelled = false;
		new Thread(new Runnable() {
			@Override
			public void run() {
				PassportReaderOperationResult result = readBody(key, waitTimeout, null, needFullPhoto);
				handleResult(callback, result);
			}
		}, "passport-read").start();
	}
}

/**
 * Codes written into PassportReaderOperationResultImpl: 1 success, 2 cancel, negative values
 * errors.
 */
final class CmdResult {
	static final int SUCCESS = 1;
	static final int CANCEL = 2;
	static final int ERR_NO_INFO = -3;
	static final int ERR_TIMEOUT = -4;

	static final int ERR_AUTH_FAILED = -101;
	static final int ERR_NOT_PASSPORT = -102;
	static final int ERR_CARD_LOST = -103;
	static final int ERR_READ_FAILED = -104;
	static final int ERR_MULTI_CARD = -105;

	private CmdResult() {
	}
}
