/*
 * Installs, launches and uninstalls app packages by calling a remote system manager service
 * through hand-built Binder transactions. open() binds to a service in the assistant package and
 * blocks until onServiceConnected delivers the interface, which it signals through a semaphore.
 * close() or releaseConnection() unbinds and clears that shared state. Each operation runs the
 * base-class guards, writes the interface token and its arguments into a Parcel, transacts a fixed
 * code, rethrows any remote exception and reads one int result. The single shared instance from
 * getAppAdvanceDevice() therefore holds one binding at a time.
 */
package com.meltatia.advance.ext.sdk.system.app.impl;

import app.aidl.SystemManagerInterface;
import app.aidl.SystemManagerProxy;
import app.aidl.SystemManagerStub;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.meltatia.DeviceException;
import com.meltatia.advance.ext.sdk.AbstracAdvancetDevice;
import com.meltatia.advance.ext.system.app.IUpdateAppDevice;
import com.meltatia.sdk.util.Debug;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;

public class AppAdvanceDeviceImpl extends AbstracAdvancetDevice implements IUpdateAppDevice {

	/**
	 * Callback for the current binding, non-null from open() until close() or releaseConnection();
	 * the same object must be passed to unbindService.
	 */
	private ServiceConnection connection;

	/**
	 * Starts with zero permits; onServiceConnected releases one and open() waits for it, so open()
	 * continues only after the interface is set or the wait ends.
	 */
	private Semaphore semaphore = new Semaphore(0);

	/**
	 * Created lazily by getAppAdvanceDevice() and shared by all callers.
	 */
	private static IUpdateAppDevice instance;
	   
	/**
	 * Set from the binder in onServiceConnected and cleared on disconnect or release; the
	 * operations cast it to SystemManagerProxy to reach its remote binder.
	 */
	private SystemManagerInterface updateAppManagerService;


	/**
	 * Writes the package name, flag, category and class name in that order, which must match the
	 * remote side's read order. The category is not checked for emptiness, so it may go out null
	 * or empty. A nonzero reply int maps to true: 1 or 2 give true, 0 gives false.
	 */
	@Override
	public boolean installAndLaunchApkFile(String packageName, int flag, String assistantHomeCategory,
			String assistantHomeImpClsName) throws DeviceException {
		Debug.debug("<<<<<UpdateAppAdvanceDeviceImpl installAndLaunchApkFile");
		
		// The guards run before any Parcel is obtained, so a guard that throws leaves nothing to
		// recycle.
		checkNotOpened();
		checkAidl(updateAppManagerService);
		checkStringEmpty(packageName);
		checkType(flag);
		checkStringEmpty(assistantHomeImpClsName);
		checkMethod(updateAppManagerService, "installAndWakeUp", String.class, int.class, String.class, String.class);
		checkAssistantAppVersion(mContext, 212);
		
		try {
			SystemManagerProxy proxy = (SystemManagerProxy) updateAppManagerService;
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			boolean result;
			try {
				data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemManagerService");
				data.writeString(packageName);
				data.writeInt(flag);
				data.writeString(assistantHomeCategory);
				data.writeString(assistantHomeImpClsName);
				// transaction 8: installAndWakeUp
				if (!proxy.remote.transact(8, data, reply, 0)) {
					int unused = SystemManagerStub.FALLBACK_CODE;
				}
				// readException rethrows an exception the remote side wrote into the reply, before
				// the result int is read; a RemoteException from transact becomes
				// DeviceException(-2).
				reply.readException();
				result = reply.readInt() != 0;
			} finally {
				// Recycling in finally returns both Parcels to the pool even when transact or
				// readException throws.
				reply.recycle();
				data.recycle();
			}
			
			Debug.debug("UpdateAppAdvanceDeviceImpl installAndLaunchApkFile = " + result + ">>>>>");
			
			return result;
		} catch (RemoteException e) {
			throw new DeviceException(-2);
		}
	}


