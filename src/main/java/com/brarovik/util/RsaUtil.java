/*
 * Wraps RSA with a 2048-bit key. It covers key-pair generation, loading keys from Base64 text or
 * raw encoded bytes, PKCS#1 v1.5 encryption in a single block or in chunks, signing and verifying
 * over a pre-hashed SHA-256 digest, and building a sorted key-value string to sign. Callers get
 * keys through getPublicKey, getPrivateKey or the restore methods and pass them to the cipher and
 * signature methods. Ciphertext and signatures travel as Base64 text. Only constants are shared,
 * and checked crypto failures are rethrown as RuntimeException, except in getPublicKey and
 * getPrivateKey, which declare them.
 */
package com.brarovik.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaUtil {
    public static final String ENCODE_ALGORITHM = "SHA-256";
    public static final String KEY_ALGORITHM = "RSA";
    public static final int KEY_SIZE = 2048;
    /**
     * Ciphertext block size for a 2048-bit key: 2048/8 = 256 bytes, the chunk size sectionDecrypt
     * uses.
     */
    private static final int MAX_DECRYPT_BLOCK = 256;
    /**
     * Largest plaintext per PKCS#1 v1.5 block for that key: 256 minus 11 bytes of padding overhead
     * = 245, the chunk size sectionEncrypt uses.
     */
    private static final int MAX_ENCRYPT_BLOCK = 245;
    public static final String PRIVATE_KEY = "privateKey";
    public static final String PUBLIC_KEY = "publicKey";
    /**
     * The debug and UAT constants hold the same string, while the release one differs.
     */
    public static final String PUBLIC_KEY_STRING_DEBUG = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAiRYAyEEtGLk/IORZ2lPEfYI2FbIU3qY+gqNzV5MAKY3ESnQehxe5ymf62kaxMwp6FzTLtap/KJFD9TkcO9YVf5Kbaky8Hbd9zQH7XJX17Q45GuNOuUSIXLF1Sz6BZiWZShqsGtTHc6XWw/XZ5Nb6CAfvbR1QEfQTZKp9kg8ddVyqgqzylDqOe7Tx/GscswT7ueaatq9ly39OKmsnBp1rTV4tb6lh3Qc7BU1A4m+4q8HtCLmAxSJyv7nHb/B2UAttwllCndJl7rFMtENQWzUmlGKBkppeYRhVEjBwjoslyUoEBKMNI91Rz6WNDehIMMFsmAt3+DjEs7ZLsLlfKQxW4wIDAQAB";
    public static final String PUBLIC_KEY_STRING_RELEASE = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAkpZc5Y25KQLHkDDE1P+h+ZrK4yAvFcYZwmnCzflseZTiNo3gzlwoOMj//zdaVUce385HUmvdXAIjGKfPSEaoPaeMZPldlPiIMS2qNHNY9qXHFGvoV7xJA5u3t2DFX0K8C5QbaXCQ4ZMNbKwSBmjFX0bRHw7poyFt79G7OlIpEJap0CtO4BEBlIVGjK7OJnEldedZzZ1aaH6X8GkJmUrZS+jRgIQyI1yr+YxDH99pX2ID9Chz5VKIvzesUymIA0US/ASQJIBl9IEbzHURHbzTvJSBUPg9V9fIdsS2pWURARHNIYBShTxSznGTjcHiraR4kQ5njHAx21If3UdpRnG5cQIDAQAB";
    public static final String PUBLIC_KEY_STRING_UAT = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAiRYAyEEtGLk/IORZ2lPEfYI2FbIU3qY+gqNzV5MAKY3ESnQehxe5ymf62kaxMwp6FzTLtap/KJFD9TkcO9YVf5Kbaky8Hbd9zQH7XJX17Q45GuNOuUSIXLF1Sz6BZiWZShqsGtTHc6XWw/XZ5Nb6CAfvbR1QEfQTZKp9kg8ddVyqgqzylDqOe7Tx/GscswT7ueaatq9ly39OKmsnBp1rTV4tb6lh3Qc7BU1A4m+4q8HtCLmAxSJyv7nHb/B2UAttwllCndJl7rFMtENQWzUmlGKBkppeYRhVEjBwjoslyUoEBKMNI91Rz6WNDehIMMFsmAt3+DjEs7ZLsLlfKQxW4wIDAQAB";
    public static final String SIGNATURE_ALGORITHM = "SHA256withRSA";

    /**
     * Decrypts a single Base64 ciphertext block; with a 2048-bit key, more than 256 decoded bytes
     * makes doFinal throw, so longer messages need sectionDecrypt. The plaintext bytes become a
     * String in the platform default charset.
     */
    public static String decrypt(String data, PrivateKey privateKey) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(2, privateKey);
            byte[] bytes = cipher.doFinal(Base64.decode(data.getBytes(), Base64.DEFAULT));
            return new String(bytes);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | IllegalBlockSizeException | InvalidKeyException | BadPaddingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Encrypts the string's default-charset bytes in one block, so the input must fit in 245 bytes
     * for a 2048-bit key. The result is Base64 with no line breaks.
     */
    public static String encrypt(String data, PublicKey publicKey) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, publicKey);
            String outStr = Base64.encodeToString(cipher.doFinal(data.getBytes()), Base64.NO_WRAP);
            return new String(outStr.getBytes(), StandardCharsets.UTF_8);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | IllegalBlockSizeException | InvalidKeyException | BadPaddingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns a new pair as encoded bytes under the PUBLIC_KEY and PRIVATE_KEY names (X.509 for
     * the public key, PKCS#8 for the private key), which restorePublicKey and restorePrivateKey
     * turn back into keys.
     */
    public static Map<String, byte[]> generateKeyBytes() {
        try {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(KEY_ALGORITHM);
            keyPairGenerator.initialize(2048);
            KeyPair keyPair = keyPairGenerator.generateKeyPair();
            Key publicKey = keyPair.getPublic();
            Key privateKey = keyPair.getPrivate();
            Map<String, byte[]> keyMap = new HashMap<>();
            keyMap.put("publicKey", publicKey.getEncoded());
            keyMap.put("privateKey", privateKey.getEncoded());
            return keyMap;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Expects Base64 of a PKCS#8 private key. Unlike restorePrivateKey, it lets checked exceptions
     * reach the caller.
     */
    public static PrivateKey getPrivateKey(String privateKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] bytes = Base64.decode(privateKey.getBytes(), Base64.DEFAULT);
        PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(bytes);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        return keyFactory.generatePrivate(pkcs8EncodedKeySpec);
    }

    /**
     * Expects Base64 of an X.509-encoded public key, the same text form the key constants above
     * are kept in.
     */
    public static PublicKey getPublicKey(String publicKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] bytes = Base64.decode(publicKey.getBytes(), Base64.DEFAULT);
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(bytes);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        return keyFactory.generatePublic(x509EncodedKeySpec);
    }

    /**
     * Parses the same way as getPrivateKey, but from raw encoded bytes, and wraps spec errors in
     * RuntimeException.
     */
    public static PrivateKey restorePrivateKey(byte[] bytes) {
        PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(bytes);
        try {
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            return keyFactory.generatePrivate(pkcs8EncodedKeySpec);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            throw new RuntimeException(e);
        }
    }

    public static PublicKey restorePublicKey(byte[] bytes) {
        try {
            X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(bytes);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            return keyFactory.generatePublic(x509EncodedKeySpec);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Splits the decoded ciphertext into 256-byte blocks, decrypts each one and joins the
     * plaintexts. For example, 768 bytes are read at offsets 0, 256 and 512. The joined bytes are
     * turned into a string only after the last block, so a multi-byte character that
     * sectionEncrypt split across chunks still comes back whole. Empty input yields an empty
     * string.
     */
    public static String sectionDecrypt(String encryptedData, PrivateKey privateKey) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
            cipher.init(2, privateKey);
            byte[] dataBytes = Base64.decode(encryptedData.getBytes(), Base64.DEFAULT);
            int inputLen = dataBytes.length;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int offSet = 0;
            int i = 0;
            while (true) {
                int len = inputLen - offSet;
                if (len <= 0) {
                    break;
                }
                byte[] cache = len > 256 ? cipher.doFinal(dataBytes, offSet, 256) : cipher.doFinal(dataBytes, offSet, len);
                out.write(cache, 0, cache.length);
                i++;
                // The offset is recomputed from the block count rather than added up, and the loop
                // ends once the offset reaches or passes the input length.
                offSet = i * 256;
            }
            String returnStr = out.toString();
            out.close();
            return returnStr;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | IllegalBlockSizeException | InvalidKeyException | BadPaddingException | IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Encrypts in 245-byte chunks, each of which becomes one 256-byte block. For example, 500
     * bytes become chunks of 245, 245 and 10, giving 768 ciphertext bytes before Base64. Empty
     * input skips the loop and yields an empty string.
     */
    public static String sectionEncrypt(String data, PublicKey publicKey) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
            cipher.init(1, publicKey);
            byte[] dataBytes = data.getBytes();
            int inputLen = dataBytes.length;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int offSet = 0;
            int i = 0;
            while (true) {
                int len = inputLen - offSet;
                if (len <= 0) {
                    break;
                }
                byte[] cache = len > 245 ? cipher.doFinal(dataBytes, offSet, 245) : cipher.doFinal(dataBytes, offSet, len);
                out.write(cache, 0, cache.length);
                i++;
                offSet = i * 245;
            }
            byte[] encryptedData = out.toByteArray();
            out.close();
            String outStr = Base64.encodeToString(encryptedData, Base64.NO_WRAP);
            return outStr;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | IllegalBlockSizeException | BadPaddingException | IOException | InvalidKeyException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Hashes the data with SHA-256 and then signs that 32-byte digest with SHA256withRSA, which
     * hashes again. RsaUtil.verifySign repeats the same pre-hash, while
     * RSAEncryptionUtils.verifySign does not. The data bytes here use the default charset while
     * verifySign uses UTF-8, so the two agree only when both encodings give the same bytes.
     */
    public static String sign(PrivateKey privateKey, String data) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(ENCODE_ALGORITHM);
            byte[] bytes = data.getBytes();
            messageDigest.update(bytes);
            byte[] encode = messageDigest.digest();
            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initSign(privateKey);
            signature.update(encode);
            byte[] sign = signature.sign();
            String signStr = Base64.encodeToString(sign, Base64.NO_WRAP);
            return signStr;
        } catch (NoSuchAlgorithmException | InvalidKeyException | SignatureException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds the string to sign by sorting the keys in natural String order and appending each key
     * directly followed by its value, with no separators: {b=2, a=1} gives "a1b2". A null value is
     * appended as "null".
     */
    public static String splitParams(Map<String, Object> queryParamMap) {
        StringBuilder signParams = new StringBuilder();
        ArrayList<String> queryParamKeys = new ArrayList<>();
        for (Map.Entry<String, Object> entry : queryParamMap.entrySet()) {
            queryParamKeys.add(entry.getKey());
        }
        Collections.sort(queryParamKeys);
        Iterator<String> it = queryParamKeys.iterator();
        while (it.hasNext()) {
            String key = it.next();
            signParams.append(key);
            if (queryParamMap.containsKey(key)) {
                signParams.append(queryParamMap.get(key));
            }
        }
        return signParams.toString();
    }

    /**
     * Mirrors sign: it takes SHA-256 over the UTF-8 bytes and then checks that digest with
     * SHA256withRSA against the Base64-decoded signature.
     */
    public static boolean verifySign(PublicKey publicKey, String data, String sign) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(ENCODE_ALGORITHM);
            messageDigest.update(data.getBytes(StandardCharsets.UTF_8));
            byte[] hash = messageDigest.digest();
            Signature st = Signature.getInstance(SIGNATURE_ALGORITHM);
            st.initVerify(publicKey);
            st.update(hash);
            return st.verify(Base64.decode(sign.getBytes(), Base64.DEFAULT));
        } catch (NoSuchAlgorithmException | InvalidKeyException | SignatureException e) {
            throw new RuntimeException(e);
        }
    }
}
