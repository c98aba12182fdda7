/*
 * Reads the battery level and switches charging counter modes through two remote services bound
 * from the assistant package, one exposing the system manager interface and one the extension API.
 * open() binds both with separate Connection instances and waits for one semaphore permit from
 * each callback. A Connection routes its binder by interface descriptor, and isOpened becomes true
 * only once both interfaces are set. getBatteryLevel goes through the manager interface and the
 * two setters through the extension API, while the two getters read local properties instead.
 * close() or unbindServices() unbind both services and clear the shared state.
 */
package com.meltatia.advance.ext.sdk.system.battery.impl;

import app.aidl.SystemExtApi;
import app.aidl.SystemExtApiProxy;
import app.aidl.SystemExtApiStub;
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
import com.meltatia.advance.ext.system.battery.IBatteryDevice;
import com.meltatia.sdk.util.Debug;
import com.meltatia.sdk.util.SystemUtil;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;

public class BatteryAdvanceDeviceImpl extends AbstracAdvancetDevice implements IBatteryDevice {

	/**
	 * Property keys read by isCounterMode and isAutoCounterMode, each with a default of false.
	 */
	private static final String KEY_COUNTER = "persist.wp.charging.counter";
	private static final String KEY_AUTO_COUNTER = "persist.wp.charging.autocounter";

	private ServiceConnection managerConnection;
	private ServiceConnection extApiConnection;

	/**
	 * Zero permits at start; each Connection callback releases one, and open() waits for two.
	 */
	private Semaphore semaphore = new Semaphore(0);

	private static IBatteryDevice instance;
	private SystemManagerInterface systemManagerService;
	private SystemExtApi systemExtApi;

	/**
	 * Returns the remote int unchanged, with no range check on the level.
	 */
	@Override
	public int getBatteryLevel() throws DeviceException {
		Debug.debug("<<<<<BatteryAdvanceDeviceImpl getBatteryLevel");
		checkNotOpened();
		checkAidl(systemManagerService);
		checkMethod(systemManagerService, "getBatteryCapacity");
		checkAssistantAppVersion(mContext, 202);
		
		try {
			SystemManagerProxy proxy = (SystemManagerProxy) systemManagerService;
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			int percentNumber;
			try {
				data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemManagerService");
				// transaction 6: getBatteryCapacity
				if (!proxy.remote.transact(6, data, reply, 0)) {
					int unused = SystemManagerStub.FALLBACK_CODE;
				}
				reply.readException();
				percentNumber = reply.readInt();
			} finally {
				reply.recycle();
				data.recycle();
			}
			Debug.debug("BatteryAdvanceDeviceImpl getBatteryLevel = " + percentNumber + ">>>>>");
			return percentNumber;
		} catch (RemoteException e) {
		   throw new DeviceException(-2);
		}
	}

	@Override
	public boolean setAutoCounterMode(boolean flag) throws DeviceException {
		Debug.debug("<<<<<BatteryAdvanceDeviceImpl setAutoCounterMode");
		checkNotOpened();
		checkAidl(systemExtApi);
		checkMethod(systemExtApi, "setAutoBatteryControlMode", boolean.class);
		checkAssistantAppVersion(mContext, 342);
		
		try {
			SystemExtApiProxy proxy = (SystemExtApiProxy) systemExtApi;
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			boolean result;
			try {
				// Calls on systemExtApi use the extension API's interface token, not the
				// manager's, matching the service that proxy is bound to.
				data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
				// The boolean goes over the wire as an int, 1 for true and 0 for false, and the
				// reply maps back with nonzero meaning true.
				data.writeInt(flag ? 1 : 0);
				// transaction 33: setAutoBatteryControlMode
				if (!proxy.remote.transact(33, data, reply, 0)) {
					int unused = SystemExtApiStub.FALLBACK_CODE;
				}
				reply.readException();
				result = reply.readInt() != 0;
			} finally {
				reply.recycle();
				data.recycle();
			}
			
			Debug.debug("BatteryAdvanceDeviceImpl setAutoCounterMode " + flag + " = " + result + ">>>>>");
			
			return result;
		} catch (RemoteException e) {
		   throw new DeviceException(-2);
		}
	}

