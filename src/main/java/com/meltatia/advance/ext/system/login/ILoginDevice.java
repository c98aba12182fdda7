/*
 * Paired login and logout calls for the admin and user roles, each with an is-logged-in query;
 * every call can throw DeviceException and needs an opened manager.
 */
package com.meltatia.advance.ext.system.login;

import com.meltatia.advance.ext.IAdvanceDevice;
import com.meltatia.DeviceException;

/**
 * Admin / user login of the settings app.
 */
public interface ILoginDevice extends IAdvanceDevice {

    boolean isAdminLogin() throws DeviceException;

    boolean isUserLogin() throws DeviceException;

    /**
     * The password goes in as a plain String; the boolean reports whether the login succeeded.
     */
    boolean loginAdmin(String passwd) throws DeviceException;

    boolean loginUser(String passwd) throws DeviceException;

    boolean logoutAdmin() throws DeviceException;

    boolean logoutUser() throws DeviceException;
}
