/*
 * AES-GCM string encryption with self-describing output: encrypt puts the IV in front of the
 * ciphertext and Base64-encodes the whole, and decrypt splits that same layout apart, so only the
 * key has to be passed between them. generateKey makes 256-bit keys and generateIV random IVs from
 * one shared SecureRandom, and the Base64 helpers turn keys and IVs into text and back. Decryption
 * checks a 128-bit authentication tag, so altered data or a wrong key throws in doFinal instead of
 * returning text.
 */
package com.brarovik.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AndroidAESGCMUtil {

    private static final String ALGORITHM = "AES";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    /**
     * decrypt always splits off exactly this many bytes, so an IV passed to encrypt must also be
     * 12 bytes for its output to decrypt.
     */
    private static final int IV_LENGTH = 12;
    /**
     * 128 bits means GCM appends a 16-byte tag to every ciphertext.
     */
    private static final int TAG_LENGTH_BIT = 128;
    private static final int KEY_SIZE = 256;
    private static final SecureRandom secureRandom = new SecureRandom();

    public static SecretKey generateKey() throws NoSuchAlgorithmException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance(ALGORITHM);
        keyGenerator.init(KEY_SIZE, secureRandom);
        return keyGenerator.generateKey();
    }

    public static byte[] generateIV() {
        byte[] iv = new byte[IV_LENGTH];
        secureRandom.nextBytes(iv);
        return iv;
    }

    public static String encrypt(String plaintext, SecretKey key, byte[] iv)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        if (plaintext == null || plaintext.isEmpty()) {
            throw new IllegalArgumentException("plaintext empty");
        }
        // A null IV gets a fresh random one; it is embedded in the output, so the caller need not
        // keep it.
        if (iv == null) {
            iv = generateIV();
        }

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        GCMParameterSpec spec = new GCMParameterSpec(TAG_LENGTH_BIT, iv);
        cipher.init(Cipher.ENCRYPT_MODE, key, spec);

        // The result is the plaintext length plus the 16-byte tag: "hello" gives 21 bytes, 33
        // after the IV prefix, and 44 Base64 characters.
        byte[] ciphertext = cipher.doFinal(plaintext.getBytes("UTF-8"));

        // iv + ciphertext
        byte[] combined = new byte[iv.length + ciphertext.length];
        System.arraycopy(iv, 0, combined, 0, iv.length);
        System.arraycopy(ciphertext, 0, combined, iv.length, ciphertext.length);

        return Base64.encodeToString(combined, Base64.NO_WRAP);
    }

    public static String decrypt(String encryptedData, SecretKey key)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        if (encryptedData == null || encryptedData.isEmpty()) {
            throw new IllegalArgumentException("encryptedData empty");
        }

        byte[] combined = Base64.decode(encryptedData, Base64.NO_WRAP);
        // 12 IV bytes plus the 16 tag bytes make 28, the least that can hold both; encrypt rejects
        // empty text, so its own output is always at least 29 bytes.
        if (combined.length < IV_LENGTH + (TAG_LENGTH_BIT / 8)) {
            throw new IllegalArgumentException("encryptedData length invalid");
        }

        byte[] iv = new byte[IV_LENGTH];
        byte[] ciphertextAndTag = new byte[combined.length - IV_LENGTH];

        System.arraycopy(combined, 0, iv, 0, IV_LENGTH);
        System.arraycopy(combined, IV_LENGTH, ciphertextAndTag, 0, ciphertextAndTag.length);

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        GCMParameterSpec spec = new GCMParameterSpec(TAG_LENGTH_BIT, iv);
        cipher.init(Cipher.DECRYPT_MODE, key, spec);

        // A tag mismatch throws AEADBadTagException, a subclass of BadPaddingException, before any
        // plaintext is returned.
        byte[] plaintextBytes = cipher.doFinal(ciphertextAndTag);
        return new String(plaintextBytes, "UTF-8");
    }

    public static String keyToBase64(SecretKey key) {
        return Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP);
    }

    public static SecretKey keyFromBase64(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.NO_WRAP);
        // No length check is made here; a key of the wrong size only fails when a cipher is
        // initialised with it.
        return new SecretKeySpec(bytes, 0, bytes.length, ALGORITHM);
    }

    public static String ivToBase64(byte[] iv) {
        return Base64.encodeToString(iv, Base64.NO_WRAP);
    }

    public static byte[] ivFromBase64(String base64) {
        return Base64.decode(base64, Base64.NO_WRAP);
    }
}
