/*
 * Binds to an external PIN pad manager service and exposes two key-reset operations over
 * hand-built Binder transactions. open creates a ServiceConnection, binds, and waits on a
 * semaphore for up to 30 seconds. The wait ends when onServiceConnected stores the service
 * interface, sets isOpened and releases a permit. resetMasterKey and resetTransferKey then write
 * the slot into a Parcel themselves and send it through the proxy's remote binder. close unbinds
 * and clears the shared fields and the singleton, so the next getInstance yields a fresh object
 * that must be opened again.
 */
package com.meltatia.advance.ext.sdk.pinpad.impl;

import app.aidl.AidlInterfaceC;
import app.aidl.AidlProxyC;
import app.aidl.AidlStubC;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.meltatia.DeviceException;
import com.meltatia.advance.ext.pinpad.IPINPadDevice;
import com.meltatia.advance.ext.sdk.AbstracAdvancetDevice;
import com.meltatia.sdk.util.Debug;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;

public class PINPadAdvanceDeviceImpl extends AbstracAdvancetDevice implements IPINPadDevice {

	/**
	 * Volatile so the double-checked locking in getInstance publishes a fully built object; close
	 * sets it back to null.
	 */
	private static volatile PINPadAdvanceDeviceImpl instance;
	/**
	 * Starts with zero permits: onServiceConnected releases one and open waits for it, which
	 * passes the connection result from the callback thread to the caller.
	 */
	private Semaphore semaphore = new Semaphore(0);
	private AidlInterfaceC padManagerService;

	private ServiceConnection connection;

	private PINPadAdvanceDeviceImpl() {
	}

	public static PINPadAdvanceDeviceImpl getInstance() {
		if (instance == null) {
			synchronized (PINPadAdvanceDeviceImpl.class) {
				if (instance == null) {
					instance = new PINPadAdvanceDeviceImpl();
				}
			}
		}
		return instance;

	}

	/**
	 * The explicit component means only that package's service is bound; the returned boolean only
	 * says whether the bind was started, not whether it has connected yet.
	 */
	private boolean startConnectService(ServiceConnection connection) {
		ComponentName storeService = new ComponentName("com.brarovik.wizarviewagentassistant", "com.brarovik.wizarviewagentassistant.PINPadMgrService");
		Intent intent = new Intent();
		intent.setComponent(storeService);
		boolean result = mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
		return result;
	}

	@Override
	public void close() {
		Debug.debug("<<<<<PINPadAdvanceDeviceImpl close");
		checkNotOpened();
		checkContext(mContext);
		// Unbinding needs the exact connection object that open registered with bindService.
		mContext.unbindService(connection);
		connection = null;
		padManagerService = null;
		isOpened = false;
		mContext = null;
		instance = null;
		Debug.debug("PINPadAdvanceDeviceImpl close >>>>>");
	}

	@Override
	public boolean isOpened() {
		return isOpened;
	}

	@Override
	@SneakyThrows
	public synchronized boolean open(Context context) {
		Debug.debug("<<<<<PINPadAdvanceDeviceImpl open");
		checkOpened();
		checkContext(context);
		checkThread();

		checkPackage(context, "com.brarovik.wizarviewagentassistant");

		connection = new ServiceConnection() {

			public void onServiceConnected(ComponentName name, IBinder service) {
				int initFlag = AidlStubC.initFlag;
				AidlInterfaceC binderService;
				if (service == null) {
					binderService = null;
				} else {
					// Use the local implementation when in the same process, otherwise wrap the binder in a proxy
					IInterface localInterface = service.queryLocalInterface("com.brarovik.wizarviewagentassistant.aidl.IPINPadManagerService");
					if (localInterface != null && localInterface instanceof AidlInterfaceC) {
						binderService = (AidlInterfaceC) localInterface;
					} else {
						AidlProxyC proxy = new AidlProxyC();
						proxy.remote = service;
						binderService = proxy;
					}
				}
				padManagerService = binderService;
				isOpened = true;
				semaphore.release();
			}

			public void onServiceDisconnected(ComponentName name) {
				padManagerService = null;
				isOpened = false;
			}
		};

		this.mContext = context;
		
		try {
			// Draining first stops a permit left by an earlier connect callback from ending this
			// wait before the new bind connects.
			semaphore.drainPermits();
			boolean startSuccess = startConnectService(connection);
			if (startSuccess) {
				// With no connect callback within 30 seconds, the bind is undone and
				// DeviceException(-11) is thrown, passed through undeclared by SneakyThrows; if
				// bindService returned false, the wait is skipped and isOpened is returned as it
				// stands.
				if (!semaphore.tryAcquire(30, TimeUnit.SECONDS)) {
					mContext.unbindService(connection);
					connection = null;
					padManagerService = null;
					isOpened = false;
					throw new DeviceException(-11);
				}
			}
		} catch (InterruptedException e1) {
			// An interrupted wait is logged, the pending bind is released, the interrupt status is
			// restored, and open returns false.
			e1.printStackTrace();
			Thread.currentThread().interrupt();
			mContext.unbindService(connection);
			connection = null;
			padManagerService = null;
			isOpened = false;
		}
		
		Debug.debug("PINPadAdvanceDeviceImpl open result = " + isOpened + " >>>>>");
		return isOpened;
	}

	@Override
	public boolean resetMasterKey(int slot) throws DeviceException {
		Debug.debug("<<<<<PINPadAdvanceDeviceImpl resetMasterKey");
		boolean result;
		checkNotOpened();
		checkAidl(padManagerService);
		checkSlot(slot);
		checkMethod(padManagerService, "resetMasterKey", int.class);
		try {
			// Only AidlProxyC carries the remote binder used below.
			AidlProxyC proxy = (AidlProxyC) padManagerService;
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				// The token must match the descriptor queried in onServiceConnected, because the
				// receiving stub checks it before reading the slot.
				data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.IPINPadManagerService");
				data.writeInt(slot);
				if (!proxy.remote.transact(1, data, reply, 0)) {
					int initFlag = AidlStubC.initFlag;
				}
				// readException rethrows any exception the service wrote into the reply; otherwise
				// the next int is the answer, so 1 gives true and 0 gives false.
				reply.readException();
				result = reply.readInt() != 0;
			} finally {
				// Both parcels go back to the pool even when transact or readException throws.
				reply.recycle();
				data.recycle();
			}
			Debug.debug("PINPadAdvanceDeviceImpl resetMasterKey = " + result + ">>>>>");
			return result;
		} catch (RemoteException e) {
			throw new DeviceException(-2);
		}
	}

	@Override
	public boolean resetTransferKey(int slot) throws DeviceException {
		Debug.debug("<<<<<PINPadAdvanceDeviceImpl resetTransferKey");
		boolean result;
		checkNotOpened();
		checkAidl(padManagerService);
		checkSlot(slot);
		checkMethod(padManagerService, "resetTransferKey", int.class);
		try {
			AidlProxyC proxy = (AidlProxyC) padManagerService;
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.IPINPadManagerService");
				data.writeInt(slot);
				// Same marshalling as resetMasterKey, differing only in transaction code 2.
				if (!proxy.remote.transact(2, data, reply, 0)) {
					int initFlag = AidlStubC.initFlag;
				}
				reply.readException();
				result = reply.readInt() != 0;
			} finally {
				reply.recycle();
				data.recycle();
			}
			Debug.debug("PINPadAdvanceDeviceImpl resetTransferKey = " + result + ">>>>>");
			return result;
		} catch (RemoteException e) {
			throw new DeviceException(-2);
		}
	}

}
