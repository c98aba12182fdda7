/*
 * Defines the operations a PIN pad offers on top of Device: loading master and user keys with
 * optional check values, taking PIN entry, encrypting data, computing and verifying MACs, drawing
 * random bytes and showing text. PIN capture comes in pairs: each waitFor method returns a
 * PINPadOperationResult to the caller, while the matching listenFor method returns void and takes
 * an OperationListener instead. Integer constants supply values for key-type, check-value
 * algorithm, check-type and user-key arguments, and several methods report their outcome as a
 * plain int. Only some methods declare the checked DeviceException, so implementations of the
 * others cannot throw it.
 */
package com.meltatia.pinpad;

import com.meltatia.Device;
import com.meltatia.DeviceException;
import com.meltatia.OperationListener;
import com.meltatia.jniinterface.PinPadCallbackHandler;

public abstract interface PINPadDevice extends Device
{
  /**
   * Key type codes run from 1 to 7; as compile-time constants in an interface they are inlined
   * into calling classes, so renumbering one means recompiling every caller.
   */
  public static final int KEY_TYPE_TDUKPT = 1;
  public static final int KEY_TYPE_MK_SK = 2;
  public static final int KEY_TYPE_PUBLIC = 3;
  public static final int KEY_TYPE_FIX = 4;
  public static final int KEY_TYPE_TDUKPT_2009 = 5;
  public static final int KEY_TYPE_TDUKPT_2009_RESPONSE = 6;
  public static final int KEY_TYPE_TDUKPT_AES = 7;
  /**
   * Check-value algorithm codes are plain ints, so nothing at compile time stops another value
   * being passed to an int algoCheckValue parameter.
   */
  public static final int ALGO_CHECK_VALUE_DEFAULT = 0;
  public static final int ALGO_CHECK_VALUE_SE919 = 1;
  /**
   * Check-type codes, with 0 for no check; the int checkType parameters accept any int, so range
   * checking, if any, falls to implementations.
   */
  public static final int CHECK_TYPE_NONE = 0;
  public static final int CHECK_TYPE_CUP = 1;
  /**
   * User key ids 0, 1 and 2 share the int type of the userKeyId parameters below.
   */
  public static final int USER_KEY_ID_PIN = 0;
  public static final int USER_KEY_ID_MAC = 1;
  public static final int USER_KEY_ID_DATA = 2;

  /**
   * Unlike the two check variants that follow, this one declares DeviceException, so callers must
   * catch or propagate it.
   */
  public abstract void updateMasterKey(int masterKeyId, byte[] cipherMasterKey, byte[] checkValue)
		  throws DeviceException;

  public abstract void updateMasterKeyWithCheckByMK(int masterKeyId, byte[] cipherMasterKey, byte[] checkValue, int checkType);

  public abstract void updateMasterKeyWithCheck(int masterKeyId, byte[] cipherMasterKey, byte[] checkValue, int checkType);

  /**
   * The four updateUserKey overloads add checkType, checkValue and KeyInfo in turn; only the last
   * two declare DeviceException.
   */
  public abstract void updateUserKey(int masterKeyId, int userKeyId, byte[] cipherUserKey);

  public abstract void updateUserKey(int masterKeyId, int userKeyId, byte[] cipherUserKey, int checkType);

  public abstract void updateUserKey(int masterKeyId, int userKeyId, byte[] cipherUserKey, int checkType, byte[] checkValue)
		  throws DeviceException;

  public abstract void updateUserKey(int masterKeyId, int userKeyId, byte[] cipherUserKey, int checkType, byte[] checkValue, KeyInfo keyInfo)
		  throws DeviceException;

  public abstract void updateUserKeyWithCheck(int masterKeyId, int userKeyId, byte[] cipherUserKey, int checkType, byte[] checkValue, int algoCheckValue);

  public abstract void updateUserKeyWithMode(int masterKeyId, int userKeyId, byte[] cipherUserKey, int checkType, byte[] checkValue, int algoCheckValue, int mode, byte[] modeData);

  public abstract byte[] getSessionKeyCheckValue(int masterKeyId, int userKeyId, int algoCheckValue);

  public abstract void setPINLength(int minLength, int maxLength)
		  throws DeviceException;

  public abstract void open(int logicalId);

  public abstract void clearText()
		  throws DeviceException;

  public abstract void showText(int lineNumber, String text)
		  throws DeviceException;

