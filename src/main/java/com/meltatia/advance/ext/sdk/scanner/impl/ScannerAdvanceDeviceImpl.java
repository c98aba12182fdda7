/*
 * Binds to a barcode scanning service and adapts its AIDL types to the app-facing scanner API.
 * open registers a ServiceConnection, binds, and waits up to 30 seconds on a semaphore.
 * onServiceConnected releases that semaphore after storing the service and registering
 * clientToken. The scan methods convert app ScanParameter objects into the service's form, call
 * the service, and convert ScanResult objects or callbacks back. close unbinds and clears the
 * connection state but keeps the singleton, so the same object can be opened again.
 */
package com.meltatia.advance.ext.sdk.scanner.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.BaseBundle;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.meltatia.DeviceException;
import com.meltatia.advance.ext.scanner.IScannerDevice;
import com.meltatia.advance.ext.sdk.AbstracAdvancetDevice;
import com.meltatia.scanserver.aidl.IScanCallBack;
import com.meltatia.scanserver.aidl.IScanService;
import com.meltatia.scanserver.aidl.ScanParameter;
import com.meltatia.scanserver.aidl.ScanResult;
import com.meltatia.sdk.util.Debug;

import java.util.Iterator;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;

public class ScannerAdvanceDeviceImpl extends AbstracAdvancetDevice implements IScannerDevice {

	/**
	 * Volatile for the double-checked locking in getInstance; unlike the field it guards, close
	 * never resets it.
	 */
	private static volatile IScannerDevice instance;
	private Semaphore semaphore = new Semaphore(0);
	private IScanService scannerManagerService;
	private ServiceConnection connection;

	/**
	 * One token per device object, handed to the service through listenClientDied on every
	 * connect.
	 */
	private final IBinder clientToken = new Binder();

	private ScannerAdvanceDeviceImpl() {
	}

	/**
	 * Wraps the app callback in a Stub so the service can invoke it through Binder. Each
	 * foundBarcode builds a new app ScanResult from the result code, bitmap and text. A null
	 * callback is passed on as null.
	 */
	public static IScanCallBack convertCallBack(final com.meltatia.advance.ext.scanner.IScanCallBack callBack) {
		if (callBack == null) 
			return null;
		return new IScanCallBack.Stub() {
			public void foundBarcode(ScanResult value) {
				com.meltatia.advance.ext.scanner.ScanResult result = new com.meltatia.advance.ext.scanner.ScanResult(value.getResultCode());
				result.setBitmap(value.getDecodeBitmap());
				result.setText(value.getText());
				callBack.foundBarcode(result);
			}
		};
	}

	/**
	 * Copies only String, Boolean and Integer entries and silently drops any other value type. For
	 * example, a bundle holding name="x", beep=true and timeout=5000L yields a parameter with name
	 * and beep only.
	 */
	public static ScanParameter convertScanParameter(com.meltatia.advance.ext.scanner.ScanParameter parameter) {
		if (parameter == null) {
			return null;
		} else {
			ScanParameter newScanParameter = new ScanParameter();
			BaseBundle bundle = parameter.getBundle();

			Iterator<String> it = bundle.keySet().iterator();
			while (it.hasNext()) {
				String key = (String) it.next();
				Object value = bundle.get(key);
				if (value instanceof String) {
					String sValue = (String) value;
					newScanParameter.set(key, sValue);
				} else if (value instanceof Boolean) {
					boolean booleanValue = (Boolean) value;
					newScanParameter.set(key, booleanValue);
				} else if (value instanceof Integer) {
					int intValue = (Integer) value;
					newScanParameter.set(key, intValue);
				}
			}
			return newScanParameter;
		}
	}

	/**
	 * Same field copy as the callback wrapper; a null reply from the service stays null.
	 */
	public static com.meltatia.advance.ext.scanner.ScanResult convertScanResult(ScanResult value) {
		if (value == null) {
			return null;
		} else {
			com.meltatia.advance.ext.scanner.ScanResult result = new com.meltatia.advance.ext.scanner.ScanResult(value.getResultCode());
			result.setBitmap(value.getDecodeBitmap());
			result.setText(value.getText());
			return result;
		}
	}

	public static IScannerDevice getInstance() {
		if (instance == null) {
			synchronized (ScannerAdvanceDeviceImpl.class) {
				if (instance == null) {
					instance = new ScannerAdvanceDeviceImpl();
				}
			}
		}
		return instance;
	}

	private boolean startConnectService(ServiceConnection connection) {
		ComponentName storeService = new ComponentName("com.meltatia.scanserver", "com.meltatia.scanserver.service.ScannerService");
		Intent intent = new Intent();
		intent.setComponent(storeService);
		boolean result = mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
		return result;
	}

	@Override
	public void close() {
		Debug.debug("<<<<<ScannerAdvanceDeviceImpl close");
		checkNotOpened();
		checkAidl(scannerManagerService);
		checkContext(mContext);
		mContext.unbindService(connection);
		connection = null;
		scannerManagerService = null;
		isOpened = false;
		mContext = null;
		Debug.debug("ScannerAdvanceDeviceImpl close >>>>>");
	}