	/**
	 * Unlike the boolean operations, returns the remote int as is without mapping it to true or
	 * false, so callers interpret the code themselves.
	 */
	@Override
	public int installApkFile(String packageName) throws DeviceException {
		Debug.debug("<<<<<UpdateAppAdvanceDeviceImpl installApkFile");
		
		checkNotOpened();
		checkAidl(updateAppManagerService);
		checkStringEmpty(packageName);
		checkMethod(updateAppManagerService, "installApkFile", String.class);
		checkAssistantAppVersion(mContext, 220);
		
		try {
			SystemManagerProxy proxy = (SystemManagerProxy) updateAppManagerService;
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			int result;
			try {
				data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemManagerService");
				data.writeString(packageName);
				// transaction 9: installApkFile
				if (!proxy.remote.transact(9, data, reply, 0)) {
					int unused = SystemManagerStub.FALLBACK_CODE;
				}
				reply.readException();
				result = reply.readInt();
			} finally {
				reply.recycle();
				data.recycle();
			}
			
			Debug.debug("UpdateAppAdvanceDeviceImpl installApkFile = " + result + ">>>>>");
			
			return result;
		} catch (RemoteException e) {
			throw new DeviceException(-2);
		}
	}
	
	@Override
	public boolean installApkFileForRollback(String packageName) throws DeviceException {

		Debug.debug("<<<<<SystemAdvanceDeviceImpl installApkFileForRollback");

		checkNotOpened();
		checkAidl(updateAppManagerService);
		checkStringEmpty(packageName);
		checkMethod(updateAppManagerService, "installApkFileForRollback", String.class);
		checkAssistantAppVersion(mContext, 419);
		
		try {
			SystemManagerProxy proxy = (SystemManagerProxy) updateAppManagerService;
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			int result;
			try {
				data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemManagerService");
				data.writeString(packageName);
				// transaction 12: installApkFileForRollback
				if (!proxy.remote.transact(12, data, reply, 0)) {
					int unused = SystemManagerStub.FALLBACK_CODE;
				}
				reply.readException();
				result = reply.readInt();
			} finally {
				reply.recycle();
				data.recycle();
			}
			// Only a reply of exactly 1 counts as success; 0, 2 or -1 all raise
			// DeviceException(-7), so the method either returns true or throws, never false.
			if(result != 1){
				throw new DeviceException(-7);
			}

			Debug.debug("SystemAdvanceDeviceImpl installApkFileForRollback = " + result + ">>>>>");
			
			return true;
		} catch (RemoteException e) {
			throw new DeviceException(-2);
		}
		
	}

	@Override
	public boolean installWithUri(String packageName) throws DeviceException {
		Debug.debug("<<<<<UpdateAppAdvanceDeviceImpl installWithUri");

		checkNotOpened();
		checkAidl(updateAppManagerService);
		checkStringEmpty(packageName);
		checkMethod(updateAppManagerService, "installWithUri", String.class);
		checkAssistantAppVersion(mContext, 431);
		
		try {
			SystemManagerProxy proxy = (SystemManagerProxy) updateAppManagerService;
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			boolean result;
			try {
				data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemManagerService");
				data.writeString(packageName);
				// transaction 13: installWithUri
				if (!proxy.remote.transact(13, data, reply, 0)) {
					int unused = SystemManagerStub.FALLBACK_CODE;
				}
				reply.readException();
				result = reply.readInt() != 0;
			} finally {
				reply.recycle();
				data.recycle();
			}
			
			Debug.debug("UpdateAppAdvanceDeviceImpl installWithUri = " + result + ">>>>>");
			
			return result;
		} catch (RemoteException e) {
			throw new DeviceException(-2);
		}
		
	}

	@Override
	public boolean uninstall(String packageName) throws DeviceException {
		Debug.debug("<<<<<UpdateAppAdvanceDeviceImpl uninstall");
		
		checkNotOpened();
		checkAidl(updateAppManagerService);
		checkStringEmpty(packageName);
		checkMethod(updateAppManagerService, "uninstall", String.class);
		checkAssistantAppVersion(mContext, 202);
		
		try {
			SystemManagerProxy proxy = (SystemManagerProxy) updateAppManagerService;
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			boolean result;
			try {
				data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemManagerService");
				data.writeString(packageName);
				// The transaction carries a second string argument that is always sent as null
				// here, so the remote side reads the package name followed by a null string.
				data.writeString(null);
				// transaction 1: uninstall
				if (!proxy.remote.transact(1, data, reply, 0)) {
					int unused = SystemManagerStub.FALLBACK_CODE;
				}
				reply.readException();
				result = reply.readInt() != 0;
			} finally {
				reply.recycle();
				data.recycle();
			}
			
			Debug.debug("UpdateAppAdvanceDeviceImpl uninstall = " + result + ">>>>>");
			
			return result;
		} catch (RemoteException e) {
			throw new DeviceException(-2);
		}
	}
	
