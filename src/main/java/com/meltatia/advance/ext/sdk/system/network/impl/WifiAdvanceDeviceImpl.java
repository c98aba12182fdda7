/*
 * Exposes Wi-Fi controls by sending Parcel transactions, built by hand, to a bound service in an
 * assistant package: MAC lookup, removing an SSID, and starting or stopping an access point. open
 * binds that service and waits on a semaphore until onServiceConnected stores the proxy in
 * systemExtApi and sets isOpened. Each remote method checks that state and its arguments before it
 * transacts. close, a bind timeout or an interrupted wait unbinds and clears the binding fields,
 * mContext included, so open must succeed again before further calls.
 */
package com.meltatia.advance.ext.sdk.system.network.impl;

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
import com.meltatia.advance.ext.system.network.IWifiDevice;
import com.meltatia.sdk.util.ByteConvertStringUtil;
import com.meltatia.sdk.util.Debug;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;

public class WifiAdvanceDeviceImpl extends AbstracAdvancetDevice implements IWifiDevice {
	private SystemExtApi systemExtApi;
	private static IWifiDevice instance;

	private ServiceConnection connection;
	/**
	 * Zero permits at the start: open waits for the permit that onServiceConnected releases, after
	 * draining any stale ones.
	 */
	private Semaphore semaphore = new Semaphore(0); // 初始值设为0

    @Override
    public byte[] getWifiMac() throws DeviceException {
        Debug.debug("<<<<<WifiAdvanceDeviceImpl getWifiMac");
        checkNotOpened();
        checkAidl(systemExtApi);
        checkMethod(systemExtApi, "getWifiMac");
        // All guards run before any Parcel is obtained, so a failed check throws without a
        // transaction.
        checkAssistantAppVersion(mContext, 395);
        byte[] result = null;
        try {
            SystemExtApiProxy proxy = (SystemExtApiProxy) systemExtApi;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The token must match the remote stub's descriptor; readException rethrows a
                // remote-side error before the array is read.
                data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
                proxy.remote.transact(62, data, reply, 0);
                reply.readException();
                // createByteArray returns null when the remote wrote a null array, and that null
                // is returned to the caller unchanged.
                result = reply.createByteArray();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            // Any RemoteException maps to the same DeviceException code.
            throw new DeviceException(-2);
        }
        Debug.debug(
                "WifiAdvanceDeviceImpl getWifiMac = " + ByteConvertStringUtil.bytesToMac(result) + ">>>>>");
        return result;
    }

