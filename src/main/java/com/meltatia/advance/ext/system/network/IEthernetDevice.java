/*
 * Declares Ethernet control: an on/off switch, static addressing that can be enabled and set or
 * read through IpBean, and tethering with its own start, stop, state and gateway address. Every
 * method declares DeviceException, so each query as well as each change can fail.
 */
package com.meltatia.advance.ext.system.network;

import com.meltatia.DeviceException;
import com.meltatia.advance.ext.IAdvanceDevice;

public interface IEthernetDevice extends IAdvanceDevice {
    boolean isEnabledEthernet() throws DeviceException;

    void setEthernet(boolean enabled) throws DeviceException;

    boolean isStaticIp() throws DeviceException;

    void enableStaticIp(boolean enabled) throws DeviceException;

    /**
     * setStaticIp and getStaticIp both use IpBean, so a value read back can be passed straight to
     * the setter.
     */
    boolean setStaticIp(IpBean ipBean) throws DeviceException;

    IpBean getStaticIp() throws DeviceException;

    boolean startEthernetTethering() throws DeviceException;

    boolean stopEthernetTethering() throws DeviceException;

    boolean isEthernetTetheringEnabled() throws DeviceException;

    /**
     * The tethering gateway is handled as a plain string in both directions.
     */
    String getEthernetTetheringGatewayIp() throws DeviceException;

    boolean setEthernetTetheringGatewayIp(String gateway) throws DeviceException;
}
