/*
 * Reads the device location and sets location parameters through a bound remote service, and also
 * reports a level read from a system property. open binds and waits up to 30 seconds for
 * onServiceConnected, which stores either the in-process interface or a RemoteBinderHolder
 * wrapping the binder. getLocation and setParameter transact on that binder, and getLocation turns
 * the JSON string reply into a Location with convertLocation. The one instance from
 * getLocationAdvanceDevice keeps the connection, service, context and isOpened flag, which the
 * callbacks also update, so the service calls depend on the reference that open stores.
 */
package com.meltatia.advance.ext.sdk.system.location.impl;

import com.google.gson.Gson;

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
import com.meltatia.advance.ext.system.location.ILocationDevice;
import com.meltatia.advance.ext.system.location.Location;
import com.meltatia.sdk.util.Debug;
import com.meltatia.sdk.util.SystemUtil;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import locationapi.LocationApi;
import app.binder.RemoteBinderHolder;

import lombok.SneakyThrows;

public class LocationAdvanceDeviceImpl extends AbstracAdvancetDevice implements ILocationDevice {

	/**
	 * Created lazily by getLocationAdvanceDevice; all callers share its binding.
	 */
	private static ILocationDevice instance;
	private LocationApi locationManagerService;
	private Semaphore semaphore = new Semaphore(0);
	private ServiceConnection connection;
	
    @Override
    public Location getLocation() throws DeviceException{
    	Debug.debug("<<<<<LocationAdvanceDeviceImpl getLocation");
    	checkNotOpened();
    	checkAidl(locationManagerService);
    	checkMethod(locationManagerService, "getLocation");
    	try {
    		// Calls the remote service directly through its binder
    		RemoteBinderHolder proxy = (RemoteBinderHolder) locationManagerService;
    		// Both parcels are returned to the pool in the finally block, even when transact
    		// throws.
    		Parcel data = Parcel.obtain();
    		Parcel reply = Parcel.obtain();
    		String str;
    		try {
    			// Only the interface token is written, because this call takes no arguments.
    			data.writeInterfaceToken("com.brarovik.location.service.ILocationApiMgr");
    			// Transaction code 1 returns a single string, which is read after readException
    			// has rethrown any failure on the service side.
    			proxy.remote.transact(1, data, reply, 0);
    			reply.readException();
    			str = reply.readString();
    		} finally {
    			reply.recycle();
    			data.recycle();
    		}
    		// The string has already been read out of the reply, so decoding it after the parcels
    		// are recycled is fine.
    		Location location = convertLocation(str);
			Debug.debug("LocationAdvanceDeviceImpl getLocation = " + location + ">>>>>");
			return location;
		} catch (RemoteException e) {
			// RemoteException from a dead or failing binder becomes DeviceException with code -2.
			throw new DeviceException(-2);
		}
    }
    
