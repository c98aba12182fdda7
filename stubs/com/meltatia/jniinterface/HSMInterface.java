/*
 * Symmetric keys sit in one map keyed by "keyId/algorithm", so one slot number holds a separate
 * key for each algorithm. crypt picks the cipher from the algorithm and the key length: an 8-byte
 * key gives DES, and a 16-byte key is widened to K1K2K1 for triple DES. Results are copied into
 * the caller's array and their length is returned. Of these calls, only crypt checks that open was
 * called, so key, RSA and certificate calls also run before open.
 */
package com.meltatia.jniinterface;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

/**
 * Stand-in for the terminal's native HSM library (the secure element). It keeps what was written
 * to it: symmetric keys by slot and algorithm, RSA key pairs by alias, certificates by type and
 * alias; and computes with them (AES for algorithm 3, DES / triple DES otherwise; cipher mode
 * 0 = ECB, 1 = CBC, no padding; RSA PKCS#1). Results follow the native convention: a length or
 * 0 on success, a negative errno-like code on failure (-2 no such key, -22 bad argument,
 * -255 not opened).
 */
public class HSMInterface {
    private static boolean opened;
    private static final Map<String, byte[]> KEYS = new HashMap<>();
    private static final Map<String, KeyPair> KEY_PAIRS = new HashMap<>();
    private static final Map<Integer, Map<String, byte[]>> CERTS = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static int tamperStatus;

    public static synchronized int open() {
        opened = true;
        return 0;
    }

    public static synchronized int close() {
        opened = false;
        return 0;
    }

    public static synchronized boolean isOpened() {
        return opened;
    }

    private static String slot(int keyId, int algorithm) {
        return keyId + "/" + algorithm;
    }

    public static synchronized boolean isKeyExist(int keyId, int algorithm) {
        return KEYS.containsKey(slot(keyId, algorithm));
    }

    public static synchronized int updateKey(int keyId, int algorithm, byte[] key) {
        if (key == null || key.length == 0) {
            return -22;
        }
        KEYS.put(slot(keyId, algorithm), key.clone());
        return 0;
    }

    public static synchronized int updateSM4Key(int keyId, byte[] oldKey, byte[] newKey) {
        return updateKey(keyId, 4, newKey);
    }

    public static int keyEncrypt(int keyId, int algorithm, int cipherMode, byte[] data, byte[] iv) {
        return crypt(Cipher.ENCRYPT_MODE, keyId, algorithm, cipherMode, data, iv);
    }

    public static int keyDecrypt(int keyId, int algorithm, int cipherMode, byte[] data, byte[] iv) {
        return crypt(Cipher.DECRYPT_MODE, keyId, algorithm, cipherMode, data, iv);
    }

    /** Encrypts or decrypts data in place with the key in the slot; returns the data length. */
    private static synchronized int crypt(int op, int keyId, int algorithm, int cipherMode, byte[] data, byte[] iv) {
        if (!opened) {
            return -255;
        }
        byte[] key = KEYS.get(slot(keyId, algorithm));
        if (key == null) {
            return -2;
        }
        String name = algorithm == 3 ? "AES" : key.length == 8 ? "DES" : "DESede";
        try {
            Cipher cipher = Cipher.getInstance(name + (cipherMode == 1 ? "/CBC/NoPadding" : "/ECB/NoPadding"));
            SecretKeySpec spec = new SecretKeySpec(name.equals("DESede") && key.length == 16 ? tripleKey(key) : key, name);
            if (cipherMode == 1) {
                cipher.init(op, spec, new IvParameterSpec(iv, 0, cipher.getBlockSize()));
            } else {
                cipher.init(op, spec);
            }
            byte[] out = cipher.doFinal(data);
            System.arraycopy(out, 0, data, 0, out.length);
            return out.length;
        } catch (Exception e) {
            return -22;
        }
    }

    private static byte[] tripleKey(byte[] key16) {
        byte[] key = new byte[24];
        System.arraycopy(key16, 0, key, 0, 16);
        System.arraycopy(key16, 0, key, 16, 8);
        return key;
    }

    public static int getRandom(byte[] out, int length) {
        byte[] random = new byte[length];
        RANDOM.nextBytes(random);
        System.arraycopy(random, 0, out, 0, length);
        return 0;
    }

    public static synchronized int isTampered() {
        return tamperStatus;
    }

    public static synchronized int resetSensorStatus() {
        tamperStatus = 0;
        return 0;
    }

