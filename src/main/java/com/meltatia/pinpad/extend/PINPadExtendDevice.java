/*
 * Declares extra PIN pad operations on top of PINPadDevice: two check-value lookups taking two int
 * arguments each, and two decryptData overloads that can throw DeviceException.
 */
package com.meltatia.pinpad.extend;

import com.meltatia.DeviceException;
import com.meltatia.pinpad.KeyInfo;
import com.meltatia.pinpad.PINPadDevice;

public interface PINPadExtendDevice extends PINPadDevice {
	public byte[] getTransportKeyCheckValue(int i, int j);

	public byte[] getMasterKeyCheckValue(int i, int j);

	public byte[] decryptData(KeyInfo keyInfo, byte data[], int i, byte extra[]) throws DeviceException;

	public byte[] decryptData(KeyInfo keyInfo, byte data[], int i, byte extra[], int j, int k) throws DeviceException;
}
