/*
 * Declares password checks and changes for user and admin accounts and a user-login mode switch;
 * verify, modify and mode-setting calls declare DeviceException, while isUserLoginMode and the
 * deprecated logged-in queries do not.
 */
package com.meltatia.advance.ext.system.admin;

import com.meltatia.DeviceException;
import com.meltatia.advance.ext.IAdvanceDevice;

public interface IAdminDevice extends IAdvanceDevice {
    boolean forceModifyUserPwd(String password) throws DeviceException;

    boolean forceModifyAdminPwd(String password) throws DeviceException;

    @Deprecated
    boolean isAdminLoggedIn();

    @Deprecated
    boolean isUserLoggedIn();

    boolean verifyUserPwd(String password) throws DeviceException;

    boolean isAdminPwd(String password) throws DeviceException;

    boolean isUserLoginMode();

    boolean setUserLoginMode(boolean enabled) throws DeviceException;
}
