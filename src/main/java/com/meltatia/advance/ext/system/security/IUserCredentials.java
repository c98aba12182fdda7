/*
 * Installs, checks, reads and deletes CA certificates and key pairs in the system credential
 * store, mostly addressed by alias, through an opened manager.
 */
package com.meltatia.advance.ext.system.security;

import com.meltatia.advance.ext.IAdvanceDevice;
import com.meltatia.DeviceException;

/**
 * CA certificates and key pairs in the system credential store.
 */
public interface IUserCredentials extends IAdvanceDevice {

    boolean clearCredentials() throws DeviceException;

    boolean deleteCaCert(String alias) throws DeviceException;

    boolean existCaCert(String alias) throws DeviceException;

    boolean existKeyPair(String alias) throws DeviceException;

    byte[] getCaCert(String alias) throws DeviceException;

    /**
     * Takes only the certificate bytes, with no alias, and returns a String.
     */
    String installCaCert(byte[] cert) throws DeviceException;

    /**
     * Needs an alias, a uid, and both the private key and the certificate as byte arrays.
     */
    boolean installKeyPair(String alias, int uid, byte[] privateKey, byte[] certificate) throws DeviceException;

    boolean removeKeyPair(String alias) throws DeviceException;
}
