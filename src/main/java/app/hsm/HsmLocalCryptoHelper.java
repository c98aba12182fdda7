/*
 * Encrypts strings for local storage with the key in HSM slot 47 and decrypts them back.
 * Encryption turns the text into UTF-8 bytes, pads them to whole 16-byte blocks and encrypts them
 * on the device with a fresh 16-byte device-generated IV. It then stores IV plus ciphertext as one
 * NO_WRAP Base64 string. Decryption splits that string the same way and strips the padding. Both
 * directions hold the shared LOCK from opening the device to the last device call, and return null
 * when a step fails.
 */
package app.hsm;

import app.keepalive.AppLogger;

import kotlin.collections.ArraysKt;

import android.util.Base64;

import com.meltatia.hsm.HSMDevice;

public abstract class HsmLocalCryptoHelper {
    /**
     * Public monitor that both encrypt and decrypt hold for their whole device sequence, so the
     * key check, IV generation and encrypt or decrypt call of one request never interleave with
     * another's; other code can synchronize on it too.
     */
    public static final Object LOCK = new Object();
    // 本地密文格式：IV(16B) + 密文

    public static String encryptForStorage(String plainText) {
        // Empty input yields null rather than an encrypted empty string; this check runs before
        // the try, so a null argument throws NullPointerException instead of returning null.
        if (plainText.length() == 0) return null;
        synchronized (LOCK) {
            try {
                HSMDevice hsmDevice = HsmDeviceHelper.openDevice();
                if (hsmDevice == null) return null;

                if (!hsmDevice.isKeyExist(47)) {
                    AppLogger.errorLogTagged("encryptForStorage: local key not exist, call ensureLocalAesKey first", "OpcHsmLocalCryptoHelper");
                    return null;
                }

                // Each call asks the device for a new IV, so encrypting the same text twice gives
                // different output; the IV is kept as the first 16 bytes of the result because
                // decryption needs it.
                byte[] iv = hsmDevice.generateRandom(16);
                if (iv == null || iv.length != 16) {
                    AppLogger.errorLogTagged("encryptForStorage: generate IV failed", "OpcHsmLocalCryptoHelper");
                    return null;
                }

                byte[] plainBytes = plainText.getBytes(kotlin.text.Charsets.UTF_8);
                // Padding happens here, before the device call, so the input is always a whole
                // number of 16-byte blocks; e.g. "hello" is 5 UTF-8 bytes and becomes 16, ending
                // in eleven bytes of value 11.
                byte[] padded = pkcs7Pad(plainBytes);
                byte[] encrypted = hsmDevice.keyEncrypt_v1(47, 9, 1, padded, iv);
                if (encrypted == null || encrypted.length == 0) {
                    AppLogger.errorLogTagged("encryptForStorage: keyEncrypt_v1 returned empty", "OpcHsmLocalCryptoHelper");
                    return null;
                }

                // 组合：IV + 密文
                byte[] combined = new byte[iv.length + encrypted.length];
                System.arraycopy(iv, 0, combined, 0, iv.length);
                System.arraycopy(encrypted, 0, combined, iv.length, encrypted.length);
                // NO_WRAP keeps the result on a single line, and decryptFromStorage decodes with
                // the same flag.
                return Base64.encodeToString(combined, Base64.NO_WRAP);
            } catch (Exception e) {
                AppLogger.errorLogWithThrowable("OpcHsmLocalCryptoHelper", "encryptForStorage failed: " + e.getMessage(), e);
                return null;
            }
        }
    }

    // ──────────────────────────────────────────────────
    // 公开接口：解密（从本地存储读取后解密）
    // ──────────────────────────────────────────────────

    /**
     * 用 HSM 槽位 47 的本地密钥解密本地存储的 Base64 密文。
     * @param encryptedBase64 本地存储的 Base64 密文（IV + 密文）
     * @return 解密后的明文字符串；失败返回 null
     */
    public static String decryptFromStorage(String encryptedBase64) {
        if (encryptedBase64.length() == 0) return null;
        synchronized (LOCK) {
            try {
                HSMDevice hsmDevice = HsmDeviceHelper.openDevice();
                if (hsmDevice == null) return null;

                if (!hsmDevice.isKeyExist(47)) {
                    AppLogger.errorLogTagged("decryptFromStorage: local key not exist, call ensureLocalAesKey first", "OpcHsmLocalCryptoHelper");
                    return null;
                }

                byte[] combined = Base64.decode(encryptedBase64, Base64.NO_WRAP);
                // At least 17 bytes are needed, the 16-byte IV plus some ciphertext, before the
                // split below is possible; malformed Base64 makes decode throw, which the catch
                // turns into null.
                if (combined == null || combined.length <= 16) {
                    AppLogger.errorLogTagged("decryptFromStorage: invalid cipher length", "OpcHsmLocalCryptoHelper");
                    return null;
                }

                // 拆分：前 16 字节 IV + 后续密文
                byte[] iv = ArraysKt.copyOfRange(combined, 0, 16);
                byte[] cipher = ArraysKt.copyOfRange(combined, 16, combined.length);

                byte[] decrypted = hsmDevice.keyDecrypt_v1(47, 9, 1, cipher, iv);
                if (decrypted == null || decrypted.length == 0) {
                    AppLogger.errorLogTagged("decryptFromStorage: keyDecrypt_v1 returned empty", "OpcHsmLocalCryptoHelper");
                    return null;
                }

                // Decrypted bytes whose trailing bytes fail the padding check come back as null
                // here instead of as a garbled string.
                byte[] raw = pkcs7Unpad(decrypted);
                if (raw == null) return null;
                return new String(raw, kotlin.text.Charsets.UTF_8);
            } catch (Exception e) {
                AppLogger.errorLogWithThrowable("OpcHsmLocalCryptoHelper", "decryptFromStorage failed: " + e.getMessage(), e);
                return null;
            }
        }
    }

    // ──────────────────────────────────────────────────
    // PKCS7 padding / unpadding
    // ──────────────────────────────────────────────────

    public static byte[] pkcs7Pad(byte[] data) {
        int blockSize = 16;
        // padLen is always 1 to 16: a 5-byte input gets 11, and a 16-byte input gets a whole extra
        // block of 16, so the unpadder can always read the count from the last byte.
        int padLen = blockSize - (data.length % blockSize);
        byte[] padded = new byte[data.length + padLen];
        System.arraycopy(data, 0, padded, 0, data.length);
        for (int i = data.length; i < padded.length; i++) {
            padded[i] = (byte) padLen;
        }
        return padded;
    }

    public static byte[] pkcs7Unpad(byte[] data) {
        if (data.length == 0) return null;
        // Masking with 0xFF reads the last byte as 0 to 255 instead of a negative Java byte; e.g.
        // data ending 0x03 0x03 0x03 passes both checks and loses those three bytes.
        int padLen = data[data.length - 1] & 0xFF;
        if (padLen < 1 || padLen > 16 || padLen > data.length) {
            AppLogger.errorLogTagged("pkcs7Unpad: invalid pad=" + padLen, "OpcHsmLocalCryptoHelper");
            return null;
        }
        // 验证 padding bytes 一致性
        for (int i = data.length - padLen; i < data.length; i++) {
            if ((data[i] & 0xFF) != padLen) {
                AppLogger.errorLogTagged("pkcs7Unpad: pad byte mismatch", "OpcHsmLocalCryptoHelper");
                return null;
            }
        }
        return ArraysKt.copyOfRange(data, 0, data.length - padLen);
    }
}
