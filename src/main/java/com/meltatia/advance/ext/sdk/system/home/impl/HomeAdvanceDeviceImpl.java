/*
 * Toggles the launcher's notification badge through a bound remote service. open binds and waits
 * up to 30 seconds on a semaphore for onServiceConnected, which stores either the in-process
 * interface or a BinderWrapper around the raw binder. setNotificationBadge then writes one int
 * into a Parcel and transacts on that binder. The single instance from getHomeAdvanceDevice holds
 * the connection, service reference, context and isOpened flag, and the connection callbacks also
 * change these.
 */
package com.meltatia.advance.ext.sdk.system.home.impl;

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
import com.meltatia.advance.ext.system.home.IHomeDevice;
import com.meltatia.sdk.util.Debug;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import binder.BinderWrapper;
import binder.LauncherApi;

import lombok.SneakyThrows;

public class HomeAdvanceDeviceImpl extends AbstracAdvancetDevice implements IHomeDevice {

	/**
	 * Created lazily by getHomeAdvanceDevice; every caller shares its binding.
	 */
	private static IHomeDevice instance;
	private LauncherApi launcherApiService;
	private Semaphore semaphore = new Semaphore(0);
	private ServiceConnection connection;
	
    @Override
    public void setNotificationBadge(boolean visibility) throws DeviceException{
    	Debug.debug("<<<<<HomeAdvanceDeviceImpl setNotificationBadge");
    	checkNotOpened();
    	checkAidl(launcherApiService);
    	checkMethod(launcherApiService, "setNotificationBadge", boolean.class);
    	try {
			// Calls the remote service directly through its binder
			BinderWrapper proxy = (BinderWrapper) launcherApiService;
			// Both parcels are recycled in the finally block even if transact throws.
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				data.writeInterfaceToken("com.brarovik.android.home.service.aidl.ILauncherApiService");
				// Booleans travel as ints, 1 for true and 0 for false.
				data.writeInt(visibility ? 1 : 0);
				// Transaction code 1 is a two-way call; no result is read, but readException still
				// rethrows any failure the service reports.
				proxy.remote.transact(1, data, reply, 0);
				reply.readException();
			} finally {
				reply.recycle();
				data.recycle();
			}
			Debug.debug("HomeAdvanceDeviceImpl setNotificationBadge "+ visibility + ">>>>>");
		} catch (RemoteException e) {
			// RemoteException from a dead or failing binder becomes DeviceException with code -2.
			throw new DeviceException(-2);
		}
    }
    
    public static synchronized IHomeDevice getHomeAdvanceDevice(){
    	if(instance==null){
    		instance = new HomeAdvanceDeviceImpl();
    	}
    	return instance;
    }
    
    private boolean startConnectService(ServiceConnection con){
    	ComponentName comp = new ComponentName("com.brarovik.android.home","com.brarovik.android.home.service.LauncherApiService");
    	Intent intent = new Intent();
    	intent.setComponent(comp);
    	return mContext.bindService(intent, con, Context.BIND_AUTO_CREATE);
    }

    /**
     * Undoes a bind after a timeout or interrupt in open and also drops the context, which puts
     * the instance back in its unopened state.
     */
    private void releaseConnection(){
    	mContext.unbindService(connection);
    	connection = null;
    	launcherApiService = null;
    	isOpened = false;
    	mContext = null;
    }
    
	@Override
	public void close() {
		Debug.debug("<<<<<HomeAdvanceDeviceImpl close");
		// A live connection lets close go ahead even after onServiceDisconnected has cleared
		// isOpened, so the binding is still released; the base check runs only when there is no
		// connection.
		if (connection == null) {
			checkNotOpened();
		}
		checkContext(mContext);
		mContext.unbindService(connection);
		connection = null;
		launcherApiService = null;
		isOpened = false;
		mContext = null;
		Debug.debug("HomeAdvanceDeviceImpl close >>>>>");
	}

	@Override
	public boolean isOpened() {
		return isOpened;
	}

	@SneakyThrows
	@Override
	public synchronized boolean open(Context context) {
		Debug.debug("<<<<<HomeAdvanceDeviceImpl open");
		checkOpened();
		checkContext(context);
		checkThread();
		AbstracAdvancetDevice.checkPackage(context, "com.brarovik.android.home");
		connection = new ServiceConnection(){

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// Use the local interface if present, otherwise wrap the remote binder
				LauncherApi api;
				// A null binder leaves launcherApiService null but still marks the device opened
				// and releases the waiting open.
				if (service == null) {
					api = null;
				} else {
					// queryLocalInterface returns the service object itself only when it lives in
					// this process; otherwise the binder is wrapped so calls go through transact.
					IInterface local = service.queryLocalInterface("com.brarovik.android.home.service.aidl.ILauncherApiService");
					if (local instanceof LauncherApi) {
						api = (LauncherApi) local;
					} else {
						BinderWrapper proxy = new BinderWrapper();
						proxy.remote = service;
						api = proxy;
					}
				}
				launcherApiService = api;
				isOpened = true;
				semaphore.release();
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				launcherApiService = null;
				isOpened = false;
			}
		};
		mContext = context;
		try {
			// Clears stale permits, so only a callback from this bind can end the wait.
			semaphore.drainPermits();
			if(startConnectService(connection)){
				// Waits at most 30 seconds; on timeout the binding and state are released before
				// DeviceException -11 is thrown through @SneakyThrows.
				if (!semaphore.tryAcquire(30, TimeUnit.SECONDS)) {
					releaseConnection();
					throw new DeviceException(-11);
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
			// The interrupt flag is restored, and after cleanup open returns false.
			Thread.currentThread().interrupt();
			releaseConnection();
		}
		Debug.debug("HomeAdvanceDeviceImpl open result = " + isOpened + " >>>>>");
		return isOpened;
	}

}
