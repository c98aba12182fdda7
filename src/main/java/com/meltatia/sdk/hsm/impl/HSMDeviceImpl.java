/*
 * Wraps a native HSM library as a single shared device object, with an Android bound service as a
 * second path for some keys. open() opens the native module and, when the companion service
 * package reports version code 7 or higher, binds that service and waits for its proxy; close()
 * reverses both. Most operations check that the device is open, validate their arguments, call
 * HSMInterface and turn negative native results into DeviceException. The symmetric-key methods
 * send key IDs above 9 to the bound service through open(iBinder)/call/close(), and smaller IDs to
 * the native library. Shared state is isOpened and currentID from the base class, the service
 * proxy and binder set by the connection callback, and a semaphore that hands the connection to
 * the thread waiting in open.
 */
package com.meltatia.sdk.hsm.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;

import com.meltatia.DeviceException;
import com.meltatia.advance.ext.hsm.IAdvanceHsmDevice;
import com.meltatia.hsm.HSMDevice;
import com.meltatia.jniinterface.HSMInterface;
import com.meltatia.sdk.helper.TerminalHelper;
import com.meltatia.sdk.impl.AbstractDevice;
import com.meltatia.sdk.impl.POSTerminalImpl;
import com.meltatia.sdk.util.ByteConvertStringUtil;
import com.meltatia.sdk.util.Debug;
import com.meltatia.sdk.util.ErrorCode;
import com.meltatia.sdk.util.SystemUtil;
import com.unionpay.cloudpos.hsm.HSMDeviceForUnionpay;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import javax.security.auth.x500.X500Principal;

/**
 * Callers get the object from getInstance and must call open before any other operation and close
 * when done.
 */
public class HSMDeviceImpl extends AbstractDevice implements HSMDeviceForUnionpay {

    private static final String TAG = HSMDeviceImpl.class.getSimpleName();

    /**
     * Shared object returned by getInstance and created on its first call.
     */
    private static HSMDevice instance;
    /**
     * Created once on the first bind and reused, so close can pass the same object to
     * unbindService.
     */
    private IAdvanceHsmDeviceConnection iAdvanceHsmDeviceConnection;
    /**
     * Written by onServiceConnected and read by the thread waiting in bindIAdvanceHsmDeviceAidl,
     * hence volatile; null means no service proxy is available.
     */
    private volatile IAdvanceHsmDevice iAdvanceHsmDeviceService;
    /**
     * Binder from the last connection, passed to the service's open call before each
     * service-routed operation.
     */
    volatile IBinder iBinder;
    /**
     * Starts with no permits, so the bind wait blocks until onServiceConnected releases exactly
     * one.
     */
    final Semaphore semaphore = new Semaphore(0);
    public static final String APP_TAG = "HSMDeviceImpl";

    /**
     * Decrypts with the RSA key named by keyAlias through the native doRSADecrypt, using a
     * 512-byte scratch buffer whose capacity is passed along. The native result is the output
     * length: zero or negative throws DeviceException(-6), otherwise that many leading bytes are
     * copied out, so a result of 245 yields a 245-byte array. paramInt is validated but not sent
     * to the native call.
     */
    @Override
    public byte[] decrypt(int paramInt, String keyAlias, byte[] encrypt) throws DeviceException {
        int len = 0;
        Debug.level3("<<<<<hsm decrypt");
        checkNotOpened();
        ParameterUtils.checkAlias(keyAlias);
        ParameterUtils.checkAlgorithm(paramInt);
        ParameterUtils.checkBuff(encrypt);
        byte[] outBuf = new byte[512];

        len = HSMInterface.doRSADecrypt(keyAlias, encrypt, outBuf, 512);
        Debug.level3(APP_TAG, "invoke doRSAEncrypt method , result = " + len);

        // Zero counts as failure too, since an empty result cannot be told apart from an error
        // here.
        if (len <= 0) {
            String msg = "encrypt error! Error code = " + len;
            throw new DeviceException(-6, msg);
        }

        byte[] ret = new byte[len];
        System.arraycopy(outBuf, 0, ret, 0, len);
        Debug.level3("hsm decrypt>>>>>");
        return ret;
    }

    /**
     * Removes the certificate of the given type and alias. A native result of -13 becomes
     * DeviceException(-5) and any other negative value becomes -6 with the code in the message; on
     * success it always returns true, never false.
     */
    @Override
    public boolean deleteCertificate(int paramInt, String alias) throws DeviceException {
        int result = 0;

        Debug.level3("<<<<<hsm deleteCertificate");
        checkNotOpened();
        ParameterUtils.checkCertType(paramInt);
        ParameterUtils.checkAlias(alias);
        result = HSMInterface.deleteCertificate(paramInt, alias);
        Debug.level3(APP_TAG, "invoke getCertificate method , result = "+result);
        if (result < 0) {
            if (result == -13) {
                throw new DeviceException(-5);
            }
            String msg = "deleteCertificate error! Error code = " + result;
            throw new DeviceException(-6, msg);
        }
        Debug.level3("hsm deleteCertificate>>>>>");
        return true;
    }

