/*
 * Exposes mobile-network controls by forwarding each request to a bound Android service in a
 * separate assistant package. open binds that service and blocks on a semaphore until
 * onServiceConnected stores the binder proxy in systemExtApi and sets isOpened. Every remote
 * method then requires that opened state, runs its guards, and builds a Parcel transaction by hand
 * through the proxy's remote binder. close or releaseConnection drops the binding and resets the
 * shared fields, so open must succeed again before any further remote call. The APN, Ethernet and
 * Wi-Fi managers are separate singletons, handed back as they are.
 */
package com.meltatia.advance.ext.sdk.system.network.impl;

import app.aidl.NetworkMode;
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
import com.meltatia.advance.ext.system.network.IApnDevice;
import com.meltatia.advance.ext.system.network.IEthernetDevice;
import com.meltatia.advance.ext.system.network.INetworkDevice;
import com.meltatia.advance.ext.system.network.IWifiDevice;
import com.meltatia.advance.ext.system.network.NetworkType;
import com.meltatia.sdk.util.Debug;

import java.util.Arrays;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;

public class NetworkAdvanceDeviceImpl extends AbstracAdvancetDevice implements INetworkDevice {
	private SystemExtApi systemExtApi;
	private static INetworkDevice instance;

	private ServiceConnection connection;
	/**
	 * Starts at zero permits so open's tryAcquire waits until onServiceConnected releases one;
	 * permits left over from a reconnect are cleared with drainPermits before each bind.
	 */
	private Semaphore semaphore = new Semaphore(0); // 初始值设为0

	/**
	 * Maps each NetworkMode to a new NetworkType carrying its name and modeId at the same index,
	 * e.g. modes [A/3, B/9] become types [A/3, B/9]; a null input returns null and an empty array
	 * returns an empty array.
	 */
	public NetworkType[] convertNetworkType(NetworkMode[] networkModes) {
		NetworkType networkType[] = null;
		if (networkModes == null) {
			return networkType;
		}
		networkType = new NetworkType[networkModes.length];
		int i = 0;
		for (NetworkMode networkMode : networkModes) {
			NetworkType type = new NetworkType();
			type.setName(networkMode.name);
			type.setTypeId(networkMode.modeId);
			networkType[i++] = type;
		}
		return networkType;
	}

