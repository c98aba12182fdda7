/*
 * Answers admin and user login queries from system properties, and checks or changes passwords by
 * sending binder calls to a service in the assistant app. open binds that service and blocks for
 * up to 30 seconds on a semaphore until onServiceConnected stores the service handle and sets
 * isOpened. The query methods, the password methods and close all begin with checkNotOpened. Each
 * password method writes an interface token and one argument into a Parcel, sends it with a
 * numbered transact, then reads an exception marker and an int whose non-zero value means true.
 * close unbinds and clears the handle, the connection and the context.
 */
package com.meltatia.advance.ext.sdk.system.admin.impl;

import app.aidl.AidlProxyB;
import app.aidl.AidlStubB;
import aidl.ModifyAdminPwdService;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.meltatia.DeviceException;
import com.meltatia.advance.ext.sdk.AbstracAdvancetDevice;
import com.meltatia.advance.ext.system.admin.IAdminDevice;
import com.meltatia.sdk.util.Debug;
import com.meltatia.sdk.util.SystemUtil;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;

/**
 * This class is used to check admin and user login state and passwords
 * through the assistant app's service.
 */

public class AdminAdvanceDeviceImpl extends AbstracAdvancetDevice implements IAdminDevice {
    /**
     * Starts with zero permits, so open's tryAcquire blocks until onServiceConnected releases one.
     */
    private Semaphore semaphore = new Semaphore(0);
    private ServiceConnection connection;
    private ModifyAdminPwdService adminManagerService;
    /**
     * Values of the wp.admin property: 1 means admin logged in, 2 means user logged in, and 0 is
     * the logged-out value, also used as the default when the property is unset.
     */
    private final int ADMIN_STATUS_LOGIN = 1;
    private final int ADMIN_STATUS_LOGOUT = 0;
    private final int USER_STATUS_LOGIN = 2;

    /**
     * Lazy singleton guarded by the class lock, so concurrent first calls still create only one
     * instance.
     */
    public static synchronized IAdminDevice getAdminAdvanceDevice() {
        if (instance == null) {
            instance = new AdminAdvanceDeviceImpl();
        }
        return instance;
    }

    /**
     * System property holding the login status of admin and user.
     */
    private final String ADMIN_STATUS = "wp.admin";

    /**
     * Binds by explicit component, and BIND_AUTO_CREATE starts the service if it is not running.
     * The bindService result is returned; when it is false, open does not wait for a connection.
     */
    private boolean startConnectService(ServiceConnection conn) {
        ComponentName componentName = new ComponentName("com.brarovik.wizarviewagentassistant",
            "com.brarovik.wizarviewagentassistant.AdminPwdMainService");
        Intent intent = new Intent();
        intent.setComponent(componentName);
        boolean value = mContext.bindService(intent, conn, Context.BIND_AUTO_CREATE);
        return value;
    }

    @Override
    public void close() {
        Debug.debug("<<<<<AdminAdvanceDeviceImpl close");
        checkNotOpened();
        checkContext(mContext);
        // Unbinds the connection object that open created, so close must follow a successful open
        // on this same instance.
        mContext.unbindService(connection);
        connection = null;
        adminManagerService = null;
        isOpened = false;
        mContext = null;
        Debug.debug("AdminAdvanceDeviceImpl close >>>>>");
    }

    private static IAdminDevice instance = null;

    /**
     * This method is used to judge if admin has already login.
     * 
     * @return true: login, false: not login
     */
    @Override
    public boolean isAdminLoggedIn() {
        Debug.debug("<<<<<AdminAdvanceDeviceImpl isAdminLoggedIn");
        checkNotOpened();

        // An unset property reads as the logout value 0, so the result is false.
        int status = SystemUtil.getProperty(ADMIN_STATUS, ADMIN_STATUS_LOGOUT);
        Debug.debug("AdminAdvanceDeviceImpl isAdminLoggedIn = " + (status == ADMIN_STATUS_LOGIN)
            + ">>>>>");
        return status == ADMIN_STATUS_LOGIN;
    }

    @Override
    public boolean isOpened() {
        return isOpened;
    }

    /**
     * This method is used to judge if User has already login.
     * 
     * @return true: login, false: not login
     */
    @Override
    public boolean isUserLoggedIn() {
        Debug.debug("<<<<<AdminAdvanceDeviceImpl isUserLoggedIn");
        checkNotOpened();

        // Both an admin login and a user login count: status 1 or 2 gives true, and 0 or any other
        // value gives false.
        int status = SystemUtil.getProperty(ADMIN_STATUS, ADMIN_STATUS_LOGOUT);
        Debug.debug("AdminAdvanceDeviceImpl isUserLoggedIn = "
            + ((status == ADMIN_STATUS_LOGIN) || (status == USER_STATUS_LOGIN)) + ">>>>>");
        return (status == ADMIN_STATUS_LOGIN) || (status == USER_STATUS_LOGIN);
    }