    /**
     * When SystemUtil.isLogoCUP() holds and the alias is exactly "pk2048", a dedicated native
     * delete is used and failure is reported as false instead of an exception. Every other alias
     * goes through deleteKeyPair with the same -13 to -5, other negatives to -6 mapping used by
     * the certificate methods.
     */
    @Override
    public boolean deleteKeyPair(String alias) throws DeviceException {
        Debug.level3("<<<<<hsm deleteKeyPair");

        int result = 0;
        checkNotOpened();
        ParameterUtils.checkAlias(alias);
        if (SystemUtil.isLogoCUP() && alias.equals("pk2048")) {
            result = HSMInterface.deleteUnionPayPrivateKey();
            Debug.level3(APP_TAG, "invoke deleteUnionPayPrivateKey method , result = "+result);
            return (result < 0 ? false : true);
        }
        result = HSMInterface.deleteKeyPair(alias);
        Debug.level3(APP_TAG,  "invoke deleteKeyPair method , result = "+result);
        if (result < 0) {
            if (result == -13) {
                throw new DeviceException(-5);
            }
            String msg = "deleteCertificate error! Error code = " + result;
            throw new DeviceException(-6, msg);
        }
        Debug.level3("hsm deleteKeyPair>>>>>");
        return true;
    }

    /**
     * Mirror of decrypt: RSA encryption through doRSAEncrypt into a 512-byte buffer, trimmed to
     * the returned length, with zero or negative results raised as DeviceException(-6). paramInt
     * is only validated.
     */
    @Override
    public byte[] encrypt(int paramInt, String keyAlias, byte[] decrypt) throws DeviceException {
        Debug.level3("<<<<<hsm encrypt");
        int len = 0;
        checkNotOpened();
        ParameterUtils.checkAlias(keyAlias);
        ParameterUtils.checkAlgorithm(paramInt);
        ParameterUtils.checkBuff(decrypt);
        byte[] outBuf = new byte[512];
        len = HSMInterface.doRSAEncrypt(keyAlias, decrypt, outBuf, 512);
        Debug.level3(APP_TAG, "invoke doRSAEncrypt method , result = "+len);
        if (len <= 0) {
            String msg = "encrypt error! Error code = " + len;
            throw new DeviceException(-6, msg);
        }

        byte[] ret = new byte[len];
        System.arraycopy(outBuf, 0, ret, 0, len);
        Debug.level3("hsm encrypt>>>>>");
        return ret;
    }

    /**
     * Splits the X500 subject into its named fields and asks generateCsrEx for a CSR in an
     * 8192-byte buffer; the returned length trims the result, and zero or negative throws
     * DeviceException(-6).
     */
    @Override
    public byte[] generateCSR(String alias, X500Principal subjectDN) throws DeviceException {
        Debug.level3("<<<<<hsm generateCSR");
        int len = 0;
        checkNotOpened();
        ParameterUtils.checkAlias(alias);
        X500Util.X500Info info = X500Util.parseX500Principal(subjectDN);
        byte[] outBuffer = new byte[2*4096];
        len = HSMInterface.generateCsrEx(alias, info.commonName, info.countryName,
                info.stateOrProvinceName, info.localityName, info.organizationName,
                info.organizationalUnitName, info.emailAddress, outBuffer, 2*4096);
        // A result of -253 switches to older native calls: alias "wp_injectkey", compared
        // case-insensitively, uses generatePINPadCSR, which takes no subject at all, and any other
        // alias uses generateCSR with only the common name, so the other subject fields are
        // dropped on this path.
        if(len == -253){
        	if("wp_injectkey".equalsIgnoreCase(alias)){
        		len = HSMInterface.generatePINPadCSR(outBuffer, 2*4096);
        	}
        	else{
        		len = HSMInterface.generateCSR(alias, info.commonName, outBuffer, 2*4096);
        	}
        }
        Debug.level3(APP_TAG, "invoke generateCSR method , result = "+len);
        if (len <= 0) {
            String msg = "deleteCertificate error! Error code = " + len;
            throw new DeviceException(-6, msg);
        }
        byte[] ret = new byte[len];
        System.arraycopy(outBuffer, 0, ret, 0, len);
        Debug.level3("hsm generateCSR>>>>>");
        return ret;
    }

    /**
     * Validates algorithm, key size and alias, but always passes 1 as the algorithm argument to
     * the native call; -13 maps to DeviceException(-5) and other negatives to -6.
     */
    @Override
    public void generateKeyPair(String alias, int paramInt, int keySize) throws DeviceException {
        Debug.level3("<<<<<hsm generateKeyPair");

        int result = 0;
        checkNotOpened();
        ParameterUtils.checkAlgorithm(paramInt);
        ParameterUtils.checkAlgorithmKeySize(keySize);
        ParameterUtils.checkAlias(alias);
        result = HSMInterface.generateKeyPair(alias, 1, keySize);
        Debug.level3(APP_TAG, "invoke generateKeyPair method , result = "+result);
        if(result<0){
            if(result == -13){
                throw new DeviceException(-5);
            }
            String msg = "generateKeyPair error! Error code = " + result;
            throw new DeviceException(-6, msg);
        }
        Debug.level3("hsm generateKeyPair>>>>>");
    }

