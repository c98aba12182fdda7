/*
 * Parses PEM or bare Base64 X.509 certificates into public keys, checks that one certificate was
 * signed by another's key, verifies SHA256withRSA signatures over a string, and builds a
 * DigestInfo-prefixed SHA-256 hash of raw bytes. Each static method works on its own and no state
 * is kept between calls. signWithSHA256RSA is the only caller of encodeSHA256Hash.
 * getPublicKeyFromBase64 and verifyChildCertificate both strip the PEM armor lines before handing
 * the decoded bytes to the X.509 CertificateFactory.
 */
package com.brarovik.util;

import android.util.Base64;
import app.keepalive.AppLogger;

import java.io.ByteArrayInputStream;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class RSAEncryptionUtils {
    // Prepends the DER DigestInfo header for SHA-256 to the given hash
    private static byte[] encodeSHA256Hash(byte[] hash) {
        byte[] prefix = new byte[]{48, 49, 48, 13, 6, 9, 96, -122, 72, 1, 101, 3, 4, 2, 1, 5, 0, 4, 32};
        // The result is the prefix followed by the hash; with the 19-byte prefix and a 32-byte
        // SHA-256 digest that makes 51 bytes.
        byte[] result = new byte[prefix.length + hash.length];
        System.arraycopy(prefix, 0, result, 0, prefix.length);
        System.arraycopy(hash, 0, result, prefix.length, hash.length);
        return result;
    }

    public static PublicKey getPublicKeyFromBase64(String publicKeyStr) throws CertificateException {
        // Only the BEGIN and END armor lines are removed here, and other whitespace is left for
        // the Base64 decoder. Bad input makes decoding or generateCertificate fail, and a
        // CertificateException reaches the caller.
        byte[] byteArray = Base64.decode(publicKeyStr.replace("-----BEGIN CERTIFICATE-----", "").replace("-----END CERTIFICATE-----", ""), Base64.DEFAULT);
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        return ((X509Certificate) certificateFactory.generateCertificate(new ByteArrayInputStream(byteArray))).getPublicKey();
    }

    /**
     * Hashes the whole input with SHA-256 and returns the encoded hash from encodeSHA256Hash. No
     * key is involved, so the output depends only on the input bytes. Any failure is rethrown as a
     * checked Exception that carries the cause and has the cause's message after a fixed prefix.
     */
    public static byte[] signWithSHA256RSA(byte[] byteArray) throws Exception {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] digest = messageDigest.digest(byteArray);
            return encodeSHA256Hash(digest);
        } catch (Exception e) {
            throw new Exception("RSA签名过程中出现错误: " + e.getMessage(), e);
        }
    }

    /**
     * Returns true only when the child certificate's signature verifies against the parent
     * certificate's public key. Any failure, including null input, bad Base64, an unparsable
     * certificate or a signature mismatch, is logged through AppLogger and yields false.
     */
    public static Boolean verifyChildCertificate(String strCertificate, String strChildCertificate) {
        Boolean result = false;
        try {
            strCertificate = strCertificate.replaceAll("-----BEGIN CERTIFICATE-----", "");
            strCertificate = strCertificate.replaceAll("-----END CERTIFICATE-----", "");
            // Whitespace, including line breaks inside a PEM body, is removed before decoding so
            // that multi-line certificates parse.
            strCertificate = strCertificate.replaceAll("\\s+", "");
            byte[] byteArray = Base64.decode(strCertificate, Base64.DEFAULT);
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            X509Certificate x509Certificate = (X509Certificate) certificateFactory.generateCertificate(new ByteArrayInputStream(byteArray));
            PublicKey publicKey = x509Certificate.getPublicKey();

            strChildCertificate = strChildCertificate.replaceAll("-----BEGIN CERTIFICATE-----", "");
            strChildCertificate = strChildCertificate.replaceAll("-----END CERTIFICATE-----", "");
            strChildCertificate = strChildCertificate.replaceAll("\\s+", "");

            byte[] byteChildArray = Base64.decode(strChildCertificate, Base64.DEFAULT);
            CertificateFactory childFactory = CertificateFactory.getInstance("X.509");
            X509Certificate childCertificate = (X509Certificate) childFactory.generateCertificate(new ByteArrayInputStream(byteChildArray));
            // verify throws on a mismatch, so reaching the next line means the parent's key signed
            // this certificate.
            childCertificate.verify(publicKey);
            result = true;
        } catch (Exception e) {
            AppLogger.errorLog(e);
        }
        return result;
    }

    /**
     * Feeds the raw string bytes, in the platform default charset, into SHA256withRSA, so the
     * signature must cover the unhashed data, unlike RsaUtil.verifySign, which hashes first.
     * Checked crypto exceptions become RuntimeException, so a false return means a signature that
     * decoded but did not match.
     */
    public static boolean verifySign(PublicKey publicKey, String signData, String sign) {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(publicKey);
            signature.update(signData.getBytes());
            return signature.verify(Base64.decode(sign.getBytes(), Base64.DEFAULT));
        } catch (NoSuchAlgorithmException | InvalidKeyException | SignatureException e) {
            throw new RuntimeException(e);
        }
    }
}
