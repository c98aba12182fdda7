/*
 * Wraps javax.crypto AES for string payloads, turning UTF-8 text into Base64 ciphertext and back
 * with a caller-supplied key and 16-byte IV. aesEncrypt checks key and IV lengths up front and
 * uses CBC with PKCS5 padding, while encrypt and decrypt use the CTR transformation and turn every
 * checked crypto failure into a RuntimeException. Two helpers produce inputs for these calls: a
 * 16-character digit string whose bytes can serve as an IV, and a Base64 key from a KeyGenerator
 * seeded with a caller string. The class keeps no state beyond constants, so its calls may come in
 * any order.
 */
package com.brarovik.util;

import android.util.Base64;
import app.keepalive.AppLogger;

import java.nio.charset.StandardCharsets;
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
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

    /**
     * CTR runs AES as a stream, so ciphertext length equals the UTF-8 input length and no padding
     * is added or checked.
     */
    private static final String DEFAULT_CIPHER_ALGORITHM = "AES/CTR/NoPadding";
    private static final String KEY_ALGORITHM = "AES";

    //0-9的字符串
    private static final String NUMBERS = "0123456789";

    //IV参数长度
    private static final int LENGTH = 16;

    public static String aesEncrypt(String content, byte[] keyBytes, byte[] ivBytes)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // 验证密钥参数
        if (keyBytes.length != 16 && keyBytes.length != 24 && keyBytes.length != 32) {
            throw new IllegalArgumentException("AES密钥长度必须为16、24或32字节");
        }

        AppLogger.debugLog("长度：" + ivBytes.length);
        if (ivBytes.length != LENGTH) {
            throw new IllegalArgumentException("IV偏移量长度必须为16字节");
        }

        // 创建密钥规范
        SecretKeySpec secretKey = new SecretKeySpec(keyBytes, KEY_ALGORITHM);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);

        // 创建密码器
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
        byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }


    public static String decrypt(String text, String key, String iv) {
        try {
            // 创建密钥和 IV
            byte[] keyBytes = key.getBytes();
            byte[] ivBytes = iv.getBytes();
            IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");

            // 获取 Cipher 实例并设置为解密模式
            Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);

            // 解密并输出结果
            byte[] decrypted = cipher.doFinal(Base64.decode(text, Base64.DEFAULT));

            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    public static String encrypt(String text, byte[] key, byte[] iv) {
        try {
            // 创建密钥和 IV
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            SecretKeySpec secretKey = new SecretKeySpec(key, "AES");

            // 获取 Cipher 实例并设置为加密模式
            Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));

            // 将加密后的数据编码为字符串并输出
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    //获取IV字符串
    public static String generateIvParameter() {
        StringBuilder salt = new StringBuilder(LENGTH);
        SecureRandom rnd = new SecureRandom();
        for (int i = 0; i < LENGTH; i++) {
            salt.append(NUMBERS.charAt(rnd.nextInt(NUMBERS.length())));
        }
        return salt.toString();
    }

    //获取加密的密钥
    public static String generateSecret(String secret) {
        try {
            KeyGenerator keyGen = KeyGenerator.getInstance(KEY_ALGORITHM);
            // keyGen.init(128, ...) makes a 16-byte key, which Base64 renders as 24 characters
            // ending in "==".
            SecureRandom secureRandom = new SecureRandom(secret.getBytes());
            keyGen.init(128, secureRandom);
            SecretKey key = keyGen.generateKey();
            byte[] encoded = key.getEncoded();
            return Base64.encodeToString(encoded, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

}