	@Override
	public boolean removeWifiSSID(String ssid) throws DeviceException {
		Debug.debug("<<<<<WifiAdvanceDeviceImpl removeWifiSSID");
		checkNotOpened();
		checkAidl(systemExtApi);
		// An empty ssid is rejected by checkStringEmpty before the call reaches the remote side.
		checkStringEmpty(ssid);
		checkMethod(systemExtApi, "removeWifiSSID", String.class);
		checkAssistantAppVersion(mContext, 355);
		boolean result = false;
		try {
			SystemExtApiProxy proxy = (SystemExtApiProxy) systemExtApi;
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
				data.writeString(ssid);
				proxy.remote.transact(37, data, reply, 0);
				reply.readException();
				result = reply.readInt() == 0 ? false : true;
			} finally {
				reply.recycle();
				data.recycle();
			}
		} catch (RemoteException e) {
			throw new DeviceException(-2);
		}
		Debug.debug(
				"WifiAdvanceDeviceImpl removeWifiSSID = " + result + ">>>>>");
		return result;
	}

	@Override
	public boolean startWifiAp(String ssid, String password, String berpcel, boolean hide) throws DeviceException {
		Debug.debug("<<<<<WifiAdvanceDeviceImpl startWifiAp");
		checkNotOpened();
		checkAidl(systemExtApi);
		checkStringEmpty(ssid);
		checkStringEmpty(password);
		// All three strings must pass checkStringEmpty; hide is then sent as int 1 or 0 after
		// them, in the order the remote stub reads.
		checkStringEmpty(berpcel);
		checkMethod(systemExtApi, "startWifiAp", String.class, String.class, String.class, boolean.class);
		checkAssistantAppVersion(mContext, 384);
		boolean result = false;
		try {
			SystemExtApiProxy proxy = (SystemExtApiProxy) systemExtApi;
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
				data.writeString(ssid);
				data.writeString(password);
				data.writeString(berpcel);
				data.writeInt(hide ? 1 : 0);
				proxy.remote.transact(54, data, reply, 0);
				reply.readException();
				// Any non-zero reply int counts as true.
				result = reply.readInt() == 0 ? false : true;
			} finally {
				reply.recycle();
				data.recycle();
			}
		} catch (RemoteException e) {
			throw new DeviceException(-2);
		}
		Debug.debug(
				"WifiAdvanceDeviceImpl startWifiAp = " + result + ">>>>>");
		return result;
	}

	@Override
	public boolean stopWifiAp() throws DeviceException {
		Debug.debug("<<<<<WifiAdvanceDeviceImpl stopWifiAp");
		checkNotOpened();
		checkAidl(systemExtApi);
		checkMethod(systemExtApi, "stopWifiAp");
		checkAssistantAppVersion(mContext, 384);
		boolean result = false;
		try {
			SystemExtApiProxy proxy = (SystemExtApiProxy) systemExtApi;
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
				proxy.remote.transact(55, data, reply, 0);
				reply.readException();
				result = reply.readInt() == 0 ? false : true;
			} finally {
				reply.recycle();
				data.recycle();
			}
		} catch (RemoteException e) {
			throw new DeviceException(-2);
		}
		Debug.debug(
				"WifiAdvanceDeviceImpl stopWifiAp = " + result + ">>>>>");
		return result;
	}

	/**
	 * Lazily creates the single shared instance under the class lock, so all callers share its
	 * binding.
	 */
	public static synchronized IWifiDevice getWifiAdvanceDevice() {
		if (instance == null) {
			instance = new WifiAdvanceDeviceImpl();
		}
		return instance;
	}

	/**
	 * Binds by explicit component; a false return means the system refused the request, and open
	 * then skips the wait.
	 */
	private boolean startConnectService(ServiceConnection serviceConnection) {
		ComponentName componentName = new ComponentName("com.brarovik.wizarviewagentassistant",
				"com.brarovik.wizarviewagentassistant.SystemExtApiService");
		Intent intent = new Intent();
		intent.setComponent(componentName);

		return mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void close() {
		Debug.debug("<<<<<WifiAdvanceDeviceImpl close");
		// When no connection exists, only checkNotOpened is consulted first; the existing
		// connection is unbound and all binding fields, plus mContext, are cleared.
		if (connection == null) {
			checkNotOpened();
		}
		checkContext(mContext);
		mContext.unbindService(connection);

		connection = null;
		systemExtApi = null;
		isOpened = false;
		mContext = null;
		Debug.debug("WifiAdvanceDeviceImpl close >>>>>");
	}

	@Override
	public boolean isOpened() {
		return isOpened;
	}

	@Override
	@SneakyThrows
	public synchronized boolean open(Context context) {
		Debug.debug("<<<<<WifiAdvanceDeviceImpl open");
		checkOpened();
		checkContext(context);
		checkThread();
		checkPackage(context, "com.brarovik.wizarviewagentassistant");
		// Unbinds a leftover connection through the context kept from the earlier open before a
		// fresh ServiceConnection replaces it.
		if (connection != null) {
			mContext.unbindService(connection);
		}
		connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
				systemExtApi = SystemExtApiStub.asInterface(iBinder);
				isOpened = true;
				semaphore.release();
			}

			@Override
			public void onServiceDisconnected(ComponentName componentName) {
				// Disconnect clears the proxy and the open flag but keeps connection so close can
				// still unbind; a reconnect releases another permit.
				systemExtApi = null;
				isOpened = false;
			}
		};

		mContext = context;
		boolean result = false;
		try {
			// Drains permits from earlier connects so that only this bind's callback ends the
			// wait.
			semaphore.drainPermits();
			result = startConnectService(connection);
			if (result) {
				// false means no callback arrived within 30 seconds; the binding is then torn
				// down, mContext is cleared and DeviceException is thrown.
				boolean timeout = semaphore.tryAcquire(30L, TimeUnit.SECONDS);
				if (!timeout) {
					mContext.unbindService(connection);
					connection = null;
					systemExtApi = null;
					isOpened = false;
					mContext = null;
					throw new DeviceException(-11);
				}
			}
		} catch (InterruptedException e) {
			// An interrupted wait tears down the binding, restores the interrupt flag and lets
			// open return without throwing.
			e.printStackTrace();
			Thread.currentThread().interrupt();
			mContext.unbindService(connection);
			connection = null;
			systemExtApi = null;
			isOpened = false;
			mContext = null;
		}
		Debug.debug(
				"WifiAdvanceDeviceImpl open result = " + isOpened + " >>>>>");
		// Reports isOpened, which onServiceConnected sets, rather than the bind result.
		return isOpened;
	}
}