	@Override
	public int getPreferredNetworkType(int slot) throws DeviceException {
		Debug.debug("<<<<<NetworkAdvanceDeviceImpl getPreferredNetworkType");
		// The guards run before any Parcel is obtained, so a failed check throws without touching
		// the binder.
		checkNotOpened();
		checkAidl(systemExtApi);
		checkPhoneId(slot);
		checkMethod(systemExtApi, "getPreferredNetworkType", int.class);
		checkAssistantAppVersion(mContext, 252);
		int result = -1;
		try {
			SystemExtApiProxy proxy = (SystemExtApiProxy) systemExtApi;
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				// The interface token and the order of the writes must match what the remote stub
				// reads for this transaction code; reply.readException rethrows an error reported
				// by the remote side before the int result is read.
				data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
				data.writeInt(slot);
				proxy.remote.transact(1, data, reply, 0);
				reply.readException();
				result = reply.readInt();
			} finally {
				// Recycling in finally returns both Parcels to the pool even when transact or
				// readException throws.
				reply.recycle();
				data.recycle();
			}
		} catch (RemoteException e) {
			// Every RemoteException becomes the same DeviceException code, so callers cannot tell
			// one transport failure from another.
			throw new DeviceException(-2);
		}
		Debug.debug(
				"NetworkAdvanceDeviceImpl getPreferredNetworkType = " + result + ">>>>>");
		return result;
	}

	@Override
	public NetworkType[] getSupportedNetworkTypes() throws DeviceException {
		Debug.debug(
				"<<<<<NetworkAdvanceDeviceImpl getSupportedNetworkTypes");
		checkNotOpened();
		checkAidl(systemExtApi);
		checkMethod(systemExtApi, "getSupportedNetworkTypes");
		checkAssistantAppVersion(mContext, 225);
		NetworkMode[] networkModes = null;
		try {
			SystemExtApiProxy proxy = (SystemExtApiProxy) systemExtApi;
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
				proxy.remote.transact(8, data, reply, 0);
				reply.readException();
				// createTypedArray returns null when the remote wrote a null array, and
				// convertNetworkType passes that null on to the caller.
				networkModes = reply.createTypedArray(NetworkMode.CREATOR);
			} finally {
				reply.recycle();
				data.recycle();
			}
		} catch (RemoteException e) {
			throw new DeviceException(-2);
		}
		NetworkType networkType[] = convertNetworkType(networkModes);

		Debug.debug("NetworkAdvanceDeviceImpl getSupportedNetworkTypes = "
				+ Arrays.toString(networkType) + ">>>>>");
		return networkType;
	}

	@Override
	public boolean setMobileDataEnabled(int slot, boolean enabled) throws DeviceException {
		Debug.debug("<<<<<NetworkAdvanceDeviceImpl setMobileDataEnabled");
		checkNotOpened();
		checkAidl(systemExtApi);
		checkSlot(slot);
		checkMethod(systemExtApi, "setMobileDataEnabled", int.class, boolean.class);
		checkAssistantAppVersion(mContext, 213);
		boolean result = false;
		try {
			SystemExtApiProxy proxy = (SystemExtApiProxy) systemExtApi;
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
				data.writeInt(slot);
				// The boolean travels as an int, 1 for true and 0 for false; the reply is read
				// back the same way, with any non-zero value meaning true.
				data.writeInt(enabled ? 1 : 0);
				proxy.remote.transact(5, data, reply, 0);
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
				"NetworkAdvanceDeviceImpl setMobileDataEnabled = " + result + ">>>>>");
		return result;
	}

	@Override
	public boolean setMobileDataRoamingEnabled(int slot, int type) throws DeviceException {
		Debug.debug(
				"<<<<<NetworkAdvanceDeviceImpl setMobileDataRoamingEnabled");
		checkNotOpened();
		checkAidl(systemExtApi);
		checkSlot(slot);
		// type is validated by checkRoaming and then sent unchanged as an int.
		checkRoaming(type);
		checkMethod(systemExtApi, "setMobileDataRoamingEnabled", int.class, int.class);
		checkAssistantAppVersion(mContext, 213);
		boolean result = false;
		try {
			SystemExtApiProxy proxy = (SystemExtApiProxy) systemExtApi;
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
				data.writeInt(slot);
				data.writeInt(type);
				proxy.remote.transact(6, data, reply, 0);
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
				"NetworkAdvanceDeviceImpl setMobileDataRoamingEnabled = " + result + ">>>>>");
		return result;
	}

	@Override
	public boolean setPreferredNetworkType(int slot, int type) throws DeviceException {
		Debug.debug("<<<<<NetworkAdvanceDeviceImpl setPreferredNetworkType");
		checkNotOpened();
		checkAidl(systemExtApi);
		checkPhoneId(slot);
		// checkBelowZero applies to the network type only; slot is validated separately by
		// checkPhoneId.
		checkBelowZero(type);
		checkMethod(systemExtApi, "setPreferredNetworkType", int.class, int.class);
		checkAssistantAppVersion(mContext, 252);
		boolean result = false;
		try {
			SystemExtApiProxy proxy = (SystemExtApiProxy) systemExtApi;
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
				data.writeInt(slot);
				data.writeInt(type);
				proxy.remote.transact(2, data, reply, 0);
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
				"NetworkAdvanceDeviceImpl setPreferredNetworkType = " + result + ">>>>>");
		return result;
	}

	/**
	 * Lazily creates one shared instance; synchronized so that two concurrent first calls cannot
	 * each create one, and every caller shares the same binding state.
	 */
	public static synchronized INetworkDevice getNetworkAdvanceDevice() {
		if (instance == null) {
			instance = new NetworkAdvanceDeviceImpl();
		}
		return instance;
	}

	/**
	 * Binds by explicit component; BIND_AUTO_CREATE starts the service if it is not running, and a
	 * false return means the bind request was refused.
	 */
	private boolean startConnectService(ServiceConnection serviceConnection) {
		ComponentName componentName = new ComponentName("com.brarovik.wizarviewagentassistant",
				"com.brarovik.wizarviewagentassistant.SystemExtApiService");
		Intent intent = new Intent();
		intent.setComponent(componentName);

		return mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Unbinds only when both a connection and a context exist, then resets the binding fields;
	 * unlike close, it keeps mContext.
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
		Debug.debug("<<<<<NetworkAdvanceDeviceImpl close");
		// With no connection, only checkNotOpened is consulted first; otherwise the existing
		// binding is unbound and every field, mContext included, is cleared.
		if (connection == null) {
			checkNotOpened();
		}
		checkContext(mContext);
		mContext.unbindService(connection);

		connection = null;
		systemExtApi = null;
		isOpened = false;
		mContext = null;
		Debug.debug("NetworkAdvanceDeviceImpl close >>>>>");
	}

	@Override
	public IApnDevice getApnManager() {
		Debug.debug("<<<<<NetworkAdvanceDeviceImpl getApnManager");
		// Returns the APN singleton as it is; this call does not open or bind it.
		IApnDevice apnDevice = ApnAdvanceDeviceImpl.getApnAdvanceDevice();
		Debug.debug("NetworkAdvanceDeviceImpl getApnManager = " + apnDevice + ">>>>>");
		return apnDevice;
	}

	@Override
	public IEthernetDevice getEthernetManager() {
		Debug.debug("<<<<<NetworkAdvanceDeviceImpl getEthernetManager");
		IEthernetDevice ethernetDevice = EthernetAdvanceDeviceImpl
				.getEthernetAdvanceDevice();
		Debug.debug(
				"NetworkAdvanceDeviceImpl getEthernetManager = " + ethernetDevice + ">>>>>");
		return ethernetDevice;
	}

	@Override
	public IWifiDevice getWifiManager() {
		Debug.debug("<<<<<NetworkAdvanceDeviceImpl getWifiManager");
		IWifiDevice wifiDevice = WifiAdvanceDeviceImpl.getWifiAdvanceDevice();
		Debug.debug(
				"NetworkAdvanceDeviceImpl getWifiManager = " + wifiDevice + ">>>>>");
		return wifiDevice;
	}

	@Override
	public boolean isOpened() {
		return isOpened;
	}

	@Override
	@SneakyThrows
	public synchronized boolean open(Context context) {
		Debug.debug("<<<<<NetworkAdvanceDeviceImpl open");
		checkOpened();
		checkContext(context);
		checkThread();
		checkPackage(context, "com.brarovik.wizarviewagentassistant");
		// Drops any earlier binding first so that a repeated open does not leave a second
		// ServiceConnection bound.
		releaseConnection();
		connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
				systemExtApi = SystemExtApiStub.asInterface(iBinder);
				isOpened = true;
				semaphore.release();
			}

			@Override
			public void onServiceDisconnected(ComponentName componentName) {
				// The connection object is kept on disconnect so close can still unbind it; a
				// later reconnect releases another permit.
				systemExtApi = null;
				isOpened = false;
			}
		};

		mContext = context;
		boolean result = false;
		try {
			// Clears permits left from an earlier connect or reconnect, so the wait below succeeds
			// only for this bind.
			semaphore.drainPermits();
			result = startConnectService(connection);
			if (result) {
				// tryAcquire returns false when no permit arrives within 30 seconds; the calling
				// thread blocks meanwhile, while Android delivers onServiceConnected on the main
				// thread.
				boolean timeout = semaphore.tryAcquire(30L, TimeUnit.SECONDS);
				if (!timeout) {
					releaseConnection();
					throw new DeviceException(-11);
				}
			}
		} catch (InterruptedException e) {
			// An interrupted wait unbinds, restores the interrupt flag and falls through, so open
			// returns false rather than throwing.
			releaseConnection();
			Thread.currentThread().interrupt();
			e.printStackTrace();
		}
		Debug.debug(
				"NetworkAdvanceDeviceImpl open result = " + isOpened + " >>>>>");
		// Returns isOpened rather than the bind result, so a refused bind, after releaseConnection
		// cleared the flag, also yields false.
		return isOpened;
	}
}
