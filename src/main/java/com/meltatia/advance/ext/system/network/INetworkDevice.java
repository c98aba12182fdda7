package com.meltatia.advance.ext.system.network;

import com.meltatia.advance.ext.IAdvanceDevice;
import com.meltatia.DeviceException;

/**
 * Mobile data: on/off, roaming, preferred network type; the door to the APN, Wi-Fi and Ethernet managers.
 */
public interface INetworkDevice extends IAdvanceDevice {

    int getPreferredNetworkType(int slot) throws DeviceException;

    NetworkType[] getSupportedNetworkTypes() throws DeviceException;

    boolean setMobileDataEnabled(int slot, boolean enabled) throws DeviceException;

    boolean setMobileDataRoamingEnabled(int slot, int type) throws DeviceException;

    boolean setPreferredNetworkType(int slot, int type) throws DeviceException;

    IApnDevice getApnManager();

    IEthernetDevice getEthernetManager();

    IWifiDevice getWifiManager();
}