	@Override
	public boolean setCounterMode(boolean flag) throws DeviceException {
		Debug.debug("<<<<<BatteryAdvanceDeviceImpl setCounterMode");
		checkNotOpened();
		checkAidl(systemExtApi);
		checkMethod(systemExtApi, "setBatteryCounterMode", boolean.class);
		checkAssistantAppVersion(mContext, 219);
		
		try {
			SystemExtApiProxy proxy = (SystemExtApiProxy) systemExtApi;
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			boolean result;
			try {
				data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
				data.writeInt(flag ? 1 : 0);
				// transaction 7: setBatteryCounterMode
				if (!proxy.remote.transact(7, data, reply, 0)) {
					int unused = SystemExtApiStub.FALLBACK_CODE;
				}
				reply.readException();
				result = reply.readInt() != 0;
			} finally {
				reply.recycle();
				data.recycle();
			}
			
			Debug.debug("BatteryAdvanceDeviceImpl setCounterMode " + flag + " = " + result + ">>>>>");
			
			return result;
		} catch (RemoteException e) {
		   throw new DeviceException(-2);
		}
	}
	
	

	/**
	 * One instance per binding; both instances write into the same outer fields, so whichever
	 * callback arrives second can complete the open state.
	 */
	public class Connection implements ServiceConnection {

		private Connection() {}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			try {
				String interfaceDescriptor = service.getInterfaceDescriptor();
				Debug.debug(interfaceDescriptor);
				// The descriptor, not which Connection received the call, decides which field is
				// set; a descriptor matching neither sets nothing but still releases a permit.
				if (interfaceDescriptor.equals("com.brarovik.wizarviewagentassistant.aidl.ISystemManagerService")) {
					systemManagerService = SystemManagerStub.asInterface(service);
				}

				if (interfaceDescriptor.equals("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi")) {
					systemExtApi = SystemExtApiStub.asInterface(service);
				}

			} catch (RemoteException e) {
				Debug.debug(e.getMessage());
			}finally {
				// The permit is released in finally even if getInterfaceDescriptor throws, so
				// open() is not left waiting for a failed callback. For example, a manager
				// callback first leaves isOpened false, and the extension callback second turns it
				// true.
				if (systemManagerService != null && systemExtApi != null) {
					isOpened = true;
				}

				semaphore.release();
				
			}
		
			

		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Clears only the interface whose service class matches, but marks the whole device
			// closed because both are needed.
			if (name.getClassName().equals("com.brarovik.wizarviewagentassistant.SilenceService")) {
				systemManagerService = null;
			} else if (name.getClassName().equals("com.brarovik.wizarviewagentassistant.SystemExtApiService")) {
				systemExtApi = null;
			}

