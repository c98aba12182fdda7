/*
 * Declares a battery level read and two counter-mode switches, each a setter paired with a query;
 * the setters and getBatteryLevel declare DeviceException, the queries do not.
 */
package com.meltatia.advance.ext.system.battery;

import com.meltatia.DeviceException;
import com.meltatia.advance.ext.IAdvanceDevice;

public interface IBatteryDevice extends IAdvanceDevice {
    int getBatteryLevel() throws DeviceException;

    boolean isCounterMode();

    boolean setCounterMode(boolean enabled) throws DeviceException;

    boolean setAutoCounterMode(boolean enabled) throws DeviceException;

    boolean isAutoCounterMode();
}
