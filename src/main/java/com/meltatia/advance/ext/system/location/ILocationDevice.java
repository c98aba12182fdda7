/*
 * Declares location access: the device's Level, string key and value parameters, and a getLocation
 * call that can fail with DeviceException.
 */
package com.meltatia.advance.ext.system.location;

import com.meltatia.DeviceException;
import com.meltatia.advance.ext.IAdvanceDevice;

public interface ILocationDevice extends IAdvanceDevice {
    Level getLevel();

    void setParameter(String key, String value) throws DeviceException;

    Location getLocation() throws DeviceException;

    /**
     * The constants are lowercase, so Level.valueOf needs the exact lowercase name, for example
     * "advance".
     */
    public static enum Level {
        standard,
        disable,
        advance;

        private Level() {
        }
    }
}