    /**
     * This method is used to judge if User login mode has already enabled.
     * 
     * @return true: enabled, false: not enabled
     */
    @Override
    public boolean isUserLoginMode() {
        Debug.debug("<<<<<AdminAdvanceDeviceImpl isUserLoginMode");
        checkNotOpened();

        // Reads a separate property from the login status; only the value 1 enables user login
        // mode, and an unset property reads as 0.
        int status = SystemUtil.getProperty("persist.wp.supportuserrole", 0);
        Debug.debug("AdminAdvanceDeviceImpl isUserLoginMode = " + (status == 1) + ">>>>>");
        return status == 1;
    }

    @Override
    @SneakyThrows
    public synchronized boolean open(Context context) {
        Debug.debug("<<<<<AdminAdvanceDeviceImpl open");
        checkOpened();
        checkContext(context);
        checkThread();
        checkPackage(context, "com.brarovik.wizarviewagentassistant");
        // A new callback is built on each open. onServiceConnected stores the handle before it
        // sets isOpened and releases the permit, so open sees both once its acquire returns.
        connection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                adminManagerService = transact(service);
                isOpened = true;
                semaphore.release();
            }

            // A null binder gives null. A binder in the same process yields its local interface,
            // and any other binder is wrapped in an AidlProxyB whose remote field holds it.
            private ModifyAdminPwdService transact(IBinder service) {
                // touches the stub class before the binder is converted
                int stubFlag = AidlStubB.initFlag;
                ModifyAdminPwdService mLocalService = null;
                IBinder binder = service;
                if (binder == null) {
                    mLocalService = null;
                } else {
                    IInterface iInterface = binder
                        .queryLocalInterface("com.brarovik.wizarviewagentassistant.aidl.IModifyAdminPwdService");
                    if (iInterface != null && iInterface instanceof ModifyAdminPwdService) {
                        mLocalService = (ModifyAdminPwdService) iInterface;
                    } else {
                        AidlProxyB proxyA = new AidlProxyB();
                        proxyA.remote = binder;
                        mLocalService = proxyA;
                    }
                }
                return mLocalService;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // After a disconnect the handle is null and isOpened is false, so later calls see
                // a device that is not open until the service reconnects.
                adminManagerService = null;
                isOpened = false;
            }
        };
        mContext = context;
        // Discards a permit left by an earlier connection, for example from a reconnect, so it
        // cannot end this wait before the new bind connects.
        semaphore.drainPermits();
        try {
            if (startConnectService(connection)) {
                // Waits up to 30 seconds for onServiceConnected. On timeout it unbinds, clears the
                // shared state and throws DeviceException(-11).
                if (!semaphore.tryAcquire(30, TimeUnit.SECONDS)) {
                    mContext.unbindService(connection);
                    connection = null;
                    adminManagerService = null;
                    isOpened = false;
                    throw new DeviceException(-11);
                }
            }
        } catch (InterruptedException e) {
            // An interrupt ends the wait early; the binding is kept only if the service has
            // already connected, and the return value is whatever isOpened then holds.
            e.printStackTrace();
            Thread.currentThread().interrupt();
            if (!isOpened) {
                mContext.unbindService(connection);
                connection = null;
                adminManagerService = null;
                isOpened = false;
            }
        }
        Debug.debug("AdminAdvanceDeviceImpl open result = " + isOpened + " >>>>>");
        return isOpened;
    }

    @Override
    public boolean isAdminPwd(String pwd) throws DeviceException {
        Debug.debug("<<<<<AdminAdvanceDeviceImpl isAdminPwd");
        checkNotOpened();
        checkAidl(adminManagerService);
        checkStringEmpty(pwd);
        checkMethod(adminManagerService, "isAdminPwd", String.class);
        checkAssistantAppVersion(mContext, 202);
        boolean result = false;
        try {
            // The call goes straight to the proxy's raw binder rather than through interface
            // methods. The service reads the parcel in the order written: the token, then the
            // password.
            AidlProxyB proxy = (AidlProxyB) adminManagerService;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.IModifyAdminPwdService");
                data.writeString(pwd);
                // Transaction code 2 with flags 0 is a synchronous call, so the reply is filled
                // before transact returns.
                if (!proxy.remote.transact(2, data, reply, 0)) {
                    // the reply is read whatever transact returns
                    int stubFlag = AidlStubB.initFlag;
                }
                // Rethrows any exception the service wrote into the reply. A RemoteException from
                // the binder becomes DeviceException(-2), and runtime exceptions pass through
                // unchanged.
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                // The finally block recycles both parcels even when transact or the reply reads
                // throw.
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
        Debug.debug("AdminAdvanceDeviceImpl isAdminPwd = " + result + ">>>>>");
        return result;
    }

    @Override
    public boolean verifyUserPwd(String pwd) throws DeviceException {
        Debug.debug("<<<<<AdminAdvanceDeviceImpl verifyUserPwd");
        checkNotOpened();
        checkAidl(adminManagerService);
        checkStringEmpty(pwd);
        checkMethod(adminManagerService, "isUserPwd", String.class);
        checkAssistantAppVersion(mContext, 202);
        boolean result = false;
        try {
            AidlProxyB proxy = (AidlProxyB) adminManagerService;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.IModifyAdminPwdService");
                data.writeString(pwd);
                // Same parcel layout as isAdminPwd, sent with transaction code 5.
                if (!proxy.remote.transact(5, data, reply, 0)) {
                    // the reply is read whatever transact returns
                    int stubFlag = AidlStubB.initFlag;
                }
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
        Debug.debug("AdminAdvanceDeviceImpl verifyUserPwd = " + result + ">>>>>");
        return result;

    }

    @Override
    public boolean setUserLoginMode(boolean enable) throws DeviceException {
        Debug.debug("<<<<<AdminAdvanceDeviceImpl setUserLoginMode");
        checkNotOpened();
        checkAidl(adminManagerService);

        checkMethod(adminManagerService, "enableUserLogin", String.class);
        checkAssistantAppVersion(mContext, 202);
        boolean result = false;
        try {
            AidlProxyB proxy = (AidlProxyB) adminManagerService;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.IModifyAdminPwdService");
                // The boolean travels as an int, 1 or 0. No string argument is sent, so nothing is
                // checked for emptiness.
                data.writeInt(enable ? 1 : 0);
                // Transaction code 7; a non-zero reply int means the service reported success.
                if (!proxy.remote.transact(7, data, reply, 0)) {
                    // the reply is read whatever transact returns
                    int stubFlag = AidlStubB.initFlag;
                }
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
        Debug.debug("AdminAdvanceDeviceImpl setUserLoginMode " + enable + " = " + result
            + ">>>>>");
        return result;
    }

    @Override
    public boolean forceModifyAdminPwd(String newPwd) throws DeviceException {
        Debug.debug("<<<<<AdminAdvanceDeviceImpl forceModifyAdminPwd");
        checkNotOpened();
        checkAidl(adminManagerService);
        checkStringEmpty(newPwd);
        checkMethod(adminManagerService, "forceModifyAdminPwd", String.class);
        checkAssistantAppVersion(mContext, 202);
        boolean result = false;
        try {
            AidlProxyB proxy = (AidlProxyB) adminManagerService;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.IModifyAdminPwdService");
                data.writeString(newPwd);
                // Sends the new password with transaction code 4; the reply is read the same way
                // as in isAdminPwd.
                if (!proxy.remote.transact(4, data, reply, 0)) {
                    // the reply is read whatever transact returns
                    int stubFlag = AidlStubB.initFlag;
                }
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
        Debug.debug("AdminAdvanceDeviceImpl forceModifyAdminPwd = " + result + ">>>>>");
        return result;
    }

    @Override
    public boolean forceModifyUserPwd(String newPwd) throws DeviceException {
        Debug.debug("<<<<<AdminAdvanceDeviceImpl forceModifyUserPwd");
        checkNotOpened();
        checkAidl(adminManagerService);
        checkStringEmpty(newPwd);
        checkMethod(adminManagerService, "forceModifyUserPwd", String.class);
        checkAssistantAppVersion(mContext, 202);
        boolean result = false;
        try {
            AidlProxyB proxy = (AidlProxyB) adminManagerService;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.IModifyAdminPwdService");
                data.writeString(newPwd);
                // Sends the new password with transaction code 6; the result is the reply int
                // compared with 0.
                if (!proxy.remote.transact(6, data, reply, 0)) {
                    // the reply is read whatever transact returns
                    int stubFlag = AidlStubB.initFlag;
                }
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
        Debug.debug("AdminAdvanceDeviceImpl forceModifyUserPwd = " + result + ">>>>>");
        return result;
    }

}
