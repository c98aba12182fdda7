/*
 * Exposes the pinpad hardware through the PINPadDevice API by wrapping a native library. Most
 * public methods follow one path: confirm the device is open and no PIN entry is pending, validate
 * the arguments, select the working key when a KeyInfo is given, call the matching PINPadInterface
 * function, and turn a negative return into a DeviceException. open() can also bind an external
 * pinpad UI service, which close() and getLastPINLength() then drive with raw Binder transactions.
 * PIN entry runs inline in waitForPinBlock or on a worker thread in listenForPinBlock; both fill
 * the shared operationResult field, while isRun, isWaiting and isCancel coordinate with
 * cancelRequest and close. GUI options are sent as broadcasts and confirmed by polling a system
 * property for a matching token.
 */
package com.meltatia.sdk.pinpad.impl;

import pinpad.aidl.BaseActivity;
import pinpad.aidl.PinPadUiProxy;
import pinpad.aidl.RetrofitClient;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;


import com.meltatia.DeviceException;
import com.meltatia.OperationListener;
import com.meltatia.jniinterface.PINPadInterface;
import com.meltatia.jniinterface.PinPadCallbackHandler;
import com.meltatia.jniinterface.SDKConstant;
import com.meltatia.pinpad.KeyInfo;
import com.meltatia.pinpad.PINPadDevice;
import com.meltatia.pinpad.PINPadOperationResult;
import com.meltatia.pinpad.extend.PINPadExtendDevice;
import com.meltatia.sdk.common.SystemProperties;
import com.meltatia.sdk.helper.TerminalHelper;
import com.meltatia.sdk.impl.AbstractDevice;
import com.meltatia.sdk.impl.POSTerminalImpl;
import com.meltatia.sdk.util.ByteConvert2;
import com.meltatia.sdk.util.Debug;
import com.meltatia.sdk.util.ErrorCode;
import com.meltatia.sdk.util.SystemUtil;

import logging.ErrorLogger;

import lombok.SneakyThrows;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Implements both the base and the extended pinpad interfaces. The open, run and waiting flags and
 * currentID come from AbstractDevice and are shared with the listener thread, so they are read and
 * written from more than one thread.
 */
