/*
 * Shows or hides the launcher's notification badges; like every IAdvanceDevice, it must be opened
 * first.
 */
package com.meltatia.advance.ext.system.home;

import com.meltatia.advance.ext.IAdvanceDevice;
import com.meltatia.DeviceException;

/**
 * The launcher's notification badges.
 */
public interface IHomeDevice extends IAdvanceDevice {

    void setNotificationBadge(boolean visibility) throws DeviceException;
}
