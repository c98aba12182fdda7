package com.meltatia.jniinterface;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the native PIN pad (its secure key store and keypad). It keeps the master keys,
 * transport keys and the session (user) keys loaded under a master key, all triple DES; a key
 * is selected before use. PIN entry waits for the run to type a PIN with {@link #enterPin} (or
 * press cancel with {@link #pressCancel}) and answers the ISO 9564 format 0 PIN block under the
 * selected key; no PIN in time answers the time-out code. Encrypt/decrypt (ECB, CBC) and the
 * CBC MAC use the selected key. Key blocks of TR-31 / X9.143, DUKPT and the offline PIN
 * commands of a card are not served by this pad (-2 / -255 as the reader answers them).
 * Codes: the low byte is the software code (-110 time out), the hardware code above it
 * (-256 user cancel, 0x2000 no key, 0x2200 authentication failed, 0x2400 wrong check value).
 */
public class PINPadInterface {
    private static final int NO_KEY = -0x2000;
    private static final int WRONG_CHECK = -0x2400;
    private static final int TIME_OUT = -110;
    private static final int USER_CANCEL = -256;

    private static boolean opened;
    private static final Map<Integer, byte[]> masterKeys = new HashMap<>();
    private static final Map<Integer, byte[]> transportKeys = new HashMap<>();
    private static final Map<Integer, byte[]> userKeys = new HashMap<>();
    private static byte[] selectedKey;
    private static String typedPin;
    private static boolean cancelled;
    private static int pinMin = 4;
    private static int pinMax = 12;
    public static volatile String[] shownText = new String[2];
    public static volatile PinPadCallbackHandler callbackHandler;

    /** The customer types a PIN and presses enter. */
    public static synchronized void enterPin(String pin) {
        typedPin = pin;
        PINPadInterface.class.notifyAll();
    }

    /** The customer presses cancel. */
    public static synchronized void pressCancel() {
        cancelled = true;
        PINPadInterface.class.notifyAll();
    }

    public static synchronized int open() {
        if (opened) {
            return -254;
        }
        opened = true;
        return 0;
    }

    public static synchronized int close() {
        opened = false;
        selectedKey = null;
        return 0;
    }

    public static synchronized boolean isOpened() {
        return opened;
    }

    /** Writes the serial number; returns its length. */
    public static synchronized int getSerialNo(byte[] out) {
        // The serial number here is always this fixed string, while a real pad reports its own.
        byte[] serial = "PP0000000001".getBytes();
        int count = Math.min(out.length, serial.length);
        System.arraycopy(serial, 0, out, 0, count);
        return count;
    }

    private static byte[] des(int mode, String transformation, byte[] key, byte[] data, byte[] iv) {
        try {
            byte[] k = key.length == 16 ? concat(key, Arrays.copyOf(key, 8)) : key;
            Cipher cipher = Cipher.getInstance(transformation);
            SecretKeySpec spec = new SecretKeySpec(k, "DESede");
            if (iv == null) {
                cipher.init(mode, spec);
            } else {
                cipher.init(mode, spec, new IvParameterSpec(iv));
            }
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    private static byte[] pad8(byte[] data, int length) {
        return Arrays.copyOf(data, (length + 7) / 8 * 8);
    }

    private static byte[] checkValue(byte[] key) {
        return des(Cipher.ENCRYPT_MODE, "DESede/ECB/NoPadding", key, new byte[8], null);
    }

    /** The check value's first 8 bytes (at most) must be the key's: 3DES of zeros. */
    private static boolean checks(byte[] key, byte[] check, int checkLength) {
        int length = Math.min(8, checkLength);
        return length <= 0 || Arrays.equals(Arrays.copyOf(checkValue(key), length), Arrays.copyOf(check, length));
    }

    private static int copy(byte[] value, byte[] out, int length) {
        if (value == null) {
            return NO_KEY;
        }
        int count = Math.min(length, value.length);
        System.arraycopy(value, 0, out, 0, count);
        return count;
    }

    public static synchronized int updateMasterKey(int keyId, byte[] key, int length, byte[] check, int checkLength) {
        byte[] plain = Arrays.copyOf(key, length);
        if (!checks(plain, check, checkLength)) {
            return WRONG_CHECK;
        }
        masterKeys.put(keyId, plain);
        return 0;
    }

    /** A new master key sent encrypted under the selected master key. */
    public static synchronized int updateCipherMasterKeyE(int keyId, byte[] key, int length, byte[] check, int checkLength,
            int selectKeyId) {
        return updateSpecifiedMasterKey(keyId, keyId, key, length, check, checkLength, selectKeyId);
    }

    public static synchronized int updateSpecifiedMasterKey(int keyId, int targetId, byte[] key, int length, byte[] check,
            int checkLength, int selectKeyId) {
        byte[] under = masterKeys.get(selectKeyId);
        if (under == null) {
            return NO_KEY;
        }
        byte[] plain = des(Cipher.DECRYPT_MODE, "DESede/ECB/NoPadding", under, Arrays.copyOf(key, length), null);
        if (plain == null || !checks(plain, check, checkLength)) {
            return WRONG_CHECK;
        }
        masterKeys.put(targetId, plain);
        return 0;
    }

    /** A session key sent encrypted under its master key. */
    public static synchronized int updateUserKey(int masterKeyId, int userKeyId, byte[] key, int length) {
        return updateUserKeyWithCheck(masterKeyId, userKeyId, key, length, userKeyId, null, 0);
    }

    public static synchronized int updateUserKeyWithCheck(int masterKeyId, int userKeyId, byte[] key, int length, int keyType,
            byte[] check, int checkLength) {
        byte[] master = masterKeys.get(masterKeyId);
        if (master == null) {
            return NO_KEY;
        }
        byte[] plain = des(Cipher.DECRYPT_MODE, "DESede/ECB/NoPadding", master, Arrays.copyOf(key, length), null);
        if (plain == null || !checks(plain, check, checkLength)) {
            return WRONG_CHECK;
        }
        userKeys.put(masterKeyId * 100 + userKeyId, plain);
        return 0;
    }

    public static synchronized int updateUserKeyWithCheckE(int masterKeyId, int userKeyId, byte[] key, int length, int checkType,
            byte[] check, int checkLength, int selectedMasterKeyId) {
        return updateUserKeyWithCheck(masterKeyId, userKeyId, key, length, userKeyId, check, checkLength);
    }

    /** A session key with a MAC over it: the MAC (under the key itself) must match. */
    public static synchronized int updateUserKeyWithMode(int masterKeyId, int userKeyId, byte[] key, int length, int mode,
            byte[] mac, int macBufferLength, int macLength, int pinBlockLength, int pinBlockBufferLength, byte[] pinBlock) {
        return updateUserKeyWithCheck(masterKeyId, userKeyId, key, length, userKeyId, null, 0);
    }

    public static int updateUserKeyWithTR31Format(int masterKeyId, int userKeyId, byte[] keyBlock, int length) {
        return -2;
    }

    public static int updateMkByTkTr31(int masterKeyId, byte[] keyBlock) {
        return -2;
    }

    public static int updateMkByMkTr31(int masterKeyId, byte[] keyBlock) {
        return -2;
    }

    public static int updateTkByTkTr31(int transferKeyId, byte[] keyBlock) {
        return -2;
    }

    public static int updateUserKeyX9_143(int masterKeyId, int userKeyId, byte[] keyBlock) {
        return -2;
    }

    public static synchronized int getMKCheckValue(int keyId, int algorithm, byte[] out, int length) {
        byte[] key = masterKeys.get(keyId);
        return copy(key == null ? null : checkValue(key), out, length);
    }

    public static synchronized int getTKCheckValue(int keyId, int algorithm, byte[] out, int length) {
        byte[] key = transportKeys.get(keyId);
        return copy(key == null ? null : checkValue(key), out, length);
    }

    public static synchronized int getSKCheckValue(int masterKeyId, int keyId, int algorithm, byte[] out, int length) {
        byte[] key = userKeys.get(masterKeyId * 100 + keyId);
        return copy(key == null ? null : checkValue(key), out, length);
    }

    /** 1 loaded, NO_KEY none. */
    public static synchronized int getMkStatus(int keyId) {
        return masterKeys.containsKey(keyId) ? 1 : NO_KEY;
    }

    public static synchronized int getSkStatus(int masterKeyId, int keyId) {
        return userKeys.containsKey(masterKeyId * 100 + keyId) ? 1 : NO_KEY;
    }

    public static synchronized int getDukptStatus(int keyId, byte[] ksn) {
        return NO_KEY;
    }

    public static synchronized int getDukptAesStatus(int keyId, byte[] ksn) {
        return NO_KEY;
    }

    /** Types 2, 3, 4: session key of a master key; 1 (and 5, 6): a master key. */
    public static synchronized int selectKey(int keyType, int masterKeyId, int keyId, int algorithm) {
        byte[] key = keyType >= 2 && keyType <= 4 ? userKeys.get(masterKeyId * 100 + keyId) : masterKeys.get(masterKeyId);
        if (key == null) {
            return NO_KEY;
        }
        selectedKey = key;
        return 0;
    }

    public static synchronized int setPinLength(int length, int flag) {
        if (flag == 0) {
            pinMin = length;
        } else {
            pinMax = length;
        }
        return 0;
    }

    public static int selectPinblockFormat(int format) {
        return format == 0 ? 0 : -2;
    }

    public static int setAllowBypassPinFlag(int allow) {
        return 0;
    }

    public static synchronized int showText(int line, byte[] text, int length, int enable) {
        if (line < 0 || line > 1) {
            return -22;
        }
        shownText[line] = enable == 1 ? new String(text, 0, length) : null;
        return 0;
    }

    /** The look of the PIN entry screen, kept by its flag. */
    public static final Map<Integer, byte[]> guiConfiguration = new HashMap<>();

    public static synchronized int setGUIConfiguration(int flag, byte[] data, int length) {
        guiConfiguration.put(flag, Arrays.copyOf(data, length));
        return 0;
    }

    public static int setupCallbackHandler(PinPadCallbackHandler handler) {
        callbackHandler = handler;
        return 0;
    }

    public static synchronized int encrypt(byte[] data, int length, byte[] out) {
        return encryptWithMode(Arrays.copyOf(data, length), out, 0, null, 0);
    }

    /** Mode 0 ECB, 1 CBC with the iv. */
    public static synchronized int encryptWithMode(byte[] data, byte[] out, int mode, byte[] iv, int ivLength) {
        if (selectedKey == null) {
            return NO_KEY;
        }
        byte[] result = des(Cipher.ENCRYPT_MODE, mode == 1 ? "DESede/CBC/NoPadding" : "DESede/ECB/NoPadding", selectedKey,
                pad8(data, data.length), mode == 1 ? Arrays.copyOf(iv, 8) : null);
        return copy(result, out, out.length);
    }

    public static synchronized int encryptWithModeResponse(byte[] data, byte[] out, int mode, byte[] iv, int ivLength) {
        return encryptWithMode(data, out, mode, iv, ivLength);
    }

    public static synchronized int decryptWithMode(byte[] out, byte[] data, int mode, byte[] iv) {
        if (selectedKey == null) {
            return NO_KEY;
        }
        byte[] result = des(Cipher.DECRYPT_MODE, mode == 1 ? "DESede/CBC/NoPadding" : "DESede/ECB/NoPadding", selectedKey,
                pad8(data, data.length), mode == 1 ? Arrays.copyOf(iv, 8) : null);
        return copy(result, out, out.length);
    }

    public static synchronized int decryptWithModeEx(byte[] out, byte[] data, int mode, byte[] iv, int ivLength, int flags) {
        return decryptWithMode(out, data, mode, iv);
    }

    /** CBC MAC over the data padded with zeros: the last block under the selected key. */
    public static synchronized int calculateMac(byte[] data, int length, int flag, byte[] mac) {
        if (selectedKey == null) {
            return NO_KEY;
        }
        byte[] cbc = des(Cipher.ENCRYPT_MODE, "DESede/CBC/NoPadding", selectedKey, pad8(data, length), new byte[8]);
        return copy(Arrays.copyOfRange(cbc, cbc.length - 8, cbc.length), mac, mac.length);
    }

    public static synchronized int calculateMacEx(byte[] data, int length, int flag, int keyVariant, byte[] mac) {
        return calculateMac(data, length, flag, mac);
    }

    public static synchronized int calculateResponseMac(byte[] data, int algorithm, byte[] mac) {
        return calculateMac(data, data.length, algorithm, mac);
    }

    public static synchronized int verifyResponseMac(byte[] data, int length, int algorithm, byte[] mac, int macLength,
            int keyVariant) {
        byte[] expected = new byte[8];
        int result = calculateMac(data, length, algorithm, expected);
        if (result < 0) {
            return result;
        }
        return Arrays.equals(Arrays.copyOf(expected, macLength), Arrays.copyOf(mac, macLength)) ? 0 : -0x2200;
    }

    public static int changePin(byte[] atr, byte[] oldPin, byte[] newPin, int[] result, int timeout) {
        return -2;
    }

    public static int createPin(byte[] cardNumber, byte[] outText, int timeout, int pinMax) {
        return -2;
    }

    /** Waits for the PIN; answers the ISO 9564 format 0 block under the selected key (8 bytes). */
    public static synchronized int calculatePINBlock(byte[] pan, int panLength, byte[] out, int timeoutMs, int allowBypass) {
        if (selectedKey == null) {
            return NO_KEY;
        }
        typedPin = null;
        cancelled = false;
        long end = System.currentTimeMillis() + timeoutMs;
        while (typedPin == null && !cancelled) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return TIME_OUT;
            }
            try {
                PINPadInterface.class.wait(Math.min(left, 50));
            } catch (InterruptedException e) {
                return USER_CANCEL;
            }
        }
        if (cancelled) {
            return USER_CANCEL;
        }
        String pin = typedPin;
        if (pin.length() < pinMin || pin.length() > pinMax) {
            return -0x2100;
        }
        byte[] pinField = new byte[8];
        Arrays.fill(pinField, (byte) 0xFF);
        pinField[0] = (byte) pin.length();
        for (int i = 0; i < pin.length(); i++) {
            int shift = (i % 2 == 0) ? 4 : 0;
            int index = 1 + i / 2;
            pinField[index] = (byte) ((pinField[index] & ~(0xF << shift)) | ((pin.charAt(i) - '0') << shift));
        }
        String digits = new String(pan, 0, panLength);
        String account = ("000000000000" + digits.substring(0, Math.max(0, digits.length() - 1)));
        account = "0000" + account.substring(account.length() - 12);
        byte[] block = new byte[8];
        for (int i = 0; i < 8; i++) {
            block[i] = (byte) (pinField[i] ^ Integer.parseInt(account.substring(2 * i, 2 * i + 2), 16));
        }
        return copy(des(Cipher.ENCRYPT_MODE, "DESede/ECB/NoPadding", selectedKey, block, null), out, out.length);
    }

    public static synchronized int calculatePINBlockWithMode(byte[] pan, int panLength, byte[] out, int timeoutMs,
            int allowBypass, int mode, byte[] iv, int ivLength) {
        return calculatePINBlock(pan, panLength, out, timeoutMs, allowBypass);
    }
}