    /**
     * Allocates an array of the requested length after checkLengthByInt has accepted it, and lets
     * the native call fill it. Any non-negative result is accepted and the whole array is
     * returned, without comparing the result to the length.
     */
    @Override
    public byte[] generateRandom(int paramLong) throws DeviceException {
        Debug.level3("<<<<<hsm generateRandom");
        int result = 0;
        checkNotOpened();
        ParameterUtils.checkLengthByInt(paramLong);
        byte[] data = new byte[paramLong];
        result = HSMInterface.getRandom(data, paramLong);
        Debug.level3(APP_TAG,  "invoke isTampered method , result = "+result);
        if (result < 0) {
            String msg = "generateRandom error! Error code = " + result;
            throw new DeviceException(-6, msg);
        }
        Debug.level3("hsm generateRandom>>>>>");
        return data;
    }

    /**
     * Reads a certificate into an 8196-byte buffer and returns only the first len bytes. The
     * format argument is validated, but the native call always receives 0 in that position.
     */
    @Override
    public byte[] getCertificate(int paramInt1, String alias, int paramInt2) throws DeviceException {
        Debug.level3("<<<<<hsm getCertificate");
        int len = 0;
        checkNotOpened();
        ParameterUtils.checkCertType(paramInt1);
        ParameterUtils.checkAlias(alias);
        ParameterUtils.checkCertFormat(paramInt2);
        byte[] data = new byte[8196];

        len = HSMInterface.getCertificate(paramInt1, alias, data, 8196, 0);
        Debug.level3(APP_TAG, "invoke getCertificate method , result = "+len);
        if (len <= 0) {
            String msg = "getCertificate error! Error code = " + len;
            throw new DeviceException(-6, msg);
        }

        byte [] ret = new byte[len];
        System.arraycopy(data, 0, ret,  0, len);
        Debug.level3("hsm getCertificate>>>>>");
        return ret;
    }

    /**
     * Stores a public-key certificate under alias and alias2, passing the bytes with their length
     * and the format. -13 maps to DeviceException(-5), other negatives to -6; success always
     * returns true.
     */
    @Override
    public boolean injectPublicKeyCertificate(String alias, String alias2, byte[] pubkeycert,
            int paramInt3) throws DeviceException {
        Debug.level3("<<<<<hsm injectPublicKeyCertificate");
        int result = 0;
        checkNotOpened();
        ParameterUtils.checkAlias(alias);
        ParameterUtils.checkAlias(alias2);
        ParameterUtils.checkBuff(pubkeycert);
        ParameterUtils.checkCertFormat(paramInt3);

        result = HSMInterface.injectPublicKeyCertificate(alias, alias2, pubkeycert, pubkeycert.length, paramInt3);
        Debug.level3(APP_TAG,  "invoke injectPublicKeyCertificate method , result = "+result);
        if (result < 0) {
            if (result == -13) {
                throw new DeviceException(-5);
            }
            String msg = "injectPublicKeyCertificate error! Error code = " + result;
            throw new DeviceException(-6, msg);
        }
        Debug.level3("hsm injectPublicKeyCertificate>>>>>");
        return true;
    }

    /**
     * Same flow as injectPublicKeyCertificate, except that cmdCode is checked as a root
     * certificate type and only one alias is used.
     */
    @Override
    public boolean injectRootCertificate(int cmdCode, String alias, byte[] fcert, int paramInt3)
            throws DeviceException {
        Debug.level3("<<<<<hsm injectRootCertificate");
        int result = 0;
        checkNotOpened();
        ParameterUtils.checkRootCertType(cmdCode);
        ParameterUtils.checkAlias(alias);
        ParameterUtils.checkBuff(fcert);
        ParameterUtils.checkCertFormat(paramInt3);
        result = HSMInterface.injectRootCertificate(cmdCode, alias, fcert, fcert.length, paramInt3);
        Debug.level3(APP_TAG, "invoke injectRootCertificate method , result = "+result);
        if (result < 0) {
            if (result == -13) {
                throw new DeviceException(-5);
            }
            String msg = "injectRootCertificate error! Error code = " + result;
            throw new DeviceException(-6, msg);
        }
        Debug.level3("hsm injectRootCertificate>>>>>");
        return true;
    }


