package com.meltatia.advance.ext.pinpad;

import com.meltatia.advance.ext.IAdvanceDevice;
import com.meltatia.DeviceException;

/**
 * Reset of the PIN pad's master and transfer keys.
 */
public interface IPINPadDevice extends IAdvanceDevice {

    boolean resetMasterKey(int slot) throws DeviceException;

    boolean resetTransferKey(int slot) throws DeviceException;
}