    public static synchronized int generateKeyPair(String alias, int type, int bits) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(bits);
            KEY_PAIRS.put(alias, generator.generateKeyPair());
            return 0;
        } catch (Exception e) {
            return -22;
        }
    }

    public static synchronized int deleteKeyPair(String alias) {
        return KEY_PAIRS.remove(alias) == null ? -2 : 0;
    }

    public static int doRSAEncrypt(String alias, byte[] in, byte[] out, int outLength) {
        return rsa(Cipher.ENCRYPT_MODE, alias, in, out, outLength);
    }

    public static int doRSADecrypt(String alias, byte[] in, byte[] out, int outLength) {
        return rsa(Cipher.DECRYPT_MODE, alias, in, out, outLength);
    }

    private static synchronized int rsa(int op, String alias, byte[] in, byte[] out, int outLength) {
        KeyPair pair = KEY_PAIRS.get(alias);
        if (pair == null) {
            return -2;
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(op, op == Cipher.ENCRYPT_MODE ? (java.security.Key) pair.getPublic() : pair.getPrivate());
            byte[] result = cipher.doFinal(in);
            if (result.length > outLength) {
                return -22;
            }
            System.arraycopy(result, 0, out, 0, result.length);
            return result.length;
        } catch (Exception e) {
            return -22;
        }
    }

    /** A PKCS#10 request (DER) for the alias' key pair, signed with its private key. */
    public static int generateCsrEx(String alias, String commonName, String country, String state, String locality,
            String organization, String unit, String email, byte[] out, int outLength) {
        StringBuilder dn = new StringBuilder("CN=" + commonName);
        String[][] parts = { { "C", country }, { "ST", state }, { "L", locality }, { "O", organization }, { "OU", unit },
                { "EMAILADDRESS", email } };
        for (String[] part : parts) {
            if (part[1] != null && part[1].length() > 0) {
                dn.append(',').append(part[0]).append('=').append(part[1]);
            }
        }
        return csr(alias, dn.toString(), out, outLength);
    }

    public static int generateCSR(String alias, String commonName, byte[] out, int outLength) {
        return csr(alias, "CN=" + commonName, out, outLength);
    }

    public static int generatePINPadCSR(byte[] out, int outLength) {
        return -253;
    }

    private static synchronized int csr(String alias, String dn, byte[] out, int outLength) {
        KeyPair pair = KEY_PAIRS.get(alias);
        if (pair == null) {
            return -2;
        }
        try {
            byte[] der = new org.bouncycastle.jce.PKCS10CertificationRequest("SHA256withRSA", new X500Principal(dn),
                    pair.getPublic(), null, pair.getPrivate()).getEncoded();
            if (der.length > outLength) {
                return -22;
            }
            System.arraycopy(der, 0, out, 0, der.length);
            return der.length;
        } catch (Exception e) {
            return -22;
        }
    }

    private static Map<String, byte[]> certs(int type) {
        Map<String, byte[]> map = CERTS.get(type);
        if (map == null) {
            map = new LinkedHashMap<>();
            CERTS.put(type, map);
        }
        return map;
    }

    public static synchronized int injectRootCertificate(int type, String alias, byte[] cert, int length, int format) {
        byte[] copy = new byte[length];
        System.arraycopy(cert, 0, copy, 0, length);
        certs(type).put(alias, copy);
        return 0;
    }

    /** Certificates of public keys are kept as type 2 (terminal certificates). */
    public static synchronized int injectPublicKeyCertificate(String alias, String alias2, byte[] cert, int length, int format) {
        return injectRootCertificate(2, alias, cert, length, format);
    }

    public static synchronized int getCertificate(int type, String alias, byte[] out, int outLength, int format) {
        byte[] cert = certs(type).get(alias);
        if (cert == null) {
            return -2;
        }
        if (cert.length > outLength) {
            return -22;
        }
        System.arraycopy(cert, 0, out, 0, cert.length);
        return cert.length;
    }

    public static synchronized int deleteCertificate(int type, String alias) {
        return certs(type).remove(alias) == null ? -2 : 0;
    }

    /** The aliases of one type, colon separated. */
    public static synchronized int queryCertLabels(int type, byte[] out, int outLength) {
        byte[] labels = String.join(":", certs(type).keySet()).getBytes();
        int length = Math.min(labels.length, outLength);
        System.arraycopy(labels, 0, out, 0, length);
        return length;
    }

    public static synchronized int queryCertMilestone() {
        int count = 0;
        for (Map<String, byte[]> map : CERTS.values()) {
            count += map.size();
        }
        return count;
    }

    public static synchronized int saveUnionPayPrivateKey(byte[] data, int length) {
        byte[] copy = new byte[length];
        System.arraycopy(data, 0, copy, 0, length);
        KEYS.put("unionpay", copy);
        return 0;
    }

    public static synchronized int deleteUnionPayPrivateKey() {
        return KEYS.remove("unionpay") == null ? -2 : 0;
    }
}
