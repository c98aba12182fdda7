/*
 * Pairs and unpairs Bluetooth devices by address through an opened IAdvanceDevice manager.
 */
package com.meltatia.advance.ext.system.bluetooth;

import com.meltatia.advance.ext.IAdvanceDevice;
import com.meltatia.DeviceException;

/**
 * Bluetooth pairing.
 */
public interface IBluetoothDevice extends IAdvanceDevice {

    /**
     * The PIN is passed as a String alongside the address; the boolean is the outcome.
     */
    boolean pairBluetoothDevice(String address, String pin_Code) throws DeviceException;

    boolean cancelPairedBluetoothDevice(String address) throws DeviceException;
}
