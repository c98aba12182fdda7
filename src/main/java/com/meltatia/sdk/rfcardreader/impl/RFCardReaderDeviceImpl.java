/*
 * Drives a contactless card reader through the native RFCardInterface, using one shared instance
 * created when the class loads. After open(), callers either block in waitForCardPresent or
 * waitForCardAbsent, or start a listener thread that runs the same body and passes its result to
 * an inherited handler. Both paths fill the shared operationResult or absentResult, with code 1
 * for success, 2 for cancel, -4 for timeout, and -1 or -3 for other errors. A successful presence
 * wait builds a Card subclass from the native event data and records its type, which transmit
 * later checks. The isRun flags reject overlapping waits, the isWaiting flags let cancelRequest
 * and close abort them, and isConnected and isDetach track attach and detach.
 */
package com.meltatia.sdk.rfcardreader.impl;

import android.os.Build;

import com.meltatia.DeviceException;
import com.meltatia.OperationListener;
import com.meltatia.card.Card;
import com.meltatia.card.MoneyValue;
import com.meltatia.jniinterface.RFCardInterface;
import com.meltatia.rfcardreader.RFCardReaderDevice;
import com.meltatia.rfcardreader.RFCardReaderOperationResult;
import com.meltatia.sdk.card.impl.CPUOrMifareCardImpl;
import com.meltatia.sdk.card.impl.FelicaCardImpl;
import com.meltatia.sdk.card.impl.MifareCardImpl;
import com.meltatia.sdk.card.impl.MifareUltralightCardImpl;
import com.meltatia.sdk.impl.AbstractDevice;
import com.meltatia.sdk.util.ByteConvert;
import com.meltatia.sdk.util.ByteConvert2;
import com.meltatia.sdk.util.Debug;
import com.meltatia.sdk.util.StringUtility;

import logging.ErrorLogger;

public class RFCardReaderDeviceImpl extends AbstractDevice implements RFCardReaderDevice {
	/**
	 * Created at class load, so getInstance returns this one object and every caller shares its
	 * flags and results.
	 */
	private static RFCardReaderDevice instance = new RFCardReaderDeviceImpl();
	/**
	 * Byte length of a value-block amount; readValue allocates this many bytes and writeValue
	 * passes it to the native call.
	 */
	private int moneyValueLength = 4;
	/**
	 * Set from the card ID string after each successful presence wait; waitUntilCardAbsent
	 * compares later reads against it to spot a different card, and clears it when that happens.
	 */
	private String tempCardID;
	private int tempEventID = -1;
	/**
	 * Result of the most recent presence wait, replaced at the start of every
	 * waitForCardPresentBody and shared by the blocking call and the listener thread.
	 */
	RFCardReaderOperationResultImpl operationResult;
	RFCardReaderOperationResultImpl absentResult;
	/**
	 * Returned by queryInfo when the native query reports a non-zero count; getCard then treats it
	 * like an unknown type.
	 */
	private int errMultiCard = -1;
	/**
	 * Set by a successful open and passed to searchBegin as the search mode; it stays -1 until
	 * then.
	 */
	private int currentMode = -1;
	/**
	 * True between a successful attach and the next detach or close; transmit and detectCardStatus
	 * branch on it.
	 */
	private boolean isConnected = false;
	/**
	 * Monitor shared by detach and close: detach notifies it when the native detach returns, and
	 * close waits on it while isDetach is set.
	 */
	Object detachObject = new Object();
	boolean isDetach = false;
	/**
	 * Type code from the last card lookup in getCard, either one of the constants below or -1 or
	 * -255; transmit skips the attachment check when it equals FELICA_CARD.
	 */
	private int currentCardType = -1;
	private final static int DEFAULT_MODE = 0;
	private final static int UNKNOWN_CARD = -255;
	private final static int CPU_CARD = 1;
	private final static int MIFARE_CARD = 2;
	private final static int MIFARE_ULTRALIGHT_CARD = 3;
	private final static int FELICA_CARD = 4;

	public static RFCardReaderDevice getInstance() {
		return instance;
	}

	/**
	 * Rounds a millisecond timeout up to whole seconds: 2500 gives 2 plus one for the 500
	 * remainder, so 3, while exactly 2000 gives 2.
	 */
	private final int getWaitAbsentTimes(int timeout) {
		int waitTimes = timeout / 1000;
		if (timeout % 1000 != 0)
			waitTimes++;
		return waitTimes;
	}

	/**
	 * Runs a presence wait on its own thread for listenForCardPresent and hands the shared
	 * operationResult to the inherited result handler once the body returns.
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
			handlePresentResult(this.listener, operationResult);
		}
	}

	/**
	 * Thread used by listenForCardAbsent; it follows the same pattern as the presence thread but
	 * works with absentResult.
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
	 * Starts with a fresh absentResult. If the native callback flag says no card is present, the
	 * result is 1 at once; otherwise waitUntilCardAbsent must first return normally. Any
	 * DeviceException is mapped into absentResult instead of propagating, so callers always get a
	 * result object.
	 */
	private void waitForCardAbsentBody(int timeout) {
		Debug.debug("<<<<<rfcard waitForCardAbsentBody");
		absentResult = new RFCardReaderOperationResultImpl();
		try {
			checkTimeoutBefore(timeout);			
			if(isCardPresent()){
				waitUntilCardAbsent(timeout);
			}		
			absentResult.setResultCode(1);
		} catch (DeviceException de) {
			Debug.level4(de.getMessage());
			dealWithDeviceException(de, absentResult);
		}
		Debug.debug("rfcard waitForCardAbsentBody>>>>>>");
	}

