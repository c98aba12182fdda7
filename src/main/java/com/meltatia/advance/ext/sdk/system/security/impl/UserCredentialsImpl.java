/*
 * Exposes credential operations (installing, checking, fetching and deleting CA certificates,
 * installing and removing key pairs, and clearing credentials) by calling a bound remote service
 * through raw binder transactions. open binds to that service by explicit component. It then
 * blocks up to 30 seconds on a semaphore until onServiceConnected stores the SystemExtApi proxy
 * and marks the object opened. Every credential method runs the inherited guard checks, writes an
 * interface token and its arguments into a Parcel, transacts with a fixed code, rethrows any
 * remote exception and reads one result. close unbinds and clears that state, and callers reach
 * one shared instance through getUserCredentials.
 */
package com.meltatia.advance.ext.sdk.system.security.impl;

import app.aidl.SystemExtApi;
import app.aidl.SystemExtApiProxy;
import app.aidl.SystemExtApiStub;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.meltatia.DeviceException;
import com.meltatia.advance.ext.sdk.AbstracAdvancetDevice;
import com.meltatia.advance.ext.system.security.IUserCredentials;
import com.meltatia.sdk.util.Debug;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;

public class UserCredentialsImpl extends AbstracAdvancetDevice implements IUserCredentials {

    /**
     * Proxy stored by onServiceConnected. Each credential call casts it to SystemExtApiProxy so
     * the remote binder can be transacted directly. releaseConnection, close and
     * onServiceDisconnected set it to null.
     */
    private SystemExtApi systemExtApi;
    /**
     * Kept because unbindService must receive the same ServiceConnection instance that was passed
     * to bindService.
     */
    private ServiceConnection connection;
    /**
     * Starts with zero permits, and onServiceConnected adds one, so the permit is the signal open
     * waits on to know binding finished.
     */
    private Semaphore semaphore = new Semaphore(0);

