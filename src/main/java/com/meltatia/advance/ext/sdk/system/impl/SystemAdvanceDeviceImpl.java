/*
 * Exposes the ISystemDevice controls by forwarding each call over binder IPC to two services in
 * the assistant package: a manager interface and an extension interface. open binds both services,
 * then waits on a shared semaphore until both Connection callbacks have run; isOpened becomes true
 * only once both binders are stored, and close and releaseBindings undo that state. Most operation
 * methods run the inherited guards, then fill a Parcel with the interface token and arguments,
 * transact a fixed per-interface code, let readException rethrow any service-side failure, decode
 * the reply and recycle both Parcels. Binder RemoteExceptions surface as DeviceException(-2). A
 * few getters read system properties or WifiManager directly, and the get*Manager methods hand out
 * other singletons.
 */
package com.meltatia.advance.ext.sdk.system.impl;

import app.aidl.IpBean2;
import app.aidl.SystemExtApi;
import app.aidl.SystemExtApiProxy;
import app.aidl.SystemExtApiStub;
import app.aidl.SystemManagerInterface;
import app.aidl.SystemManagerProxy;
import app.aidl.SystemManagerStub;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.meltatia.DeviceException;
import com.meltatia.advance.ext.sdk.AbstracAdvancetDevice;
import com.meltatia.advance.ext.sdk.system.admin.impl.AdminAdvanceDeviceImpl;
import com.meltatia.advance.ext.sdk.system.app.impl.AppAdvanceDeviceImpl;
import com.meltatia.advance.ext.sdk.system.battery.impl.BatteryAdvanceDeviceImpl;
import com.meltatia.advance.ext.sdk.system.bluetooth.impl.BluetoothAdvanceDeviceImpl;
import com.meltatia.advance.ext.sdk.system.home.impl.HomeAdvanceDeviceImpl;
import com.meltatia.advance.ext.sdk.system.location.impl.LocationAdvanceDeviceImpl;
import com.meltatia.advance.ext.sdk.system.login.impl.LoginDeviceImpl;
import com.meltatia.advance.ext.sdk.system.network.impl.NetworkAdvanceDeviceImpl;
import com.meltatia.advance.ext.sdk.system.security.impl.UserCredentialsImpl;
import com.meltatia.advance.ext.system.ISystemDevice;
import com.meltatia.advance.ext.system.admin.IAdminDevice;
import com.meltatia.advance.ext.system.app.IUpdateAppDevice;
import com.meltatia.advance.ext.system.battery.IBatteryDevice;
import com.meltatia.advance.ext.system.bluetooth.IBluetoothDevice;
import com.meltatia.advance.ext.system.home.IHomeDevice;
import com.meltatia.advance.ext.system.location.ILocationDevice;
import com.meltatia.advance.ext.system.login.ILoginDevice;
import com.meltatia.advance.ext.system.network.INetworkDevice;
import com.meltatia.advance.ext.system.network.IpBean;
import com.meltatia.advance.ext.system.security.IUserCredentials;
import com.meltatia.sdk.helper.SystemPropertyHelper;
import com.meltatia.sdk.util.ByteConvertStringUtil;
import com.meltatia.sdk.util.Debug;
import com.meltatia.sdk.util.Logger;
import com.meltatia.sdk.util.SystemUtil;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * One instance per process is reached through getInstance. Everything it holds is shared by every
 * caller, so one open session serves the whole process: the context and isOpened flag inherited
 * from the superclass, both connections and both binder interfaces.
 */
public class SystemAdvanceDeviceImpl extends AbstracAdvancetDevice implements ISystemDevice {
    /**
     * Zero-length array that cleanLockTaskAllowedPackages hands to grantPermissions; with no
     * elements, sharing one instance across calls cannot leak state between them.
     */
    private static final String[] EMPTY_ARRAY = new String[]{};
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to threads that read it without entering the synchronized block.
     */
    private static volatile ISystemDevice instance = null;
    /**
     * Created fresh by open on each attempt and nulled by close and releaseBindings; open treats a
     * non-null managerConnection as the sign that bindings from an earlier attempt must be
     * released first.
     */
    private ServiceConnection extApiConnection;
    /**
     * Paired with extApiConnection: open always assigns both together and close and
     * releaseBindings clear both together, so one being null implies the other is too.
     */
    private ServiceConnection managerConnection;
    /**
     * Set by Connection.onServiceConnected when the bound binder reports the extension descriptor,
     * and cleared by onServiceDisconnected, close and releaseBindings; the extension methods pass
     * it to checkAidl before casting it to the proxy.
     */
    private SystemExtApi systemExtApi;
    /**
     * Set when the binder reports the manager descriptor. Only reboot, shutdown,
     * setRestrictBackground and the two reboot-time methods use it; everything else goes through
     * systemExtApi.
     */
    private SystemManagerInterface systemManagerService;

    /**
     * Private so that getInstance is the only way to obtain an object.
     */
    private SystemAdvanceDeviceImpl() {
    }