	/**
	 * Clears native state, starts a search and blocks for the callback while holding
	 * rfcardinterfaceLock. Object.wait requires that monitor, and starting the search inside the
	 * same hold means a notify issued under that lock cannot arrive before the wait begins. On
	 * event 0 it builds the Card outside the lock and records its ID for later absence checks.
	 */
	private void waitForCardPresentBody(int timeout) {
		Debug.debug("<<<<<rfcard waitForCardPresentBody");
		operationResult = new RFCardReaderOperationResultImpl();
		try {
			checkTimeoutBefore(timeout);
			RFCardInterface.clear();
			synchronized (RFCardInterface.rfcardinterfaceLock) {
				searchBegin(timeout);
				waitUntilCardPresent();
			}
			Card card = getCard();
			tempCardID = StringUtility.byteArray2String(card.getID());
			Debug.debug("rfcard waitForCardPresentBody: card.getID() = "+tempCardID);
			operationResult.setResultCode(1);
			operationResult.setCard(card);
		} catch (DeviceException de) {
			Debug.level4(de.getMessage());
			dealWithDeviceException(de);
		} catch (InterruptedException e) {
			Debug.level4(e.getMessage());
			// An interrupted wait is reported as result -1 rather than thrown.
			operationResult.setResultCode(-1);
		}
		Debug.debug("rfcard waitForCardPresentBody>>>>>>");
	}

	private void dealWithDeviceException(DeviceException de) {
		dealWithDeviceException(de, operationResult);
	}

	/**
	 * Translates exception codes into the result codes that listeners and waitUntilCardAbsent
	 * read: cancel -9 becomes 2, timeout -11 becomes -4, -6 becomes -1, and anything else becomes
	 * -3. For example, a search timeout becomes -4, which waitUntilCardAbsent takes to mean the
	 * card is gone.
	 */
	private void dealWithDeviceException(DeviceException de, RFCardReaderOperationResultImpl result) {
		switch (de.getCode()) {
		case -9:
			result.setResultCode(2);
			break;
		case -11:
			result.setResultCode(-4);
			break;
		case -6:
			result.setResultCode(-1);
			break;
		default:
			result.setResultCode(-3);
		}
	}

	/**
	 * Concatenates the arrays in argument order into one new array; four 4-byte pages give 16
	 * bytes, with the first array at offset 0. A null element raises NullPointerException in the
	 * length loop.
	 */
	private byte[] combine(byte[]... values) {
		int size = 0;
		for (byte[] value : values) {
			size += value.length;
		}

		byte[] result = new byte[size];

		int offset = 0;
		for (byte[] value : values) {
			for (byte b : value) {
				result[offset] = b;
				offset++;
			}
		}

		return result;
	}

	/**
	 * Order matters here. Pending waits are cancelled first so their threads can unblock, and an
	 * in-progress detach is waited out. Low-power detection is switched off while the device still
	 * counts as open, and only then are the flags reset and the native reader closed.
	 */
	public synchronized void close() {
		Debug.debug("<<<<<rfcard close");
		checkNotOpened();
		Debug.debug("DEBUG", "isWaitingPresent = " + isWaitingPresent);
		if (isWaitingPresent || isWaitingAbsent) {
			cancelRequest();
		}
		if (isDetach) {
			waitForDetach();
		}
		if(isEnableLowPowerCardDetect) disableLowPowerCardDetect();
		isConnected = false;
		isDetach = false;
		isWaitingAbsent = false;
		isWaitingPresent = false;
		isRunAbsent = false;
		isRunPresent = false;
		isOpened = false;
		int result = RFCardInterface.close();
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		Debug.debug("rfcard close>>>>>>");
	}