    /**
     * Probes the key ID under four algorithm codes in the fixed order 8, 4, 5, 9, each mapped
     * through convertAlgorithm, and stops at the first hit. A RemoteException is logged and the
     * loop moves on to the next code. No match returns false rather than throwing, unlike the
     * two-argument overload.
     */
    @Override
    public boolean isKeyExist(int keyID) throws DeviceException {
        Debug.level3("<<<<<hsm isKeyExist keyID = " + keyID);
        boolean result = false;
        checkNotOpened();
        checkIntLess0(keyID);
        int[] arrayOfAlgorithm = new int[]{8, 4, 5 ,9};
        for (int algorithm :  arrayOfAlgorithm) {
            int len = convertAlgorithm(algorithm);
            Debug.level3("DEBUG", "isKeyExist keyID = " + keyID + ",algorithm = " + algorithm + ",convertAlgorithm = " + len);
            try {
                // IDs above 9 are held by the bound service, smaller ones by the native library;
                // if the service package is too old, DeviceException(-2) escapes at once instead
                // of trying the next code.
                if (keyID > 9) {
                    // 使用服务
                    if (!checkSdkServer()) {
                        throw new DeviceException(-2);
                    }

                    iAdvanceHsmDeviceService.open(iBinder);
                    result = iAdvanceHsmDeviceService.isKeyExist(keyID, len);
                    iAdvanceHsmDeviceService.close();
                } else {
                    // 本地库方式
                    result = HSMInterface.isKeyExist(keyID, len);
                }

            } catch (RemoteException e) {
                Debug.level3(e.getMessage());
            }

            Debug.level3("hsm isKeyExist, convertAlgorithm = " + len + ", result=" + result + ">>>>>");
            if (result) {
                break;
            }
        }

        return result;
    }
    /**
     * Always uses the native library, whatever the key ID, after bounds checking it with 3 and 50
     * and rejecting negatives. It returns the raw native result when that is non-negative;
     * negatives go to throwsExceptionByErrorResult.
     */
    @Override
    public int keyDecrypt(int keyID, int algorithm, int cipherMode, byte[] data, byte[] IV)
            throws DeviceException {
        int result = 0;
        Debug.level3("<<<<<hsm keyDecrypt");
        checkNotOpened();
        checkKeyID(keyID, 3, 50);
        checkIntLess0(keyID);
        int len = convertAlgorithm(algorithm);
        Debug.level3("DEBUG", "keyDecrypt keyID = " + keyID + ",algorithm = " + algorithm + ",convertAlgorithm = " + len);
        result = HSMInterface.keyDecrypt(keyID, len, cipherMode, data, IV);

        Debug.level3("hsm keyDecrypt," + "result=" + result + ">>>>>");
        if (result < 0) {
            throwsExceptionByErrorResult(result);
        }
        return result;
    }

    /**
     * For IDs above 9 the service returns a new array that replaces data. For smaller IDs the
     * caller's own data array is returned after the native call. len stays 0 on the service path,
     * so the error check applies only to native results. A RemoteException becomes
     * DeviceException(-2).
     */
    @Override
    public byte[] keyDecrypt_v1(int keyID, int algorithm, int cipherMode, byte[] data, byte[] IV)
            throws DeviceException {
        int len = 0;
        Debug.level3("<<<<<hsm keyDecrypt");
        checkNotOpened();
        checkKeyID(keyID, 3, 50);
        checkIntLess0(keyID);
        int n = convertAlgorithm(algorithm);
        Debug.level3("DEBUG", "keyDecrypt_v1 keyID = " + keyID + ",algorithm = " + algorithm + ",convertAlgorithm = " + n);
        try {
            if(keyID > 9) {
                if (!checkSdkServer()) {
                    throw new DeviceException(-2);
                }
                iAdvanceHsmDeviceService.open(iBinder);
                data = iAdvanceHsmDeviceService.keyDecrypt(keyID, n, cipherMode, data, IV);
                iAdvanceHsmDeviceService.close();
            }
            else{
                len = HSMInterface.keyDecrypt(keyID, n, cipherMode, data, IV);
            }
        } catch (RemoteException e) {
            Debug.level4(e.getMessage());
            throw new DeviceException(-2);
        }
        Debug.level3("hsm keyDecrypt_v1," + "result=" + len + ">>>>>");
        if (len < 0) {
            throwsExceptionByErrorResult(len);
        }
        return data;
    }

    /**
     * Native-only counterpart of keyDecrypt that returns the raw native result and rejects
     * negatives through throwsExceptionByErrorResult.
     */
    @Override
    public int keyEncrypt(int keyID, int algorithm, int cipherMode, byte[] data, byte[] IV)
            throws DeviceException {
        int result = 0;
        Debug.level3("<<<<<hsm keyEncrypt");
        checkNotOpened();
        checkKeyID(keyID, 3, 50);
        checkIntLess0(keyID);
        int len = convertAlgorithm(algorithm);
        Debug.level3("DEBUG", "keyEncrypt keyID = " + keyID + ",algorithm = " + algorithm + ",convertAlgorithm = " + len);

        result = HSMInterface.keyEncrypt(keyID, len, cipherMode, data, IV);

        Debug.level3("hsm keyEncrypt," + "result=" + result + ">>>>>");

        if (result < 0) {
            throwsExceptionByErrorResult(result);
        }
        return result;
    }

    /**
     * Same routing as keyDecrypt_v1: the service result replaces data for IDs above 9, and the
     * native path returns the caller's array. Remote failures become DeviceException(-2).
     */
    @Override
    public byte[] keyEncrypt_v1(int keyID, int algorithm, int cipherMode, byte[] data, byte[] IV)
            throws DeviceException {
        Debug.level3("<<<<<hsm keyEncrypt");
        int result = 0;
        checkNotOpened();
        checkKeyID(keyID, 3, 50);
        checkIntLess0(keyID);
        int n = convertAlgorithm(algorithm);

        Debug.level3("DEBUG", "keyEncrypt_v1 keyID = " + keyID + ",algorithm = " + algorithm + ",convertAlgorithm = " + n);

        try {
            if(keyID > 9) {
                // 使用服务
                if (!checkSdkServer()) {
                    throw new DeviceException(-2);
                }
                iAdvanceHsmDeviceService.open(iBinder);
                data = iAdvanceHsmDeviceService.keyEncrypt(keyID, n, cipherMode, data, IV);
                iAdvanceHsmDeviceService.close();
            }
            else{
                result = HSMInterface.keyEncrypt(keyID, n, cipherMode, data, IV);
            }
        } catch (RemoteException e) {
            Debug.level4(e.getMessage());
            throw new DeviceException(-2);
        }

        Debug.level3("hsm keyEncrypt_v1,result=" + result + ">>>>>");
        if (result < 0) {
            throwsExceptionByErrorResult(result);
        }
        return data;
    }