    public static ISystemDevice getInstance() {
        // The unsynchronized first check skips locking once the instance exists, which is the
        // common case after the first call.
        if (instance == null) {
            synchronized (SystemAdvanceDeviceImpl.class) {
                // Rechecked under the class lock because two threads can both pass the first
                // check; without this the second thread would replace the first thread's instance.
                if (instance == null) {
                    instance = new SystemAdvanceDeviceImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Binds the manager service and the extension service with BIND_AUTO_CREATE, so the platform
     * starts either one if it is not running. Both bind calls are made before their results are
     * combined, so the extension bind is attempted even when the manager bind returns false. It
     * returns true only if both calls return true. It reads mContext and both connection fields,
     * which open assigns immediately before calling it.
     */
    private boolean startConnectService() {
        ComponentName comp = new ComponentName("com.brarovik.wizarviewagentassistant",
                "com.brarovik.wizarviewagentassistant.SilenceService");
        ComponentName compExt = new ComponentName("com.brarovik.wizarviewagentassistant",
                "com.brarovik.wizarviewagentassistant.SystemExtApiService");
        Intent intent = new Intent();
        // One Intent is reused: it targets the manager service for the first bind and is
        // retargeted to the extension service for the second.
        intent.setComponent(comp);
        // The manager service is bound through managerConnection and the extension service through
        // extApiConnection, but the Connection callback routes binders by interface descriptor,
        // not by which connection received them.
        boolean bindResult = mContext.bindService(intent, this.managerConnection, Context.BIND_AUTO_CREATE);
        intent.setComponent(compExt);
        boolean bindResultExt = mContext.bindService(intent, this.extApiConnection, Context.BIND_AUTO_CREATE);
        return bindResult && bindResultExt;
    }

    /**
     * Adds one package through extension transaction 84, sending the package name as its only
     * argument and returning the reply int read as a boolean (nonzero is true). The Parcel-based
     * methods below follow this same layout, changing only the code, arguments and reply type.
     */
    @Override
    public boolean addToLockTaskAllowList(String packageName) throws DeviceException {
        String tag = "SystemAdvanceDeviceImpl addToLockTaskAllowList";
        Debug.debug("<<<<<" + tag);
        boolean isOpen = true;
        int sdkint = Build.VERSION.SDK_INT;
        // Below API level 28 (Android 9) this fails with -2 before any other check runs, so the
        // result is the same whether or not open has been called.
        if (sdkint < 28) {
            Debug.debug("SDK_INT: " + sdkint);
            throw new DeviceException(-2);
        }
        // All guards run before any Parcel is obtained, so a guard that throws leaves nothing to
        // recycle.
        checkNotOpened();
        checkNull(packageName);
        checkAidl(this.systemExtApi);
        // The assistant-version check is given 409 here; the other lock-task methods pass the same
        // value.
        checkAssistantAppVersion(mContext, 409);
        try {
            // Casting to the proxy exposes its raw remote binder, so the call can be made with a
            // hand-built Parcel instead of through an interface method.
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result;
            try {
                // AIDL-generated stubs compare this token with enforceInterface before reading
                // arguments, so it must be the same descriptor that Connection matched for this
                // binder.
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                data.writeString(packageName);
                // Code 84 is interpreted only by the extension binder; the two interfaces reuse
                // numbers independently, which is safe because each code goes to its own binder.
                if (!proxy.remote.transact(84, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                // readException throws the exception the service wrote into the reply, such as a
                // SecurityException, as an unchecked exception. The RemoteException catch below
                // does not convert it, so it reaches the caller as is. With no exception recorded,
                // the read position moves on to the result.
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            {
                isOpen = result;
            }
            Debug.debug(tag + ">>>>>" + isOpen);
            return isOpen;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Instead of a hand-built Parcel, this calls the proxy's grantPermissions with the shared
     * empty array and returns its boolean unchanged. It has the same API-28 gate, the same version
     * value 409 and the same -2 mapping as the other lock-task methods, but no checkMethod call.
     */
    @Override
    public boolean cleanLockTaskAllowedPackages() throws DeviceException {
        String tag = "SystemAdvanceDeviceImpl cleanLockTaskAllowedPackages";
        Debug.debug("<<<<<" + tag);
        boolean isOpen = true;
        int sdkint = Build.VERSION.SDK_INT;
        if (sdkint < 28) {
            Debug.debug("SDK_INT: " + sdkint);
            throw new DeviceException(-2);
        }
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkAssistantAppVersion(mContext, 409);
        try {
            boolean result = ((SystemExtApiProxy) this.systemExtApi).grantPermissions(EMPTY_ARRAY);
            {
                isOpen = result;
            }
            Debug.debug(tag + ">>>>>" + isOpen);
            return isOpen;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Unbinds both services and clears the binders, connections, isOpened and mContext, so remote
     * methods fail their guards until open is called again with a context. It does not rely on
     * onServiceDisconnected, which Android does not deliver for an explicit unbind.
     */
    @Override
    public void close() {
        String str = "SystemAdvanceDeviceImpl close";
        Debug.debug("<<<<<" + str);
        if (this.managerConnection == null) {
            checkNotOpened();
        }
        // checkContext runs before the two unbind calls, both of which dereference mContext.
        checkContext(this.mContext);
        this.mContext.unbindService(this.managerConnection);
        this.mContext.unbindService(this.extApiConnection);
        // The binders are dropped so that a later call cannot transact on a connection that has
        // already been released.
        this.systemExtApi = null;
        this.systemManagerService = null;
        this.managerConnection = null;
        this.extApiConnection = null;
        this.isOpened = false;
        // open stores a new context before binding, so dropping this one here does not affect a
        // later reopen.
        this.mContext = null;
        Debug.debug(str + " >>>>>");
    }

    /**
     * Extension transaction 56, sending packageName then className, both first passed through
     * checkStringEmpty; the reply int is read as a boolean. checkMethod receives the proxy, the
     * name and two String parameter types before the raw transact, and the version value is 398.
     * setDeviceOwner is its counterpart on code 19.
     */
    @Override
    public boolean disableDeviceOwner(String packageName, String className) throws DeviceException {
        String tag = "SystemAdvanceDeviceImpl disableDeviceOwner";
        Debug.debug("<<<<<" + tag);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkStringEmpty(packageName);
        checkStringEmpty(className);
        checkMethod(this.systemExtApi, "disableDeviceOwner", new Class[]{String.class, String.class});
        checkAssistantAppVersion(mContext, 398);
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                data.writeString(packageName);
                data.writeString(className);
                if (!proxy.remote.transact(56, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(tag + " = " + result + ">>>>>");
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * The interface signature declares no checked exception, so the whole body sits in a try that
     * hands any Throwable to sneakyThrow. A DeviceException from a guard or from the
     * RemoteException mapping therefore reaches the caller unwrapped and keeps its code. Extension
     * transaction 68 sends btnId and then disable as 1 or 0; the reply carries nothing but a
     * possible exception.
     */
    @Override
    public void disableNavigationBarButton(int btnId, boolean disable) {
        try {
            String tag = "SystemAdvanceDeviceImpl disableNavigationBarButton";
            Debug.debug("<<<<<" + tag);
            checkNotOpened();
            checkAidl(this.systemExtApi);
            checkAssistantAppVersion(mContext, 396);
            checkMethod(this.systemExtApi, "disableNavigationBarButton", new Class[]{int.class, boolean.class});
            try {
                Debug.debug("disableNavigationBarButton btnId: " + btnId + " disable: " + disable);
                SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                    data.writeInt(btnId);
                    data.writeInt(disable ? 1 : 0);
                    if (!proxy.remote.transact(68, data, reply, 0)) {
                        int fallback = SystemExtApiStub.FALLBACK_CODE;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                Debug.debug(tag + ">>>>>");
            } catch (RemoteException e) {
                throw new DeviceException(-2);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Extension transaction 63 with no arguments. The reply's byte array is returned as is;
     * bytesToMac formats it only for the log line.
     */
    @Override
    public byte[] getEth0Mac() throws DeviceException {
        String out = "SystemAdvanceDeviceImpl getEth0Mac";
        Debug.debug("<<<<<" + out);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkAssistantAppVersion(mContext, 396);
        checkMethod(this.systemExtApi, "getEth0Mac");
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            byte[] result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                if (!proxy.remote.transact(63, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                // createByteArray returns null when the service wrote a null array, so callers
                // must handle a null result as well as an array.
                result = reply.createByteArray();
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(out + " = " + ByteConvertStringUtil.bytesToMac(result) + ">>>>>");
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 60 with no arguments. The reply int is returned without any range
     * check, whereas the setter accepts only 1, 2 or 3 through checkNotificationFlag.
     */
    @Override
    public int getLockScreenShowNotification() throws DeviceException {
        String tag = "SystemAdvanceDeviceImpl getLockScreenShowNotification";
        Debug.debug("<<<<<" + tag);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkAssistantAppVersion(mContext, 388);
        checkMethod(this.systemExtApi, "getLockScreenShowNotification");
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            int result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                if (!proxy.remote.transact(60, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                result = reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(tag + " = " + result + ">>>>>");
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 27 with no arguments; a nonzero reply int reads as true. Its setter
     * setMtp uses code 26, and both pass version value 270.
     */
    @Override
    public boolean getMtpStatus() throws DeviceException {
        String str = "SystemAdvanceDeviceImpl getMtpStatus";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkMethod(this.systemExtApi, "getMtpStatus");
        checkAssistantAppVersion(mContext, 270);
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                if (!proxy.remote.transact(27, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(str + " = " + result + ">>>>>");
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Uses the manager interface: the token is the manager descriptor and code 10 belongs to that
     * binder. It is distinct from extension code 10, which getTouchScreenWakeupValue uses. The
     * reply string is returned and may be null if the service wrote null.
     */
    @Override
    public String getRebootTimeByEveryDay() throws DeviceException {
        String str = "SystemAdvanceDeviceImpl getRebootTimeByEveryDay";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        // checkAidl and checkMethod are given the manager interface here, so a missing extension
        // binder does not block this call.
        checkAidl(this.systemManagerService);
        checkMethod(this.systemManagerService, "getRebootTimeByEveryDay");
        checkAssistantAppVersion(mContext, 294);
        try {
            SystemManagerProxy proxy = (SystemManagerProxy) this.systemManagerService;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemManagerService");
                if (!proxy.remote.transact(10, data, reply, 0)) {
                    int fallback = SystemManagerStub.FALLBACK_CODE;
                }
                reply.readException();
                result = reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(str + " = " + result + ">>>>>");
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 78 with no arguments. The image arrives as one byte array that is
     * returned as is and never logged, and it may be null. screenshot, on code 77, returns a
     * decoded Bitmap instead.
     */
    @Override
    public byte[] getScreenshotInPNG() throws DeviceException {
        String tag = "SystemAdvanceDeviceImpl getScreenshotInPNG";
        Debug.debug("<<<<<" + tag);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkAssistantAppVersion(mContext, 398);
        checkMethod(this.systemExtApi, "getScreenshotInPNG");
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            byte[] result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                if (!proxy.remote.transact(78, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                result = reply.createByteArray();
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(tag + ">>>>>");
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 22 with no arguments, read as a boolean; setShowTouches writes the
     * state on code 21. Both use version value 265.
     */
    @Override
    public boolean getShowTouchesState() throws DeviceException {
        String str = "SystemAdvanceDeviceImpl getShowTouchesState";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkMethod(this.systemExtApi, "getShowTouchesState");
        checkAssistantAppVersion(mContext, 265);
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                if (!proxy.remote.transact(22, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(str + " = " + result + ">>>>>");
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 31 with no arguments, read as a boolean; the setter uses code 30 and
     * the same version value 310.
     */
    @Override
    public boolean getStatusbarSettingsButtonVisibility() throws DeviceException {
        String str = "SystemAdvanceDeviceImpl getStatusbarSettingsButtonVisibility";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkMethod(this.systemExtApi, "getStatusbarSettingsButtonVisibility");
        checkAssistantAppVersion(mContext, 310);
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                if (!proxy.remote.transact(31, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(str + " = " + result + ">>>>>");
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 58 returning a string that may be null. setTextOnLockScreen writes it
     * on code 57 and rejects empty text before sending.
     */
    @Override
    public String getTextOnLockScreen() throws DeviceException {
        String str = "SystemAdvanceDeviceImpl getTextOnLockScreen";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkAssistantAppVersion(mContext, 388);
        checkMethod(this.systemExtApi, "getTextOnLockScreen");
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                if (!proxy.remote.transact(58, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                result = reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(str + " = " + result + ">>>>>");
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 10 returning the stored value as a string. setTouchScreenWakeupValue
     * writes it on code 9 and returns only a success flag.
     */
    @Override
    public String getTouchScreenWakeupValue() throws DeviceException {
        String str = "SystemAdvanceDeviceImpl getTouchScreenWakeupValue";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkMethod(this.systemExtApi, "getTouchScreenWakeupValue");
        checkAssistantAppVersion(mContext, 233);
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                if (!proxy.remote.transact(10, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                result = reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(str + " = " + result + ">>>>>");
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 67 read as a boolean; setAccessibilityDisplayInversion writes on code
     * 66. Both use version value 396.
     */
    @Override
    public boolean isAccessibilityDisplayInversion() throws DeviceException {
        String tag = "SystemAdvanceDeviceImpl isAccessibilityDisplayInversion";
        Debug.debug("<<<<<" + tag);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkAssistantAppVersion(mContext, 396);
        checkMethod(this.systemExtApi, "isAccessibilityDisplayInversion");
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                if (!proxy.remote.transact(67, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(tag + ">>>>>");
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 16 read as a boolean; setAutoTime writes on code 15, and both use
     * version value 239.
     */
    @Override
    public boolean isEnableAutoTime() throws DeviceException {
        String str = "SystemAdvanceDeviceImpl isEnableAutoTime";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkMethod(this.systemExtApi, "isEnableAutoTime");
        checkAssistantAppVersion(mContext, 239);
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                if (!proxy.remote.transact(16, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(str + " = " + result + ">>>>>");
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 18 read as a boolean; setAutoTimeGUI writes on code 17, and both use
     * version value 239.
     */
    @Override
    public boolean isEnableAutoTimeGUI() throws DeviceException {
        String str = "SystemAdvanceDeviceImpl isEnableAutoTimeGUI";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkMethod(this.systemExtApi, "isEnableAutoTimeGUI");
        checkAssistantAppVersion(mContext, 239);
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                if (!proxy.remote.transact(18, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(str + " = " + result + ">>>>>");
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 12 read as a boolean; setAutoTimezone writes on code 11. The timezone
     * pair uses version value 238, one below the time pair.
     */
    @Override
    public boolean isEnableAutoTimezone() throws DeviceException {
        String str = "SystemAdvanceDeviceImpl isEnableAutoTimezone";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkMethod(this.systemExtApi, "isEnableAutoTimezone");
        checkAssistantAppVersion(mContext, 238);
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                if (!proxy.remote.transact(12, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(str + " = " + result + ">>>>>");
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 14 read as a boolean; setAutoTimezoneGUI writes on code 13, and both
     * use version value 238.
     */
    @Override
    public boolean isEnableAutoTimezoneGUI() throws DeviceException {
        String str = "SystemAdvanceDeviceImpl isEnableAutoTimezoneGUI";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkMethod(this.systemExtApi, "isEnableAutoTimezoneGUI");
        checkAssistantAppVersion(mContext, 238);
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                if (!proxy.remote.transact(14, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(str + " = " + result + ">>>>>");
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 42 read as a boolean; setBluetooth writes on code 41. Both use version
     * value 364, as the Wi-Fi pair does.
     */
    @Override
    public boolean isEnableBluetooth() throws DeviceException {
        String str = "SystemAdvanceDeviceImpl isEnableBluetooth";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkAssistantAppVersion(mContext, 364);
        checkMethod(this.systemExtApi, "isEnableBluetooth");
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                if (!proxy.remote.transact(42, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(str + " = " + result + ">>>>>");
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 48 read as a boolean; setCamera writes on code 47, and both use
     * version value 368.
     */
    @Override
    public boolean isEnableCamera() throws DeviceException {
        String str = "SystemAdvanceDeviceImpl isEnableCamera";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkAssistantAppVersion(mContext, 368);
        checkMethod(this.systemExtApi, "isEnableCamera");
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                if (!proxy.remote.transact(48, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(str + " = " + result + ">>>>>");
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 46 read as a boolean; setUsb writes on code 45, and both use version
     * value 368.
     */
    @Override
    public boolean isEnableUsb() throws DeviceException {
        String str = "SystemAdvanceDeviceImpl isEnableUsb";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkAssistantAppVersion(mContext, 368);
        checkMethod(this.systemExtApi, "isEnableUsb");
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                if (!proxy.remote.transact(46, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(str + " = " + result + ">>>>>");
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 44 read as a boolean; setWifi writes on code 43, and both use version
     * value 364.
     */
    @Override
    public boolean isEnableWifi() throws DeviceException {
        String str = "SystemAdvanceDeviceImpl isEnableWifi";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkAssistantAppVersion(mContext, 364);
        checkMethod(this.systemExtApi, "isEnableWifi");
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                if (!proxy.remote.transact(44, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(str + " = " + result + ">>>>>");
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 65 read as a boolean; setShowBatteryPercent writes on code 64, and
     * both use version value 396.
     */
    @Override
    public boolean isEnabledShowBatteryPercent() throws DeviceException {
        String tag = "SystemAdvanceDeviceImpl isEnabledShowBatteryPercent";
        Debug.debug("<<<<<" + tag);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkAssistantAppVersion(mContext, 396);
        checkMethod(this.systemExtApi, "isEnabledShowBatteryPercent");
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                if (!proxy.remote.transact(65, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(tag + " = " + result + ">>>>>");
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 25 read as a boolean; setPowerKeyBlocked writes on code 24, and both
     * use version value 268.
     */
    @Override
    public boolean isPowerKeyBlocked() throws DeviceException {
        String str = "SystemAdvanceDeviceImpl isPowerKeyBlocked";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkMethod(this.systemExtApi, "isPowerKeyBlocked");
        checkAssistantAppVersion(mContext, 268);
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                if (!proxy.remote.transact(25, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(str + " = " + result + ">>>>>");
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 51 with no arguments; the service's answer is returned as a boolean,
     * nonzero meaning true, and nothing is checked locally.
     */
    @Override
    public boolean isTerminalRooted() throws DeviceException {
        String str = "SystemAdvanceDeviceImpl isTerminalRooted";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkAssistantAppVersion(mContext, 379);
        checkMethod(this.systemExtApi, "isTerminalRooted");
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                if (!proxy.remote.transact(51, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(str + " = " + result + ">>>>>");
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 61 with no arguments and no result. Success means only that
     * readException found nothing; there is no return value to inspect.
     */
    @Override
    public void lockNow() throws DeviceException {
        String tag = "SystemAdvanceDeviceImpl lockNow";
        Debug.debug("<<<<<" + tag);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkAssistantAppVersion(mContext, 391);
        checkMethod(this.systemExtApi, "lockNow");
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                if (!proxy.remote.transact(61, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(tag + " >>>>>");
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Manager transaction 4. Its single argument is a null string, which Parcel.writeString
     * encodes as length -1 so that the reader sees null. The reply int is read as a boolean, and
     * the version value is 202.
     */
    @Override
    public boolean reboot() throws DeviceException {
        String str = "SystemAdvanceDeviceImpl reboot";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkAidl(this.systemManagerService);
        checkMethod(this.systemManagerService, "reboot");
        checkAssistantAppVersion(mContext, 202);
        try {
            SystemManagerProxy proxy = (SystemManagerProxy) this.systemManagerService;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemManagerService");
                // Writing the argument keeps the Parcel layout the manager's code 4 expects, even
                // though no value is passed.
                data.writeString(null);
                if (!proxy.remote.transact(4, data, reply, 0)) {
                    int fallback = SystemManagerStub.FALLBACK_CODE;
                }
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(str + " = " + result + ">>>>>");
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Mirror of addToLockTaskAllowList on extension code 85 instead of 84. It has the same API-28
     * gate, the same null check on packageName and the same version value 409.
     */
    @Override
    public boolean removeFromLockTaskAllowList(String packageName) throws DeviceException {
        String tag = "SystemAdvanceDeviceImpl removeFromLockTaskAllowList";
        Debug.debug("<<<<<" + tag);
        boolean isOpen = true;
        int sdkint = Build.VERSION.SDK_INT;
        if (sdkint < 28) {
            Debug.debug("SDK_INT: " + sdkint);
            throw new DeviceException(-2);
        }
        checkNotOpened();
        checkNull(packageName);
        checkAidl(this.systemExtApi);
        checkAssistantAppVersion(mContext, 409);
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                data.writeString(packageName);
                if (!proxy.remote.transact(85, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            {
                isOpen = result;
            }
            Debug.debug(tag + ">>>>>" + isOpen);
            return isOpen;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 77 with no arguments. The reply uses the AIDL encoding of a nullable
     * Parcelable: a presence int, then the Bitmap read through Bitmap.CREATOR.
     */
    @Override
    public Bitmap screenshot() throws DeviceException {
        String tag = "SystemAdvanceDeviceImpl screenshot";
        Debug.debug("<<<<<" + tag);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkAssistantAppVersion(mContext, 398);
        checkMethod(this.systemExtApi, "screenshot");
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            Bitmap result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                if (!proxy.remote.transact(77, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                // A presence marker of 0 yields null without reading further; any nonzero marker
                // means a Bitmap follows in the reply.
                result = reply.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(reply) : null;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(tag + ">>>>>");
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 66, sending enable as 1 or 0 with no result beyond a possible
     * exception. The value is logged before sending, so the log shows what was requested even if
     * the call then fails.
     */
    @Override
    public void setAccessibilityDisplayInversion(boolean enable) throws DeviceException {
        String tag = "SystemAdvanceDeviceImpl setAccessibilityDisplayInversion";
        Debug.debug("<<<<<" + tag);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkAssistantAppVersion(mContext, 396);
        checkMethod(this.systemExtApi, "setAccessibilityDisplayInversion", new Class[]{boolean.class});
        try {
            Debug.debug("setAccessibilityDisplayInversion enable: " + enable);
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                data.writeInt(enable ? 1 : 0);
                if (!proxy.remote.transact(66, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(tag + ">>>>>");
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 29 with enable as 1 or 0 and no result. checkMethod is given the name
     * enableAirplaneMode with one boolean parameter; Boolean.TYPE is the same Class object as the
     * boolean.class used in other methods.
     */
    @Override
    public void setAirplaneMode(boolean enable) throws DeviceException {
        String str = "SystemAdvanceDeviceImpl setAirplaneMode";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkMethod(this.systemExtApi, "enableAirplaneMode", new Class[]{Boolean.TYPE});
        checkAssistantAppVersion(mContext, 274);
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                data.writeInt(enable ? 1 : 0);
                if (!proxy.remote.transact(29, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(str + " " + enable + " >>>>>");
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 15 with enable as 1 or 0; the state is read back through
     * isEnableAutoTime on code 16.
     */
    @Override
    public void setAutoTime(boolean enable) throws DeviceException {
        String str = "SystemAdvanceDeviceImpl setAutoTime";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkMethod(this.systemExtApi, "enableAutoTime", new Class[]{Boolean.TYPE});
        checkAssistantAppVersion(mContext, 239);
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                data.writeInt(enable ? 1 : 0);
                if (!proxy.remote.transact(15, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(str + " " + enable + " >>>>>");
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 17 with enable as 1 or 0; it is read back through isEnableAutoTimeGUI
     * on code 18.
     */
    @Override
    public void setAutoTimeGUI(boolean enable) throws DeviceException {
        String str = "SystemAdvanceDeviceImpl setAutoTimeGUI";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkMethod(this.systemExtApi, "enableAutoTimeGUI", new Class[]{Boolean.TYPE});
        checkAssistantAppVersion(mContext, 239);
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                data.writeInt(enable ? 1 : 0);
                if (!proxy.remote.transact(17, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(str + " " + enable + " >>>>>");
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 11 with enable as 1 or 0; it is read back through isEnableAutoTimezone
     * on code 12.
     */
    @Override
    public void setAutoTimezone(boolean enable) throws DeviceException {
        String str = "SystemAdvanceDeviceImpl setAutoTimezone";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkMethod(this.systemExtApi, "enableAutoTimezone", new Class[]{Boolean.TYPE});
        checkAssistantAppVersion(mContext, 238);
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                data.writeInt(enable ? 1 : 0);
                if (!proxy.remote.transact(11, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(str + " " + enable + " >>>>>");
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 13 with enable as 1 or 0; it is read back through
     * isEnableAutoTimezoneGUI on code 14.
     */
    @Override
    public void setAutoTimezoneGUI(boolean enable) throws DeviceException {
        String str = "SystemAdvanceDeviceImpl setAutoTimezoneGUI";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkMethod(this.systemExtApi, "enableAutoTimezoneGUI", new Class[]{Boolean.TYPE});
        checkAssistantAppVersion(mContext, 238);
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                data.writeInt(enable ? 1 : 0);
                if (!proxy.remote.transact(13, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(str + " " + enable + " >>>>>");
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 41 with enable as 1 or 0, returning the service's boolean. checkMethod
     * here receives only a name, without parameter types.
     */
    @Override
    public boolean setBluetooth(boolean enable) throws DeviceException {
        String str = "SystemAdvanceDeviceImpl setBluetooth";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkAssistantAppVersion(mContext, 364);
        checkMethod(this.systemExtApi, "setBluetooth");
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                data.writeInt(enable ? 1 : 0);
                if (!proxy.remote.transact(41, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(str + " " + enable + " = " + result + ">>>>>");
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Accepts only 1, 2 or 3 and throws DeviceException(-7) for anything else. For example, flag 0
     * or 4 fails here before any binder work, while flag 2 passes.
     */
    private void checkNotificationFlag(int flag) throws DeviceException {
        if (!(flag == 1 || flag == 2 || flag == 3)) {
            throw new DeviceException(-7);
        }
    }

    /**
     * Extension transaction 79 with enable as 1 or 0, returning the service's boolean; the version
     * value is 399. The paired reader isButtonWakeup does not transact and reads a system property
     * instead.
     */
    @Override
    public boolean setButtonWakeup(boolean enable) throws DeviceException {
        String tag = "SystemAdvanceDeviceImpl setButtonWakeup";
        Debug.debug("<<<<<" + tag);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkAssistantAppVersion(mContext, 399);
        checkMethod(this.systemExtApi, "setButtonWakeup");
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                data.writeInt(enable ? 1 : 0);
                if (!proxy.remote.transact(79, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(tag + ">>>>>" + result);
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 47 with enable as 1 or 0, returning the service's boolean. Before
     * sending, checkPermission is given this app's own package name and android.permission.USB, so
     * the caller's app is what gets checked.
     */
    @Override
    public boolean setCamera(boolean enable) throws DeviceException {
        String str = "SystemAdvanceDeviceImpl setUsb" + enable;
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkAssistantAppVersion(mContext, 368);
        checkMethod(this.systemExtApi, "setCamera");
        checkPermission(mContext, mContext.getPackageName(), "android.permission.USB");
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                data.writeInt(enable ? 1 : 0);
                if (!proxy.remote.transact(47, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug("SystemAdvanceDeviceImpl setCamera " + enable + " = " + result + ">>>>>");
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 20, sending key then value, returning the service's boolean. Neither
     * string is checked, so null goes over as a null string. checkMethod is given the name
     * setUsrProp with two String parameters, and the version value is 260.
     */
    @Override
    public boolean setCustomAttribute(String key, String value) throws DeviceException {
        String str = "SystemAdvanceDeviceImpl setCustomAttribute";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkMethod(this.systemExtApi, "setUsrProp", new Class[]{String.class, String.class});
        checkAssistantAppVersion(mContext, 260);
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                data.writeString(key);
                data.writeString(value);
                if (!proxy.remote.transact(20, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(str + " = " + result + ">>>>>");
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 86 with the package name and no result; the version value is 412. This
     * method has no argument or checkMethod check, so a null packageName is sent as a null string.
     */
    @Override
    public void setDefaultLauncher(String packageName) throws DeviceException {
        String tag = "SystemAdvanceDeviceImpl setDefaultLauncher";
        Debug.debug("<<<<<" + tag);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkAssistantAppVersion(mContext, 412);
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                data.writeString(packageName);
                if (!proxy.remote.transact(86, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(tag + ">>>>>");
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 19, sending packageName then className after each passes
     * checkStringEmpty, and returning the service's boolean. The version value is 256;
     * disableDeviceOwner is the counterpart on code 56.
     */
    @Override
    public boolean setDeviceOwner(String packageName, String className) throws DeviceException {
        String str = "SystemAdvanceDeviceImpl setDeviceOwner";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkStringEmpty(packageName);
        checkStringEmpty(className);
        checkMethod(this.systemExtApi, "setDeviceOwner", new Class[]{String.class, String.class});
        checkAssistantAppVersion(mContext, 256);
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                data.writeString(packageName);
                data.writeString(className);
                if (!proxy.remote.transact(19, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(str + " = " + result + ">>>>>");
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Declared without checked exceptions, so like disableNavigationBarButton it routes every
     * Throwable through sneakyThrow. Extension transaction 28 sends language, country and variant
     * in that order and returns the service's boolean.
     */
    @Override
    public boolean setLanguage(String language, String country, String variant) {
        try {
            String str = "SystemAdvanceDeviceImpl setLanguage";
            Debug.debug("<<<<<" + str);
            checkNotOpened();
            checkAidl(this.systemExtApi);
            checkMethod(this.systemExtApi, "setLanguage", new Class[]{String.class, String.class, String.class});
            checkAssistantAppVersion(mContext, 270);
            try {
                SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                    data.writeString(language);
                    data.writeString(country);
                    data.writeString(variant);
                    if (!proxy.remote.transact(28, data, reply, 0)) {
                        int fallback = SystemExtApiStub.FALLBACK_CODE;
                    }
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                Debug.debug(str + " = " + result + ">>>>>");
                return result;
            } catch (RemoteException e) {
                throw new DeviceException(-2);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Extension transaction 59 with the flag as a plain int and no result. checkNotificationFlag
     * runs after checkNotOpened but before checkAidl, so an out-of-range flag gives -7 even when
     * the binder is missing.
     */
    @Override
    public void setLockScreenShowNotification(int flag) throws DeviceException {
        String tag = "SystemAdvanceDeviceImpl setLockScreenShowNotification";
        Debug.debug("<<<<<" + tag);
        checkNotOpened();
        checkNotificationFlag(flag);
        checkAidl(this.systemExtApi);
        checkAssistantAppVersion(mContext, 388);
        checkMethod(this.systemExtApi, "setLockScreenShowNotification", new Class[]{int.class});
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                data.writeInt(flag);
                if (!proxy.remote.transact(59, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(tag + " = " + flag + ">>>>>");
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Passes the caller's array to the proxy's grantPermissions and returns its boolean, behind
     * the same API-28 gate and version value 409 as the other lock-task methods. checkNull covers
     * only the array, not its elements. An empty array makes the same call that
     * cleanLockTaskAllowedPackages makes.
     */
    @Override
    public boolean setLockTaskAllowedPackages(String[] packages) throws DeviceException {
        String tag = "SystemAdvanceDeviceImpl setLockTaskAllowedPackages";
        Debug.debug("<<<<<" + tag);
        int sdkint = Build.VERSION.SDK_INT;
        if (sdkint < 28) {
            Debug.debug("SDK_INT: " + sdkint);
            throw new DeviceException(-2);
        }
        checkNotOpened();
        checkNull(packages);
        checkAidl(this.systemExtApi);
        checkAssistantAppVersion(mContext, 409);
        try {
            boolean result = ((SystemExtApiProxy) this.systemExtApi).grantPermissions(packages);
            Debug.debug(tag + ">>>>>" + result);
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 88 with the value after checkStringEmpty, returning the service's
     * boolean; the version value is 431. getMID does not read back through the binder but reads
     * the persist.wp.tms.mid property.
     */
    @Override
    public boolean setMID(String mid) throws DeviceException {
        String tag = "SystemAdvanceDeviceImpl setMID";
        Debug.debug("<<<<<" + tag);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkStringEmpty(mid);
        checkMethod(this.systemExtApi, "setMID", new Class[]{String.class});
        checkAssistantAppVersion(mContext, 431);
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                data.writeString(mid);
                if (!proxy.remote.transact(88, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(tag + " = " + result + ">>>>>");
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 87 after checkStringEmpty, returning the service's boolean; the
     * version value is 431. getMerchantName reads the persist.wp.tms.merchantname property instead
     * of transacting.
     */
    @Override
    public boolean setMerchantName(String merchantName) throws DeviceException {
        String str = "SystemAdvanceDeviceImpl setMerchantName";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkStringEmpty(merchantName);
        checkMethod(this.systemExtApi, "setMerchantName", new Class[]{String.class});
        checkAssistantAppVersion(mContext, 431);
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                data.writeString(merchantName);
                if (!proxy.remote.transact(87, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(str + " = " + result + ">>>>>");
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 90, returning the service's boolean; the version value is 434. Only
     * checkNull is applied, so an empty string is sent to the service.
     */
    @Override
    public boolean setMobileDNS(String dns) throws DeviceException {
        String tag = "SystemAdvanceDeviceImpl setMobileDNS";
        Debug.debug("<<<<<" + tag);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkNull(dns);
        checkMethod(this.systemExtApi, "setMobileDNS", new Class[]{String.class});
        checkAssistantAppVersion(mContext, 434);
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                data.writeString(dns);
                if (!proxy.remote.transact(90, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(tag + " = " + result + ">>>>>");
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 91 with enable as 1 or 0, returning the service's boolean. It shares
     * version value 434 with setMobileDNS.
     */
    @Override
    public boolean setMobileDNSOverrideEnabled(boolean enable) throws DeviceException {
        String tag = "SystemAdvanceDeviceImpl setMobileDNSOverrideEnabled";
        Debug.debug("<<<<<" + tag);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkMethod(this.systemExtApi, "setMobileDNSOverrideEnabled", new Class[]{boolean.class});
        checkAssistantAppVersion(mContext, 434);
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                data.writeInt(enable ? 1 : 0);
                if (!proxy.remote.transact(91, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(tag + " = " + result + ">>>>>");
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 26 with enable as 1 or 0 and no result. checkMethod is given the name
     * enableMtp, and the state is read back through getMtpStatus on code 27.
     */
    @Override
    public void setMtp(boolean enable) throws DeviceException {
        String str = "SystemAdvanceDeviceImpl setMtp";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkMethod(this.systemExtApi, "enableMtp", new Class[]{Boolean.TYPE});
        checkAssistantAppVersion(mContext, 270);
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                data.writeInt(enable ? 1 : 0);
                if (!proxy.remote.transact(26, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(str + " " + enable + " >>>>>");
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 38 sends enable as 1 or 0, then the password. checkPassword runs only
     * when enabling, so when disabling, any value, including null, is sent unchecked.
     */
    @Override
    public void setPasswordLock(boolean enable, String password) throws DeviceException {
        String str = "SystemAdvanceDeviceImpl setPasswordLock";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        if (enable) {
            checkPassword(password);
        }
        checkMethod(this.systemExtApi, "setPasswordLock", new Class[]{String.class});
        checkAssistantAppVersion(mContext, 358);
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                data.writeInt(enable ? 1 : 0);
                data.writeString(password);
                if (!proxy.remote.transact(38, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                // The service writes an int result here; it is read but not returned, so callers
                // learn of failure only through exceptions.
                reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(str + " >>>>>");
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 40 sends enable as 1 or 0, then the pattern as a string. checkPattern
     * runs only when enabling, and the trailing reply int is read and discarded as in
     * setPasswordLock.
     */
    @Override
    public void setPatternLock(boolean enable, String pattern) throws DeviceException {
        String str = "SystemAdvanceDeviceImpl setPatternLock";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        if (enable) {
            checkPattern(pattern);
        }
        checkMethod(this.systemExtApi, "setPatternLock", new Class[]{int[].class});
        checkAssistantAppVersion(mContext, 358);
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                data.writeInt(enable ? 1 : 0);
                data.writeString(pattern);
                if (!proxy.remote.transact(40, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(str + " >>>>>");
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 39 sends enable as 1 or 0, then the pin. checkPin runs only when
     * enabling, and the trailing reply int is read and discarded.
     */
    @Override
    public void setPinLock(boolean enable, String pin) throws DeviceException {
        String str = "SystemAdvanceDeviceImpl setPinLock";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        if (enable) {
            checkPin(pin);
        }
        checkMethod(this.systemExtApi, "setPinLock", new Class[]{String.class});
        checkAssistantAppVersion(mContext, 358);
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                data.writeInt(enable ? 1 : 0);
                data.writeString(pin);
                if (!proxy.remote.transact(39, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(str + " >>>>>");
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 24 with blocked as 1 or 0 and no result; it is read back through
     * isPowerKeyBlocked on code 25.
     */
    @Override
    public void setPowerKeyBlocked(boolean blocked) throws DeviceException {
        String str = "SystemAdvanceDeviceImpl setPowerKeyBlocked";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkMethod(this.systemExtApi, "setPowerKeyBlocked", new Class[]{Boolean.TYPE});
        checkAssistantAppVersion(mContext, 268);
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                data.writeInt(blocked ? 1 : 0);
                if (!proxy.remote.transact(24, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(str + " >>>>>");
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Calls the manager proxy's setDeviceFlags with hour, minute and second and returns its
     * boolean. Nothing checks the ranges here, so for example hour 25 is forwarded as is.
     * getRebootTimeByEveryDay reads the setting back as a string on manager code 10.
     */
    @Override
    public boolean setRebootTimeByEveryDay(int hour, int minute, int second) throws DeviceException {
        String str = "SystemAdvanceDeviceImpl setRebootTimeByEveryDay";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkAidl(this.systemManagerService);
        checkMethod(this.systemManagerService, "setRebootTimeByEveryDay", new Class[]{int.class, int.class, int.class});
        checkAssistantAppVersion(mContext, 294);
        try {
            boolean result = ((SystemManagerProxy) this.systemManagerService).setDeviceFlags(hour, minute, second);
            Debug.debug(str + " = " + result + ">>>>>");
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Manager transaction 5 with restrict as 1 or 0, returning the service's boolean; the version
     * value is 202.
     */
    @Override
    public boolean setRestrictBackground(boolean restrict) throws DeviceException {
        String str = "SystemAdvanceDeviceImpl setRestrictBackground";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkAidl(this.systemManagerService);
        checkMethod(this.systemManagerService, "setRestrictBackground", new Class[]{Boolean.TYPE});
        checkAssistantAppVersion(mContext, 202);
        try {
            SystemManagerProxy proxy = (SystemManagerProxy) this.systemManagerService;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemManagerService");
                data.writeInt(restrict ? 1 : 0);
                if (!proxy.remote.transact(5, data, reply, 0)) {
                    int fallback = SystemManagerStub.FALLBACK_CODE;
                }
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(str + " " + restrict + " = " + result + ">>>>>");
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 4, distinct from manager code 4 used by reboot, sending the timeout
     * int unchecked. For example 30000 is sent as is, and zero or a negative value is not rejected
     * locally. The service's boolean is returned.
     */
    @Override
    public boolean setScreenOffTimeout(int milliseconds) throws DeviceException {
        String str = "SystemAdvanceDeviceImpl setScreenOffTimeout";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkMethod(this.systemExtApi, "setScreenOffTimeout", new Class[]{int.class});
        checkAssistantAppVersion(mContext, 208);
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                data.writeInt(milliseconds);
                if (!proxy.remote.transact(4, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(str + " = " + result + ">>>>>");
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 64 with enable as 1 or 0 and no result; it is read back through
     * isEnabledShowBatteryPercent on code 65.
     */
    @Override
    public void setShowBatteryPercent(boolean enable) throws DeviceException {
        String tag = "SystemAdvanceDeviceImpl setShowBatteryPercent";
        Debug.debug("<<<<<" + tag);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkAssistantAppVersion(mContext, 396);
        checkMethod(this.systemExtApi, "setShowBatteryPercent", new Class[]{boolean.class});
        try {
            Debug.debug("setShowBatteryPercent enable: " + enable);
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                data.writeInt(enable ? 1 : 0);
                if (!proxy.remote.transact(64, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(tag + " >>>>>");
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 21 with enabled as 1 or 0 and no result. checkMethod is given the name
     * enableShowTouches, and the state is read back on code 22.
     */
    @Override
    public void setShowTouches(boolean enabled) throws DeviceException {
        String tag = "SystemAdvanceDeviceImpl setShowTouches";
        Debug.debug("<<<<<" + tag);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkMethod(this.systemExtApi, "enableShowTouches", new Class[]{Boolean.TYPE});
        checkAssistantAppVersion(mContext, 265);
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                data.writeInt(enabled ? 1 : 0);
                if (!proxy.remote.transact(21, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(tag + " " + enabled + " >>>>>");
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Declared without checked exceptions, so every Throwable goes through sneakyThrow. Extension
     * transaction 23 sends enable as 1 or 0 and carries no result.
     */
    @Override
    public void setStatusBarLocked(boolean enable) {
        try {
            String tag = "SystemAdvanceDeviceImpl setStatusBarLocked";
            Debug.debug("<<<<<" + tag);
            checkNotOpened();
            checkAidl(this.systemExtApi);
            checkMethod(this.systemExtApi, "setStatusBarLocked", new Class[]{boolean.class});
            checkAssistantAppVersion(mContext, 266);
            try {
                SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                    data.writeInt(enable ? 1 : 0);
                    if (!proxy.remote.transact(23, data, reply, 0)) {
                        int fallback = SystemExtApiStub.FALLBACK_CODE;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                Debug.debug(tag + " >>>>>");
            } catch (RemoteException e) {
                throw new DeviceException(-2);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Extension transaction 30 with isVisible as 1 or 0 and no result; it is read back through
     * getStatusbarSettingsButtonVisibility on code 31.
     */
    @Override
    public void setStatusbarSettingsButtonVisibility(boolean isVisible) throws DeviceException {
        String str = "SystemAdvanceDeviceImpl setStatusbarSettingsButtonVisibility";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkMethod(this.systemExtApi, "setStatusbarSettingsButtonVisibility", new Class[]{Boolean.TYPE});
        checkAssistantAppVersion(mContext, 310);
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                data.writeInt(isVisible ? 1 : 0);
                if (!proxy.remote.transact(30, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(str + " " + isVisible + " >>>>>");
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 53 sends the orientation int without a local range check and returns
     * the service's boolean; the version value is 382.
     */
    @Override
    public boolean setSystemOrientation(int orientation) throws DeviceException {
        String str = "SystemAdvanceDeviceImpl setSystemOrientation";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkAssistantAppVersion(mContext, 382);
        checkMethod(this.systemExtApi, "setSystemOrientation", new Class[]{int.class});
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                data.writeInt(orientation);
                if (!proxy.remote.transact(53, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(str + " = " + result + ">>>>>");
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 89 after checkStringEmpty, returning the service's boolean; the
     * version value is 431. getTID reads the persist.wp.tms.tid property instead of transacting.
     */
    @Override
    public boolean setTID(String tid) throws DeviceException {
        String str = "SystemAdvanceDeviceImpl setTID";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkStringEmpty(tid);
        checkMethod(this.systemExtApi, "setTID", new Class[]{String.class});
        checkAssistantAppVersion(mContext, 431);
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                data.writeString(tid);
                if (!proxy.remote.transact(89, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(str + " = " + result + ">>>>>");
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 57 with the text and no result. checkStringEmpty runs before
     * checkAidl, so empty text is rejected even when the binder is missing. The text is read back
     * on code 58.
     */
    @Override
    public void setTextOnLockScreen(String text) throws DeviceException {
        String str = "SystemAdvanceDeviceImpl setTextOnLockScreen";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkStringEmpty(text);
        checkAidl(this.systemExtApi);
        checkAssistantAppVersion(mContext, 388);
        checkMethod(this.systemExtApi, "setTextOnLockScreen", new Class[]{String.class});
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                data.writeString(text);
                if (!proxy.remote.transact(57, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(str + " = " + text + ">>>>>");
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 9 with the value string, unchecked and possibly null, returning the
     * service's boolean; it is read back on code 10.
     */
    @Override
    public boolean setTouchScreenWakeupValue(String value) throws DeviceException {
        String str = "SystemAdvanceDeviceImpl ";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkMethod(this.systemExtApi, "setTouchScreenWakeupValue", new Class[]{String.class});
        checkAssistantAppVersion(mContext, 233);
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                data.writeString(value);
                if (!proxy.remote.transact(9, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug("SystemAdvanceDeviceImpl setTouchScreenWakeupValue = " + result + ">>>>>");
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 32 sends packageName, then enable as 1 or 0, and returns the service's
     * boolean. packageName is not checked, and checkMethod is given the name
     * enableUnknownSourceApp.
     */
    @Override
    public boolean setUnknownSources(String packageName, boolean enable) throws DeviceException {
        String str = "SystemAdvanceDeviceImpl setUnknownSources";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkMethod(this.systemExtApi, "enableUnknownSourceApp", new Class[]{String.class, Boolean.TYPE});
        checkAssistantAppVersion(mContext, 336);
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                data.writeString(packageName);
                data.writeInt(enable ? 1 : 0);
                if (!proxy.remote.transact(32, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(str + " = " + result + ">>>>>");
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 45 with enable as 1 or 0, returning the service's boolean. Like
     * setCamera, it first gives checkPermission this app's package name and
     * android.permission.USB.
     */
    @Override
    public boolean setUsb(boolean enable) throws DeviceException {
        String str = "SystemAdvanceDeviceImpl setUsb" + enable;
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkAssistantAppVersion(mContext, 368);
        checkMethod(this.systemExtApi, "setUsb");
        checkPermission(mContext, mContext.getPackageName(), "android.permission.USB");
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                data.writeInt(enable ? 1 : 0);
                if (!proxy.remote.transact(45, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug("SystemAdvanceDeviceImpl setUsb " + enable + " = " + result + ">>>>>");
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 43 with enable as 1 or 0, returning the service's boolean.
     * checkPermission is given this app's package name and android.permission.WIFI before sending.
     */
    @Override
    public boolean setWifi(boolean enable) throws DeviceException {
        String str = "SystemAdvanceDeviceImpl setWifi";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkAssistantAppVersion(mContext, 364);
        checkMethod(this.systemExtApi, "setWifi");
        checkPermission(mContext, mContext.getPackageName(), "android.permission.WIFI");
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                data.writeInt(enable ? 1 : 0);
                if (!proxy.remote.transact(43, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(str + " " + enable + " = " + result + ">>>>>");
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 81 with the SSID string, returning the service's boolean; the version
     * value is 400, shared with setWifiStaticIp.
     */
    @Override
    public boolean setWifiDHCP(String ssid) throws DeviceException {
        String str = "SystemAdvanceDeviceImpl setWifiDhcp";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkAssistantAppVersion(mContext, 400);
        checkMethod(this.systemExtApi, "setWifiDhcp", new Class[]{String.class});
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                data.writeString(ssid);
                if (!proxy.remote.transact(81, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(str + ">>>>>" + result);
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 80 sends the SSID, then the converted address settings as a nullable
     * Parcelable, and returns the service's boolean. A null ipbean converts to null, so only the 0
     * marker is sent and the service decides how to treat the missing settings.
     */
    @Override
    public boolean setWifiStaticIp(String ssid, IpBean ipbean) throws DeviceException {
        String str = "SystemAdvanceDeviceImpl setWifiStaticIp";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        checkAssistantAppVersion(mContext, 400);
        checkMethod(this.systemExtApi, "setWifiStaticIp", new Class[]{String.class, IpBean.class});
        try {
            // The conversion happens inside the try but throws no RemoteException, so it only
            // copies fields before the Parcels are obtained.
            IpBean2 convertIp = convertToWizarIpBean(ipbean);
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                data.writeString(ssid);
                // Nullable Parcelable encoding: a 1 marker followed by the object's own
                // writeToParcel output, or a single 0 with nothing after it.
                if (convertIp != null) {
                    data.writeInt(1);
                    convertIp.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                if (!proxy.remote.transact(80, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(str + ">>>>>" + result);
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Copies the four address fields (address, prefix length, gateway, DNS server) from the SDK
     * bean into the IPC bean, which is the type the service reads. It returns null for null input,
     * so callers get the absent-marker path rather than an exception.
     */
    public static IpBean2 convertToWizarIpBean(IpBean ipbean) {
        if (ipbean == null) {
            return null;
        }
        IpBean2 convertIp = new IpBean2();
        convertIp.ipAddress = ipbean.getIpAddress();
        convertIp.prefixLength = ipbean.getPrefixLength();
        convertIp.gateway = ipbean.getGateway();
        convertIp.dnsServer = ipbean.getDnsServer();
        return convertIp;
    }

    /**
     * Manager-service transaction 7 writes isReboot, then reason, then forceReboot, the flags each as 1 or 0.
     */
    @Override
    public boolean shutdown(boolean isReboot, String reason, boolean forceReboot) throws DeviceException {
        String str = "SystemAdvanceDeviceImpl shutdown";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkAidl(this.systemManagerService);
        // checkMethod receives the three parameter types in the order they are written to the
        // Parcel below.
        checkMethod(this.systemManagerService, "shutdown", new Class[]{Boolean.TYPE, String.class, Boolean.TYPE});
        // The version value 202 matches reboot and setRestrictBackground, the other original
        // manager calls.
        checkAssistantAppVersion(mContext, 202);
        try {
            SystemManagerProxy proxy = (SystemManagerProxy) this.systemManagerService;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemManagerService");
                data.writeInt(isReboot ? 1 : 0);
                data.writeString(reason);
                data.writeInt(forceReboot ? 1 : 0);
                if (!proxy.remote.transact(7, data, reply, 0)) {
                    int fallback = SystemManagerStub.FALLBACK_CODE;
                }
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(str + " = " + result + ">>>>>");
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Extension transaction 82 with the package name, returning the service's boolean. checkNull
     * runs before checkAidl, so a null name fails even without a binder; the version value is 404.
     */
    @Override
    public boolean stopApp(String packageName) throws DeviceException {
        String str = "SystemAdvanceDeviceImpl stopApp";
        Debug.debug("<<<<<" + str);
        checkNotOpened();
        checkNull(packageName);
        checkAidl(this.systemExtApi);
        checkAssistantAppVersion(mContext, 404);
        checkMethod(this.systemExtApi, "stopApp", new Class[]{String.class});
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) this.systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                data.writeString(packageName);
                if (!proxy.remote.transact(82, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug(str + ">>>>>" + result);
            return result;
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Delegates to the admin implementation's own factory. None of the get*Manager methods runs a
     * guard, so they work before open and after close, and whatever the factory returns is passed
     * through.
     */
    @Override
    public IAdminDevice getAdminManager() {
        Debug.debug("<<<<<SystemAdvanceDeviceImpl getAdminManager");
        IAdminDevice adminAdvanceDevice = AdminAdvanceDeviceImpl.getAdminAdvanceDevice();
        Debug.debug("SystemAdvanceDeviceImpl getAdminManager = " + adminAdvanceDevice + ">>>>>");
        return adminAdvanceDevice;
    }

    /**
     * Returns the battery implementation's singleton; nothing here depends on this object's
     * bindings.
     */
    @Override
    public IBatteryDevice getBatteryManager() {
        Debug.debug("<<<<<SystemAdvanceDeviceImpl getBatteryManager");
        IBatteryDevice batteryAdvanceDevice = BatteryAdvanceDeviceImpl.getBatteryAdvanceDevice();
        Debug.debug("SystemAdvanceDeviceImpl getBatteryManager = " + batteryAdvanceDevice + ">>>>>");
        return batteryAdvanceDevice;
    }

    /**
     * Returns the Bluetooth implementation's singleton, independent of whether the Bluetooth state
     * methods here are usable.
     */
    @Override
    public IBluetoothDevice getBluetoothManager() {
        Debug.debug("<<<<<SystemAdvanceDeviceImpl getBluetoothManager");
        IBluetoothDevice bluetoothAdvanceDevice = BluetoothAdvanceDeviceImpl.getBluetoothAdvanceDevice();
        Debug.debug("SystemAdvanceDeviceImpl getBluetoothManager = " + bluetoothAdvanceDevice + ">>>>>");
        return bluetoothAdvanceDevice;
    }

    /**
     * Returns the home implementation's singleton.
     */
    @Override
    public IHomeDevice getHomeManager() {
        Debug.debug("<<<<<SystemAdvanceDeviceImpl getAdminManager");
        IHomeDevice homeAdvanceDevice = HomeAdvanceDeviceImpl.getHomeAdvanceDevice();
        Debug.debug("SystemAdvanceDeviceImpl getHomeManager = " + homeAdvanceDevice + ">>>>>");
        return homeAdvanceDevice;
    }

    /**
     * Returns the location implementation's singleton.
     */
    @Override
    public ILocationDevice getLocationManager() {
        Debug.debug("<<<<<SystemAdvanceDeviceImpl getLocationManager");
        ILocationDevice locationAdvanceDevice = LocationAdvanceDeviceImpl.getLocationAdvanceDevice();
        Debug.debug("SystemAdvanceDeviceImpl getLocationManager = " + locationAdvanceDevice + ">>>>>");
        return locationAdvanceDevice;
    }

    /**
     * Returns the login implementation's singleton.
     */
    @Override
    public ILoginDevice getLoginManager() {
        Debug.debug("<<<<<SystemAdvanceDeviceImpl getLoginManager");
        ILoginDevice loginDevice = LoginDeviceImpl.getLoginDevice();
        Debug.debug("SystemAdvanceDeviceImpl getLoginManager = " + loginDevice + ">>>>>");
        return loginDevice;
    }

    /**
     * Reads the persist.wp.tms.mid property directly, with no binder or opened check. Both an
     * empty value and the literal unknown map to null. For example "" returns null, "unknown"
     * returns null, and "12345" returns "12345".
     */
    @Override
    public String getMID() {
        String mid = SystemPropertyHelper.get("persist.wp.tms.mid");
        Debug.debug("SystemAdvanceDeviceImpl getMID = " + mid + ">>>>>");
        if (!mid.isEmpty() && !"unknown".equals(mid)) {
            return mid;
        }
        return null;
    }

    /**
     * Same rule as getMID for the persist.wp.tms.merchantname property: an empty value or unknown
     * yields null, and any other value is returned unchanged.
     */
    @Override
    public String getMerchantName() {
        String merchantName = SystemPropertyHelper.get("persist.wp.tms.merchantname");
        Debug.debug("SystemAdvanceDeviceImpl getMerchantName = " + merchantName + ">>>>>");
        if (!merchantName.isEmpty() && !"unknown".equals(merchantName)) {
            return merchantName;
        }
        return null;
    }

    /**
     * Returns the network implementation's singleton.
     */
    @Override
    public INetworkDevice getNetworkManager() {
        Debug.debug("<<<<<SystemAdvanceDeviceImpl getNetworkManager");
        INetworkDevice networkAdvanceDevice = NetworkAdvanceDeviceImpl.getNetworkAdvanceDevice();
        Debug.debug("SystemAdvanceDeviceImpl getNetworkManager = " + networkAdvanceDevice + ">>>>>");
        return networkAdvanceDevice;
    }

    /**
     * Same rule as getMID for the persist.wp.tms.tid property: an empty value or unknown yields
     * null.
     */
    @Override
    public String getTID() {
        String tid = SystemPropertyHelper.get("persist.wp.tms.tid");
        Debug.debug("SystemAdvanceDeviceImpl getTID = " + tid + ">>>>>");
        if (!tid.isEmpty() && !"unknown".equals(tid)) {
            return tid;
        }
        return null;
    }

    /**
     * Returns the app-update implementation's singleton.
     */
    @Override
    public IUpdateAppDevice getUpdateAppManager() {
        Debug.debug("<<<<<SystemAdvanceDeviceImpl getUpdateAppManager");
        IUpdateAppDevice appAdvanceDevice = AppAdvanceDeviceImpl.getAppAdvanceDevice();
        Debug.debug("SystemAdvanceDeviceImpl getUpdateAppManager = " + appAdvanceDevice + ">>>>>");
        return appAdvanceDevice;
    }

    /**
     * Returns the user-credentials implementation's singleton.
     */
    @Override
    public IUserCredentials getUserCredentialsManager() {
        Debug.debug("<<<<<SystemAdvanceDeviceImpl getUserCredentialsManager");
        IUserCredentials userCredentials = UserCredentialsImpl.getUserCredentials();
        Debug.debug("SystemAdvanceDeviceImpl getUserCredentialsManager = " + userCredentials + ">>>>>");
        return userCredentials;
    }

    /**
     * Requires an opened session with an extension binder, yet makes no transaction. It reads the
     * persist.wp.wakeup.button property and returns true only when the value is exactly function.
     * Objects.equals makes a null property read as false rather than throwing.
     */
    @Override
    public boolean isButtonWakeup() throws DeviceException {
        String tag = "SystemAdvanceDeviceImpl isButtonWakeup";
        Debug.debug("<<<<<" + tag);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        try {
            String wakeupMode = SystemUtil.getProperty("persist.wp.wakeup.button");
            boolean isButtonWakeup = Objects.equals(wakeupMode, "function");
            Debug.debug(tag + ">>>>>" + wakeupMode + "-" + isButtonWakeup);
            return isButtonWakeup;
        } catch (Exception e) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Reflects the flag that Connection sets once both binders are present and that
     * onServiceDisconnected, close and releaseBindings clear.
     */
    @Override
    public boolean isOpened() {
        return this.isOpened;
    }

    /**
     * Decides locally, through WifiManager, whether the saved network with the given SSID uses
     * static IP; it makes no binder call, although the guards still require an open session. A
     * missing WifiManager or a null network list returns false.
     */
    @Override
    public boolean isWifiStaticIp(String ssid) throws DeviceException {
        String tag = "SystemAdvanceDeviceImpl isWifiStaticIp";
        Debug.debug("<<<<<" + tag);
        checkNotOpened();
        checkAidl(this.systemExtApi);
        WifiManager wifiManager = (WifiManager) this.mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            Logger.debug("wifiManager is null");
            return false;
        }
        try {
            // getConfiguredNetworks can return null, for example when the app lacks the required
            // location or Wi-Fi permissions, so that case is handled as no static network.
            List<WifiConfiguration> wifiConfigList = wifiManager.getConfiguredNetworks();
            if (wifiConfigList == null) {
                Logger.debug("WifiConfiguration is null");
                return false;
            }
            for (WifiConfiguration wifiConfiguration : wifiConfigList) {
                String wifiSSID = wifiConfiguration.SSID;
                if (wifiSSID != null) {
                    // Saved SSIDs are stored in double quotes, so these are stripped before
                    // comparing. For example a stored "Shop" in quotes matches the argument Shop,
                    // but an argument that itself includes the quotes never matches. A null
                    // argument matches nothing.
                    if (wifiSSID.replace("\"", "").equals(ssid)) {
                        // IpConfiguration and its assignment are hidden APIs, reached by reflection
                        Method ipConfigurationMethod = WifiConfiguration.class.getDeclaredMethod("getIpConfiguration", new Class[0]);
                        ipConfigurationMethod.setAccessible(true);
                        Object ipConfiguration = ipConfigurationMethod.invoke(wifiConfiguration, new Object[0]);
                        if (ipConfiguration != null) {
                            Method ipAssignmentMethod = ipConfiguration.getClass().getDeclaredMethod("getIpAssignment", new Class[0]);
                            ipAssignmentMethod.setAccessible(true);
                            Object ipAssignment = ipAssignmentMethod.invoke(ipConfiguration, new Object[0]);
                            // The enum-like assignment is compared by its toString name, and the
                            // first matching network that reports STATIC ends the search with
                            // true.
                            if (ipAssignment != null && ipAssignment.toString().equals("STATIC")) {
                                Debug.debug("SystemAdvanceDeviceImpl isWifiStaticIpEnable>>>>> true");
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new DeviceException(-2);
        }
        Debug.debug("SystemAdvanceDeviceImpl isWifiStaticIpEnable>>>>> false");
        return false;
    }

    /**
     * synchronized serializes concurrent open calls on the singleton. open binds both services and
     * blocks until each Connection has released one permit, waiting up to 30 seconds per permit,
     * so at most about 60 seconds. The return value is isOpened, which is true only if both
     * binders arrived with the expected descriptors. A callback with any other descriptor still
     * releases a permit, leaving open to return false without throwing.
     */
    @Override
    public synchronized boolean open(Context context) {
        try {
            String str = "SystemAdvanceDeviceImpl open";
            Debug.debug("<<<<<" + str);
            checkOpened();
            checkContext(context);
            // onServiceConnected is delivered on the app's main thread, so the wait below can only
            // be satisfied when open runs on a different thread; checkThread is called before any
            // binding starts.
            checkThread();
            // checkPackage is given the assistant package name before any bind is attempted.
            checkPackage(context, "com.brarovik.wizarviewagentassistant");
            // Starts with zero permits; each Connection releases one per onServiceConnected call,
            // and the loop below needs two.
            Semaphore semaphore = new Semaphore(0);
            // Leftover connections from an earlier attempt are unbound first, so that at most one
            // pair of bindings is live.
            if (this.managerConnection != null) {
                releaseBindings();
            }
            this.managerConnection = new Connection(semaphore);
            this.extApiConnection = new Connection(semaphore);
            // The context is stored before binding because startConnectService and releaseBindings
            // both use mContext.
            this.mContext = context;
            try {
                if (startConnectService()) {
                    // one permit per bound service
                    for (int i = 0; i < 2; i++) {
                        // If either permit is not released within 30 seconds, both bindings are
                        // released and -11 is thrown. A service that is slow to start therefore
                        // fails the whole open, even if the other one connected.
                        if (!semaphore.tryAcquire(30L, TimeUnit.SECONDS)) {
                            releaseBindings();
                            throw new DeviceException(-11);
                        }
                    }
                } else {
                    // bindService returning false for either component means that binding will not
                    // proceed; both are released and a DeviceException with a message is thrown.
                    releaseBindings();
                    throw new DeviceException("Failed to bind service");
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                releaseBindings();
            }
            Debug.debug(str + " result = " + this.isOpened + " >>>>>");
            return this.isOpened;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Unbinds both connections after a failed open and drops any binder already delivered.
    private void releaseBindings() {
        for (ServiceConnection connection : new ServiceConnection[]{this.managerConnection, this.extApiConnection}) {
            try {
                // Unbinding a connection that is not registered throws IllegalArgumentException,
                // which happens when a bind never succeeded; it is logged so that the other
                // connection is still unbound.
                this.mContext.unbindService(connection);
            } catch (IllegalArgumentException e) {
                Debug.debug(e.getMessage());
            }
        }
        this.systemExtApi = null;
        this.systemManagerService = null;
        this.managerConnection = null;
        this.extApiConnection = null;
        // Unlike close, mContext is kept, because open assigns a new one before every binding
        // attempt anyway.
        this.isOpened = false;
    }

    // Rethrows checked exceptions from methods whose interface signature does not declare them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the compiler allows a checked
        // exception through; at run time the cast is erased and the original object is thrown
        // unchanged. The RuntimeException return type lets callers write throw sneakyThrow(...) so
        // the compiler sees the branch end, but the method never actually returns.
        throw (T) thrown;
    }

    /**
     * Both services get their own instance, but the two instances share one semaphore and write
     * the same outer fields. A binder is therefore routed by its descriptor, not by which
     * connection received it.
     */
    public class Connection implements ServiceConnection {
        private final Semaphore semaphore;

        public Connection(Semaphore semaphore) {
            this.semaphore = semaphore;
        }

        /**
         * Stores the binder in whichever field matches its interface descriptor. In finally it
         * sets isOpened once both fields are filled, then releases one permit. For example, if the
         * extension binder arrives first, isOpened stays false; when the manager binder arrives,
         * both are present, isOpened turns true, and open holds two permits.
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // Asking for the descriptor is itself a binder call and can throw RemoteException
                // if the service process has already died.
                String descriptor = service.getInterfaceDescriptor();
                Debug.debug(descriptor);
                if (descriptor.equals("com.brarovik.wizarviewagentassistant.aidl.ISystemManagerService")) {
                    SystemAdvanceDeviceImpl.this.systemManagerService = SystemManagerStub.asInterface(service);
                }
                if (descriptor.equals("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi")) {
                    SystemAdvanceDeviceImpl.this.systemExtApi = SystemExtApiStub.asInterface(service);
                }
            } catch (RemoteException e) {
                Debug.debug(e.getMessage());
            } finally {
                if (!(SystemAdvanceDeviceImpl.this.systemManagerService == null || SystemAdvanceDeviceImpl.this.systemExtApi == null)) {
                    SystemAdvanceDeviceImpl.this.isOpened = true;
                }
                // The permit is released last, after isOpened has been updated, so open never sees
                // both permits while the flag is still stale.
                this.semaphore.release();
            }
        }

        /**
         * Clears only the binder of the service that was lost, matched by class name, and marks
         * the session closed. No permit is released, and methods using the other binder then fail
         * the opened check until open runs again. Android may reconnect on its own later, in which
         * case onServiceConnected refills the field and can set isOpened again.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (name.getClassName().equals("com.brarovik.wizarviewagentassistant.SilenceService")) {
                SystemAdvanceDeviceImpl.this.systemManagerService = null;
            } else if (name.getClassName().equals("com.brarovik.wizarviewagentassistant.SystemExtApiService")) {
                SystemAdvanceDeviceImpl.this.systemExtApi = null;
            }
            SystemAdvanceDeviceImpl.this.isOpened = false;
        }
    }

}
