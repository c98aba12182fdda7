/*
 * Covers the security module: encryption with named keys, symmetric operations on numbered key
 * slots, key-pair and CSR generation, certificate injection, query and deletion, and random bytes.
 * It extends Device, so open, close and the usage counters come from there, and open(int) adds a
 * variant that takes an id.
 */
package com.meltatia.hsm;

import com.meltatia.Device;
import com.meltatia.DeviceException;
import javax.security.auth.x500.X500Principal;

/**
 * The hardware security module: symmetric key slots, RSA key pairs, certificates, random numbers.
 */
public interface HSMDevice extends Device {

    /**
     * decrypt and encrypt address keys by String alias, while keyEncrypt and keyDecrypt address
     * them by int key id.
     */
    byte[] decrypt(int paramInt, String keyAlias, byte[] encrypt) throws DeviceException;

    boolean deleteCertificate(int paramInt, String alias) throws DeviceException;

    boolean deleteKeyPair(String alias) throws DeviceException;

    byte[] encrypt(int paramInt, String keyAlias, byte[] decrypt) throws DeviceException;

    /**
     * The subject goes in as an X500Principal, and the request comes back as bytes.
     */
    byte[] generateCSR(String alias, X500Principal subjectDN) throws DeviceException;

    void generateKeyPair(String alias, int paramInt, int keySize) throws DeviceException;

    byte[] generateRandom(int paramLong) throws DeviceException;

    byte[] getCertificate(int paramInt1, String alias, int paramInt2) throws DeviceException;

    boolean injectPublicKeyCertificate(String alias, String alias2, byte[] pubkeycert, int paramInt3) throws DeviceException;

    boolean injectRootCertificate(int cmdCode, String alias, byte[] fcert, int paramInt3) throws DeviceException;

    boolean isKeyExist(int keyID) throws DeviceException;

    /**
     * Returns an int, while keyDecrypt_v1 returns the output bytes; both take key id, algorithm,
     * cipher mode, data and IV in the same order.
     */
    int keyDecrypt(int keyID, int algorithm, int cipherMode, byte[] data, byte[] IV) throws DeviceException;

    byte[] keyDecrypt_v1(int keyID, int algorithm, int cipherMode, byte[] data, byte[] IV) throws DeviceException;

    int keyEncrypt(int keyID, int algorithm, int cipherMode, byte[] data, byte[] IV) throws DeviceException;

    byte[] keyEncrypt_v1(int keyID, int algorithm, int cipherMode, byte[] data, byte[] IV) throws DeviceException;

    String[] queryCertificates(int cmdType) throws DeviceException;

    int updateKey(int keyID, int algorithm, byte[] bauses) throws DeviceException;

    int updateSM4Key(int keyID, byte[] oldKey, byte[] newKey) throws DeviceException;

    void open(int id);

    /**
     * Also checks the algorithm, unlike the one-argument overload, which checks the id only.
     */
    boolean isKeyExist(int keyID, int algorithm) throws DeviceException;

    long getFreeSpace() throws DeviceException;

    /**
     * This method and the two after it throw no DeviceException, unlike most methods here.
     */
    boolean isTampered();

    int queryCertUpdateCount();

    boolean resetSensorStatus();
}