	@Override
	public ScanType getScanType(int index) throws DeviceException {
		Debug.debug("<<<<<ScannerAdvanceDeviceImpl getScanType");
		checkNotOpened();
		checkAidl(scannerManagerService);
		checkBelowZero(index);
		checkMethod(scannerManagerService, "getScanType", int.class);
		try {
			ScanType ret = null;
			String _ret = scannerManagerService.getScanType(index);
			Debug.debug("ScannerAdvanceDeviceImpl getScanType = " + _ret + ">>>>>");

			// Picks the ScanType constant whose name equals the returned string exactly, case
			// included; a null or unknown string leaves ret null instead of throwing.
			ScanType[] types = ScanType.values();
			int len = types.length;
			for (int i = 0; i < len; i++) {
				ScanType type = types[i];
				if (type.name().equals(_ret)) {
					ret = type;
					break;
				}
			}

			return ret;
		} catch (RemoteException e) {
			// A RemoteException is mapped to DeviceException(-2), as in every other service call
			// here.
			throw new DeviceException(-2);
		}
	}

	@Override
	public boolean isOpened() {
		return isOpened;
	}

	@Override
	@SneakyThrows
	public synchronized boolean open(Context context) {
		Debug.debug("<<<<<ScannerAdvanceDeviceImpl open");
		checkOpened();
		checkContext(context);
		checkThread();

		checkPackage(context, "com.meltatia.scanserver");

		connection = new ServiceConnection() {

			public void onServiceConnected(ComponentName name, IBinder service) {
				// asInterface returns the local object when the service runs in this process,
				// otherwise a proxy.
				scannerManagerService = IScanService.Stub.asInterface(service);
				try {
					// A failure to register the token is only logged; the connection still counts
					// as opened.
					scannerManagerService.listenClientDied(clientToken);
				} catch (RemoteException e) {
					Debug.debug("<<<<<ScannerAdvanceDeviceImpl listenClientDied error:");
					e.printStackTrace();
				}
				isOpened = true;
				semaphore.release();
			}

			public void onServiceDisconnected(ComponentName name) {
				scannerManagerService = null;
				isOpened = false;
			}
		};

		this.mContext = context;

		try {
			// Clears leftover permits, since the singleton and its semaphore outlive close and
			// each connect callback releases one.
			semaphore.drainPermits();
			boolean startSuccess = startConnectService(connection);
			if (startSuccess) {
				// With no connect within 30 seconds, open unbinds and throws DeviceException(-11)
				// through SneakyThrows; if bindService returned false, the wait is skipped and
				// isOpened is returned as it stands.
				if (!semaphore.tryAcquire(30, TimeUnit.SECONDS)) {
					mContext.unbindService(connection);
					isOpened = false;
					throw new DeviceException(-11);
				}
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
			// After an interrupt the bind is undone, isOpened is cleared and the interrupt flag is
			// restored, so open returns false.
			mContext.unbindService(connection);
			isOpened = false;
			Thread.currentThread().interrupt();
		}

		Debug.debug("ScannerAdvanceDeviceImpl open result = " + isOpened + " >>>>>");
		return isOpened;
	}

	@Override
	public com.meltatia.advance.ext.scanner.ScanResult scanBarcode(com.meltatia.advance.ext.scanner.ScanParameter parameter) throws DeviceException {
		Debug.debug("<<<<<ScannerAdvanceDeviceImpl scanBarcode");
		checkNotOpened();
		checkAidl(scannerManagerService);
		checkMethod(scannerManagerService, "scanBarcode", ScanParameter.class);
		try {
			// A null parameter is sent to the service as null, and a null result comes back as
			// null.
			com.meltatia.advance.ext.scanner.ScanResult result = convertScanResult(scannerManagerService.scanBarcode(convertScanParameter(parameter)));
			Debug.debug("ScannerAdvanceDeviceImpl scanBarcode = " + result + ">>>>>");
			return result;
		} catch (RemoteException e) {
			throw new DeviceException(-2);
		}
	}

	@Override
	public void startScan(com.meltatia.advance.ext.scanner.ScanParameter parameter, final com.meltatia.advance.ext.scanner.IScanCallBack callBack) throws DeviceException {
		Debug.debug("<<<<<ScannerAdvanceDeviceImpl startScan");
		checkNotOpened();
		checkAidl(scannerManagerService);
		checkMethod(scannerManagerService, "startScan", ScanParameter.class, IScanCallBack.class);
		try {
			// Returns nothing itself; barcodes reach callBack through the Stub built by
			// convertCallBack.
			scannerManagerService.startScan(convertScanParameter(parameter), convertCallBack(callBack));
			Debug.debug("ScannerAdvanceDeviceImpl startScan >>>>>");
		} catch (RemoteException e) {
			throw new DeviceException(-2);
		}
	}

	@Override
	public boolean stopScan() throws DeviceException {
		Debug.debug("<<<<<ScannerAdvanceDeviceImpl stopScan");
		checkNotOpened();
		checkAidl(scannerManagerService);
		checkMethod(scannerManagerService, "stopScan");
		try {
			// The boolean is passed straight through from the service.
			boolean result = scannerManagerService.stopScan();
			Debug.debug("ScannerAdvanceDeviceImpl stopScan = " + result + ">>>>>");
			return result;
		} catch (RemoteException e) {
			throw new DeviceException(-2);
		}
	}

	
}