    @Override
    public void setParameter(String parameter_name, String parameter_value) throws DeviceException{
    	Debug.debug("<<<<<LocationAdvanceDeviceImpl setParameter");
    	checkNotOpened();
    	checkAidl(locationManagerService);
    	checkStringEmpty(parameter_name);
    	checkStringEmpty(parameter_value);
    	checkMethod(locationManagerService, "setParameter", String.class,String.class);
    	try {
			// Calls the remote service directly through its binder
			RemoteBinderHolder proxy = (RemoteBinderHolder) locationManagerService;
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				data.writeInterfaceToken("com.brarovik.location.service.ILocationApiMgr");
				// The name is written before the value, in the order the service reads them.
				data.writeString(parameter_name);
				data.writeString(parameter_value);
				// Transaction code 2 returns nothing, so only a reported exception is checked.
				proxy.remote.transact(2, data, reply, 0);
				reply.readException();
			} finally {
				reply.recycle();
				data.recycle();
			}
			Debug.debug("LocationAdvanceDeviceImpl setParameter >>>>>");
		} catch (RemoteException e) {
			throw new DeviceException(-2);
		}
    }
    
    /**
     * synchronized stops two threads from each creating an instance on the first call.
     */
    public static synchronized ILocationDevice getLocationAdvanceDevice(){
    	if(instance==null){
    		instance = new LocationAdvanceDeviceImpl();
    	}
    	return instance;
    }
    
    private boolean startConnectService(ServiceConnection con){
    	// The explicit component binds exactly this service, and BIND_AUTO_CREATE starts it if
    	// needed.
    	ComponentName comp = new ComponentName("com.brarovik.location.service","com.brarovik.location.service.MainService");
    	Intent intent = new Intent();
    	intent.setComponent(comp);
    	return mContext.bindService(intent, con, Context.BIND_AUTO_CREATE);
    }
    
	@Override
	public void close() {
		Debug.debug("<<<<<LocationAdvanceDeviceImpl close");
		// A live connection lets close unbind even after onServiceDisconnected has cleared
		// isOpened; the base check runs only when there is no connection.
		if (connection == null) {
			checkNotOpened();
		}
		checkContext(mContext);
		mContext.unbindService(connection);
		connection = null;
		locationManagerService = null;
		isOpened = false;
		mContext = null;
		Debug.debug("LocationAdvanceDeviceImpl close >>>>>");
	}

	@Override
	public boolean isOpened() {
		return isOpened;
	}

	@SneakyThrows
	@Override
	public synchronized boolean open(Context context) {
		Debug.debug("<<<<<LocationAdvanceDeviceImpl open");
		checkOpened();
		checkContext(context);
		checkThread();
		AbstracAdvancetDevice.checkPackage(context, "com.brarovik.location.service");
		// An earlier binding still held in connection is unbound before the field is replaced, so
		// it is not left registered.
		if (connection != null) {
			mContext.unbindService(connection);
		}
		connection = new ServiceConnection(){

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// Use the local interface if present, otherwise wrap the remote binder
				LocationApi api;
				// A null binder leaves locationManagerService null but still marks the device
				// opened and releases the waiting open.
				if (service == null) {
					api = null;
				} else {
					// The in-process object is used directly when the service lives in this
					// process; otherwise the binder is wrapped for transact calls.
					IInterface local = service.queryLocalInterface("com.brarovik.location.service.ILocationApiMgr");
					if (local instanceof LocationApi) {
						api = (LocationApi) local;
					} else {
						RemoteBinderHolder proxy = new RemoteBinderHolder();
						proxy.remote = service;
						api = proxy;
					}
				}
				locationManagerService = api;
				isOpened = true;
				semaphore.release();
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				locationManagerService = null;
				isOpened = false;
			}
		};
		mContext = context;
		try {
			// Drops stale permits, so only a callback from this bind can end the wait.
			semaphore.drainPermits();
			if(startConnectService(connection)){
				// If 30 seconds pass without the callback, the binding is unbound and connection
				// cleared before DeviceException -11 is thrown through @SneakyThrows.
				if (!semaphore.tryAcquire(30, TimeUnit.SECONDS)) {
					mContext.unbindService(connection);
					connection = null;
					throw new DeviceException(-11);
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
			// Undoes the binding, clears isOpened and restores the interrupt flag, so open returns
			// false.
			mContext.unbindService(connection);
			connection = null;
			isOpened = false;
			Thread.currentThread().interrupt();
		}
		Debug.debug("LocationAdvanceDeviceImpl open result = " + isOpened + " >>>>>");
		return isOpened;
	}

	@Override
	public Level getLevel() {
		Debug.debug("<<<<<LocationAdvanceDeviceImpl getLevel");
		checkNotOpened();
		checkAidl(locationManagerService);
		// Makes no service call: it reads the persist.wp.loc property, defaulting to the string
		// "null", and returns the Level constant whose name equals it exactly and
		// case-sensitively; a value that matches no constant name gives null.
		Level[] values = Level.values();
		String level = SystemUtil.getLevel("persist.wp.loc", "null");
		Level current = null;
		for(Level l : values) {
			if(l.name().equals(level)) {
				current = l;
				break;
			}
		}
		Debug.debug("LocationAdvanceDeviceImpl getLevel = " + current + ">>>>>");
		return current;
	}

	/**
	 * Decodes the service's JSON reply into a Location with Gson; the JSON fields map onto
	 * Location's fields.
	 */
	public Location convertLocation(String str){
		new Location();
		// Gson returns null for a null or empty string, so a missing reply gives a null Location
		// rather than an exception, while malformed JSON throws JsonSyntaxException.
		return new Gson().fromJson(str, Location.class);
	}

}