	/**
	 * Synchronized lazy creation gives concurrent first callers one instance, and every caller
	 * shares its binding, context and open state.
	 */
	public synchronized static IUpdateAppDevice getAppAdvanceDevice() {
		if (instance == null) {
			instance = new AppAdvanceDeviceImpl();
		}

		return instance;
	}


	/**
	 * Binds explicitly by package and class name with BIND_AUTO_CREATE, which starts the service
	 * if needed; when bindService returns false no callback will release the semaphore.
	 */
	private boolean startConnectService(ServiceConnection serviceConnection) {

		ComponentName cn31 = new ComponentName("com.brarovik.wizarviewagentassistant",
				"com.brarovik.wizarviewagentassistant.SilenceService");

		Intent in31 = new Intent();
		in31.setComponent(cn31);
		boolean flag = mContext.bindService(in31, serviceConnection, Service.BIND_AUTO_CREATE);

		return flag;
	}

	@Override
	public void close() {
		Debug.debug("<<<<<AppAdvanceDeviceImpl close");
		
		// A null connection goes through checkNotOpened; with a connection present, the unbind
		// proceeds even if the service has since disconnected and cleared isOpened.
		if (connection == null) {
			checkNotOpened();
		}
		checkContext(mContext);
		
		// The unbind comes before the fields are cleared because it needs the same connection
		// object that was bound; mContext is cleared too, so the next open() must supply a
		// context.
		mContext.unbindService(connection);

		connection = null;
		updateAppManagerService = null;
		isOpened = false;
		mContext = null;
		
		Debug.debug("AppAdvanceDeviceImpl close >>>>>");
	}

	@Override
	public boolean isOpened() {
		return isOpened;
	}

	@Override
	@SneakyThrows
	public synchronized boolean open(Context mContext) {
		Debug.debug("<<<<<AppAdvanceDeviceImpl open");

		checkOpened();
		checkContext(mContext);
		checkThread();
		checkPackage(mContext, "com.brarovik.wizarviewagentassistant");
		// A leftover connection, for example after the service disconnected without close(), is
		// unbound first; this runs before this.mContext is replaced, so it unbinds through the
		// context that made that binding.
		if (connection != null) {
			releaseConnection();
		}

		connection = new ServiceConnection() {


			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				updateAppManagerService = SystemManagerStub.asInterface(service);
				isOpened = true;

				semaphore.release();

			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				// Does not release the semaphore. It only marks the device closed; the binding stays,
				// so a restarted service connects again, and close() still unbinds it.
				updateAppManagerService = null;
				isOpened = false;
			}
		};

		// The field must be set before binding, since startConnectService and releaseConnection
		// both use this.mContext.
		this.mContext = mContext;
		
		try {
			// Permits left from an earlier connect would let tryAcquire succeed at once before the
			// new interface arrives, so they are drained first.
			semaphore.drainPermits();
			// If bindService returns false there is no wait and isOpened stays false, so open()
			// returns false; if no connection arrives within 30 seconds the binding is released
			// and DeviceException(-11) is thrown.
			if (startConnectService(connection)) {
				if(!semaphore.tryAcquire(30L , TimeUnit.SECONDS)){
					releaseConnection();
					throw new DeviceException(-11);
				}
			}
		} catch (InterruptedException e) {
			// Interruption is printed, the binding is released and the interrupt status is kept,
			// so open() returns false.
			e.printStackTrace();
			releaseConnection();
			Thread.currentThread().interrupt();
		} 
		
		Debug.debug("AppAdvanceDeviceImpl open result = " + isOpened + " >>>>>");

		return isOpened;
	}
	
	/**
	 * Shared cleanup for open()'s failure paths; unlike close(), it keeps mContext.
	 */
	private void releaseConnection() {
		mContext.unbindService(connection);
		connection = null;
		updateAppManagerService = null;
		isOpened = false;
	}
	
}
