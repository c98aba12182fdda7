package com.unionpay.cloudpos.hsm;

import com.meltatia.DeviceException;
import com.meltatia.hsm.HSMDevice;

/**
 * The HSM with the UnionPay addition: the terminal's encrypted unique code.
 */
public interface HSMDeviceForUnionpay extends HSMDevice {

    String getEncryptedUniqueCode(String terminalNumber, String randomFactor) throws DeviceException;

    boolean injectPrivateKey(byte[] pkFactorData, int pkFormat) throws DeviceException;
}