public class PINPadDeviceImpl extends AbstractDevice implements PINPadDevice,
		PINPadExtendDevice {

	/**
	 * Holds the object created on the first getInstance call; later calls return that same object.
	 */
	private static PINPadDevice instance;
	/**
	 * Replaced with a new result object at the start of every PIN entry. waitForPinBlock returns
	 * it, and the listener thread hands it to handleResult, so a caller must read it before
	 * starting another entry.
	 */
	PINPadOperationResultImpl operationResult;
	/**
	 * Set by cancelRequest, reset by open, and read and cleared at the end of
	 * calculatePINBlockBody.
	 */
	private boolean isCancel = false;

	/**
	 * Set in onServiceConnected and cleared in close. Transactions cast it to PinPadUiProxy and
	 * reach the remote side through the proxy's remote binder.
	 */
	private BaseActivity ipinPadUiExtApiService;
	/**
	 * Created the first time the service is bound. close passes it to unbindService, and a
	 * non-null value is what tells close that a binding exists.
	 */
	private IPINPadUiExtApiConnection ipinPadUiExtApiConnection;
	/**
	 * The binder most recently delivered to onServiceConnected, which is written into the
	 * handshake transaction.
	 */
	private IBinder iBinder;

	/**
	 * PIN length bounds used by checkPINLength. The minimum is never below 4, and the maximum is
	 * 14 on device types 1 and 4 and 13 on every other type.
	 */
	private static final int MIN_LENGTH = 4;
	private static final int MAX_LENGTH_W1 = 13;
	private static final int MAX_LENGTH_Q1 = 14;
	/**
	 * These select which bound the native setPinLength call stores: 0 stores the minimum and 1
	 * stores the maximum.
	 */
	private static final int MIN_FLAG = 0;
	private static final int MAX_FLAG = 1;
	/**
	 * These are the only two display lines that showText accepts.
	 */
	private static final int LINE_NUMBER_0 = 0;
	private static final int LINE_NUMBER_1 = 1;
	/**
	 * Marks "no cipher mode". With this value, inputPIN calls the plain PIN-block function and
	 * ignores the IV. Any other mode value requires a non-null IV.
	 */
	private final int PINBLOCK_TYPE_NO_MODE = -10001;
	/**
	 * Display character table for device type 0. Entries are separated by '#', and each entry
	 * holds a hexadecimal code and a character separated by '/'. getCharSetInW1 turns it into a
	 * map from character to byte.
	 */
	private static final String PINPAD_SHOW_CHARSETS_W1 = "0x80/请#0x81/输#0x82/入#0x83/密#0x84/码#0x85/余#0x86/额#0x87/元#0x88/您#0x89/的#0x8A/再#0x8B/金#0x8C/银#0x8D/联#0x8E/广#0x8F/东#0x90/深#0x91/圳#0x92/欢#0x93/迎#0x94/光#0x95/临#0x96/天#0x97/虹#0x98/商#0x99/场#0x9A/阳#0x9B/江#0x9C/农#0x9D/信#0x9E/主#0x9F/钥#0xA0/号#0xA1/错#0xA2/手#0xA3/机#0xA4/确#0xA5/认#0xA6/账#0xA7/单#0xA8/小#0xA9/灵#0xAA/通#0xAB/固#0xAC/话#0xAD/电#0xAE/可#0xAF/用#0xB0/户#0xB1/总#0xB2/积#0xB3/分#0xB4/续#0xB5/费";
	private static final String CHARSET_SPLIT = "#";
	private static final String CHAR_AND_STRING_SPLIT = "/";

	/**
	 * Set to true only while setGlobalGUIConfiguration delegates to setGUIConfiguration. It
	 * switches the broadcast's package extra to "global".
	 */
	private boolean isSetGlobalGUIConfiguration = false;

	/**
	 * Assigns a new pinpad error-text table, keyed by hardware codes 17 to 46, to the static
	 * AbstractDevice.ERROR_HARD_INFOS field. Because that field is static, building this object
	 * replaces whatever table was stored there before.
	 */
	public PINPadDeviceImpl() {
		Debug.level3("<<<<< PINPadDeviceImpl  PINPadDeviceImpl");
		AbstractDevice.ERROR_HARD_INFOS = new SparseArray<String>() {
			{
				put(17, "access denied");
				put(18, "wrong command id");
				put(19, "wrong package length");
				put(20, "user cancel");
				put(21, "wrong length of field");
				put(32, "no key in this sector");
				put(33, "out of range of pin length");
				put(34, "failed in authentication");
				put(35, "wrong length of key");
				put(36, "wrong check value of session key");
				put(37, "failed in writing flash");
				put(38, "failed in reading flash");
				put(39, "no key in this field");
				put(40, "input is out legal range");
				put(41, "failed in checking integrity");
				put(42, "failed in encrypting using aes key text");
				put(43, "failed in decrypting using aes key");
				put(44, "break rules about data sensitivity");
				put(45, "failed in the process of calculating mac");
				put(46, "data length is not aligned");
			}
		};
		Debug.level3(" PINPadDeviceImpl  PINPadDeviceImpl>>>>>");
	}

	@Override
	public void open() {
		// Opens with the default id 0.
		this.open(0);
	}

	@Override
	public synchronized void open(int id) {
		Debug.level3("<<<<<pinpad open:" + id);
		checkOpened();
		checkDefaultID(id);
		int result = PINPadInterface.open();
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		} else {
			isOpened = true;
			isCancel = false;
			currentID = id;
			// The UI service is bound only when the installed UI package reports version code 127
			// or higher. Without it the pinpad still works, but getLastPINLength then returns 0.
			if (checkPinpadServer()) {
				bindIPINPadUiExtApiAidl();
			} else {
				Debug.level3("com.brarovik.pinpadui.server not find");
			}
		}
		Debug.level3("pinpad open>>>>>");
	}

	@Override
	public synchronized void close() {
		Debug.level3("<<<<<pinpad close");
		checkNotOpened();
		// The cancel must come before the flags below are cleared, because cancelRequest checks
		// the run and waiting state before it sets isCancel.
		if (isWaiting) {
			cancelRequest();
		}
		isOpened = false;
		isRun = false;
		isWaiting = false;
		isSetGlobalGUIConfiguration = false;
		if (null != ipinPadUiExtApiConnection) {
			try {
				// The close transaction is sent only when the stored service exists and the proxy
				// reports itself opened. Otherwise the code only logs and still unbinds.
				if ((null != ipinPadUiExtApiService) && ((PinPadUiProxy) ipinPadUiExtApiService).isOpened()) {
					PinPadUiProxy proxy = (PinPadUiProxy) ipinPadUiExtApiService;
					Parcel data = Parcel.obtain();
					Parcel reply = Parcel.obtain();
					try {
						// The interface token must match the descriptor that the remote stub
						// checks before it dispatches the transaction.
						data.writeInterfaceToken("com.brarovik.pinpadui.aidl.IPINPadUiExtApi");
						// transaction 3 closes the remote pinpad ui
						if (!proxy.remote.transact(3, data, reply, 0)) {
							int stubCode = RetrofitClient.code;
						}
						// Rethrows, on this side, any exception the remote method recorded in the
						// reply.
						reply.readException();
					} finally {
						// The parcels come from a pool and are returned in finally, so a failed
						// transaction does not leak them.
						reply.recycle();
						data.recycle();
					}
				} else {
					Debug.level3("com.brarovik.pinpadui.server is not Opened");
				}
			} catch (RemoteException e) {
				// A RemoteException is logged and not rethrown, so unbinding and the native close
				// still run.
				Debug.level4(e.getMessage());
			}
			// The connection is unbound and both service fields are nulled, so the next open binds
			// afresh.
			POSTerminalImpl.getAndoridContext().unbindService(ipinPadUiExtApiConnection);
			ipinPadUiExtApiService = null;
			ipinPadUiExtApiConnection = null;
		}
		int result = PINPadInterface.close();
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		Debug.level3("pinpad close>>>>>");
	}

	@Override
	public byte[] getMasterKeyCheckValue(int nMasterKeyId, int nAlgorithm) {
		Debug.level3("<<<<<pinpad getMasterKeyCheckValue");
		checkNotOpened();
		checkPending();
		checkIntLess0(nMasterKeyId);
		checkIntLess0(nAlgorithm);
		// Uses an 8-byte buffer that is returned whole, not trimmed to the native result.
		byte[] checkValue = new byte[8];
		int result = PINPadInterface.getMKCheckValue(nMasterKeyId, nAlgorithm,
				checkValue, checkValue.length);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		Debug.level3("pinpad getMasterKeyCheckValue>>>>>");
		return checkValue;
	}

	@Override
	public byte[] getTransportKeyCheckValue(int nKeyID, int nAlgorithm) {
		Debug.level3("<<<<<pinpad getTransportKeyCheckValue keyID=" + nKeyID
				+ ", checkType=" + nAlgorithm);
		checkNotOpened();
		checkPending();
		checkIntLess0(nKeyID);
		checkIntLess0(nAlgorithm);
		// Transport key check values use a 16-byte buffer, and the whole buffer is returned.
		byte[] checkValue = new byte[16];
		int result = PINPadInterface.getTKCheckValue(nKeyID, nAlgorithm,
				checkValue, checkValue.length);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		Debug.level3("pinpad getTransportKeyCheckValue>>>>>");
		return checkValue;
	}

	@Override
	public byte[] getSessionKeyCheckValue(int nMasterKeyId, int nSessionKeyId,
			int nAlgorithm) {
		Debug.level3("<<<<<pinpad getSessionKeyCheckValue");
		checkNotOpened();
		checkPending();
		checkIntLess0(nMasterKeyId);
		checkIntLess0(nSessionKeyId);
		checkIntLess0(nAlgorithm);
		// Session key check values use an 8-byte buffer, returned whole as in the master key case.
		byte[] checkValue = new byte[8];
		int result = PINPadInterface.getSKCheckValue(nMasterKeyId,
				nSessionKeyId, nAlgorithm, checkValue, checkValue.length);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		Debug.level3("pinpad getSessionKeyCheckValue>>>>>");
		return checkValue;
	}

	@Override
	public byte[] calculateMac(KeyInfo keyInfo, int nMACFlag, byte[] data)
			throws DeviceException {
			// Forwards -1 as the key variant. The full overload passes it to checkKeyVar and uses
			// it only when the converted MAC flag is 4.
			return calculateMac(keyInfo, nMACFlag, data, -1);
	}

	/**
	 * Example: (4, 12) passes on any device type, (4, 14) passes only on types 1 and 4, and (3, 6)
	 * or (8, 6) fails with code -7.
	 */
	private void checkPINLength(int nMin, int nMax) throws DeviceException {
		int iMax = 0;
		if (getDeviceType() == 1 || getDeviceType() == 4) {
			iMax = MAX_LENGTH_Q1;
		} else {
			getDeviceType();
			iMax = MAX_LENGTH_W1;
		}
		if (nMin < MIN_LENGTH || nMin > nMax || nMax > iMax) {
			throw new DeviceException(-7);
		}

	}

	/**
	 * Stores a single bound in the native layer, with flag 0 for the minimum and 1 for the
	 * maximum. A negative result is turned into an exception.
	 */
	private void setPinLength(int length, int flag) {
		int result = PINPadInterface.setPinLength(length, flag);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
	}

	@Override
	public void setPINLength(int nMinLen, int nMaxLen) throws DeviceException {
		Debug.level3("<<<<<pinpad setPINLength");
		checkNotOpened();
		checkPending();
		checkPINLength(nMinLen, nMaxLen);

		// Each bound is written in its own call, minimum first. If the maximum fails, the new
		// minimum has already been stored.
		setPinLength(nMinLen, MIN_FLAG);
		setPinLength(nMaxLen, MAX_FLAG);
		Debug.level3("pinpad setPINLength>>>>>");
	}

	@Override
	public int selectPinblockFormat(int nFmt) throws DeviceException {
		Debug.level3("<<<<<pinpad selectPinblockFormat");
		checkNotOpened();
		checkPending();
		checkIntRange(nFmt);
		int result = PINPadInterface.selectPinblockFormat(nFmt);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		Debug.level3("pinpad selectPinblockFormat,result=" + result + ">>>>>");
		return result;
	}

	@Override
	public boolean setAllowByPass(boolean isAllow) {
		Debug.level3("<<<<<pinpad setAllowByPass allow = " + isAllow);
		checkNotOpened();
		checkPending();
		checkNull(isAllow);
		// The native layer takes the bypass flag as 1 or 0.
		int result = PINPadInterface.setAllowBypassPinFlag(isAllow ? 1 : 0);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		Debug.level3("pinpad setAllowByPass,result=" + result + ">>>>>");
		return result >= 0;
	}

	/**
	 * Returns null for null text. On device type 0, each character becomes one byte: characters in
	 * the CJK range are looked up in the table, and all others are cast to a byte, so 'A' becomes
	 * 0x41. Other device types use the inherited string2ByteArray.
	 */
	private byte[] convert2ByteArray(String text) {
		byte[] temp = null;
		if (text != null) {
			// One byte per char, so the array length equals the string length on device type 0.
			temp = new byte[text.length()];
			if (getDeviceType() == 0) {
				Map<String, Byte> charSet = getCharSetInW1();
				for (int i = 0; i < text.length(); i++) {
					if (isChineseChar(String.valueOf(text.charAt(i)))) {
						temp[i] = charSet.get(String.valueOf(text.charAt(i)))
								.byteValue();
					} else {
						temp[i] = (byte) text.charAt(i);
					}
				}
			} else {
				temp = string2ByteArray(text);
			}
		}
		return temp;
	}

	/**
	 * Tests a single character against the CJK Unified Ideographs range U+4E00 to U+9FA5.
	 */
	private boolean isChineseChar(String text) {
		return Pattern.compile("[\u4e00-\u9fa5]").matcher(text).find();
	}

	@Override
	public void showText(int nLineNumber, String pCharacters)
			throws DeviceException {
		this.showText(nLineNumber, pCharacters, false);
	}

	@Override
	public void showText(int nLineNumber, String pCharacters, boolean enable)
			throws DeviceException {
		Debug.level3("<<<<<pinpad showText");
		checkNotOpened();
		checkPending();
		if (nLineNumber != LINE_NUMBER_0 && nLineNumber != LINE_NUMBER_1) {
			throw new DeviceException(-7);
		}
		byte[] data = convert2ByteArray(pCharacters);
		int result = PINPadInterface.showText(nLineNumber, data,
				getArryLength(data), enable ? 1 : 0);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		Debug.level3("pinpad showText>>>>>");
	}

	@Override
	public void clearText() throws DeviceException {
		Debug.level3("<<<<<pinpad clearText");
		showText(0, null);
		showText(1, null);
		Debug.level3("pinpad clearText>>>>>");
	}

	@Override
	public boolean setupCallbackHandler(PinPadCallbackHandler nCallback) {
		Debug.level3("<<<<<pinpad setupCallbackHandler handler = " + nCallback);
		checkNotOpened();
		checkPending();
		checkNull(nCallback);
		int result = PINPadInterface.setupCallbackHandler(nCallback);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		Debug.level3("pinpad setupCallbackHandler,result=" + result + ">>>>>");
		return result >= 0;
	}

	@Override
	public boolean setGUIConfiguration(int nFlag, byte[] data) {
		Debug.level3("<<<<<pinpad setGUIConfiguration nFlag = " + nFlag);
		checkNotOpened();
		checkPending();
		checkIntLess0(nFlag);
		checkNull(data);
		int result = PINPadInterface
				.setGUIConfiguration(nFlag, data, data.length);
		Debug.level3("pinpad setGUIConfiguration,result=" + result + ">>>>>");
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		return result >= 0;
	}

	@Override
	public byte[] getRandom(int nLen) throws DeviceException {
		// Rejects every call with code -2, whatever length is asked for.
		throw new DeviceException(-2);
	}

	@Override
	public byte[] calculateMac(KeyInfo keyInfo, int nMACFlag, byte[] data,
			int nKeyVar) throws DeviceException {
		Debug.level3("<<<<<pinpad calculateMac nMACFlag =" + nMACFlag);
		checkNotOpened();
		checkPending();
		checkKeyInfo(keyInfo);
		checkKeyVar(nMACFlag, nKeyVar);
		int flag = checkAndConvertMacFlag(nMACFlag);
		Log.e("DEBUG", "calculateMac algorithm = " + flag);
		checkNull(data);
		selectUserKey(keyInfo);
		byte[] mac = new byte[32];
		int result = -1;
		// Converted flag 4, which comes from caller flag 15, is the only case that passes the key
		// variant, through the extended native call.
		if (flag == 4) {
			result = PINPadInterface.calculateMacEx(data, data.length, flag,
					nKeyVar, mac);
		} else {
			result = PINPadInterface.calculateMac(data, data.length, flag, mac);
		}
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		Debug.level3("pinpad calculateMac>>>>>");
		return ByteConvert2.subByteArray(mac, result);
	}

	/**
	 * Maps caller MAC flags to native codes: 1 to 1, 919 to 2, 3 to 3, 2 to 0, and 15 to 4. Any
	 * other value throws -7, so a caller flag of 0 is rejected.
	 */
	private int checkAndConvertMacFlag(int macFlag) throws DeviceException {
		int falg = 0;
		switch (macFlag) {
		case 1:
			falg = 1;
			break;
		case 919:
			falg = 2;
			break;
		case 3:
			falg = 3;
			break;
		case 2:
			falg = 0;
			break;
		case 15:
			falg = 4;
			break;
		default:
			throw new DeviceException(-7);
		}
		return falg;
	}

	@Override
	public byte[] calculateResponseMac(KeyInfo keyInfo, byte[] data,
			int nMACFlag) throws DeviceException {
		Debug.level3("<<<<<pinpad calculateResponseMac nMACFlag = " + nMACFlag);
		checkNotOpened();
		checkPending();
		checkKeyInfo(keyInfo);
		checkNull(data);
		selectUserKey(keyInfo);
		int algorithm = checkAndConvertMacFlag(nMACFlag);
		Log.e("DEBUG", "calculateResponseMac algorithm = " + algorithm);
		byte[] mac = new byte[32];
		int result = PINPadInterface.calculateResponseMac(data, algorithm, mac);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		Debug.level3("pinpad calculateResponseMac,result=" + result + ">>>>>");
		return ByteConvert2.subByteArray(mac, result);
	}

	@Override
	public boolean verifyResponseMac(KeyInfo keyInfo, byte[] data,
			int nMACFlag, byte[] mac, int nKeyVar) throws DeviceException {
		Debug.level3("<<<<<pinpad verifyResponseMac nMACFlag = " + nMACFlag);
		checkNotOpened();
		checkPending();
		checkKeyInfo(keyInfo);
		int algorithm = checkAndConvertMacFlag(nMACFlag);
		Log.e("DEBUG", "verifyResponseMac algorithm = " + algorithm);
		checkNull(data);
		checkNull(mac);
		selectUserKey(keyInfo);
		int result = PINPadInterface.verifyResponseMac(data, data.length,
				algorithm, mac, mac.length, nKeyVar);
		Debug.level3("pinpad verifyResponseMac,result=" + result + ">>>>>");
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		return result == 1;
	}

	@Override
	public int changePin(KeyInfo keyInfo, byte[] nAtr, byte[] oldPin,
			byte[] newPin, int[] result, int timeout) throws DeviceException {
		Debug.level3("<<<<<pinpad changePin cardNum.length=" + nAtr.length
				+ ",pinOld.length=" + oldPin.length + ",pinNew.length="
				+ newPin.length + ",lengthResult.length=" + result.length
				+ ",timeout=" + timeout);
		checkNotOpened();
		checkPending();
		checkKeyInfo(keyInfo);
		checkNull(nAtr);
		checkNull(oldPin);
		checkNull(newPin);
		checkNull(result);
		selectUserKey(keyInfo);
		int result1 = PINPadInterface.changePin(nAtr, oldPin, newPin, result,
				timeout);
		if (result1 < 0) {
			throwsExceptionByErrorResult(result1);
		}
		Debug.level3("pinpad changePin,result=" + result1 + ">>>>>");
		return result1;
	}

	@Override
	public int createPin(KeyInfo keyInfo, byte[] cardNum, byte[] outText,
			int timeout, int pinMax) throws DeviceException {
		// Unless the system logo string equals the value checked here, ignoring case, the call is
		// rejected with -2 before any other check runs.
		if (!SystemUtil.getSystemLogo()
				.equalsIgnoreCase("visiontek")) {
			throw new DeviceException(-2,
					"The system does not implement this function.");
		}
		Debug.level3("<<<<<pinpad createPin cardNum.length=" + cardNum.length
				+ ",pinBlockBuffer.length=" + outText.length + ",timeout="
				+ timeout + ",flag=" + pinMax);
		checkNotOpened();
		checkPending();
		checkKeyInfo(keyInfo);
		checkNull(cardNum);
		checkNull(outText);
		selectUserKey(keyInfo);
		int result = PINPadInterface.createPin(cardNum, outText, timeout,
				pinMax);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		Debug.level3("pinpad createPin,result=" + result + ">>>>>");
		return result;
	}

	@Override
	public byte[] encryptData(KeyInfo keyInfo, byte[] data)
			throws DeviceException {
		Debug.level3("<<<<<pinpad encryptData");
		checkNotOpened();
		checkPending();
		checkKeyInfo(keyInfo);
		checkEncrptData(data);
		selectUserKey(keyInfo);
		byte[] temp = new byte[data.length + 32];
		int result = PINPadInterface.encrypt(data, data.length, temp);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		Debug.level3("pinpad encryptData>>>>>");
		return ByteConvert2.subByteArray(temp, result);
	}

	@Override
	public byte[] decryptData(KeyInfo keyInfo, byte[] data, int mode,
			byte[] iv) throws DeviceException {
		Debug.level3("<<<<<pinpad decryptData");
		checkNotOpened();
		checkPending();
		checkKeyInfoMK_SK_TDUKPT_DATA(keyInfo);
		checkNull(data);
		checkMode(mode);
		checkNull(iv);
		selectUserKey(keyInfo);
		byte[] temp = new byte[data.length + 32];
		int result = PINPadInterface.decryptWithMode(temp, data, mode, iv);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		Debug.level3("pinpad decryptData>>>>>");
		return ByteConvert2.subByteArray(temp, result);
	}

	@Override
	public void updateMasterKey(int nKeyID, byte[] key, byte[] nCheckVal)
			throws DeviceException {
		checkNotOpened();
		checkPending();
		checkIntLess0(nKeyID);
		checkNull(key);
		checkNull(nCheckVal);
		// The new key and its check value both pass through checkMasterKeyLength, and their
		// lengths are sent alongside them.
		checkMasterKeyLength(key);
		checkMasterKeyLength(nCheckVal);
		int result = PINPadInterface.updateMasterKey(nKeyID, key, key.length,
				nCheckVal, nCheckVal.length);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
	}

	@Override
	public void updateMasterKeyWithCheck(int nKeyId, byte[] pNewKey,
			byte[] pCheckValue, int nSelectKeyId) {
		Debug.level3("<<<<<pinpad updateMasterKeyWithCheck");
		checkNotOpened();
		checkPending();
		checkIntLess0(nKeyId);
		checkNull(pNewKey);
		checkNull(pCheckValue);
		// nSelectKeyId goes to the native layer without a local range check.
		int result = PINPadInterface.updateCipherMasterKeyE(nKeyId, pNewKey,
				pNewKey.length, pCheckValue, pCheckValue.length, nSelectKeyId);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		Debug.level3("pinpad updateMasterKeyWithCheck>>>>>");
	}

	@Override
	public void updateMasterKeyWithCheckByMK(int nKeyId, byte[] pNewKey,
			byte[] pCheckValue, int nSelectKeyId) {
		Debug.level3("<<<<<pinpad updateMasterKeyWithCheckByMK");
		checkNotOpened();
		checkPending();
		checkIntLess0(nKeyId);
		checkNull(pNewKey);
		checkNull(pCheckValue);
		// nKeyId is passed in both of the first two positions of the native call.
		int result = PINPadInterface.updateSpecifiedMasterKey(nKeyId, nKeyId,
				pNewKey, pNewKey.length, pCheckValue, pCheckValue.length,
				nSelectKeyId);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		Debug.level3("pinpad updateMasterKeyWithCheckByMK>>>>>");
	}

	@Override
	public void updateUserKey(int nKeyId, int nUserKeyId, byte[] pNewKey) {
		Debug.level3("<<<<<pinpad updateUserKey");
		checkNotOpened();
		checkPending();
		checkIntLess0(nKeyId);
		checkIntLess0(nUserKeyId);
		checkNull(pNewKey);
		int result = PINPadInterface.updateUserKey(nKeyId, nUserKeyId, pNewKey,
				pNewKey.length);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		Debug.level3("pinpad updateUserKey>>>>>");
	}

	@Override
	public void updateUserKey(int nKeyId, int nUserKeyId, byte[] pNewKey,
			int nCheckType) {
		Debug.level3("<<<<<pinpad updateUserKey");
		checkNotOpened();
		checkPending();
		checkIntLess0(nKeyId);
		checkIntLess0(nUserKeyId);
		checkNull(pNewKey);
		checkIntLess0(nCheckType);
		// The check-type overload goes through the extended native call with a null check value,
		// length 0 and select index 0.
		int result = PINPadInterface.updateUserKeyWithCheckE(nKeyId,
				nUserKeyId, pNewKey, pNewKey.length, nCheckType, null, 0, 0);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		Debug.level3("pinpad updateUserKey>>>>>");
	}

	@Override
	public void updateUserKey(int nKeyId, int nUserKeyId, byte[] pNewKey,
			int nCheckType, byte[] pCheckValue) throws DeviceException {
		Debug.level3("<<<<<pinpad updateUserKey");
		checkNotOpened();
		checkPending();
		checkIntLess0(nKeyId);
		checkIntLess0(nUserKeyId);
		checkNull(pNewKey);
		checkCheckType(nCheckType);
		// Check type 0 delegates to the three-argument overload, which repeats the open and
		// pending checks. Check type 1 requires a check value.
		if (nCheckType == 0) {
			updateUserKey(nKeyId, nUserKeyId, pNewKey);
		} else {
			checkNull(pCheckValue);
			int result = PINPadInterface.updateUserKeyWithCheck(nKeyId,
					nUserKeyId, pNewKey, pNewKey.length, nUserKeyId,
					pCheckValue, pCheckValue.length);
			if (result < 0) {
				throwsExceptionByErrorResult(result);
			}
		}
		Debug.level3("pinpad updateUserKey>>>>>");
	}

	@Override
	public void updateUserKeyWithCheck(int nKeyId, int nUserKeyId,
			byte[] pNewKey, int nCheckType, byte[] pCheckValue,
			int selectedMKeyIndex) {
		Debug.level3("<<<<<pinpad updateUserKeyWithCheck");
		checkNotOpened();
		checkPending();
		checkIntLess0(nKeyId);
		checkIntLess0(nUserKeyId);
		checkNull(pNewKey);
		checkIntLess0(nCheckType);
		checkNull(pCheckValue);
		// Unlike the previous overload, this one passes the caller's check value and selected
		// master key index to the extended call.
		int result = PINPadInterface.updateUserKeyWithCheckE(nKeyId,
				nUserKeyId, pNewKey, pNewKey.length, nCheckType, pCheckValue,
				pCheckValue.length, selectedMKeyIndex);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		Debug.level3("pinpad updateUserKeyWithCheck>>>>>");
	}

	@Override
	public void updateUserKeyWithMode(int keyID, int userKeyID, byte[] pKey,
			int nMode, byte[] pMAC, int nMACLen, int nPINBlockLen,
			byte[] pPINBlock) {
		Debug.level3("<<<<<pinpad updateUserKeyWithMode");
		checkNotOpened();
		checkPending();
		checkIntLess0(keyID);
		checkIntLess0(userKeyID);
		checkNull(pKey);
		checkIntLess0(nMode);
		checkIntLess0(nPINBlockLen);
		// A null MAC or PIN block is replaced by an empty array, so the native layer gets length 0
		// rather than null. nMACLen is passed separately from the MAC array length.
		if (pMAC == null) {
			pMAC = new byte[0];
		}
		if (pPINBlock == null) {
			pPINBlock = new byte[0];
		}
		int result = PINPadInterface.updateUserKeyWithMode(keyID, userKeyID,
				pKey, pKey.length, nMode, pMAC, pMAC.length, nMACLen,
				nPINBlockLen, pPINBlock.length, pPINBlock);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		Debug.level3("pinpad updateUserKeyWithMode>>>>>");
	}

	@Override
	public void updateUserKey(int nKeyId, int nUserKeyId,
			byte[] pNewKey, int nCheckType, byte[] pCheckValue, KeyInfo keyInfo)
			throws DeviceException {
		Debug.level3("<<<<<pinpad updateUserKey keyInfo");
		checkNotOpened();
		checkPending();
		checkIntLess0(nKeyId);
		checkIntLess0(nUserKeyId);
		checkNull(pNewKey);
		checkCheckType(nCheckType);
		// Behaves like the five-argument overload, but first selects the key described by keyInfo.
		// selectUserKey validates only its algorithm.
		if (nCheckType == 0) {
			selectUserKey(keyInfo);
			updateUserKey(nKeyId, nUserKeyId, pNewKey);
		} else {
			checkNull(pCheckValue);
			selectUserKey(keyInfo);
			int result = PINPadInterface.updateUserKeyWithCheck(nKeyId,
					nUserKeyId, pNewKey, pNewKey.length, nUserKeyId,
					pCheckValue, pCheckValue.length);
			if (result < 0) {
				throwsExceptionByErrorResult(result);
			}
		}
		Debug.level3("pinpad updateUserKey keyInfo>>>>>");
	}

	@Override
	public int updateUserKeyWithTR31Format(int masterKeyID, int userKeyID,
			byte[] KeyData) {
		Debug.level3("<<<<<pinpad updateUserKeyWithTR31Format");
		checkNotOpened();
		checkPending();
		checkIntLess0(masterKeyID);
		checkIntLess0(userKeyID);
		Log.e("DEBUG", "updateUserKeyWithTR31Format masterKeyID = "
				+ masterKeyID + ", userKeyID" + userKeyID);
		// Returns the native result when it is not negative. A negative value becomes an
		// exception.
		int result = PINPadInterface.updateUserKeyWithTR31Format(masterKeyID,
				userKeyID, KeyData, KeyData.length);
		Debug.level3("pinpad updateUserKeyWithTR31Format,result=" + result + ">>>>>");
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		return result;
	}

	@Override
	public int updateMasterKeyWithTransferKeyByTr31(int masterKeyID,
			byte[] keyBlock) {
		Debug.level3("<<<<<pinpad updateMasterKeyWithTransferKeyByTr31");
		checkNotOpened();
		checkPending();
		checkIntLess0(masterKeyID);
		// Hands the key block to the native layer with only the key ID validated here.
		int result = PINPadInterface.updateMkByTkTr31(masterKeyID, keyBlock);
		Debug.level3("pinpad updateMasterKeyWithTransferKeyByTr31,result=" + result + ">>>>>");
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		return result;
	}

	@Override
	public int updateMasterKeyWithMasterKeyByTr31(int masterKeyID,
			byte[] keyBlock) {
		Debug.level3("<<<<<pinpad updateMasterKeyWithMasterKeyByTr31");
		checkNotOpened();
		checkPending();
		checkIntLess0(masterKeyID);
		int result = PINPadInterface.updateMkByMkTr31(masterKeyID, keyBlock);
		Debug.level3("pinpad updateMasterKeyWithMasterKeyByTr31,result=" + result + ">>>>>");
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		return result;
	}

	@Override
	public int updateTransferKeyWithTransferKeyByTr31(int transferKeyID,
			byte[] KeyData) {
		Debug.level3("<<<<<pinpad updateTransferKeyWithTransferKeyByTr31");
		checkNotOpened();
		checkPending();
		checkIntLess0(transferKeyID);
		int result = PINPadInterface.updateTkByTkTr31(transferKeyID, KeyData);
		Debug.level3("pinpad updateUserKeyWithTR31Format,result=" + result + ">>>>>");
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		return result;
	}

	@Override
	public byte[] decryptData(KeyInfo keyInfo, byte[] data, int mode, byte[] iv,
			int ivLen, int flags) throws DeviceException {
		Debug.level3("<<<<<pinpad decryptData with IVLen, nKeyVar = " + flags);
		checkNotOpened();
		checkPending();
		// Also accepts key type 6, unlike the four-argument decryptData. flags must be 0 or 1,
		// otherwise -7.
		checkKeyInfoMK_SK_TDUKPT_DATA_EX(keyInfo);
		checkNull(data);
		checkMode(mode);
		checkNull(iv);
		checkIntLess0(ivLen);
		if (flags != 0 && flags != 1) {
			throw new DeviceException(-7);
		}
		selectUserKey(keyInfo);
		byte[] temp = new byte[data.length + 32];
		int result = PINPadInterface.decryptWithModeEx(temp, data, mode, iv,
				ivLen, flags);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		Debug.level3("pinpad decryptData>>>>>");
		return ByteConvert2.subByteArray(temp, result);
	}

	@Override
	public byte[] encryptData(KeyInfo keyInfo, byte[] data, int mode,
			byte[] iv, int ivLen) throws DeviceException {
		Debug.level3("<<<<<pinpad encryptData");
		checkNotOpened();
		checkPending();
		checkKeyInfo(keyInfo);
		checkEncrptData(data);
		checkMode(mode);
		checkNull(iv);
		checkIntLess0(ivLen);
		selectUserKey(keyInfo);
		byte[] temp = new byte[data.length + 32];
		int result = 0;
		// Key type 6 encrypts through the response-key native function. Every other accepted type
		// uses the plain mode function.
		if (keyInfo.keyType == 6) {
			result = PINPadInterface.encryptWithModeResponse(data, temp, mode,
					iv, ivLen);
		} else {
			result = PINPadInterface.encryptWithMode(data, temp, mode, iv,
					ivLen);
		}
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		Debug.level3("pinpad encryptData>>>>>");
		return ByteConvert2.subByteArray(temp, result);
	}

	@Override
	public int getMkStatus(int nKeyId) {
		Debug.level3("<<<<<pinpad getMkStatus mkId = " + nKeyId);
		checkNotOpened();
		checkPending();
		checkIntLess0(nKeyId);
		// A non-negative status code is returned as is.
		int result = PINPadInterface.getMkStatus(nKeyId);
		Debug.level3("pinpad getMkStatus,result=" + result + ">>>>>");
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		return result;
	}

	@Override
	public int getSkStatus(int nMkId, int nSkId) {
		Debug.level3("<<<<<pinpad getMkStatus mkId = " + nMkId + "skID = "
				+ nSkId);
		checkNotOpened();
		checkPending();
		checkIntLess0(nMkId);
		checkIntLess0(nSkId);
		int result = PINPadInterface.getSkStatus(nMkId, nSkId);
		Debug.level3("pinpad getSkStatus,result=" + result + ">>>>>");
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		return result;
	}

	@Override
	public int getDukptStatus(int dukptID, byte[] out) {
		Debug.level3("<<<<<pinpad getDukptStatus dukptID = " + dukptID);
		checkNotOpened();
		checkPending();
		checkIntLess0(dukptID);
		checkNull(out);
		// The native call writes into the caller's out array, and the return value is passed back.
		int result = PINPadInterface.getDukptStatus(dukptID, out);
		Debug.level3("pinpad getDukptStatus,result=" + result + ">>>>>");
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		return result;
	}

	@Override
	public int getDukptAesStatus(int dukptID, byte[] out) {
		Debug.level3("<<<<<pinpad getDukptAesStatus dukptID = " + dukptID);
		checkNotOpened();
		checkPending();
		checkIntLess0(dukptID);
		checkNull(out);
		int result = PINPadInterface.getDukptAesStatus(dukptID, out);
		Debug.level3("pinpad getDukptAesStatus,result=" + result + ">>>>>");
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		return result;
	}

	@Override
	public String getSN() {
		Debug.level3("<<<<<pinpad getSN");
		checkNotOpened();
		checkPending();
		// Uses a 128-byte buffer, trims it to the length the native call returns, and decodes it
		// with the platform default charset.
		byte[] buffer = new byte[128];
		int result = PINPadInterface.getSerialNo(buffer);
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		buffer = ByteConvert2.subByteArray(buffer, result);
		String sn = new String(buffer);
		Debug.level3("pinpad getSN>>>>>:" + sn);
		return sn;
	}

	/**
	 * Key type must be 1 to 7, masterKeyID must not be negative, and keyID must suit the type. The
	 * algorithm must be 4, 5, 8, 9 or 10 to 14. For example, type 2 with keyID 1 and algorithm 9
	 * passes, and algorithm 6 fails with -7.
	 */
	public void checkKeyInfo(KeyInfo keyInfo) throws DeviceException {
		checkNull(keyInfo);
		int temp = keyInfo.keyType;
		if (!(temp == 4
				|| temp == 2
				|| temp == 3
				|| temp == 1
				|| temp == 5 || temp == 6 || temp == 7)) {
			throw new DeviceException(-7);
		}
		checkIntLess0(keyInfo.masterKeyID);
		checkUserKeyID(keyInfo.keyType, keyInfo.keyID);
		checkIntLess0(keyInfo.algorithm);
		int type = keyInfo.algorithm;
		if (!(type == 4
				|| type == 9 
				|| type == 5
				|| type == 8
				|| type == 10
				|| type == 11
				|| type == 12
				|| type == 13
				|| type == 14)) {
			throw new DeviceException(-7);
		}
	}

	/**
	 * Key types 1, 5, 6 and 7 take keyID 0 to 49. Other types take only 0, 1 or 2, and on external
	 * terminals keyID 2 is refused with -2 instead of -7.
	 */
	private void checkUserKeyID(int temp, int keyID) throws DeviceException {
		if (temp == 1 || temp == 5
				|| temp == 6
				|| temp == 7) {
			if (keyID < 0 || keyID > 49) {
				throw new DeviceException(-7);
			}
		} else {
			if (!(keyID == 0 || keyID == 1 || keyID == 2)) {
				throw new DeviceException(-7);
			}
			if (isExternal() && (!(keyID == 0 || keyID == 1))) {
				throw new DeviceException(-2);
			}
		}
	}

	/**
	 * Terminal types 0 and 3 count as external.
	 */
	private boolean isExternal() {
		if ((TerminalHelper.getTerminalType() == 3)
				|| TerminalHelper.getTerminalType() == 0) {
			return true;
		}
		return false;
	}

	@Override
	public synchronized void listenForPinBlock(KeyInfo keyInfo, String panBlock,
			boolean isAllow, OperationListener listener, int timeout)
			throws DeviceException {
		listenForPinBlock(keyInfo, panBlock, isAllow, listener, timeout,
				PINBLOCK_TYPE_NO_MODE, null);
	}

	@Override
	public void listenForPinBlock(KeyInfo keyInfo, String panBlock,
			boolean isAllow, OperationListener listener, int timeout, int mode,
			byte[] iv) throws DeviceException {
		Debug.level3("<<<<<pinpad listenForPinBlock mode:" + mode);
		checkNotOpened();
		checkPending();
		checkKeyInfo(keyInfo);
		checkNull(panBlock);
		checkNull(listener);
		int millisecond = checkAndTransferTimeout(timeout);
		isRun = true;
		isWaiting = true;
		ListenForPINBlockThread listenForPINBlockThread = new ListenForPINBlockThread(
				keyInfo, panBlock, isAllow, listener, millisecond, mode, iv);
		listenForPINBlockThread.start();
		Debug.level3("pinpad listenForPinBlock >>>>>");
	}

	@Override
	public PINPadOperationResult waitForPinBlock(KeyInfo keyInfo, String panBlock,
			boolean isAllow, int timeout) throws DeviceException {
		return waitForPinBlock(keyInfo, panBlock, isAllow, timeout,
				PINBLOCK_TYPE_NO_MODE, null);
	}

	@Override
	public PINPadOperationResult waitForPinBlock(KeyInfo keyInfo, String panBlock,
			boolean isAllow, int timeout, int mode, byte[] iv)
			throws DeviceException {
		Debug.level3("<<<<<pinpad waitForPinBlock mode:" + mode);
		int millisecond = 0;
		synchronized (this) {
			checkNotOpened();
			checkPending();
			checkKeyInfo(keyInfo);
			checkNull(panBlock);
			millisecond = checkAndTransferTimeout(timeout);
			isRun = true;
			isWaiting = true;
		}
		// Errors never escape from here. They are stored as a result code in operationResult,
		// which is returned after the flags are cleared.
		calculatePINBlockBody(keyInfo, panBlock, isAllow, millisecond, mode, iv);
		isWaiting = false;
		isRun = false;
		Debug.level3("pinpad waitForPinBlock >>>>>");
		return operationResult;
	}

	/**
	 * Sends the PAN bytes and the timeout in milliseconds to the native entry. The 32-byte PIN
	 * buffer is trimmed to the returned length.
	 */
	private byte[] inputPIN(String panBlock, int millisecond, int nFlag,
			int mode, byte[] iv) throws DeviceException {
		byte[] pinBlock = new byte[32];
		byte[] pan = panBlock.getBytes();
		int result = -1;
		if (mode != PINBLOCK_TYPE_NO_MODE) {
			checkNull(iv);
			checkIntLess0(iv.length);
			result = PINPadInterface.calculatePINBlockWithMode(pan, pan.length,
					pinBlock, millisecond, nFlag, mode, iv, iv.length);
		} else {
			result = PINPadInterface.calculatePINBlock(pan, pan.length,
					pinBlock, millisecond, nFlag);
		}
		if (result < 0) {
			dealWithFailedResultBothSoftAndHardERROR(result);
		}
		return ByteConvert2.subByteArray(pinBlock, result);
	}

	/**
	 * Soft code -13 becomes -5, and -110 or -202 becomes -11. Otherwise hard code -1 becomes -9,
	 * and everything else becomes an exception carrying a formatted message. The method always
	 * ends by throwing.
	 */
	private void dealWithFailedResultBothSoftAndHardERROR(int result)
			throws DeviceException {
		int softCode = ErrorCode.transfer2SoftWareErrorCode(result);
		if (softCode == -13)
			throw new DeviceException(-5);
		else if (softCode == -110
				|| softCode == -202)
			throw new DeviceException(-11);
		int hardCode = ErrorCode.transfer2HardWareErrorCode(result);
		if (hardCode == -1)
			throw new DeviceException(-9);
		else
			throw new DeviceException(ErrorLogger.format(result, "Operation error! Error code = "));
	}

	/**
	 * Converts the exception codes into result codes: -5 to -2, -11 to -4, -9 to 2, and any other
	 * code to -3. For example, a native failure whose soft code is -13 ends as result code -2.
	 */
	private void dealWithDeviceException(DeviceException e) {
		int resultCode = 0;
		switch (e.getCode()) {
		case -5:
			resultCode = -2;
			break;
		case -11:
			resultCode = -4;
			break;
		case -9:
			resultCode = 2;
			break;
		default:
			resultCode = -3;
			break;
		}
		operationResult.setResultCode(resultCode);
	}

	/**
	 * Carries one listenForPinBlock request into the background. run computes the PIN block and
	 * then passes the shared operationResult to the inherited handleResult.
	 */
	public class ListenForPINBlockThread extends Thread {
		KeyInfo keyInfo;
		String panBlock;
		boolean isAllow;
		OperationListener listener;
		int millisecond;
		int mode;
		byte[] iv;

		public ListenForPINBlockThread(KeyInfo keyInfo, String panBlock,
				boolean isAllow, OperationListener listener, int millisecond,
				int mode, byte[] iv) {
			this.keyInfo = keyInfo;
			this.panBlock = panBlock;
			this.isAllow = isAllow;
			this.listener = listener;
			this.millisecond = millisecond;
			this.mode = mode;
			this.iv = iv;
		}

		@Override
		public void run() {
			calculatePINBlockBody(keyInfo, panBlock, isAllow, millisecond,
					mode, iv);
			handleResult(listener, operationResult);
		}
	}

	/**
	 * Always replaces operationResult with a new object. The timeout, the key selection and the
	 * waiting state are checked before entry starts, and any DeviceException is stored as a result
	 * code instead of being thrown. Success stores code 1 with the PIN block.
	 */
	private void calculatePINBlockBody(KeyInfo keyInfo, String panBlock,
			boolean isAllow, int millisecond, int mode, byte[] iv) {
		operationResult = new PINPadOperationResultImpl();
		try {
			checkTimeoutBefore(millisecond);
			selectUserKey(keyInfo);
			int allow = isAllow ? 1 : 0;
			checkNotWaiting();
			byte[] result = inputPIN(panBlock, millisecond, allow, mode, iv);
			operationResult
					.setResultCode(1);
			operationResult.setPINBlock(result);
		} catch (DeviceException e) {
			Debug.level4(e.getMessage());
			dealWithDeviceException(e);
		}
		// A cancel overrides whatever the entry produced, including a successful PIN block, with
		// result code 2 and no block. isCancel is cleared once applied, so it affects only this
		// entry.
		if (isCancel) {
			operationResult.setResultCode(2);
			operationResult.setPINBlock(null);
			isCancel = false;
		}
	}

	@Override
	public void cancelRequest() {
		Debug.level3("<<<<<pinpad cancelRequest");
		checkNotOpened();
		checkNotRun();
		checkNotWaiting();
		isCancel = true;
		Debug.level3("pinpad cancelRequest>>>>>");
	}

	/**
	 * Creates the device on the first call and returns that same object afterwards.
	 */
	public static PINPadDevice getInstance() {
		if (instance == null) {
			instance = new PINPadDeviceImpl();
		}
		return instance;
	}

	@Override
	public void listenForOfflinePin(boolean isAllow, OperationListener listener,
			int timeout) {
	}

	@Override
	public PINPadOperationResult waitForOfflinePin(boolean isAllow, int timeout) {
		return null;
	}

	/**
	 * Only check types 0 and 1 are accepted.
	 */
	public void checkCheckType(int checkType) throws DeviceException {
		if (!(checkType == 0 || checkType == 1)) {
			throw new DeviceException(-7);
		}
	}

	public void checkEncrptData(byte[] data) throws DeviceException {
		checkNull(data);
		if ((getDeviceType() == 0)
				&& (data.length != 8)) {
			throw new DeviceException(-7);
		}
	}

	/**
	 * Accepts key type 2 only with keyID 2, or key type 5 with any keyID.
	 */
	public void checkKeyInfoMK_SK_TDUKPT_DATA(KeyInfo keyInfo)
			throws DeviceException {
		checkNull(keyInfo);
		int temp = keyInfo.keyType;
		if (!((temp == 2 && keyInfo.keyID == 2) || temp == 5)) {
			throw new DeviceException(-7);
		}
	}

	public void checkKeyInfoMK_SK_TDUKPT_DATA_EX(KeyInfo keyInfo)
			throws DeviceException {
		checkNull(keyInfo);
		int temp = keyInfo.keyType;
		if (!((temp == 2 && keyInfo.keyID == 2)
				|| temp == 5
				|| temp == 6)) {
			throw new DeviceException(-7);
		}
	}

	/**
	 * Converts the algorithm first. Key types other than 1, 5, 6 and 7 are passed as type, master
	 * ID and key ID. For 1, 5, 6 and 7, the keyID moves to the second slot, 0 goes in the third,
	 * and types 6 and 7 are sent as native types 5 and 6. Example: type 6, keyID 3, algorithm 9
	 * gives selectKey(5, 3, 0, 3).
	 */
	public void selectUserKey(KeyInfo keyInfo) throws DeviceException {
		Debug.level3("<<<<<pinpad selectUserKey");
		int falg = checkAndConvertSelectKeyAlgorithm(keyInfo.algorithm);
		int keyId = keyInfo.keyType;
		int result = 0;
		if (keyId != 5
				&& keyId != 1
				&& keyId != 6
				&& keyId != 7) {
			result = PINPadInterface.selectKey(keyId, keyInfo.masterKeyID,
					keyInfo.keyID, falg);
		} else {
			keyId = keyInfo.keyID;
			if (keyInfo.keyType == 6) {
				result = PINPadInterface.selectKey(5,
						keyId, 0, falg);
			} else if (keyInfo.keyType == 7) {
				result = PINPadInterface.selectKey(6, keyId, 0, falg);

			} else{
				result = PINPadInterface.selectKey(keyInfo.keyType, keyId,
						0, falg);
			}
			
		}
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		Debug.level3("pinpad selectUserKey>>>>>");
	}

	/**
	 * Maps algorithms to native codes: 4 to 0, 5 to 1, 8 to 2, 9 to 3, 10 to 1, 11 to 3, 12 to 5,
	 * 13 to 6, and 14 to 7. Any other value throws -7.
	 */
	private int checkAndConvertSelectKeyAlgorithm(int algorithm) throws DeviceException {
		int falg = 0;
		switch (algorithm) {
		case 4:
			falg = 0;
			break;
		case 5:
			falg = 1;
			break;
		case 9:
			falg = 3;
			break;
		case 8:
			falg = 2;
			break;
		case 10:
			falg = 1;
			break;
		case 11:
			falg = 3;
			break;
		case 12:
			falg = 5;
			break;
		case 13:
			falg = 6;
			break;
		case 14:
			falg = 7;
			break;
		default:
			throw new DeviceException(-7);
		}
		return falg;
	}

	/**
	 * True only when the UI package's version code is 127 or higher.
	 */
	private boolean checkPinpadServer() {
		int isSupportServer = SystemUtil.getAPPVersionCodeFromAPP(POSTerminalImpl.getAndoridContext(),
                "com.brarovik.pinpadui");
		return isSupportServer < 127?false:true;
	}

	@SneakyThrows
	private void bindIPINPadUiExtApiAidl() {
		Debug.level3("<<<<<IPINPadUiExtApi bindIPINPadUiExtApiAidl");
		Context context = POSTerminalImpl.getAndoridContext();
		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.brarovik.pinpadui",
				"com.brarovik.pinpadui.service.PINPadUiService"));
		if (ipinPadUiExtApiConnection == null)
			ipinPadUiExtApiConnection = new IPINPadUiExtApiConnection();
		// Drains the permits so a release left over from an earlier connection cannot end the wait
		// below early.
		ipinPadUiExtApiSemaphore.drainPermits();
		context.bindService(intent, ipinPadUiExtApiConnection,
				Context.BIND_AUTO_CREATE);
		// Connection callbacks arrive on the main thread. The method waits only off that thread,
		// for up to 3 seconds, and ignores whether the wait timed out.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			try {
				ipinPadUiExtApiSemaphore.tryAcquire(3, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		if (!isOpened) {
			throw new DeviceException(-6,
					"bind IPINPadUiExtApi failed,IPINPadUiExtApi ="
							+ ipinPadUiExtApiService);
		}
		Debug.level3("IPINPadUiExtApi bindIPINPadUiExtApiAidl>>>>>");
	}

	/**
	 * Starts with no permits. onServiceConnected releases one after its handshake, which wakes the
	 * bind wait.
	 */
	private final Semaphore ipinPadUiExtApiSemaphore = new Semaphore(0);

	public class IPINPadUiExtApiConnection implements ServiceConnection {
		private IPINPadUiExtApiConnection() {
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Debug.level3("<<<<<IPINPadUiExtApi onServiceConnected ");
			int stubCode = RetrofitClient.code;
			BaseActivity uiService;
			if (service == null) {
				uiService = null;
			} else {
				IInterface local = service.queryLocalInterface("com.brarovik.pinpadui.aidl.IPINPadUiExtApi");
				if (local != null && local instanceof BaseActivity) {
					uiService = (BaseActivity) local;
				} else {
					PinPadUiProxy proxy = new PinPadUiProxy();
					uiService = proxy;
					proxy.remote = service;
				}
			}
			ipinPadUiExtApiService = uiService;
			iBinder = service;
			try {
				PinPadUiProxy proxy = (PinPadUiProxy) ipinPadUiExtApiService;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.brarovik.pinpadui.aidl.IPINPadUiExtApi");
					// hands the pinpad binder to the ui service
					data.writeStrongBinder(iBinder);
					proxy.remote.transact(1, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			} catch (RemoteException e) {
				Debug.level4(e.getMessage());
			}
			// The permit is released even after a RemoteException, so the binding thread does not
			// wait out the full timeout.
			ipinPadUiExtApiSemaphore.release();
			Debug.level3("IPINPadUiExtApi onServiceConnected = "
					+ ipinPadUiExtApiService + ">>>>>");
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			Debug.level3("IPINPadUiExtApi onServiceDisconnected ");
		}
	}

	private void checkMode(int mode) throws DeviceException {
		// Modes 0 to 3 are valid, and any other value gives -7.
		if (!(mode == 0
				|| mode == 1
				|| mode == 2 || mode == 3)) {
			throw new DeviceException(-7);
		}
	}

	@Override
	public int getLastPINLength() {
		Debug.level3("<<<<<pinpad getLastPINLength");
		checkNotOpened();
		checkPending();
		int result = 0;
		if (checkPinpadServer()) {
			int iCount = 0;
			while (ipinPadUiExtApiService == null && iCount < 20) {
				iCount++;
				SystemClock.sleep(50L);
			}
			try {
				if ((ipinPadUiExtApiService != null)
						&& (((PinPadUiProxy) ipinPadUiExtApiService)
								.isOpened())) {
					PinPadUiProxy proxy = (PinPadUiProxy) ipinPadUiExtApiService;
					Parcel data = Parcel.obtain();
					Parcel reply = Parcel.obtain();
					try {
						data.writeInterfaceToken("com.brarovik.pinpadui.aidl.IPINPadUiExtApi");
						// transaction 4 returns the length of the last entered PIN
						if (!proxy.remote.transact(4, data, reply, 0)) {
							int stubCode = RetrofitClient.code;
						}
						reply.readException();
						result = reply.readInt();
					} finally {
						reply.recycle();
						data.recycle();
					}
					Debug.level3("pinpad getLastPINLength = " + result);
				} else {
					Debug.level3("pinpad ipinPadUiExtApiService bind error ");
				}
			} catch (RemoteException e) {
				result = 0;
				Debug.level4(e.getMessage());
			}
		} else {
			Debug.level3("com.brarovik.pinpadui.server not find");
		}
		Debug.level3("pinpad getLastPINLength>>>>>");
		return result;
	}

	/**
	 * Rebuilt on each call. Integer.decode reads each "0x.." code as hexadecimal, and the byte
	 * cast keeps the low 8 bits, so 0x80 is stored as -128.
	 */
	private Map<String, Byte> getCharSetInW1() {
		Map<String, Byte> charSets = new HashMap<String, Byte>();
		String[] strCharSets = PINPAD_SHOW_CHARSETS_W1.split(CHARSET_SPLIT);
		for (String strCharSet : strCharSets) {
			String[] strSplit = strCharSet.split(CHAR_AND_STRING_SPLIT);
			charSets.put(strSplit[1],
					(byte) (Integer.decode(strSplit[0]).intValue()));
		}
		return charSets;
	}

	@Override
	public boolean setGlobalGUIConfiguration(String cmd, String value)
			throws DeviceException {
		Debug.level3("<<<<<pinpad setGlobalGUIConfiguration");
		// The flag is set only for the delegated call and cleared afterwards, even if that call throws.
		isSetGlobalGUIConfiguration = true;
		try {
			return setGUIConfiguration(cmd, value);
		} finally {
			isSetGlobalGUIConfiguration = false;
		}
	}

	@Override
	public boolean setGUIConfiguration(String cmd, String value)
			throws DeviceException {
		checkNotOpened();
		checkNull(cmd);
		checkNull(value);
		Context context = POSTerminalImpl.getAndoridContext();
        Intent i = new Intent();
        i.setComponent(new ComponentName(SDKConstant.getPinpadUIName(), SDKConstant.getPinpadUIService()));
        i.setAction("android.intent.action.PINPAD_STATUS_CHANGED");
        if(value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false")) {
        	i.putExtra(cmd,Boolean.parseBoolean(value));
        }else {
        	i.putExtra(cmd,value);	
        }   
        SecureRandom secureRandom = new SecureRandom();
        int token = secureRandom.nextInt();
        token = Math.abs(token);
        String callerPackage = context.getPackageName();
        i.putExtra("token", token);
        i.putExtra("cmd", "config");
        // The flag is set only while setGlobalGUIConfiguration delegates here, so only that call
        // is sent as "global".
        if (isSetGlobalGUIConfiguration) {
        	callerPackage = "global";
        }
        i.putExtra("package", callerPackage);
        Debug.level3("pinpad setGUIConfiguration,token="+token+",package="+callerPackage);
        context.sendBroadcast(i);
        // Polls every 50 ms for up to 500 ms. The property holds "token,status", with "1,-2" as
        // the default, and only a matching token counts. Status 0 ends with true, -1 keeps
        // polling, and -2 throws. Example: with token 42, "42,-1" followed by "42,0" returns true,
        // while "42,-1" until the deadline returns false.
        long timeNow = System.currentTimeMillis();
        boolean result = false;
        while (true) {
            long elapsed = System.currentTimeMillis() - timeNow;
            // only a finished configuration counts as success
            result = false;
            if (elapsed >= 500) {
            	break;
            }
            SystemClock.sleep(50);
            String tokenReturnAndExtra =  SystemProperties.get("wp.pinpad.ui.config.result", "1,-2");
            String[] infos = tokenReturnAndExtra.split(",");
            if(!infos[0].equals(""+token)){
            	continue;
            }
            result = true;
            if(infos[1].equals("0")) {
            	break;
            }else if(infos[1].equals("-1")) {
            	Debug.level3("pinpad setGUIConfiguration setting ing...");
            	continue;
            }else if(infos[1].equals("-2")) {
            	throw new DeviceException(
    					-2,
    					"The version is too low and does not implement this feature");
            }
        }
		Debug.level3("pinpad setGUIConfiguration :" + result + ">>>>>");
		return result;
	}

	@Override
	public int updateUserKeyByX9_143(int nKeyId, int nUserKeyId, byte[] pNewKey)
			throws DeviceException {
		Debug.level3("<<<<<pinpad updateUserKeyByX9_143");
		checkNotOpened();
		checkPending();
		checkIntLess0(nKeyId);
		checkIntLess0(nUserKeyId);
		checkNull(pNewKey);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
			throw new DeviceException(-2);
		}
		int result = PINPadInterface.updateUserKeyX9_143(nKeyId, nUserKeyId,
				pNewKey);
		Debug.level3("pinpad updateUserKeyByX9_143,result=" + result + ">>>>>");
		if (result < 0) {
			throwsExceptionByErrorResult(result);
		}
		return result;
	}

}