    @Override
    public boolean clearCredentials() throws DeviceException {
        Debug.debug("<<<<<UserCredentialsImpl clearCredentials");
        checkNotOpened();
        checkAidl(systemExtApi);
        checkMethod(systemExtApi, "clearCredentials", new Class[]{});
        checkAssistantAppVersion(mContext, 398);
        try {
            // Raw binder call to ISystemExtApi (transaction code 76)
            SystemExtApiProxy proxy = (SystemExtApiProxy) systemExtApi;
            // Parcels come from the platform pool and are handed back by recycle in the finally
            // block, whether transact or a read throws.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean flag;
            try {
                // The interface token must come first because the receiving stub checks it before
                // reading anything else. clearCredentials sends no arguments after it.
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                if (!proxy.remote.transact(76, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                // readException rethrows an exception the service reported before any result is
                // read. Otherwise the next int is the status, so 1 gives true and 0 gives false.
                reply.readException();
                flag = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug("UserCredentialsImpl clearCredentials = " + flag + ">>>>>");
            return flag;
        } catch (RemoteException remoteException) {
            // A binder failure surfaces as RemoteException and is reported as DeviceException with
            // code -2. Runtime exceptions rethrown by readException are not caught here and pass
            // through unchanged.
            throw new DeviceException(-2);
        }
    }

    @Override
    public boolean deleteCaCert(String alias) throws DeviceException {
        Debug.debug("<<<<<UserCredentialsImpl deleteCaCert");
        checkNotOpened();
        checkAidl(systemExtApi);
        // All guards run before any Parcel is obtained, so a rejected call leaves nothing to
        // recycle.
        checkStringEmpty(alias);
        checkMethod(systemExtApi, "deleteCaCert", new Class[]{String.class});
        checkAssistantAppVersion(mContext, 398);
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean flag;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                // The alias is the only argument, written after the token, and transaction code 70
                // selects the operation on the service side.
                data.writeString(alias);
                if (!proxy.remote.transact(70, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                flag = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug("UserCredentialsImpl deleteCaCert = " + flag + ">>>>>");
            return flag;
        } catch (RemoteException remoteException) {
            throw new DeviceException(-2);
        }
    }

    @Override
    public boolean existCaCert(String alias) throws DeviceException {
        Debug.debug("<<<<<UserCredentialsImpl existCaCert");
        checkNotOpened();
        checkAidl(systemExtApi);
        checkStringEmpty(alias);
        checkMethod(systemExtApi, "existCaCert", new Class[]{String.class});
        checkAssistantAppVersion(mContext, 398);
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean flag;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                data.writeString(alias);
                // Same layout as deleteCaCert, and only the transaction code differs: 71 here.
                if (!proxy.remote.transact(71, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                flag = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug("UserCredentialsImpl existCaCert = " + flag + ">>>>>");
            return flag;
        } catch (RemoteException remoteException) {
            throw new DeviceException(-2);
        }
    }

    @Override
    public boolean existKeyPair(String alias) throws DeviceException {
        Debug.debug("<<<<<UserCredentialsImpl existKeyPair");
        checkNotOpened();
        checkAidl(systemExtApi);
        checkStringEmpty(alias);
        checkMethod(systemExtApi, "existKeyPair", new Class[]{String.class});
        checkAssistantAppVersion(mContext, 398);
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean flag;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                data.writeString(alias);
                // Same layout as the other alias-only calls, sent with transaction code 74.
                if (!proxy.remote.transact(74, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                flag = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug("UserCredentialsImpl existKeyPair = " + flag + ">>>>>");
            return flag;
        } catch (RemoteException remoteException) {
            throw new DeviceException(-2);
        }
    }

    @Override
    public byte[] getCaCert(String alias) throws DeviceException {
        Debug.debug("<<<<<UserCredentialsImpl getCaCert");
        checkNotOpened();
        checkAidl(systemExtApi);
        checkStringEmpty(alias);
        checkMethod(systemExtApi, "getCaCert", new Class[]{String.class});
        checkAssistantAppVersion(mContext, 398);
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            byte[] bytes;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                data.writeString(alias);
                if (!proxy.remote.transact(72, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                // createByteArray reads a length-prefixed array and returns null if the service
                // wrote a null array, so callers must handle a null result.
                bytes = reply.createByteArray();
            } finally {
                reply.recycle();
                data.recycle();
            }
            // String concatenation logs the array's identity string, not its bytes.
            Debug.debug("UserCredentialsImpl getCaCert = " + bytes + ">>>>>");
            return bytes;
        } catch (RemoteException remoteException) {
            throw new DeviceException(-2);
        }
    }

    @Override
    public String installCaCert(byte[] cert) throws DeviceException {
        Debug.debug("<<<<<UserCredentialsImpl installCaCert");
        checkNotOpened();
        checkAidl(systemExtApi);
        checkNull(cert);
        checkMethod(systemExtApi, "installCaCert", new Class[]{byte[].class});
        checkAssistantAppVersion(mContext, 398);
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String result;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                // writeByteArray writes the length and then the bytes, which the service reads
                // back as a single byte[] argument.
                data.writeByteArray(cert);
                if (!proxy.remote.transact(69, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                // readString returns whatever string the service wrote, which may be null.
                result = reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug("UserCredentialsImpl installCaCert = " + result + ">>>>>");
            return result;
        } catch (RemoteException remoteException) {
            throw new DeviceException(-2);
        }
    }

    @Override
    public boolean installKeyPair(String alias, int uid, byte[] privateKey, byte[] certificate) throws DeviceException {
        Debug.debug("<<<<<UserCredentialsImpl installKeyPair");
        checkNotOpened();
        checkAidl(systemExtApi);
        checkStringEmpty(alias);
        checkNull(uid);
        checkNull(privateKey);
        checkNull(certificate);
        checkMethod(systemExtApi, "installKeyPair", new Class[]{String.class, int.class, byte[].class, byte[].class});
        checkAssistantAppVersion(mContext, 398);
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean flag;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                // The write order (alias, uid, private key, certificate) must match the order the
                // service reads them. Swapping two writes would misparse every later field.
                data.writeString(alias);
                data.writeInt(uid);
                data.writeByteArray(privateKey);
                data.writeByteArray(certificate);
                // Four arguments go out under transaction code 73, and the reply carries an int
                // status like the boolean calls.
                if (!proxy.remote.transact(73, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                flag = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug("UserCredentialsImpl installKeyPair = " + flag + ">>>>>");
            return flag;
        } catch (RemoteException remoteException) {
            throw new DeviceException(-2);
        }
        
    }

    @Override
    public boolean removeKeyPair(String alias) throws DeviceException {
        Debug.debug("<<<<<UserCredentialsImpl removeKeyPair");
        checkNotOpened();
        checkAidl(systemExtApi);
        checkStringEmpty(alias);
        checkMethod(systemExtApi, "removeKeyPair", new Class[]{String.class});
        checkAssistantAppVersion(mContext, 398);
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean flag;
            try {
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                data.writeString(alias);
                // Same alias-only layout, sent with transaction code 75.
                if (!proxy.remote.transact(75, data, reply, 0)) {
                    int fallback = SystemExtApiStub.FALLBACK_CODE;
                }
                reply.readException();
                flag = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            Debug.debug("UserCredentialsImpl removeKeyPair = " + flag + ">>>>>");
            return flag;
        } catch (RemoteException remoteException) {
            throw new DeviceException(-2);
        }
    }

    /**
     * Lazily created by getUserCredentials and shared by all callers.
     */
    private static volatile IUserCredentials instance;

    /**
     * Creates the instance on the first call only, and every later call returns the same object.
     * As a result, open and close state is shared by everyone using it.
     */
    public static synchronized IUserCredentials getUserCredentials() {
        if (instance == null) {
            synchronized (UserCredentialsImpl.class) {
                if (instance == null)
                    instance = new UserCredentialsImpl();
            }
        }
        return instance;
    }

    /**
     * Binds by explicit package and class name, and BIND_AUTO_CREATE starts the service if it is
     * not running. The bindService result is returned; when it is false, no connected callback
     * follows.
     */
    private boolean startConnectService(ServiceConnection conn) {
        String pkg = "com.brarovik.wizarviewagentassistant";
        String cls = "com.brarovik.wizarviewagentassistant.SystemExtApiService";
        ComponentName component = new ComponentName(pkg, cls);
        Intent intent = new Intent();
        intent.setComponent(component);
        return mContext.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * Resets to the unopened state. unbindService is called only when both a connection and a
     * context exist. The method can be called repeatedly, since later calls find connection null.
     */
    private void releaseConnection() {
        if (connection != null && mContext != null) {
            mContext.unbindService(connection);
        }
        connection = null;
        systemExtApi = null;
        isOpened = false;
    }

    @Override
    public void close() {
        Debug.debug("<<<<<UserCredentialsImpl close");
        // When not opened, releaseConnection first clears any leftover binding before the checks
        // below run.
        if (!isOpened) {
            releaseConnection();
        }
        checkNotOpened();
        checkContext(mContext);
        mContext.unbindService(connection);
        connection = null;
        systemExtApi = null;
        isOpened = false;
        // mContext is dropped as well, so a later open must be given a context again.
        mContext = null;
        Debug.debug("UserCredentialsImpl close >>>>>");
    }

    @Override
    public boolean isOpened() {
        return isOpened;
    }

    @Override
    @SneakyThrows
    public boolean open(final Context context) {
        Debug.debug("<<<<<UserCredentialsImpl open");
        checkOpened();
        checkContext(context);
        checkThread();
        checkPackage(context, "com.brarovik.wizarviewagentassistant");
        // Any earlier binding is released before a new connection is built, so an older
        // ServiceConnection does not stay bound.
        releaseConnection();
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // asInterface turns the raw binder into the SystemExtApi used by the credential
                // methods. The permit is released last, so the waiting open sees systemExtApi and
                // isOpened already set.
                systemExtApi = SystemExtApiStub.asInterface(service);
                isOpened = true;
                semaphore.release();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // After a disconnect the proxy is gone and isOpened() reports false until open
                // succeeds again.
                systemExtApi = null;
                isOpened = false;
            }
        };
        // The context is stored before binding because startConnectService binds through mContext.
        mContext = context;
        try {
            // Draining removes any permit left by an earlier connection, so tryAcquire below waits
            // for this bind's callback rather than a stale one.
            semaphore.drainPermits();
            boolean result = startConnectService(connection);
            if (result) {
                // Waits up to 30 seconds for onServiceConnected, so the callback must arrive on a
                // thread other than this one or the wait runs out. On timeout the binding is
                // released and DeviceException -11 is thrown. @SneakyThrows lets that exception
                // leave this method even though its signature declares none.
                result = semaphore.tryAcquire(30, TimeUnit.SECONDS);
                if (!result) {
                    releaseConnection();
                    throw new DeviceException(-11);
                }
            }
        } catch (InterruptedException e) {
            // On interruption the thread's interrupt flag is restored and the binding released, so
            // open returns false instead of throwing.
            e.printStackTrace();
            Thread.currentThread().interrupt();
            releaseConnection();
        }
        Debug.debug("UserCredentialsImpl open result = " + isOpened + " >>>>>");
        // isOpened is true only if onServiceConnected ran, so a failed bindService also ends here
        // with false.
        return isOpened;
    }

}