			isOpened = false;
			
		}
	}

	/**
	 * Synchronized lazy creation gives every caller the same instance and therefore the same
	 * bindings and open state.
	 */
	public synchronized static IBatteryDevice getBatteryAdvanceDevice() {
		if (instance == null) {
			instance = new BatteryAdvanceDeviceImpl();
		}

		return instance;
	}

	private boolean startConnectService() {

		ComponentName cn31 = new ComponentName("com.brarovik.wizarviewagentassistant",
				"com.brarovik.wizarviewagentassistant.SilenceService");

		ComponentName cn = new ComponentName("com.brarovik.wizarviewagentassistant",
				"com.brarovik.wizarviewagentassistant.SystemExtApiService");

		Intent in31 = new Intent();
		in31.setComponent(cn31);
		boolean flag31 = mContext.bindService(in31, managerConnection, Service.BIND_AUTO_CREATE);

		Intent in = new Intent();
		in.setComponent(cn);
		boolean flag1 = mContext.bindService(in, extApiConnection, Service.BIND_AUTO_CREATE);
		// If exactly one bind succeeded, that one is undone: manager true and extension false
		// unbinds managerConnection. When both fail there is nothing to unbind, and the method
		// returns false.
		if (flag31 != flag1) {
			mContext.unbindService(flag31 ? managerConnection : extApiConnection);
		}

		return flag31 && flag1;
	}

	@Override
	public void close() {
		Debug.debug("<<<<<BatteryAdvanceDeviceImpl close");
		
		// Both connections are unbound with the context that bound them; unlike unbindServices,
		// this also nulls the connection objects and the context.
		checkNotOpened();
		checkContext(mContext);
		
		mContext.unbindService(managerConnection);
		mContext.unbindService(extApiConnection);

		managerConnection = null;
		extApiConnection = null;
		systemExtApi = null;
		systemManagerService = null;
		isOpened = false;
		mContext = null;
		
		Debug.debug("BatteryAdvanceDeviceImpl close >>>>>");
	}

	

	@Override
	public boolean isAutoCounterMode() {
		Debug.debug("<<<<<BatteryAdvanceDeviceImpl isAutoCounterMode");
		
		checkNotOpened();
		
		// Read from a property rather than from the extension API that setAutoCounterMode calls.
		boolean result = SystemUtil.getBoolean(KEY_AUTO_COUNTER, false);
		
		Debug.debug("BatteryAdvanceDeviceImpl isAutoCounterMode = " + result + ">>>>>");
		
		return result;
	}

	@Override
	public boolean isCounterMode() {
		Debug.debug("<<<<<BatteryAdvanceDeviceImpl isCounterMode");
		
		checkNotOpened();
		
		boolean result = SystemUtil.getBoolean(KEY_COUNTER, false);
		
		Debug.debug("BatteryAdvanceDeviceImpl isCounterMode = " + result + ">>>>>");
		
		return result;
	}

	/**
	 * Failure cleanup for open(); it leaves the connection fields and mContext in place, and
	 * open() replaces the connections on its next call.
	 */
	private void unbindServices() {
		mContext.unbindService(managerConnection);
		mContext.unbindService(extApiConnection);
		systemExtApi = null;
		systemManagerService = null;
		isOpened = false;
	}

	@Override
	public boolean isOpened() {
		
		return isOpened;
	}

	@Override
	@SneakyThrows
	public synchronized boolean open(Context mContext) {
		Debug.debug("<<<<<BatteryAdvanceDeviceImpl open");
		
		checkOpened();
		checkContext(mContext);
		checkThread();
		checkPackage(mContext, "com.brarovik.wizarviewagentassistant");
		
		// Drained before the new connections exist, so only callbacks from this open's bindings
		// count toward the two permits.
		semaphore.drainPermits();

		managerConnection = new Connection();
		extApiConnection = new Connection();

		this.mContext = mContext;
		
		try {
			// When startConnectService returns false there is no wait and open() returns false. A
			// timeout on either permit unbinds both services and throws DeviceException(-11),
			// which @SneakyThrows lets escape the undeclared signature.
			if (startConnectService()) {
				// one permit per bound service
				for(int i=0; i<2 ; i++){
					if(!semaphore.tryAcquire(30L , TimeUnit.SECONDS)){
						unbindServices();
						throw new DeviceException(-11);
					}
				}
			}
		} catch (InterruptedException e) {
			// Interruption is printed, the interrupt status is restored and both services are
			// unbound, which clears isOpened so open() returns false.
			e.printStackTrace();
			Thread.currentThread().interrupt();
			unbindServices();
		} 
		
		Debug.debug("BatteryAdvanceDeviceImpl open result = " + isOpened + " >>>>>");

		return isOpened;
	}
	
	
	
}
