/*
 * Provides Bluetooth pairing and unpairing through a bound remote service, reached by every caller
 * through the one instance from getBluetoothAdvanceDevice. open binds the service and blocks for
 * up to 30 seconds, until onServiceConnected stores the interface, sets isOpened and releases the
 * semaphore. pairBluetoothDevice and cancelPairedBluetoothDevice then write their arguments into a
 * Parcel and call transact on the proxy's binder, and close unbinds and clears the state. The
 * service field, connection and isOpened are written both by the calling thread and by the
 * connection callbacks, so open has to finish before either pairing call.
 */
package com.meltatia.advance.ext.sdk.system.bluetooth.impl;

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
import com.meltatia.advance.ext.system.bluetooth.IBluetoothDevice;
import com.meltatia.sdk.util.Debug;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;

public class BluetoothAdvanceDeviceImpl extends AbstracAdvancetDevice implements IBluetoothDevice{

	/**
	 * Created lazily by getBluetoothAdvanceDevice and never reset in this class, so all callers
	 * share one binding.
	 */
	private static IBluetoothDevice instance;
	private SystemExtApi bluetoothManagerService;
	/**
	 * Starts with zero permits; onServiceConnected releases one and open waits for it, which turns
	 * the asynchronous bind into a blocking call.
	 */
	private Semaphore semaphore = new Semaphore(0);
	private ServiceConnection connection;
	
    @Override
    public boolean pairBluetoothDevice(String address, String pin_Code) throws DeviceException {
    	Debug.debug("<<<<<BluetoothAdvanceDeviceImpl pairBluetoothDevice");
    	checkNotOpened();
    	checkStringEmpty(address);
    	checkStringEmpty(pin_Code);
    	checkMethod(bluetoothManagerService, "pairBTDevice",String.class,String.class);
        checkAssistantAppVersion(mContext,345);
   		try {
			// Calls the remote service directly through its binder
			SystemExtApiProxy proxy = (SystemExtApiProxy) bluetoothManagerService;
			// Both parcels come from the platform pool and are recycled in the finally block even
			// when transact throws, so a failed call does not leak them.
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			boolean ret;
			try {
				// The token must match the descriptor the remote side checks, and the arguments
				// must follow in the order the service reads them: address, then pin code.
				data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
				data.writeString(address);
				data.writeString(pin_Code);
				// Transaction code 34 with flags 0 makes a synchronous two-way call, so the reply
				// is filled before transact returns.
				proxy.remote.transact(34, data, reply, 0);
				// Rethrows any exception the service wrote into the reply; the int result is only
				// read after that.
				reply.readException();
				// The boolean result travels as an int, so any non-zero value means true.
				ret = reply.readInt() != 0;
			} finally {
				reply.recycle();
				data.recycle();
			}
			Debug.debug("BluetoothAdvanceDeviceImpl pairBluetoothDevice = " + ret + ">>>>>");
			return ret;
		} catch (RemoteException e) {
			// A dead or failing binder surfaces as RemoteException and reaches callers as
			// DeviceException with code -2.
			throw new DeviceException(-2);
		}
    }

    @Override
    public boolean cancelPairedBluetoothDevice(String address) throws DeviceException {
    	Debug.debug("<<<<<BluetoothAdvanceDeviceImpl cancelPairedBluetoothDevice");
    	checkNotOpened();
    	checkStringEmpty(address);
    	checkMethod(bluetoothManagerService, "cancelPairedBluetoothDevice",String.class);
        checkAssistantAppVersion(mContext,346);
    	try {
			// Calls the remote service directly through its binder
			SystemExtApiProxy proxy = (SystemExtApiProxy) bluetoothManagerService;
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			boolean ret;
			try {
				data.writeInterfaceToken("com.brarovik.wizarviewagentassistant.aidl.ISystemExtApi");
				data.writeString(address);
				// Uses the same calling convention as pairing, with transaction code 35 and only
				// the address written.
				proxy.remote.transact(35, data, reply, 0);
				reply.readException();
				ret = reply.readInt() != 0;
			} finally {
				reply.recycle();
				data.recycle();
			}
			Debug.debug("BluetoothAdvanceDeviceImpl cancelPairedBluetoothDevice = " + ret + ">>>>>");
			return ret;
		} catch (RemoteException e) {
			throw new DeviceException(-2);
		}
    }
    
    /**
     * synchronized stops two threads from each creating an instance on the first call.
     */
    public static synchronized IBluetoothDevice getBluetoothAdvanceDevice(){
    	if(instance==null){
    		instance = new BluetoothAdvanceDeviceImpl();
    	}
    	return instance;
    }

    private boolean startConnectService(ServiceConnection con){
    	// An explicit component makes the bind target exactly this service, and BIND_AUTO_CREATE
    	// starts the service if it is not running.
    	ComponentName comp = new ComponentName("com.brarovik.wizarviewagentassistant","com.brarovik.wizarviewagentassistant.SystemExtApiService");
    	Intent intent = new Intent();
    	intent.setComponent(comp);
    	return mContext.bindService(intent, con, Context.BIND_AUTO_CREATE);
    }
    
	@Override
	public void close() {
		Debug.debug("<<<<<BluetoothAdvanceDeviceImpl close");
		checkNotOpened();
		checkContext(mContext);
		// Unbinding needs the same ServiceConnection that open passed to bindService, so
		// connection is cleared only afterwards.
		mContext.unbindService(connection);
		connection = null;
		bluetoothManagerService = null;
		isOpened = false;
		// With mContext cleared, a later open has to supply a context again.
		mContext = null;
		Debug.debug("BluetoothAdvanceDeviceImpl close >>>>>");
	}

	@Override
	public boolean isOpened() {
		return isOpened;
	}

	@SneakyThrows
	@Override
	public synchronized boolean open(Context context) {
		Debug.debug("<<<<<BluetoothAdvanceDeviceImpl open");
		checkOpened();
		checkContext(context);
		checkThread();
		AbstracAdvancetDevice.checkPackage(context, "com.brarovik.wizarviewagentassistant");
		connection = new ServiceConnection(){

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// Android delivers this on the main thread; the interface and isOpened are set
				// before the permit is released, so the waiting open sees both.
				bluetoothManagerService = SystemExtApiStub.asInterface(service);
				isOpened = true;
				semaphore.release();
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				// Only the service reference and the flag are cleared; connection is kept, so the
				// binding can still be unbound later.
				bluetoothManagerService = null;
				isOpened = false;
			}
		};
		mContext = context;
		try {
			// Discards permits left by an earlier connect, so the wait below cannot succeed on a
			// stale release.
			semaphore.drainPermits();
			// When bindService returns false no callback will come, so the wait is skipped and
			// open returns isOpened unchanged.
			if(startConnectService(connection)){
				// The callback arrives on the main thread, so this wait has to run on another
				// thread; if 30 seconds pass without it, the binding is dropped and
				// DeviceException -11 is thrown through @SneakyThrows.
				if (!semaphore.tryAcquire(30, TimeUnit.SECONDS)) {
					mContext.unbindService(connection);
					connection = null;
					bluetoothManagerService = null;
					isOpened = false;
					throw new DeviceException(-11);
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
			// Restores the interrupt flag for the caller, undoes the half-made binding and leaves
			// open returning false.
			Thread.currentThread().interrupt();
			mContext.unbindService(connection);
			connection = null;
			bluetoothManagerService = null;
			isOpened = false;
		}
		Debug.debug("BluetoothAdvanceDeviceImpl open result = " + isOpened + " >>>>>");
		return isOpened;
	}
}
