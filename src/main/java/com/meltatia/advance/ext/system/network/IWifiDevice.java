/*
 * Starts and stops the Wi-Fi access point, removes a saved SSID and reads the Wi-Fi MAC address.
 */
package com.meltatia.advance.ext.system.network;

import com.meltatia.advance.ext.IAdvanceDevice;
import com.meltatia.DeviceException;

/**
 * The Wi-Fi hotspot.
 */
public interface IWifiDevice extends IAdvanceDevice {

    /**
     * Returns the MAC as raw bytes, not as text.
     */
    byte[] getWifiMac() throws DeviceException;

    boolean removeWifiSSID(String ssid) throws DeviceException;

    /**
     * The SSID and password come first, followed by berpcel and the hide flag.
     */
    boolean startWifiAp(String ssid, String password, String berpcel, boolean hide) throws DeviceException;

    boolean stopWifiAp() throws DeviceException;
}