	/**
	 * Returns true only when the native call succeeds; a negative code goes through
	 * throwsExceptionByErrorResult.
	 */
	private boolean decrement(int blockIndex, int m, int moneyNum) {
		int result = RFCardInterface.decrement(blockIndex, m, moneyNum);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
			return false;
		}
		return true;
	}

	/**
	 * Changes a value in three native steps: restore loads the block value, decrement applies the
	 * amount, and transfer writes it back. All three arguments must be non-negative.
	 */
	public boolean decreaseValue(int sectorIndex, int blockIndex, int moneyNum) {
		checkNotOpened();
		checkIntLess0(sectorIndex);
		checkIntLess0(blockIndex);
		checkIntLess0(moneyNum);
		restore(sectorIndex, blockIndex);
		boolean flag = decrement(sectorIndex, blockIndex, moneyNum);
		transfer(sectorIndex, blockIndex);
		return flag;
	}

	/**
	 * Fails with -1 when already attached. The native call fills up to 255 bytes and returns their
	 * count, so a return of 12 yields a 12-byte array; isConnected is set only on a non-negative
	 * result.
	 */
	public byte[] attach() throws DeviceException {
		Debug.debug("<<<<<rfcard attach");
		checkNotOpened();
		synchronized (this) {
			checkConnected();
		}
		byte[] data = new byte[255];
		int result = RFCardInterface.attach(data);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		} else {
			isConnected = true;
			data = ByteConvert2.subByteArray(data, result);
		}
		Debug.debug("rfcard attach>>>>>>");
		return data;
	}
	
	/**
	 * Requires an attached card and clears isConnected before the native call. isDetach stays true
	 * for the duration of the call, so a second detach fails in checkDetach and close waits.
	 * notifyDetach wakes such a waiter even when the native result is an error.
	 */
	public void detach() throws DeviceException {
		Debug.debug("<<<<<rfcard detach");
		checkNotOpened();
		checkNotConnected();
		isConnected = false;
		checkDetach();
		isDetach = true;
		int result = RFCardInterface.detach();
		isDetach = false;
		notifyDetach();
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		} 
		Debug.debug("rfcard detach>>>>>>");
	}

	private void checkDetach() throws DeviceException {
		if (isDetach) {
			throw new DeviceException(-1);
		}
	}

	/**
	 * Returns the native status code: presCheck when attached, otherwise a one-shot probe into a
	 * 1-byte buffer. Negative codes are thrown instead of returned.
	 */
	public int detectCardStatus() {
		Debug.debug("<<<<<rfcard detectCardStatus");
		int ret = -1;
		checkNotOpened();
		if (isConnected) {
			ret = RFCardInterface.presCheck();
		} else {
			byte[] data = new byte[1];
			ret = RFCardInterface.oneshot(data, 1, 0);
		}
		if(ret < 0) throwsExceptionByErrorResult(ret);
		Debug.debug("rfcard detectCardStatus>>>>>");
		return ret;
	}

	/**
	 * Answers from the callback flag alone, without talking to the reader: 0 for present and
	 * attached, 1 for present but not attached, 2 for no card.
	 */
	public int getCardStatus() {
		checkNotOpened();
		if (isCardPresent()) {
			return isConnected ? 0 : 1;
		}
		return 2;
	}

	public int[] getCardTypeValue() throws DeviceException {
		return queryCardType();
	}

	/**
	 * Throws -3 while a presence or absence wait is running.
	 */
	public int getMode() {
		checkNotOpened();
		checkPending();
		return currentMode;
	}

	public int getSpeed() throws DeviceException {
		throw new DeviceException(-2);
	}

	/**
	 * Loops on isDetach so a spurious wakeup waits again; an interrupt becomes a DeviceException.
	 */
	private void waitForDetach() {
		try {
			synchronized (detachObject) {
				while (isDetach) {
					detachObject.wait();
				}
			}
		} catch (InterruptedException exception) {
			throw rethrow(new DeviceException("Wait operation is interrupted!"));
		}
	}

	private final void checkPresentPending() throws DeviceException {
		if (isRunPresent) {
			throw new DeviceException(-3);
		}
	}

	/**
	 * Reads the event the native callback left behind: 3 means cancelled (-9), 0 means a card was
	 * found and returns normally, and any unlisted value throws -10. Event 1 ends the search and
	 * waits up to 200 ms for a follow-up event before calling checkSearchEndEvent, which always
	 * throws a timeout.
	 */
	private void checkEvent() throws DeviceException {
		Debug.debug("DEBUG", "checkEvent event = " + RFCardInterface.notifyEvent.eventID);
		int event = RFCardInterface.notifyEvent.eventID;
		switch (event) {
		case 3:
			throw new DeviceException(-9, "ERR_CANCEL");
		case 1:
			tempEventID = 1;
			try {
				synchronized (RFCardInterface.rfcardinterfaceLock) {
					// Pauses 10 ms; Object.wait releases the lock for that time and reacquires it
					// before searchEnd.
					RFCardInterface.rfcardinterfaceLock.wait(10L);
					searchEnd();
					waitCardEvent();
					checkSearchEndEvent();
				}
			} catch (DeviceException exception) {
				Debug.debug(exception.getMessage());
				throw exception;
			} catch (InterruptedException exception) {
				Debug.level4(exception.getMessage());
				throw new DeviceException(-10);
			}
			break;
		case 0:
			break;
		default:
			throw new DeviceException(-10);
		}
	}

	/**
	 * Every path throws -11. A null event after the 200 ms wait throws directly, events 1 and 3
	 * reset tempEventID first, and event 0 or any other value falls through to the final throw.
	 */
	private void checkSearchEndEvent() throws DeviceException {
		Debug.debug("rfcard checkSearchEndEvent");
		if (RFCardInterface.notifyEvent == null) {
			Debug.debug("rfcard checkSearchEndEvent RFCardInterface.notifyEvent null");
			throw new DeviceException(-11);
		}
		int event = RFCardInterface.notifyEvent.eventID;
		switch (event) {
		case 3:
			tempEventID = -1;
			throw new DeviceException(-11, "ERR_TIME_OUT");
		case 1:
			tempEventID = -1;
			throw new DeviceException(-11, "ERR_TIME_OUT");
		case 0:
		}
		throw new DeviceException(-11, "ERR_TIME_OUT");
	}

	/**
	 * Same shape as decrement, for the native increment.
	 */
	private boolean increment(int blockIndex, int m, int moneyNum) {
		int result = RFCardInterface.increment(blockIndex, m, moneyNum);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
			return false;
		}
		return true;
	}

	/**
	 * Mirror of decreaseValue, with increment as the middle step.
	 */
	public boolean increaseValue(int sectorIndex, int blockIndex, int moneyNum) {
		checkNotOpened();
		checkIntLess0(sectorIndex);
		checkIntLess0(blockIndex);
		checkIntLess0(moneyNum);
		restore(sectorIndex, blockIndex);
		boolean flag = increment(sectorIndex, blockIndex, moneyNum);
		transfer(sectorIndex, blockIndex);
		return flag;
	}

	/**
	 * Validates the call and marks the absence wait as running and waiting under this object's
	 * lock, then returns at once; the outcome reaches the listener from the new thread. A second
	 * call while one is running fails with -3.
	 */
	public synchronized void listenForCardAbsent(OperationListener listener, int timeout) throws DeviceException {
		Debug.debug("<<<<<rfcard listenForCardAbsent");
		checkNotOpened();
		checkAbsentPending();
		checkNull(listener);
		timeout = checkAndTransferTimeout(timeout);
		isRunAbsent = true;
		isWaitingAbsent = true;
		new WaitForCardAbsentThread(listener, timeout).start();
		Debug.debug("rfcard listenForCardAbsent>>>>>>");
	}

	private final void checkAbsentPending() throws DeviceException {
		if (isRunAbsent) {
			throw new DeviceException(-3);
		}
	}

	/**
	 * Detects removal by polling 300 ms presence waits: a found card keeps the loop going, and a
	 * -4 (search timeout) result means no card answered, so the method returns. Other codes such
	 * as 2 or -3 simply repeat the poll. With timeout 1000 and the same card held in place, the
	 * first card found after 1000 ms throws -11; a different ID throws -9 instead.
	 */
	private void waitUntilCardAbsent(int timeout) throws DeviceException {
		ErrorLogger.logTimeout(timeout, "<<<<<rfcard waitUntilCardAbsent, timeout = ");
		checkNotWaitingAbsent();
		long beginLong = System.currentTimeMillis();
		String presentCardId = tempCardID;
		while (true) {
			RFCardReaderOperationResult result = waitForCardPresent(300);
			if (result.getResultCode() == 1) {					
				String compareCardId = StringUtility.byteArray2String(result.getCard().getID());
				// cancelRequest clears isWaitingAbsent, so this check throws -1 on the next found
				// card and stops the loop; the body reports that as -3.
				checkNotWaitingAbsent();
				if(presentCardId != null && !compareCardId.equals(presentCardId)){
					tempCardID = null;
					throw new DeviceException(-9, "ERR_CANCEL");
				}
				if (System.currentTimeMillis() > beginLong + timeout) {
					throw new DeviceException(-11, "ERR_TIME_OUT");
				}
			} else if (result.getResultCode() == -4) {
				Debug.debug("rfcard waitUntilCardAbsent>>>>>>");
				return;
			}
		}
	}

	/**
	 * Presence counterpart of listenForCardAbsent, guarded by isRunPresent.
	 */
	public synchronized void listenForCardPresent(OperationListener listener, int timeout) throws DeviceException {
		Debug.debug("<<<<<rfcard listenForCardPresent");
		checkNotOpened();
		checkPresentPending();
		checkNull(listener);
		timeout = checkAndTransferTimeout(timeout);
		isRunPresent = true;
		isWaitingPresent = true;
		new WaitForCardPresentThread(listener, timeout).start();
		Debug.debug("rfcard listenForCardPresent>>>>>>");
	}

	/**
	 * Reads into a 64-byte buffer and trims it to the byte count the native call returns.
	 */
	public byte[] readBlock(int sectorIndex, int blockIndex) {
		Debug.debug("<<<<<rfcard readBlock");
		checkNotOpened();
		checkIntLess0(sectorIndex);
		checkIntLess0(blockIndex);
		byte[] data = new byte[64];
		int result = RFCardInterface.read(sectorIndex, blockIndex, data, data.length);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		} else {
			data = ByteConvert2.subByteArray(data, result);
		}
		Debug.debug("rfcard readBlock>>>>>>");
		return data;
	}

	/**
	 * No open or index checks here; readUCBlock does them before its first call. A failing page
	 * surfaces as a DeviceException, which readUCBlock's catches use to wrap around.
	 */
	public byte[] readBlockOfUltralightCard(int pageIndex, int offset) {
		Debug.debug("<<<<<rfcard readBlockOfUltralightCard");
		byte[] retData = new byte[64];
		int result = RFCardInterface.read(pageIndex, offset, retData, retData.length);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		} else {
			retData = ByteConvert2.subByteArray(retData, result);
		}
		Debug.debug("rfcard readBlockOfUltralightCard>>>>>>");
		return retData;
	}

	/**
	 * Reads four consecutive pages starting at offset, wrapping to page 0 when a read past the end
	 * fails. With offset 14 and page 16 unreadable, pages 14 and 15 read, 16 fails so page 0 is
	 * read and offset becomes -2, then offset+3 reads page 1, giving 14, 15, 0, 1. With offset 15,
	 * the result is 15, 0, 1, 2.
	 */
	public byte[] readUCBlock(int pageIndex, int offset) {
		Debug.debug("<<<<<rfcard readUCBlock");
		checkNotOpened();
		checkIntLess0(pageIndex);
		checkIntLess0(offset);
		byte[] data1 = readBlockOfUltralightCard(pageIndex, offset);
		byte[] data2 = null;
		try {
			// readBlockOfUltralightCard throws DeviceException without declaring it
			if (false) {
				throw (DeviceException) null;
			}
			data2 = readBlockOfUltralightCard(pageIndex, offset + 1);
		} catch (DeviceException e) {
			data2 = readBlockOfUltralightCard(pageIndex, 0);
			// Setting offset to -1 makes the later reads offset+2 and offset+3 land on pages 1 and
			// 2 after the wrap.
			offset = -1;
		}
		byte[] data3 = null;
		try {
			if (false) {
				throw (DeviceException) null;
			}
			data3 = readBlockOfUltralightCard(pageIndex, offset + 2);
		} catch (DeviceException e) {
			data3 = readBlockOfUltralightCard(pageIndex, 0);
			// Likewise, -2 makes the last read, offset+3, land on page 1.
			offset = -2;
		}
		byte[] data4 = null;
		try {
			if (false) {
				throw (DeviceException) null;
			}
			data4 = readBlockOfUltralightCard(pageIndex, offset + 3);
		} catch (DeviceException e) {
			data4 = readBlockOfUltralightCard(pageIndex, 0);
		}
		byte[] data = combine(data1, data2, data3, data4);
		Debug.debug("rfcard readUCBlock>>>>>>");
		return data;
	}

	/**
	 * Converts the 4-byte amount with ByteConvert.byte2int4 from offset 0 and pairs it with the
	 * single user-data byte filled by the native call.
	 */
	public MoneyValue readValue(int sectorIndex, int blockIndex) {
		Debug.debug("<<<<<rfcard readValue");
		checkNotOpened();
		checkIntLess0(sectorIndex);
		checkIntLess0(blockIndex);
		byte[] moneyBytes = new byte[moneyValueLength];
		byte[] userData = new byte[1];
		int result = RFCardInterface.readValue(sectorIndex, blockIndex, moneyBytes, moneyBytes.length, userData);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		int money = ByteConvert.byte2int4(moneyBytes, 0, false);
		MoneyValue value = new MoneyValue(userData, money);
		Debug.debug("rfcard readValue>>>>>>");
		return value;
	}

	/**
	 * Public form of the restore step: the same native call as the private restore, plus open and
	 * index checks.
	 */
	public void restoreValue(int sectorIndex, int blockIndex) {
		checkNotOpened();
		checkIntLess0(sectorIndex);
		checkIntLess0(blockIndex);
		int result = RFCardInterface.restore(sectorIndex, blockIndex);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
	}

	private void restore(int blockIndex, int m) {
		int result = RFCardInterface.restore(blockIndex, m);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
	}

	/**
	 * On API level UPSIDE_DOWN_CAKE or later, command 144 goes straight to setFelica without the
	 * command-ID and parameter checks. Every other command is validated and forwarded with the
	 * parameter length. A non-negative native result is returned to the caller.
	 */
	public int sendControlCommand(int commandID, byte[] parameters) throws DeviceException {
		Debug.debug("<<<<<rfcard sendControlCommand");
		checkNotOpened();
		int result;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && commandID == 144 ) {
			result = RFCardInterface.setFelica(parameters);
		}else{
			checkSendControlCommandCmdID(commandID);
			checkSendControlCommandByteArray(parameters);
			result = RFCardInterface.sendControlCommand(commandID, parameters, parameters.length);
		}
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		Debug.debug("rfcard sendControlCommand>>>>>>");
		return result;
	}

	public void setSpeed(int varSpeed) throws DeviceException {
		throw new DeviceException(-2);
	}

	public void skipRATS() {
		Debug.debug("<<<<<rfcard skipRATS");
		checkNotOpened();
		int result = RFCardInterface.skipRATS();
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		Debug.debug("rfcard skipRATS>>>>>");
	}

	private void transfer(int blockIndex, int m) {
		int result = RFCardInterface.transfer(blockIndex, m);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
	}

	/**
	 * Public form of the transfer step, plus open and index checks.
	 */
	public void transferValue(int sectorIndex, int blockIndex) {
		checkNotOpened();
		checkIntLess0(sectorIndex);
		checkIntLess0(blockIndex);
		int result = RFCardInterface.transfer(sectorIndex, blockIndex);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
	}

	/**
	 * Exchanges raw command bytes with the card; every card type except FELICA_CARD must be
	 * attached first. The 512-byte response buffer is trimmed to the returned length.
	 */
	public byte[] transmit(byte[] apduCommands) {
		Debug.debug("<<<<<rfcard transmit");
		checkNotOpened();
		if(currentCardType != FELICA_CARD){
			checkNotConnected();
		}
		checkNull(apduCommands);
		byte[] apduResponseData = new byte[512];
		int result = RFCardInterface.transmit(apduCommands, apduCommands.length, apduResponseData);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		} else {
			apduResponseData = ByteConvert2.subByteArray(apduResponseData, result);
		}
		Debug.debug("rfcard transmit>>>>>>");
		return apduResponseData;
	}

	/**
	 * Guards attach: being attached already is error -1.
	 */
	private void checkConnected() throws DeviceException {
		if (isConnected) {
			throw new DeviceException(-1);
		}
	}

	/**
	 * Unchecked counterpart used by methods that do not declare DeviceException; it fails with -1
	 * when no card is attached.
	 */
	private void checkNotConnected() {
		if (!isConnected) {
			throw rethrow(new DeviceException(-1));
		}
	}

	/**
	 * Same exchange as transmit, but with no attachment check for any card type.
	 */
	public byte[] transmitForM0(byte[] apduCommands) {
		Debug.debug("<<<<<rfcard transmitForM0");
		checkNotOpened();
		checkNull(apduCommands);
		byte[] apduResponseData = new byte[512];
		int result = RFCardInterface.transmit(apduCommands, apduCommands.length, apduResponseData);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		} else {
			apduResponseData = ByteConvert2.subByteArray(apduResponseData, result);
		}
		Debug.debug("rfcard transmitForM0>>>>>>");
		return apduResponseData;
	}

	/**
	 * Like transmitForM0, with level passed through to the native transmit_level3.
	 */
	public byte[] transmit_level3(byte[] apduCommands, int level) {
		Debug.debug("<<<<<rfcard transmit_level3");
		checkNotOpened();
		checkNull(apduCommands);
		byte[] apduResponseData = new byte[512];
		int result = RFCardInterface.transmit_level3(apduCommands, apduCommands.length, apduResponseData, level);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		} else {
			apduResponseData = ByteConvert2.subByteArray(apduResponseData, result);
		}
		Debug.debug("rfcard transmit_level3>>>>>>");
		return apduResponseData;
	}

	/**
	 * blockIndex is not range-checked, and the native call receives keyType before blockIndex.
	 * Returns true when the native result is non-negative.
	 */
	public boolean verify(int blockIndex, int keyType, byte[] keyData) {
		Debug.debug("<<<<<rfcard verify");
		checkNotOpened();
		checkIntLess0(keyType);
		checkNull(keyData);
		int result = RFCardInterface.verify(keyType, blockIndex, keyData, keyData.length);
		boolean flag;
		if (result < 0) {
			throwsExceptionByErrorResult(result);
			flag = false;
		} else {
			flag = true;
		}
		Debug.debug("rfcard verify>>>>>>");
		return flag;
	}

	/**
	 * Opens with id DEFAULT_MODE (0) and mode 0.
	 */
	public void open() {		
		open(DEFAULT_MODE, 0);
	}

	/**
	 * Fails if already open, and calls RFCardInterface.clear before the native open. The id and
	 * mode are stored only on success, and the mode later drives searchBegin.
	 */
	public synchronized void open(int id, int mode) {
		Debug.debug("<<<<<rfcard open：" + id + "|mode:" + mode);
		checkOpened();
		checkDefaultID(id);
		checkIntLess0(mode);		
		RFCardInterface.clear();
		int result = RFCardInterface.open();
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		} else {
			isOpened = true;
			currentMode = mode;
			currentID = id;
		}
		Debug.debug("rfcard open>>>>>>");
	}

	/**
	 * Flags are set inside the monitor so a concurrent caller is rejected with -3, but the body
	 * runs outside it so the synchronized close can still enter and cancel the wait. Afterwards
	 * the flags are cleared and the shared absentResult is returned.
	 */
	public RFCardReaderOperationResult waitForCardAbsent(int timeout) throws DeviceException {
		Debug.debug("<<<<<rfcard waitForCardAbsent");
		synchronized (this) {
			checkNotOpened();
			checkAbsentPending();
			timeout = checkAndTransferTimeout(timeout);
			isRunAbsent = true;
			isWaitingAbsent = true;
		}
		waitForCardAbsentBody(timeout);
		isWaitingAbsent = false;
		isRunAbsent = false;
		Debug.debug("rfcard waitForCardAbsent>>>>>>");
		return absentResult;
	}

	/**
	 * Same structure as waitForCardAbsent, for presence. waitUntilCardAbsent also calls this
	 * repeatedly with a 300 ms timeout and reads the returned shared operationResult.
	 */
	public RFCardReaderOperationResult waitForCardPresent(int timeout) throws DeviceException {
		Debug.debug("<<<<<rfcard waitForCardPresent");
		synchronized (this) {
			checkNotOpened();
			checkPresentPending();
			timeout = checkAndTransferTimeout(timeout);
			isRunPresent = true;
			isWaitingPresent = true;
		}
		waitForCardPresentBody(timeout);
		isWaitingPresent = false;
		isRunPresent = false;
		Debug.debug("rfcard waitForCardPresent>>>>>>");
		return operationResult;
	}

	/**
	 * Must run while holding rfcardinterfaceLock. It clears the last event, so a null afterwards
	 * means no callback arrived within the 200 ms wait.
	 */
	private void waitCardEvent() throws DeviceException, InterruptedException {
		Debug.debug("<<<<<rfcard waitCardEvent");
		checkNotWaitingPresent();
		RFCardInterface.notifyEvent = null;
		RFCardInterface.rfcardinterfaceLock.wait(200L);
		Debug.debug("rfcard waitCardEvent>>>>>>");
	}

	/**
	 * The caller holds rfcardinterfaceLock. If the wait was cancelled before blocking, the search
	 * started by searchBegin is ended before the exception propagates. The untimed wait returns
	 * only on a notify on that lock; notifyEvent is nulled first so checkEvent reads only the
	 * event from this wakeup.
	 */
	private void waitUntilCardPresent() throws DeviceException, InterruptedException {
		Debug.debug("<<<<<rfcard waitUntilCardPresent");
		try {
			checkNotWaitingPresent();
		} catch (DeviceException e) {
			searchEnd();
			throw e;
		}
		RFCardInterface.notifyEvent = null;
		RFCardInterface.rfcardinterfaceLock.wait();
		checkEvent();
		Debug.debug("rfcard waitUntilCardPresent>>>>>>");
	}

	private final void checkNotWaitingPresent() throws DeviceException {
		if (!isWaitingPresent) {
			throw new DeviceException(-1);
		}
	}

	private final void checkNotWaitingAbsent() throws DeviceException {
		if (!isWaitingAbsent) {
			throw new DeviceException(-1);
		}
	}

	/**
	 * Presence is taken from the callback flag kept by RFCardInterface, not from a fresh query to
	 * the reader.
	 */
	private boolean isCardPresent() {
		Debug.debug("DEBUG", "RFCardInterface.isCallBackCalled: " + RFCardInterface.isCallBackCalled);
		return RFCardInterface.isCallBackCalled;
	}

	public void writeBlock(int sectorIndex, int blockIndex, byte[] data) {
		checkNotOpened();
		checkIntLess0(sectorIndex);
		checkIntLess0(blockIndex);
		checkNull(data);
		int result = RFCardInterface.write(sectorIndex, blockIndex, data, data.length);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
	}

	/**
	 * Only the first byte of the MoneyValue user data is sent; the amount goes as an int together
	 * with moneyValueLength.
	 */
	public void writeValue(int sectorIndex, int blockIndex, MoneyValue mv) {
		Debug.debug("<<<<<rfcard writeValue");
		checkNotOpened();
		checkIntLess0(sectorIndex);
		checkIntLess0(blockIndex);
		checkNull(mv);
		byte userData = (byte) mv.getUserData()[0];
		int result = RFCardInterface.writeValue(sectorIndex, blockIndex, mv.getMoney(), moneyValueLength, userData);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		Debug.debug("rfcard writeValue>>>>>>");
	}

	/**
	 * Builds the card from the data of the last callback event, with the class chosen by
	 * queryInfo. For example, raw type 512 maps to FELICA_CARD and yields FelicaCardImpl, while -1
	 * (non-zero count) or -255 falls back to CPUOrMifareCardImpl.
	 */
	private Card getCard() throws DeviceException {
		RFCardInterface.NotifyEvent notifyEvent = RFCardInterface.notifyEvent;
		byte[] data = notifyEvent.eventData;
		Debug.debug("callBack event getCard() = data : " + StringUtility.byteArray2String(data));
		byte[] cardID = RFCardUtil.getCardID(data);
		if (cardID == null) {
			throw new DeviceException("Card ID in EventData is null!");
		}
		int cardType = queryInfo();
		Debug.debug("DEBUG", "cardType: " + cardType);
		currentCardType = cardType;
		switch (cardType) {
		case CPU_CARD:
			return new CPUOrMifareCardImpl(cardID, data, this);
		case MIFARE_CARD:
			return new MifareCardImpl(cardID, data, this);
		case MIFARE_ULTRALIGHT_CARD:
			return new MifareUltralightCardImpl(cardID, data, this);
		case FELICA_CARD:
			return new FelicaCardImpl(cardID, data, this);
		}
		return new CPUOrMifareCardImpl(cardID, data, this);
	}

	/**
	 * Maps raw native types to this class's constants: 0 and 256 to CPU_CARD, 512 and 768 to
	 * FELICA_CARD, the listed codes and 6 to 9 to MIFARE_CARD, 4, 5, 13 to 15 and 23 to
	 * MIFARE_ULTRALIGHT_CARD, and anything else to -255. A failed query also gives -255, and a
	 * non-zero count gives errMultiCard.
	 */
	private int queryInfo() {
		int[] cardCounts = new int[1];
		int[] cardType = new int[1];
		int result = RFCardInterface.queryInfo(cardCounts, cardType);
		Debug.debug("DEBUG", "queryInfo cardType[0]:" + cardType[0]);
		if (result < 0)
			return -255;
		if (cardCounts[0] != 0) {
			return errMultiCard;
		}
		int tempType = cardType[0];
		switch (tempType) {
		case 0:
		case 256:
			tempType = 1;
			break;
		case 512:
		case 768:
			tempType = 4;
			break;
		case 1:
		case 2:
		case 3:
		case 10:
		case 11:
		case 12:
		case 16:
		case 17:
		case 18:
		case 20:
		case 21:
		case 22:
			tempType = 2;
			break;
		case 4:
		case 5:
		case 13:
		case 14:
		case 15:
		case 23:
			tempType = 3;
			break;
		case 6:
		case 7:
		case 8:
		case 9:
			tempType = 2;
			break;
		default:
			tempType = -255;
		}
		return tempType;
	}

	/**
	 * Unlike queryInfo, returns the raw type array unmapped and throws on a failed query or a
	 * non-zero count.
	 */
	private int[] queryCardType() throws DeviceException {
		int[] cardCounts = new int[1];
		int[] cardType = new int[1];
		int result = RFCardInterface.queryInfo(cardCounts, cardType);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
			// Makes sure the method cannot return normally after a failed query.
			throw new DeviceException("int[] queryCardType() Exception");
		}
		if (cardCounts[0] != 0) {
			throw new DeviceException("Has more card~!");
		}
		return cardType;
	}

	private void notifyDetach() {
		synchronized (detachObject) {
			detachObject.notify();
		}
	}

	/**
	 * Requires a wait that is both running and waiting. Signals the native side to cancel and ends
	 * the search. Clearing isWaitingAbsent makes waitUntilCardAbsent stop at its next check, and
	 * the inherited notifyForWait is called last.
	 */
	@Override
	public void cancelRequest() {
		Debug.debug("<<<<<rfcard cancelRequest");
		checkNotOpened();
		checkNotRun();
		checkNotWaiting();
		RFCardInterface.notifyCancel();
		searchEnd();
		isWaitingAbsent = false;			
		notifyForWait();
		Debug.debug("rfcard cancelRequest>>>>>>");
	}

	/**
	 * Throws -4 when neither kind of wait is running.
	 */
	@Override
	public void checkNotRun() {
		if (!isRunPresent && !isRunAbsent) {
			throw rethrow(new DeviceException(-4));
		}
	}

	/**
	 * Throws -1 when neither kind of wait is still waiting.
	 */
	@Override
	public void checkNotWaiting() {
		if (!isWaitingPresent && !isWaitingAbsent) {
			throw rethrow(new DeviceException(-1));
		}
	}

	@Override
	public void checkPending() {
		if (isRunPresent || isRunAbsent) {
			throw rethrow(new DeviceException(-3));
		}
	}

	private void searchEnd() {
		Debug.debug("<<<<<rfcard searchEnd");
		int result = RFCardInterface.searchEnd();
		Debug.debug("rfcard searchEnd>>>>>");
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
	}

	/**
	 * Starts a native search with the stored mode, a fixed second argument of 1, and the timeout
	 * passed through unchanged.
	 */
	private void searchBegin(int time) {
		int result = RFCardInterface.searchBegin(currentMode, 1, time);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
	}

	@Override
	public boolean enableLowPowerCardDetect() {
		Debug.debug("<<<<<rfcard enableLowPowerCardDetect");
		checkNotOpened();
		if(RFCardInterface.enableLPCD(1) >= 0) isEnableLowPowerCardDetect = true;
		Debug.debug("rfcard enableLowPowerCardDetect>>>>>>");
		return isEnableLowPowerCardDetect;
	}

	@Override
	public boolean disableLowPowerCardDetect() {
		Debug.debug("<<<<<rfcard disableLowPowerCardDetect");
		checkNotOpened();
		if(RFCardInterface.enableLPCD(0) >= 0) isEnableLowPowerCardDetect = false;
		Debug.debug("rfcard disableLowPowerCardDetect>>>>>>");
		return !isEnableLowPowerCardDetect;
	}	

	// Throws a checked exception from a method that does not declare it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred as an unchecked type at each call site, so callers can write throw
		// rethrow(...) and the compiler accepts the checked DeviceException without a throws
		// clause; the declared return is never reached.
		throw (T) thrown;
	}
	
}