    /**
     * The no-argument form always opens logical device 0.
     */
    @Override
    public void open() {
        open(0);
    }

    /**
     * The native call writes colon-separated labels into a 256-byte buffer and returns their
     * length. The buffer is decoded with the default charset and cut to len characters, so "a:b"
     * yields {"a", "b"}. An empty result returns null instead of an empty array.
     */
    @Override
    public String[] queryCertificates(int cmdType) throws DeviceException {
        Debug.level3("<<<<<hsm queryCertificates");
        int len = 0;
        checkNotOpened();
        ParameterUtils.checkCertType(cmdType);
        byte data[] = new byte[256];

        len = HSMInterface.queryCertLabels(cmdType, data, 256);
        Debug.level3(APP_TAG, "invoke queryCerts method , result = " + len);
        if (len < 0) {
            if (len == -13) {
                throw new DeviceException(-5);
            }
            String msg = "deleteCertificate error! Error code = " + len;
            throw new DeviceException(-6, msg);
        }

        String bufferstr = new String(data);
        bufferstr = bufferstr.substring(0, len);
        if (bufferstr.equals("")) {
            return null;
        }
        String[] ret = bufferstr.split(":");
        Debug.level3("hsm queryCertificates>>>>>");
        return ret;
    }

    /**
     * Routes by key ID like the _v1 methods and returns the service or native result. Negatives
     * are raised through throwsExceptionByErrorResult, and RemoteException becomes
     * DeviceException(-2).
     */
    @Override
    public int updateKey(int keyID, int algorithm, byte[] bauses) throws DeviceException {
        Debug.level3("<<<<<hsm updateKey");
        checkNotOpened();
        checkKeyID(keyID, 3, 50);
        checkIntLess0(keyID);
        int n = convertAlgorithm(algorithm);
        Debug.level3("DEBUG", "updateKey keyID = " + keyID + ",algorithm = " + algorithm + ",convertAlgorithm = " + n);
        int result = 0;
        try {
            if(keyID > 9) {
                // 使用服务
                if (!checkSdkServer()) {
                    throw new DeviceException(-2);
                }
                iAdvanceHsmDeviceService.open(iBinder);
                result = iAdvanceHsmDeviceService.updateKey(keyID, n, bauses);
                iAdvanceHsmDeviceService.close();
            }
            else{
                result = HSMInterface.updateKey(keyID, n, bauses);
            }
        } catch (RemoteException e) {
            Debug.level4(e.getMessage());
            throw new DeviceException(-2);
        }

        Debug.level3("hsm updateKey," + "result=" + result + ">>>>>");
        if (result < 0) {
            throwsExceptionByErrorResult(result);
        }
        return result;
    }

    /**
     * Always native. Only a negative key ID is rejected; the 3 to 50 bounds used by the other key
     * methods are not applied.
     */
    @Override
    public int updateSM4Key(int keyID, byte[] oldKey, byte[] newKey) throws DeviceException {
        Debug.level3("<<<<<contains updateSM4Key");
        int result = 0;
        checkNotOpened();
        checkIntLess0(keyID);
        Debug.level3("DEBUG", "updateSM4Key keyID = " + keyID);
        result = HSMInterface.updateSM4Key(keyID , oldKey, newKey);

        Debug.level3("contains updateSM4Key," + "result=" + result + ">>>>>");
        if (result < 0) {
            throwsExceptionByErrorResult(result);
        }

        return result;
    }