  public abstract void showText(int lineNumber, String text, boolean beep)
		  throws DeviceException;

  /**
   * Returns a PINPadOperationResult directly; the listenForPinBlock overloads return void and take
   * an OperationListener instead, and all four PIN block methods declare DeviceException.
   */
  public abstract PINPadOperationResult waitForPinBlock(KeyInfo keyInfo, String pan, boolean isOnline, int timeout)
		  throws DeviceException;

  public abstract void listenForPinBlock(KeyInfo keyInfo, String pan, boolean isOnline, OperationListener listener, int timeout)
		  throws DeviceException;

  public abstract PINPadOperationResult waitForPinBlock(KeyInfo keyInfo, String pan, boolean isOnline, int timeout, int pinBlockFormat, byte[] extraData)
		  throws DeviceException;

  public abstract void listenForPinBlock(KeyInfo keyInfo, String pan, boolean isOnline, OperationListener listener, int timeout, int pinBlockFormat, byte[] extraData)
		  throws DeviceException;

  public abstract byte[] encryptData(KeyInfo keyInfo, byte[] plainData, int mode, byte[] iv, int ivLength)
		  throws DeviceException;

  public abstract byte[] encryptData(KeyInfo keyInfo, byte[] plainData)
		  throws DeviceException;

  public abstract byte[] calculateMac(KeyInfo keyInfo, int macAlgorithm, byte[] data, int macFlag)
		  throws DeviceException;

  public abstract byte[] calculateMac(KeyInfo keyInfo, int macAlgorithm, byte[] data)
		  throws DeviceException;

  public abstract byte[] getRandom(int length)
		  throws DeviceException;

  public abstract String getSN();

  /**
   * The offline PIN pair declares no checked exception, unlike the online PIN block methods.
   */
  public abstract void listenForOfflinePin(boolean isLastPinTry, OperationListener listener, int timeout);

  public abstract PINPadOperationResult waitForOfflinePin(boolean isLastPinTry, int timeout);

  /**
   * These status queries return plain int codes whose meanings this interface does not define.
   */
  public abstract int getDukptStatus(int keyId, byte[] ksn);

  public abstract int getDukptAesStatus(int keyId, byte[] ksn);

  public abstract int getSkStatus(int masterKeyId, int userKeyId);

  public abstract boolean setupCallbackHandler(PinPadCallbackHandler handler);

  public abstract byte[] calculateResponseMac(KeyInfo keyInfo, byte[] data, int macAlgorithm)
		  throws DeviceException;

  public abstract boolean verifyResponseMac(KeyInfo keyInfo, byte[] data, int macAlgorithm, byte[] mac, int macFlag)
		  throws DeviceException;

  public abstract boolean setGUIConfiguration(String name, String value)
		  throws DeviceException;

  public abstract boolean setAllowByPass(boolean allowByPass);

  public abstract int getLastPINLength();

  public abstract boolean setGlobalGUIConfiguration(String name, String value)
		  throws DeviceException;

  /**
   * This overload takes a type code and raw bytes and, unlike the String name/value variant,
   * declares no DeviceException.
   */
  public abstract boolean setGUIConfiguration(int type, byte[] data);

  public abstract int getMkStatus(int masterKeyId);

  /**
   * Among the key-block loaders only this X9.143 one declares DeviceException; each of them
   * returns an int code.
   */
  public abstract int updateUserKeyByX9_143(int masterKeyId, int userKeyId, byte[] keyBlock)
		  throws DeviceException;

  public abstract int updateUserKeyWithTR31Format(int masterKeyId, int userKeyId, byte[] keyBlock);

  public abstract int updateTransferKeyWithTransferKeyByTr31(int keyId, byte[] keyBlock);

  public abstract int updateMasterKeyWithMasterKeyByTr31(int masterKeyId, byte[] keyBlock);

  public abstract int updateMasterKeyWithTransferKeyByTr31(int masterKeyId, byte[] keyBlock);

  /**
   * pinLengths is an int array rather than a single length, unlike the pinLength argument of
   * createPin.
   */
  public abstract int changePin(KeyInfo keyInfo, byte[] pan, byte[] oldPin, byte[] newPin, int[] pinLengths, int timeout)
		  throws DeviceException;

  public abstract int selectPinblockFormat(int format)
		  throws DeviceException;

  public abstract int createPin(KeyInfo keyInfo, byte[] pan, byte[] pin, int pinLength, int timeout)
		  throws DeviceException;
}
