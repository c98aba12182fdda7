/*
 * Wraps an Ethernet management service from a separate assistant app behind IEthernetDevice. open
 * binds to that service and waits up to 30 seconds on a semaphore until onServiceConnected stores
 * the binder and marks the device opened; close unbinds and clears that state. Each Ethernet
 * operation runs the inherited guards, then builds a Parcel by hand with the service's interface
 * token and a fixed transaction code, sends it through the stored proxy's binder and unpacks the
 * reply, turning any RemoteException into DeviceException(-2). Two static helpers translate
 * between the SDK's IpBean and the service's IpBean2, and one instance is shared through a lazily
 * created singleton.
 */
package com.meltatia.advance.ext.sdk.system.network.impl;

import app.aidl.KeyHolder;
import app.aidl.KeyHolderProxy;
import app.aidl.IpBean2;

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
import com.meltatia.advance.ext.system.network.IEthernetDevice;
import com.meltatia.advance.ext.system.network.IpBean;
import com.meltatia.sdk.util.Debug;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;

/**
 * Operations depend on the binder that open stores, so ethernetManagerService stays null until the
 * bind callback runs and again after close or a disconnect.
 */
public class EthernetAdvanceDeviceImpl extends AbstracAdvancetDevice implements
                                                        IEthernetDevice {

    /**
     * Set only by onServiceConnected and cleared by onServiceDisconnected, releaseConnection and
     * close; every operation casts it to KeyHolderProxy to reach the raw binder.
     */
    private KeyHolder ethernetManagerService;
    /**
     * The live binding; open unbinds it before making a new one, so at most one ServiceConnection
     * from this object is registered at a time.
     */
    private ServiceConnection connection;
    /**
     * Lazily built by getEthernetAdvanceDevice and never reset, so all callers share one
     * connection and context.
     */
    private static IEthernetDevice instance;

    /**
     * Starts with zero permits, so tryAcquire in open blocks until onServiceConnected releases
     * one.
     */
    private Semaphore semaphore = new Semaphore(0);

    /**
     * Copies the four address fields one to one; a null bean from the service, which getStaticIp
     * yields when the reply flag is 0, comes back as null.
     */
    public static IpBean convertToMeltatiaIpBean(IpBean2 wizarBean) {
        if (wizarBean == null) return null;

        IpBean ipBean = new IpBean();
        ipBean.setIpAddress(wizarBean.ipAddress);
        ipBean.setPrefixLength(wizarBean.prefixLength);
        ipBean.setGateway(wizarBean.gateway);
        ipBean.setDnsServer(wizarBean.dnsServer);
        return ipBean;
    }

    /**
     * Reverse of convertToMeltatiaIpBean; null in gives null out.
     */
    public static IpBean2 convertToWizarIpBean(IpBean ipBean) {
        if (ipBean == null) return null;

        IpBean2 wizarBean = new IpBean2();
        wizarBean.ipAddress = ipBean.getIpAddress();
        wizarBean.prefixLength = ipBean.getPrefixLength();
        wizarBean.gateway = ipBean.getGateway();
        wizarBean.dnsServer = ipBean.getDnsServer();
        return wizarBean;
    }

    @Override
    public void enableStaticIp(boolean enable) throws DeviceException {
        Debug.debug("<<<<<EthernetAdvanceDeviceImpl enableStaticIp");
        checkNotOpened();
        checkAidl(ethernetManagerService);
        checkMethod(ethernetManagerService, "enableStaticIp", boolean.class);
        checkAssistantAppVersion(mContext, 217);
        try {
            // The proxy's remote binder is called directly and the request is marshalled by hand
            // below.
            KeyHolderProxy proxy = (KeyHolderProxy) ethernetManagerService;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The token is the same descriptor open passes to queryLocalInterface, so the
                // request names the interface the binder was looked up by.
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.IEth0MgrService");
                // The boolean travels as an int, 1 or 0, the same encoding the other replies
                // decode with readInt() != 0.
                data.writeInt(enable ? 1 : 0);
                // Flags 0 make this a two-way call that blocks until the service writes its reply.
                proxy.remote.transact(1, data, reply, 0);
                // readException rethrows an exception the service recorded in the reply; only
                // RemoteException is mapped below, so runtime exceptions such as SecurityException
                // reach the caller unchanged.
                reply.readException();
            } finally {
                // The finally block returns both parcels to the pool on success and on failure;
                // they must not be used after recycle.
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            // Any binder failure, a dead service process included, becomes DeviceException(-2) and
            // the original exception is dropped.
            throw new DeviceException(-2);
        }
        Debug.debug("EthernetAdvanceDeviceImpl enableStaticIp >>>>>");
    }

    @Override
    public String getEthernetTetheringGatewayIp() throws DeviceException {
        Debug.debug("<<<<<EthernetAdvanceDeviceImpl getEthernetTetheringGatewayIp");
        checkNotOpened();
        checkAidl(ethernetManagerService);
        checkAssistantAppVersion(mContext, 430);
        checkMethod(ethernetManagerService, "getEthernetTetheringGatewayIp");
        // Stays null only if the service itself wrote a null string, since every other path either
        // assigns it or throws.
        String gatewayIp = null;
        try {
            KeyHolderProxy proxy = (KeyHolderProxy) ethernetManagerService;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.IEth0MgrService");
                proxy.remote.transact(10, data, reply, 0);
                reply.readException();
                // The string follows directly after the exception header, the only payload of
                // transaction 10.
                gatewayIp = reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
        Debug.debug("EthernetAdvanceDeviceImpl getEthernetTetheringGatewayIp = " + gatewayIp + ">>>>>");
        return gatewayIp;
    }

    @Override
    public IpBean getStaticIp() throws DeviceException {
        // Assigned on every path that does not throw, so it is definitely set before conversion.
        IpBean2 wizarBean;
        Debug.debug("<<<<<EthernetAdvanceDeviceImpl getStaticIp");
        checkNotOpened();
        checkAidl(ethernetManagerService);
        checkMethod(ethernetManagerService, "getStaticIp");
        checkAssistantAppVersion(mContext, 217);
        try {
            KeyHolderProxy proxy = (KeyHolderProxy) ethernetManagerService;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.IEth0MgrService");
                proxy.remote.transact(4, data, reply, 0);
                reply.readException();
                // a leading non-zero int marks a parcelled bean
                wizarBean = reply.readInt() != 0 ? IpBean2.CREATOR.createFromParcel(reply) : null;
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }

        // A reply flag of 0 leaves wizarBean null and the converter passes that through, so
        // callers must handle a null result.
        IpBean r = convertToMeltatiaIpBean(wizarBean);
        Debug.debug("EthernetAdvanceDeviceImpl getStaticIp = " + r + ">>>>>");
        return r;
    }

    @Override
    public boolean isEnabledEthernet() throws DeviceException {
        boolean enabled;
        Debug.debug("<<<<<EthernetAdvanceDeviceImpl isEnabledEthernet");
        checkNotOpened();
        checkAidl(ethernetManagerService);
        // The name checked here is getEthernetStatus, not this method's own name; checkMethod
        // receives that string as given.
        checkMethod(ethernetManagerService, "getEthernetStatus");
        checkAssistantAppVersion(mContext, 270);
        try {
            KeyHolderProxy proxy = (KeyHolderProxy) ethernetManagerService;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.IEth0MgrService");
                proxy.remote.transact(6, data, reply, 0);
                reply.readException();
                // Any non-zero int counts as enabled: a reply of 0 gives false, while 1 or -1 both
                // give true.
                enabled = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
        Debug.debug("EthernetAdvanceDeviceImpl isEnabledEthernet = " + enabled + ">>>>>");
        return enabled;
    }

    @Override
    public boolean isEthernetTetheringEnabled() throws DeviceException {
        boolean enabled;
        Debug.debug("<<<<<EthernetAdvanceDeviceImpl isEthernetTetheringEnabled");
        checkNotOpened();
        checkAidl(ethernetManagerService);
        checkAssistantAppVersion(mContext, 416);
        checkMethod(ethernetManagerService, "isEthernetTetheringEnabled");
        try {
            KeyHolderProxy proxy = (KeyHolderProxy) ethernetManagerService;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.IEth0MgrService");
                proxy.remote.transact(9, data, reply, 0);
                reply.readException();
                enabled = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
        Debug.debug("EthernetAdvanceDeviceImpl isEthernetTetheringEnabled = " + enabled + ">>>>>");
        return enabled;
    }

    @Override
    public boolean isStaticIp() throws DeviceException {
        boolean staticIp;
        Debug.debug("<<<<<EthernetAdvanceDeviceImpl isStaticIp");
        checkNotOpened();
        checkAidl(ethernetManagerService);
        checkMethod(ethernetManagerService, "isStaticIp");
        checkAssistantAppVersion(mContext, 217);
        try {
            KeyHolderProxy proxy = (KeyHolderProxy) ethernetManagerService;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.IEth0MgrService");
                proxy.remote.transact(2, data, reply, 0);
                reply.readException();
                // Same decoding as the other boolean replies: only an exact 0 means the address is
                // not static.
                staticIp = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
        Debug.debug("EthernetAdvanceDeviceImpl isStaticIp = " + staticIp + ">>>>>");
        return staticIp;
    }

    @Override
    public void setEthernet(boolean enable) throws DeviceException {
        Debug.debug("<<<<<EthernetAdvanceDeviceImpl setEthernet");
        checkNotOpened();
        checkAidl(ethernetManagerService);
        checkMethod(ethernetManagerService, "setEthernet", boolean.class);
        checkAssistantAppVersion(mContext, 270);

        try {
            KeyHolderProxy proxy = (KeyHolderProxy) ethernetManagerService;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.IEth0MgrService");
                data.writeInt(enable ? 1 : 0);
                // Transaction 5 returns no payload after the exception header, so nothing else is
                // read from the reply.
                proxy.remote.transact(5, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
        Debug.debug("EthernetAdvanceDeviceImpl setEthernet " + enable + " >>>>>");

    }

    @Override
    public boolean setEthernetTetheringGatewayIp(String ip) throws DeviceException {
        Debug.debug("<<<<<EthernetAdvanceDeviceImpl setEthernetTetheringGatewayIp, ip = " + ip);
        checkNotOpened();
        checkAidl(ethernetManagerService);
        checkAssistantAppVersion(mContext, 430);
        checkMethod(ethernetManagerService, "setEthernetTetheringGatewayIp", String.class);
        // The initial true is always overwritten, because every path past transact either reads
        // the reply int or throws.
        boolean success = true;
        try {
            KeyHolderProxy proxy = (KeyHolderProxy) ethernetManagerService;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.IEth0MgrService");
                // ip is not checked here; Parcel.writeString accepts null and sends a null marker
                // in its place.
                data.writeString(ip);
                proxy.remote.transact(11, data, reply, 0);
                reply.readException();
                success = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
        Debug.debug("EthernetAdvanceDeviceImpl setEthernetTetheringGatewayIp = " + success + ">>>>>");
        return success;
    }

    @Override
    public boolean setStaticIp(IpBean ipBean) throws DeviceException {
        Debug.debug("<<<<<EthernetAdvanceDeviceImpl setStaticIp");
        checkNotOpened();
        checkAidl(ethernetManagerService);
        // checkIpBean runs before conversion, and the converter returns null only for a null
        // input.
        checkIpBean(ipBean);
        checkMethod(ethernetManagerService, "setStaticIp", IpBean2.class);
        checkAssistantAppVersion(mContext, 217);
        boolean success = true;
        try {
            IpBean2 wizarBean = convertToWizarIpBean(ipBean);
            KeyHolderProxy proxy = (KeyHolderProxy) ethernetManagerService;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.IEth0MgrService");
                // The layout is a flag int of 1 followed by the bean's fields, or 0 alone for
                // null, the same layout getStaticIp reads back.
                if (wizarBean != null) {
                    data.writeInt(1);
                    wizarBean.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                proxy.remote.transact(3, data, reply, 0);
                reply.readException();
                success = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
        Debug.debug("EthernetAdvanceDeviceImpl setStaticIp = " + success + ">>>>>");
        return success;
    }

    @Override
    public boolean startEthernetTethering() throws DeviceException {
        Debug.debug("<<<<<EthernetAdvanceDeviceImpl startEthernetTethering");
        checkNotOpened();
        checkAidl(ethernetManagerService);
        checkAssistantAppVersion(mContext, 416);
        checkMethod(ethernetManagerService, "startEthernetTethering");
        // Overwritten from the reply; like every other failure path here, a RemoteException throws
        // instead of returning false.
        boolean success = false;
        try {
            KeyHolderProxy proxy = (KeyHolderProxy) ethernetManagerService;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.IEth0MgrService");
                proxy.remote.transact(7, data, reply, 0);
                reply.readException();
                success = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
        Debug.debug("EthernetAdvanceDeviceImpl startEthernetTethering = " + success + ">>>>>");
        return success;
    }

    @Override
    public boolean stopEthernetTethering() throws DeviceException {
        Debug.debug("<<<<<EthernetAdvanceDeviceImpl stopEthernetTethering");
        checkNotOpened();
        checkAidl(ethernetManagerService);
        checkAssistantAppVersion(mContext, 416);
        checkMethod(ethernetManagerService, "stopEthernetTethering");
        // Same pattern as startEthernetTethering, with transaction 8 and an int reply read as a
        // boolean.
        boolean success = false;
        try {
            KeyHolderProxy proxy = (KeyHolderProxy) ethernetManagerService;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.IEth0MgrService");
                proxy.remote.transact(8, data, reply, 0);
                reply.readException();
                success = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            throw new DeviceException(-2);
        }
        Debug.debug("EthernetAdvanceDeviceImpl stopEthernetTethering = " + success + ">>>>>");
        return success;
    }


    /**
     * The method is synchronized static, so concurrent first calls create only one instance, and
     * later calls get that same object with its shared connection.
     */
    public synchronized static IEthernetDevice getEthernetAdvanceDevice() {
        if (instance == null) {
            instance = new EthernetAdvanceDeviceImpl();
        }
        return instance;
    }

    /**
     * The explicit component targets one package and service class; BIND_AUTO_CREATE starts the
     * service if it is not already running.
     */
    private boolean startConnectService(ServiceConnection connection) {
        ComponentName _component = new ComponentName("com.brarovik.wizarviewagentassistant",
                "com.brarovik.wizarviewagentassistant.Eth0MgrService");
        Intent _intent = new Intent();
        _intent.setComponent(_component);
        // A false result means no connection callback will follow, and open then skips its wait.
        boolean result = mContext.bindService(_intent, connection, Context.BIND_AUTO_CREATE);
        return result;
    }

    /**
     * open uses this for a stale connection and on timeout or interrupt; unlike close it leaves
     * mContext set.
     */
    private void releaseConnection() {
        mContext.unbindService(connection);
        connection = null;
        ethernetManagerService = null;
        isOpened = false;
    }

    @Override
    public void close() {
        Debug.debug("<<<<<EthernetAdvanceDeviceImpl close");
        // The checkNotOpened guard runs only when there is no connection to unbind.
        if (connection == null) {
            checkNotOpened();
        }
        // mContext must still be set here because unbinding goes through it; it is cleared last.
        checkContext(mContext);
        mContext.unbindService(connection);
        connection = null;
        ethernetManagerService = null;
        isOpened = false;
        mContext = null;
        Debug.debug("EthernetAdvanceDeviceImpl close >>>>>");
    }
    @Override
    public boolean isOpened() {
        return isOpened;
    }
    /**
     * SneakyThrows lets the DeviceException from the timeout path leave open even though the
     * signature declares no checked exception.
     */
    @SneakyThrows
    @Override
    public synchronized boolean open(Context mContext) {
        Debug.debug("<<<<<EthernetAdvanceDeviceImpl open");
        checkOpened();
        checkContext(mContext);
        checkThread();
        checkPackage(mContext, "com.brarovik.wizarviewagentassistant");
        // A leftover connection from an earlier open is unbound first, which also resets isOpened
        // to false.
        if (connection != null) {
            releaseConnection();
        }
        // Android delivers these callbacks on the app's main thread, so the wait below can succeed
        // only while that thread is free to run them.
        this.connection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                KeyHolder serviceInterface;
                // A null binder still marks the device opened and releases the waiter, leaving
                // ethernetManagerService null.
                if (service == null) {
                    serviceInterface = null;
                } else {
                    // prefer the in-process interface, else wrap the binder in a proxy
                    IInterface localInterface = service.queryLocalInterface("com.brarovik.wizarviewagentassistant.aidl.IEth0MgrService");
                    if (localInterface instanceof KeyHolder) {
                        serviceInterface = (KeyHolder) localInterface;
                    } else {
                        KeyHolderProxy proxy = new KeyHolderProxy();
                        proxy.remote = service;
                        serviceInterface = proxy;
                    }
                }
                // These writes happen on the callback thread and are read by the thread in open;
                // the release below comes after them, and a successful acquire sees them.
                ethernetManagerService = serviceInterface;
                isOpened = true;
                semaphore.release();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // The binding itself is left registered, so the next open or close unbinds it.
                ethernetManagerService = null;
                isOpened = false;
            }

        };
        // The parameter shadows the field, and the field must be set before startConnectService,
        // which binds through it.
        this.mContext = mContext;
        try {
            // Stray permits from an earlier connection callback are drained so tryAcquire waits
            // only for this binding's callback.
            semaphore.drainPermits();
            if (startConnectService(connection)) {
                // Waits at most 30 seconds for onServiceConnected to release a permit.
                if (!semaphore.tryAcquire(30L,
                                                        TimeUnit.SECONDS)) {
                    // Timeout reports -11 after the binding is released.
                    releaseConnection();
                    throw new DeviceException(-11);
                }
            }
        } catch (InterruptedException e) {
            // An interrupt releases the binding and keeps the thread's interrupt status, so open()
            // returns false.
            e.printStackTrace();
            releaseConnection();
            Thread.currentThread().interrupt();
        }

        // The result is true only if onServiceConnected ran for this binding; a failed bindService
        // returns the unchanged flag, which is false after a stale connection was released.
        Debug.debug("EthernetAdvanceDeviceImpl open result = " + isOpened + " >>>>>");
        return isOpened;
    }
}