    /**
     * Synchronized with close so opening and closing cannot interleave. isOpened is set only after
     * the native open and any service bind have both succeeded. The checked DeviceException is
     * rethrown through sneakyThrow because this signature declares no exceptions.
     */
    @Override
    public synchronized void open(int id) {
        try {
            Debug.level3("<<<<<hsm open");
            checkOpened();
            checkDefaultID(id);
            int result = HSMInterface.open();
            Debug.level3(APP_TAG, "invoke open method , result = "+result);
            if (result < 0) {
                // The native code is converted first; -13, or -200 on terminal type 0, maps to
                // DeviceException(-5), and everything else becomes a generic error carrying the
                // raw code.
                int softwareCode = ErrorCode.transfer2SoftWareErrorCode(result);
                boolean is850Pro = (TerminalHelper.getTerminalType() == 0);
                if (softwareCode == -13 || (is850Pro && softwareCode == -200)) {
                    throw new DeviceException(-5);
                } else {
                    throw new DeviceException("open error!" + " Error code = "
                            + result);
                }
            }
            currentID = id;


            if (checkSdkServer()) {
                // 绑定服务
                try {
                    bindIAdvanceHsmDeviceAidl();
                } catch (DeviceException e) {
                    // Closes the native handle again so a failed bind does not leave it open while
                    // isOpened stays false.
                    HSMInterface.close();
                    throw e;
                }
            } else {
                Debug.level3("com.meltatia.sdk.server not find");
            }

            isOpened = true;
            Debug.level3("hsm open>>>>>");
        } catch (DeviceException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Uses the key ID bounds 3 to 50 and the same service or native routing as the other key
     * methods. An absent key is raised through throwsExceptionByErrorResult(-1), so this overload
     * never returns false.
     */
    @Override
    public boolean isKeyExist(int keyID, int algorithm) throws DeviceException {
        Debug.level3("<<<<<hsm isKeyExist");
        boolean result = false;
        checkNotOpened();
        checkKeyID(keyID, 3, 50);
        checkIntLess0(keyID);
        int n = convertAlgorithm(algorithm);
        Debug.level3("DEBUG", "isKeyExist keyID = " + keyID + ",algorithm = " + algorithm + ",convertAlgorithm = " + n);
        try {
            if(keyID > 9){
                // 使用服务
                if (!checkSdkServer()) {
                    throw new DeviceException(-2);
                }
                iAdvanceHsmDeviceService.open(iBinder);
                result =iAdvanceHsmDeviceService.isKeyExist(keyID, n);
                iAdvanceHsmDeviceService.close();
            }
            else{
                result =HSMInterface.isKeyExist(keyID, n);
            }
        } catch (RemoteException e) {
            Debug.level4(e.getMessage());
            throw new DeviceException(-2);
        }

        Debug.level3("hsm isKeyExist," + "result=" + result + ">>>>>");
        if (!result) {
            throwsExceptionByErrorResult(-1);
        }
        return result;
    }

    /**
     * Because Android delivers ServiceConnection callbacks on the main thread, the wait here can
     * only succeed when open runs on another thread. Success is judged by the proxy being
     * non-null, not by tryAcquire's return value. An interrupt is only logged and then falls
     * through to that null check.
     */
    private void bindIAdvanceHsmDeviceAidl() throws DeviceException{
        Debug.level3("<<<<<IAdvanceHsmDevice bindIAdvanceHsmDeviceAidl");
        Context context =  POSTerminalImpl.getAndoridContext();
        Intent intentService = new Intent();
        intentService.setComponent(new ComponentName("com.meltatia.sdk.server",
                 "com.meltatia.sdk.server.service.HsmExtDeviceService"));
        if (iAdvanceHsmDeviceConnection == null) {
            iAdvanceHsmDeviceConnection = new IAdvanceHsmDeviceConnection();
        }
        // Drops any permit left from an earlier connection, so only a callback from this bind can
        // end the wait.
        semaphore.drainPermits();
        try {
            context.bindService(intentService, iAdvanceHsmDeviceConnection, Context.BIND_AUTO_CREATE);
            // Waits at most 3 seconds for onServiceConnected to release a permit.
            semaphore.tryAcquire(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Debug.level3(e.getMessage());
        }
        if(iAdvanceHsmDeviceService == null){
            throw new DeviceException(-6,"bind IAdvanceHsmDevice failed,IAdvanceHsmDevice =" + iAdvanceHsmDeviceService);
        }
        Debug.level3("IAdvanceHsmDevice bindIAdvanceHsmDeviceAidl>>>>>");
    }

    /**
     * Encrypts data through the native keyEncrypt with algorithm 0, mode 0 and an empty IV, and
     * returns the same array object when the result is positive. A zero or negative result returns
     * null, which getEncryptedUniqueCode treats as failure.
     */
    private byte[] calculateSM4(byte[] data, int keyID) throws DeviceException {
        Debug.level3("<<<<<hsm calculateSM4");
        int result = 0;
        // 计算
        result = HSMInterface.keyEncrypt(keyID, 0, 0, data, new byte[0]);

        if(result > 0){
            // 计算成功
            Debug.level3("hsm calculateSM4>>>>>");
            return data;
        }
        // 计算失败
        Debug.level3("hsm calculateSM4>>>>> null");
        return null;
    }

    /**
     * The service path needs com.meltatia.sdk.server at version code 7 or higher.
     */
    private boolean checkSdkServer() {
        // Checked again on every service-routed call rather than cached, so the routing follows
        // whichever package version is currently installed.
        int code = SystemUtil.getAPPVersionCodeFromAPP(POSTerminalImpl.getAndoridContext(), "com.meltatia.sdk.server");
        return code >= 7;
    }

    /**
     * Joins the arrays in order, for example 5 and 11 bytes into 16. A null or empty argument list
     * gives an empty array.
     */
    private byte[] contactBuff(byte[]... buffList) {
        if (buffList == null  || buffList.length < 1) {
            return new byte[0];
        }
        int length = 0;
        // 获取缓冲区总长度
        for (byte[] buff : buffList) {
            length += buff.length;
        }
        byte[] result = new byte[length];
        int offset = 0;
        for (byte[] buff : buffList) {
            System.arraycopy(buff, 0, result, offset, buff.length);
            offset += buff.length;
        }
        return result;
    }

    /**
     * Creates the instance on the first call and returns the same object afterwards.
     */
    public static HSMDevice getInstance() {
        if (instance == null) {
            instance = new HSMDeviceImpl();
        }
        return instance;
    }

    /**
     * After the open check it always throws DeviceException(-4).
     */
    @Override
    public void cancelRequest() throws DeviceException {
        checkNotOpened();
        throw new DeviceException(-4);
    }

    /**
     * isOpened is cleared before the native result is checked, so even a failed native close
     * leaves the object closed. The service is unbound when either the proxy or the connection
     * exists, and the proxy is cleared so later calls do not reuse it. iBinder keeps its old
     * value.
     */
    @Override
    public synchronized void close() {
        Debug.level3("<<<<<hsm close");
        checkNotOpened();
        int result = HSMInterface.close();
        isOpened = false;
        Debug.level3(APP_TAG, "invoke close method , result = "+result);

        if (iAdvanceHsmDeviceService != null || iAdvanceHsmDeviceConnection != null) {
            POSTerminalImpl.getAndoridContext().unbindService(iAdvanceHsmDeviceConnection);
            iAdvanceHsmDeviceService = null;
        }
        if (result < 0) {
            throwsExceptionByErrorResult(result);
        }
        Debug.level3("hsm close>>>>>");
    }

    /**
     * Looks up the key ID registered for the calling package through a content provider query; no
     * row or any exception leaves it at 0. The open check runs only after this lookup, and a key
     * that is missing under algorithm 0 returns null.
     */
    @Override
    public String getEncryptedUniqueCode(String terminalNumber, String randomFactor)
            throws DeviceException {
        Debug.level3("<<<<<hsm getEncryptedUniqueCode");
        Cursor cursor = null;
        int keyID = 0;
        try {
            Uri uri = Uri.parse("content://com.com.meltatia.terminal.provider/query");
            String[] projection = new String[1];
            String selection = "packageName=?";
            String selectionArgs[] = new String[1];
            projection[0] = "keyID";
            selectionArgs[0] = POSTerminalImpl.getAndoridContext().getPackageName();
            cursor = POSTerminalImpl.getAndoridContext().getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToNext()) {
                keyID = cursor.getInt(0);
                Debug.level3(TAG, String.format("find keyID : %d", keyID));
            } else {
                keyID = 0;
            }
        } catch (Exception e) {
            Debug.level3(TAG, "find sn failed:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Debug.level3(TAG, "uniqueCode:" + terminalNumber);
        Debug.level3(TAG, "randomFactor:" + randomFactor);
        Debug.level3(TAG, "keyID:" + keyID);

        checkNotOpened();

        // 查询密钥key是否存在
        if(!HSMInterface.isKeyExist(keyID, 0)){
            Debug.level3(APP_TAG, "Union key has not injected:" + keyID);
            return null;
        }

        // The bytes of terminalNumber followed by randomFactor are zero-padded to a multiple of
        // 16; 20 bytes, for example, gives a remainder of 4, so 12 zero bytes are added for 32.
        byte[] sourcebuff = (terminalNumber + randomFactor).getBytes();
        int remainder = sourcebuff.length % 16;
        if(remainder != 0){
            Debug.level3(TAG, "remainder : " + remainder);
            int resiu = 16 - remainder;
            sourcebuff = contactBuff(sourcebuff, new byte[resiu]);
        }
        Debug.level3(TAG, "source:" +  ByteConvertStringUtil.bytesToHexString(sourcebuff, true));

        byte resultBytes[] = new byte[16];
        // The inner loop advances i once per byte and i-- cancels the outer i++, so each outer
        // pass XORs one whole 16-byte block into resultBytes. This depends on the padding above:
        // 32 bytes folds block 0 and then block 16.
        for (int i = 0; i < sourcebuff.length; i++) {
            for (int j = 0; j < resultBytes.length; j++) {
                resultBytes[j] = (byte) (resultBytes[j] ^ sourcebuff[i]);
                i++;
            }
            i--;
        }

        // The hex text is split after 16 characters. The first part's ASCII bytes are encrypted in
        // place, XORed byte by byte with the second part's bytes, and encrypted again. The first 8
        // hex characters of that result, uppercased, are returned; either encryption failing
        // returns null.
        String resultStr = ByteConvertStringUtil.bytesToHexString(resultBytes, true);
        String part1 = resultStr.substring(0, 16);
        String part2 = resultStr.substring(16);
        byte[] _part1 = calculateSM4(part1.getBytes(), keyID);
        if(_part1 != null){
            // 计算成功
            byte[] part2Bytes = part2.getBytes();
            for (int i = 0; i < resultBytes.length; i++) {
                resultBytes[i] = (byte) (_part1[i] ^ part2Bytes[i]);
            }

            byte[] calculateResultBytes = calculateSM4(resultBytes, keyID);
            if (calculateResultBytes == null) {
                Debug.level3("hsm getEncryptedUniqueCode>>>>>");
                return null;
            }
            String calculateResultStr = ByteConvertStringUtil.bytesToHexString(calculateResultBytes, true);
            Debug.level3("hsm getEncryptedUniqueCode>>>>>");

            return calculateResultStr.substring(0, 8).toUpperCase();
        }
        Debug.level3("hsm getEncryptedUniqueCode>>>>>");
        return null;
    }

    /**
     * After the open check it always throws DeviceException(-2).
     */
    @Override
    public long getFreeSpace() throws DeviceException {
        checkNotOpened();
        Debug.level3(APP_TAG, "Programmer no implement  this method . The programmer has been on the keyboard to write code. ");
        throw new DeviceException(-2);
    }

    /**
     * Returns the raw native tamper value without interpreting it, unlike isTampered.
     */
    public int getIsTampered(){
        checkNotOpened();
        int result = HSMInterface.isTampered();
        Debug.level3(APP_TAG,"invoke isTampered method , result = "+result);
        return result;
    }

    /**
     * Only when SystemUtil.isLogoCUP() holds is the key data sent to the native save call, and a
     * negative result becomes false. Otherwise it returns false without any native call. pkFormat
     * is validated but not passed on.
     */
    @Override
    public boolean injectPrivateKey(byte[] pkFactorData, int pkFormat) throws DeviceException {
        Debug.level3("<<<<<hsm injectPrivateKey");
        checkNotOpened();
        Debug.level3(APP_TAG, "invoke injectPrivateKey method dataFormat = " + pkFormat);
        int result = 0;
        ParameterUtils.checkCertFormat(pkFormat);
        ParameterUtils.checkBuff(pkFactorData);

        if (SystemUtil.isLogoCUP()) {
            result = HSMInterface.saveUnionPayPrivateKey(pkFactorData,
                    pkFactorData.length);
            Debug.level3(APP_TAG, "invoke injectPrivateKey method finished:result "
                    + result);
            return (result < 0 ? false : true);
        } else {
            Debug.level3(APP_TAG, "invoke injectPrivateKey method failed: moudle not cup.");
            Debug.level3("hsm injectPrivateKey>>>>>");
            return false;
        }
    }

    /**
     * On terminal type 0 any non-zero native value means tampered. On other types only values
     * above 32768 count, so exactly 32768 reports false.
     */
    @Override
    public boolean isTampered() {
        Debug.level3("<<<<<hsm isTampered");

        checkNotOpened();
        int result = HSMInterface.isTampered();
        Debug.level3(APP_TAG, "invoke isTampered method , result = " + result);
        boolean istampered = false;
        int terminalType = TerminalHelper.getTerminalType();
        Debug.level3("hsm isTampered>>>>>");
        if (terminalType == 0) {
            if (result != 0) {
                istampered = true;
            }
        } else {
            if (result > 32768) {
                istampered = true;
            }
        }
        return istampered;
    }

    /**
     * Returns the native count when it is non-negative; negatives go to
     * throwsExceptionByErrorResult.
     */
    @Override
    public int queryCertUpdateCount() {
        Debug.level3("<<<<<hsm queryCertUpdateCount");
        checkNotOpened();
        int res = HSMInterface.queryCertMilestone();
        if (res < 0) {
            throwsExceptionByErrorResult(res);
        }
        Debug.level3(APP_TAG, "queryCertUpdateCount>>>>>>,result = " + res);
        return res;

    }

    /**
     * Any native result of zero or more counts as success.
     */
    @Override
    public boolean resetSensorStatus() {
        Debug.level3("<<<<<hsm resetSensorStatus");
        checkNotOpened();
        int result = HSMInterface.resetSensorStatus();
        Debug.level3(APP_TAG, "hsm resetSensorStatus,result = " + result);
        Debug.level3("hsm resetSensorStatus>>>>>");
        return (result >= 0);
    }

    // Rethrows a checked exception from a method that does not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no checked exception needs
        // declaring. The cast has no effect at run time, and the original exception object is
        // thrown unchanged.
        throw (T) thrown;
    }

    /**
     * The private constructor means only the outer object creates it; it writes the outer proxy,
     * binder and semaphore.
     */
    public class IAdvanceHsmDeviceConnection implements ServiceConnection {
        private IAdvanceHsmDeviceConnection() {}

        /**
         * Called when a connection to the Service has been established, with
         * the {@link IBinder} of the communication channel to the Service.
         *
         * @param name    The concrete component name of the service that has been
         *                connected.
         * @param service The IBinder of the Service's communication channel,
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // getInterfaceDescriptor is evaluated for the log before the fields are assigned. If
            // it throws, the proxy stays null and no permit is released, so the binding thread
            // times out. The proxy and binder are set before release so the waiting thread sees
            // them once it wakes.
            try {
                Debug.level3("<<<<<IAdvanceHsmDevice onServiceConnected + service=" + service.getInterfaceDescriptor());
                iAdvanceHsmDeviceService = IAdvanceHsmDevice.Stub.asInterface(service);
                iBinder = service;
                semaphore.release();
                Debug.level3("IAdvanceHsmDevice onServiceConnected = " + iAdvanceHsmDeviceService + ">>>>>");
            } catch (RemoteException e) {
                Debug.level3(e.getMessage());
            }

        }

        /**
         * Called when a connection to the Service has been lost.  This typically
         * happens when the process hosting the service has crashed or been killed.
         * This does <em>not</em> remove the ServiceConnection itself -- this
         * binding to the service will remain active, and you will receive a call
         * to {@link #onServiceConnected} when the Service is next running.
         *
         * @param name The concrete component name of the service whose
         *             connection has been lost.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }
}
