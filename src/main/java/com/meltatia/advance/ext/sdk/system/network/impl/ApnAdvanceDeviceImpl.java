/*
 * Provides the APN operations of IApnDevice by binding to an APN manager service in a separate
 * assistant app and forwarding each call over Binder. open binds with an explicit intent. It then
 * blocks up to 30 seconds on a semaphore until the connection callback stores the service and sets
 * isOpened. close unbinds and clears that state. Most operations run guard checks, write an
 * interface token and their arguments into a Parcel, and call transact on the proxy's binder with
 * a fixed code; addByAllArgs, getSelected and setSelected call typed proxy methods instead. A
 * RemoteException from the service becomes DeviceException(-2).
 */
package com.meltatia.advance.ext.sdk.system.network.impl;

import app.aidl.ApnManagerProxy;
import app.aidl.ApnManagerStub;
import app.aidl.ApnManagerService;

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
import com.meltatia.advance.ext.system.network.IApnDevice;
import com.meltatia.sdk.util.Debug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class ApnAdvanceDeviceImpl extends AbstracAdvancetDevice implements
		IApnDevice {

	/**
	 * Set by onServiceConnected and cleared by onServiceDisconnected, close and failed opens; each
	 * operation passes it to checkAidl before casting it to ApnManagerProxy.
	 */
	private ApnManagerService apnManagerService = null;
	/**
	 * Starts with zero permits, so the wait in open blocks until onServiceConnected releases one.
	 */
	private Semaphore semaphore = new Semaphore(0);
	/**
	 * The binding currently held; open unbinds a previous one before replacing it, and close
	 * unbinds it and sets it to null.
	 */
	private ServiceConnection connection = null;
	/**
	 * Lazily created shared instance, so every caller of getApnAdvanceDevice shares one binding
	 * and one open state.
	 */
	private static IApnDevice instance = null;

	/**
	 * Sends name and apn with transaction code 2 and returns the string the service writes back.
	 * All guard calls run before any Parcel is obtained, so a failing guard leaves nothing to
	 * recycle.
	 */
	@Override
	public String add(String name, String apn) throws DeviceException {
		Debug.debug("<<<<<ApnAdvanceDeviceImpl add");
		this.checkNotOpened();
		this.checkAidl(apnManagerService);
		this.checkStringEmpty(name);
		this.checkStringEmpty(apn);

		this.checkMethod(apnManagerService, "add", String.class, String.class);
		this.checkAssistantAppVersion(mContext, 202);
		try {
			// The raw binder comes from the proxy's remote field, which onServiceConnected sets
			// when the service lives in another process.
			ApnManagerProxy proxy = (ApnManagerProxy) apnManagerService;
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			String result;
			try {
				// The token goes first because an AIDL stub checks it against its descriptor
				// before reading arguments; the arguments follow in the order the service reads
				// them.
				data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.IAPNManagerService");
				data.writeString(name);
				data.writeString(apn);
				if (!proxy.remote.transact(2, data, reply, 0)) {
					int marker = ApnManagerStub.FALLBACK_CODE;
				}
				// Reads the status header the service writes ahead of the result and rethrows any
				// remote exception, so the result is read only after a successful call.
				reply.readException();
				result = reply.readString();
			} finally {
				// The Parcels come from a shared pool and go back to it whether the call succeeded
				// or threw.
				reply.recycle();
				data.recycle();
			}
			Debug.debug("ApnAdvanceDeviceImpl add = " + result + ">>>>>");
			return result;
		} catch (RemoteException e) {
			throw new DeviceException(-2);
		}
	}


	/**
	 * Same exchange as add, but with code 3 and the arguments name, apnInfo, MCC and MNC written
	 * in that order; all four must first pass checkStringEmpty.
	 */
	@Override
	public String addByMCCAndMNC(String name, String apnInfo, String MCC,
			String MNC) throws DeviceException {
		Debug.debug("<<<<<ApnAdvanceDeviceImpl addByMCCAndMNC");
		this.checkNotOpened();
		this.checkAidl(apnManagerService);
		this.checkStringEmpty(name);
		this.checkStringEmpty(apnInfo);
		this.checkStringEmpty(MCC);
		this.checkStringEmpty(MNC);

		this.checkMethod(apnManagerService, "addByMCCAndMNC", String.class, String.class, String.class, String.class);
		this.checkAssistantAppVersion(mContext, 202);
		try {
			ApnManagerProxy proxy = (ApnManagerProxy) apnManagerService;
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			String result;
			try {
				data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.IAPNManagerService");
				data.writeString(name);
				data.writeString(apnInfo);
				data.writeString(MCC);
				data.writeString(MNC);
				if (!proxy.remote.transact(3, data, reply, 0)) {
					int marker = ApnManagerStub.FALLBACK_CODE;
				}
				reply.readException();
				result = reply.readString();
			} finally {
				reply.recycle();
				data.recycle();
			}
			Debug.debug("ApnAdvanceDeviceImpl addByMCCAndMNC = " + result + ">>>>>");
			return result;
		} catch (RemoteException e) {
			throw new DeviceException(-2);
		}
	}


	/**
	 * Sends only the token with code 5 and decodes the reply int as a boolean.
	 */
	@Override
	public boolean clear() throws DeviceException {
		Debug.debug("<<<<<ApnAdvanceDeviceImpl clear");
		this.checkNotOpened();
		this.checkAidl(apnManagerService);
		this.checkMethod(apnManagerService, "clear");
		this.checkAssistantAppVersion(mContext, 202);
		try {
			ApnManagerProxy proxy = (ApnManagerProxy) apnManagerService;
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			boolean result;
			try {
				data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.IAPNManagerService");
				if (!proxy.remote.transact(5, data, reply, 0)) {
					int marker = ApnManagerStub.FALLBACK_CODE;
				}
				reply.readException();
				// Any nonzero int reads as true, so 1 gives true and 0 gives false.
				result = reply.readInt() != 0;
			} finally {
				reply.recycle();
				data.recycle();
			}
			Debug.debug("ApnAdvanceDeviceImpl clear = " + result + ">>>>>");
			return result;
		} catch (RemoteException e) {
			throw new DeviceException(-2);
		}
	}


	/**
	 * Like clear, but uses code 6 and writes the slot as an int after the token; the slot first
	 * goes through checkSlot.
	 */
	@Override
	public boolean clearWithSlot(int slot) throws DeviceException {
		Debug.debug("<<<<<ApnAdvanceDeviceImpl clearWithSlot");
		this.checkNotOpened();
		this.checkAidl(apnManagerService);
		this.checkSlot(slot);
		this.checkMethod(apnManagerService, "clearWithSlot", int.class);
		this.checkAssistantAppVersion(mContext, 339);
		try {
			ApnManagerProxy proxy = (ApnManagerProxy) apnManagerService;
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			boolean result;
			try {
				data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.IAPNManagerService");
				data.writeInt(slot);
				if (!proxy.remote.transact(6, data, reply, 0)) {
					int marker = ApnManagerStub.FALLBACK_CODE;
				}
				reply.readException();
				result = reply.readInt() != 0;
			} finally {
				reply.recycle();
				data.recycle();
			}
			Debug.debug("ApnAdvanceDeviceImpl clearWithSlot = " + result + ">>>>>");
			return result;
		} catch (RemoteException e) {
			throw new DeviceException(-2);
		}
	}


	/**
	 * Sends mcc and mnc with code 8 and returns the list the service writes back.
	 */
	@Override
	public List query(String mcc, String mnc) throws DeviceException {
		Debug.debug("<<<<<ApnAdvanceDeviceImpl query");
		this.checkNotOpened();
		this.checkAidl(apnManagerService);
		this.checkStringEmpty(mcc);
		this.checkStringEmpty(mnc);
		this.checkMethod(apnManagerService, "query", String.class, String.class);
		this.checkAssistantAppVersion(mContext, 288);
		try {
			ApnManagerProxy proxy = (ApnManagerProxy) apnManagerService;
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			ArrayList result;
			try {
				data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.IAPNManagerService");
				data.writeString(mcc);
				data.writeString(mnc);
				if (!proxy.remote.transact(8, data, reply, 0)) {
					int marker = ApnManagerStub.FALLBACK_CODE;
				}
				reply.readException();
				// The list elements are rebuilt with ApnManagerProxy's class loader.
				// Parcel.readArrayList returns null when the written length is negative, so
				// callers can receive null.
				result = reply.readArrayList(ApnManagerProxy.class.getClassLoader());
			} finally {
				reply.recycle();
				data.recycle();
			}
			Debug.debug("ApnAdvanceDeviceImpl query = " + result + ">>>>>");
			return result;
		} catch (RemoteException e) {
			throw new DeviceException(-2);
		}
	}


	/**
	 * Same exchange as query, but with code 9 and a single name argument.
	 */
	@Override
	public List queryByName(String name) throws DeviceException {
		Debug.debug("<<<<<ApnAdvanceDeviceImpl queryByName");
		this.checkNotOpened();
		this.checkAidl(apnManagerService);
		this.checkStringEmpty(name);
		this.checkMethod(apnManagerService, "queryByName", String.class);
		this.checkAssistantAppVersion(mContext, 290);
		try {
			ApnManagerProxy proxy = (ApnManagerProxy) apnManagerService;
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			ArrayList result;
			try {
				data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.IAPNManagerService");
				data.writeString(name);
				if (!proxy.remote.transact(9, data, reply, 0)) {
					int marker = ApnManagerStub.FALLBACK_CODE;
				}
				reply.readException();
				result = reply.readArrayList(ApnManagerProxy.class.getClassLoader());
			} finally {
				reply.recycle();
				data.recycle();
			}
			Debug.debug("ApnAdvanceDeviceImpl queryByName = " + result + ">>>>>");
			return result;
		} catch (RemoteException e) {
			throw new DeviceException(-2);
		}
	}


	/**
	 * Writes the id as an int with code 11, while removeByName uses code 10, so the codes do not
	 * follow the order of the methods here.
	 */
	@Override
	public boolean removeByID(int id) throws DeviceException {
		Debug.debug("<<<<<ApnAdvanceDeviceImpl removeByID");
		this.checkNotOpened();
		this.checkAidl(apnManagerService);
		this.checkNull(id);
		this.checkMethod(apnManagerService, "removeByID", int.class);
		this.checkAssistantAppVersion(mContext, 403);
		try {
			ApnManagerProxy proxy = (ApnManagerProxy) apnManagerService;
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			boolean result;
			try {
				data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.IAPNManagerService");
				data.writeInt(id);
				if (!proxy.remote.transact(11, data, reply, 0)) {
					int marker = ApnManagerStub.FALLBACK_CODE;
				}
				reply.readException();
				result = reply.readInt() != 0;
			} finally {
				reply.recycle();
				data.recycle();
			}
			Debug.debug("ApnAdvanceDeviceImpl removeByID = " + result + ">>>>>");
			return result;
		} catch (RemoteException e) {
			throw new DeviceException(-2);
		}
	}


	@Override
	public boolean removeByName(String name) throws DeviceException {
		Debug.debug("<<<<<ApnAdvanceDeviceImpl removeByName");
		this.checkNotOpened();
		this.checkAidl(apnManagerService);
		this.checkStringEmpty(name);
		this.checkMethod(apnManagerService, "removeByName", String.class);
		this.checkAssistantAppVersion(mContext, 403);
		try {
			ApnManagerProxy proxy = (ApnManagerProxy) apnManagerService;
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			boolean result;
			try {
				data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.IAPNManagerService");
				data.writeString(name);
				if (!proxy.remote.transact(10, data, reply, 0)) {
					int marker = ApnManagerStub.FALLBACK_CODE;
				}
				reply.readException();
				result = reply.readInt() != 0;
			} finally {
				reply.recycle();
				data.recycle();
			}
			Debug.debug("ApnAdvanceDeviceImpl removeByName = " + result + ">>>>>");
			return result;
		} catch (RemoteException e) {
			throw new DeviceException(-2);
		}
	}


	/**
	 * Synchronized so that two threads calling it at once cannot create two instances.
	 */
	public synchronized static IApnDevice getApnAdvanceDevice() {
		if (instance == null) {
			instance = new ApnAdvanceDeviceImpl();
		}
		return instance;
	}

	/**
	 * Binds with an explicit component so only the named service is targeted, and BIND_AUTO_CREATE
	 * starts it if it is not running. A false return means no connection callback will follow, and
	 * open then skips the wait.
	 */
	private boolean startConnectService(ServiceConnection connection) {
		ComponentName componentName = new ComponentName(
				"com.brarovik.wizarviewagentassistant",
				"com.brarovik.wizarviewagentassistant.APNManagerService");
		Intent intent = new Intent();
		intent.setComponent(componentName);
		return this.mContext.bindService(intent, connection,
				Context.BIND_AUTO_CREATE);
	}

	/**
	 * Calls the proxy's typed sendApnCommand with all nineteen strings in parameter order and
	 * returns its string result.
	 */
	@Override
	public String addByAllArgs(String NAME, String MCC, String MNC,
			String PROXY, String PORT, String USER, String SERVER,
			String PASSWORD, String MMSC, String MMSPROXY, String MMSPORT,
			String APN, String CURRENT, String AUTH_TYPE, String TYPE,
			String PROTOCOL, String ROAMING_PROTOCOL, String CARRIER_ENABLED,
			String MVNO_MATCH_DATA) throws DeviceException {
		Debug.debug("<<<<<ApnAdvanceDeviceImpl addByAllArgs");
		checkNotOpened();
		checkAidl(apnManagerService);
		checkStringEmpty(NAME);
		checkStringEmpty(MCC);
		checkStringEmpty(MNC);
		// Only NAME, MCC, MNC and PROXY pass through checkStringEmpty; the other fifteen strings
		// are forwarded as given.
		checkStringEmpty(PROXY);

		this.checkMethod(apnManagerService, "addByAllArgs", String.class, String.class, String.class, String.class, 
				String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class,String.class,String.class,String.class,String.class,String.class,String.class,String.class);
		try {
			String result = ((ApnManagerProxy) apnManagerService).sendApnCommand(NAME, MCC, MNC,PROXY, PORT,
					USER, SERVER,PASSWORD, MMSC, MMSPROXY, MMSPORT, APN, CURRENT, AUTH_TYPE, TYPE, PROTOCOL, ROAMING_PROTOCOL, CARRIER_ENABLED,
					MVNO_MATCH_DATA);
			Debug.debug("ApnAdvanceDeviceImpl addByAllArgs = " + result + ">>>>>");
			return result;
		} catch (RemoteException e) {
			throw new DeviceException(-2);
		}
	}
	
	/**
	 * Unbinds and resets every field that open sets, including mContext, so a later open needs a
	 * fresh context.
	 */
	@Override
	public void close() {
		Debug.debug("<<<<<ApnAdvanceDeviceImpl close");
		if (connection == null) {
			this.checkNotOpened();
		}
		this.checkContext(this.mContext);
		this.mContext.unbindService(connection);
		connection = null;
		apnManagerService = null;
		isOpened = false;
		mContext = null;
		Debug.debug("ApnAdvanceDeviceImpl close >>>>>");
	}

	/**
	 * Returns the map from the proxy's getApnInfo as it is.
	 */
	@Override
	public Map getSelected() throws DeviceException {
		Debug.debug("<<<<<ApnAdvanceDeviceImpl getSelected");
		this.checkNotOpened();
		this.checkAidl(apnManagerService);
		this.checkMethod(apnManagerService, "getSelected");
		this.checkAssistantAppVersion(mContext, 205);
		try {
			HashMap map = ((ApnManagerProxy) apnManagerService).getApnInfo();
			Debug.debug("ApnAdvanceDeviceImpl getSelected = " + map + ">>>>>");
			return map;
		} catch (RemoteException e) {
			throw new DeviceException(-2);
		}
	}

	@Override
	public boolean isOpened() {
		return this.isOpened;
	}

	/**
	 * Blocks the caller while binding and returns isOpened, which onServiceConnected sets to true.
	 * A timeout throws DeviceException(-11), and an interrupt undoes the binding and returns
	 * false.
	 */
	@Override
	public synchronized boolean open(Context context) {
		try {
			Debug.debug("<<<<<ApnAdvanceDeviceImpl open");
			this.checkOpened();
			this.checkContext(context);
			this.checkThread();
			checkPackage(context, "com.brarovik.wizarviewagentassistant");
			// A connection left from an earlier open is unbound first, so two bindings are never
			// held at once; this uses the mContext from that earlier open.
			if (connection != null) {
				this.mContext.unbindService(connection);
			}
			// Android delivers these callbacks on the main thread, so the wait in open can only
			// end if open itself runs on another thread.
			connection = new ServiceConnection() {

				@Override
				public void onServiceConnected(ComponentName name, IBinder service) {
					int marker = ApnManagerStub.FALLBACK_CODE;
					ApnManagerService boundService;
					if (service == null) {
						boundService = null;
					} else {
						// queryLocalInterface returns the service object itself only when it lives
						// in this process; otherwise the raw binder is wrapped in a proxy that
						// marshals calls.
						IInterface local = service.queryLocalInterface("com.brarovik.wizarviewagentassistant.aidl.IAPNManagerService");
						if (local instanceof ApnManagerService) {
							boundService = (ApnManagerService) local;
						} else {
							ApnManagerProxy proxy = new ApnManagerProxy();
							proxy.remote = service;
							boundService = proxy;
						}
					}
					ApnAdvanceDeviceImpl.this.apnManagerService = boundService;
					ApnAdvanceDeviceImpl.this.isOpened = true;
					// Releasing the permit wakes the tryAcquire in open. A reconnect after a
					// disconnect releases another permit, which the drain in the next open
					// discards.
					ApnAdvanceDeviceImpl.this.semaphore.release();
				}

				@Override
				public void onServiceDisconnected(ComponentName name) {
					ApnAdvanceDeviceImpl.this.apnManagerService = null;
					ApnAdvanceDeviceImpl.this.isOpened = false;
				}
			};
			// Stored before binding because startConnectService binds through mContext.
			this.mContext = context;
			try {
				// Drops any permit left from an earlier connection, so only this binding's
				// callback can end the wait.
				semaphore.drainPermits();
				if (startConnectService(connection)) {
					boolean sign = semaphore.tryAcquire(30, TimeUnit.SECONDS);
					if (!sign) {
						this.mContext.unbindService(connection);
						connection = null;
						apnManagerService = null;
						isOpened = false;
						// The binding is undone before throwing so no stray connection remains;
						// the exception passes through the outer catch and sneakyThrow unchanged.
						throw new DeviceException(-11);
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				this.mContext.unbindService(connection);
				connection = null;
				apnManagerService = null;
				isOpened = false;
				// Restores the interrupt flag that tryAcquire cleared, so callers up the stack
				// still see it; open then returns false.
				Thread.currentThread().interrupt();
			}
			Debug.debug("ApnAdvanceDeviceImpl open result = " + isOpened + " >>>>>");
			return isOpened;
		} catch (Throwable thrown) {
			// Rethrows everything, including the checked DeviceException, without open having to
			// declare it.
			throw sneakyThrow(thrown);
		}
	}
	
	/**
	 * Passes name to the proxy's enableApn and returns its boolean result.
	 */
	@Override
	public boolean setSelected(String name) throws DeviceException {
		Debug.debug("<<<<<ApnAdvanceDeviceImpl setSelected");
		this.checkNotOpened();
		this.checkAidl(apnManagerService);
		this.checkStringEmpty(name);
		this.checkMethod(apnManagerService, "setSelected", String.class);
		this.checkAssistantAppVersion(mContext, 202);
		try {
			boolean result = ((ApnManagerProxy)apnManagerService).enableApn(name);
			Debug.debug("ApnAdvanceDeviceImpl setSelected = " + result + ">>>>>");
			return result;
		} catch (RemoteException e) {
			throw new DeviceException(-2);
		}
	}

	// Rethrows any throwable, checked or not, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Generics are erased, so this cast never fails at runtime. The RuntimeException return
		// type lets callers write throw sneakyThrow(...) to end a branch.
		throw (T) thrown;
	}
}
