/*
 * Drives a cash drawer on three kinds of hardware, chosen from the model and serial number read
 * once in getInstance. On API 30 and later with a matching model code, open only sets the flag,
 * and openCashBox writes 1 to a sysfs control file through a shell command. On the D3, W22 and
 * rk3288 models the drawer is reached by binding an adapter service and calling its kickOut over
 * AIDL. On other hardware the native CashDrawerInterface opens, kicks and closes. The binder
 * callback hands the service stub to the opening thread through a semaphore, and kickOut and close
 * need open to have succeeded first.
 */
package com.meltatia.sdk.cashdrawer.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.meltatia.DeviceException;
import com.meltatia.POSTerminal;
import com.meltatia.apiadapter.aidl.IApiAdapterService;
import com.meltatia.cashdrawer.CashDrawerDevice;
import com.meltatia.jniinterface.CashDrawerInterface;
import com.meltatia.jniinterface.SDKConstant;
import com.meltatia.sdk.common.Common;
import com.meltatia.sdk.impl.AbstractDevice;
import com.meltatia.sdk.impl.POSTerminalImpl;
import com.meltatia.sdk.util.Debug;
import com.meltatia.sdk.util.ShellUtils;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class CashDrawerDeviceImpl extends AbstractDevice implements
		CashDrawerDevice {

	private AdapterConnection apiAdapterConn;
	/**
	 * Empty until getInstance fills it; while it is empty no adapter model matches, so open takes
	 * the native path.
	 */
	private static String wpModel = "";
	/**
	 * Single shared instance; the model fields are filled right after it is created.
	 */
	private static CashDrawerDevice instance = null;
	private final String PACKAGE_NAME = SDKConstant.getApiAdapterPackageName();
	private final String SERVICE_NAME = SDKConstant.getApiAdapterPackageService();
	private IApiAdapterService apiAdapterService;
	private static String model = "";
	private static String serialNumber = "";


	/**
	 * Receives the binder for the adapter service. getInterfaceDescriptor runs in the log line
	 * before the stub is stored, so if it throws RemoteException neither the stub nor the
	 * semaphore permit is set and the opener's wait times out.
	 */
	public class AdapterConnection implements ServiceConnection {
		private AdapterConnection() {
		}

		public void onServiceConnected(ComponentName name, IBinder service) {
			try {
				Debug.debug("<<<<<api adapter AdapterConnection onServiceConnected + service="
						+ service.getInterfaceDescriptor());
				apiAdapterService = IApiAdapterService.Stub.asInterface(service);
				semaphore.release();
				Debug.debug("api adapter onServiceConnected IApiAdapterService = "
						+ apiAdapterService + ">>>>>");
			} catch(RemoteException e) {
				Debug.debug(e.getMessage());
			}
		}

		/**
		 * Leaves apiAdapterService as it was, so later checks still see the old stub.
		 */
		public void onServiceDisconnected(ComponentName name) {
		}
	}
	@Override
	public void open() {
		open(0);
	}

	@Override
	public synchronized void open(int id) {
		Debug.debug("<<<<<cashdrawer open");
		checkDefaultID(id);
		checkOpened();

		// isD3 is evaluated on each call from the statics set in getInstance; this path binds
		// nothing and opens nothing natively.
		if (isD3()) {
			isOpened = true;
		} else {
			// isOpened is set before binding because bindAdapterAidl clears it on timeout and then
			// tests it to decide whether the open failed.
			if (wpModel.equalsIgnoreCase("D3") || wpModel.equalsIgnoreCase("W22") || wpModel.equalsIgnoreCase("rk3288")) {
				isOpened = true;
				bindAdapterAidl();
			} else {
				int result = CashDrawerInterface.open();
				if (result < 0) {
					throwsExceptionByErrorResult(result);
				} else {
					isOpened = true;
					// Only the native path records id as currentID.
					currentID = id;
				}
			}
		}
		Debug.debug("cashdrawer open>>>>>");
	}

	private void bindAdapterAidl() {
		try {
		    Debug.debug("<<<<<api adapter bindPrinterAidl");
		    Context con = POSTerminalImpl.getAndoridContext();
		    Intent intent = new Intent();
		    intent.setClassName(PACKAGE_NAME, SERVICE_NAME);
		    con.startService(intent);
		    if (apiAdapterConn == null) {
		      apiAdapterConn = new AdapterConnection();
		    }
		    try {
		        // Drops any permit left by an earlier connection, so tryAcquire below counts only
		        // the callback for this bind.
		        semaphore.drainPermits();
		        con.bindService(intent, apiAdapterConn, Context.BIND_AUTO_CREATE);
		        // Connection callbacks arrive on the main thread, so waiting there would block
		        // until the timeout; main-thread callers return before the stub is set, and
		        // checkNotOpened waits for it later only off the main thread.
		        if (Looper.myLooper() != Looper.getMainLooper()) {
		            // Without the service by then, isOpened is cleared and the check below fails
		            // the open.
		            if (!semaphore.tryAcquire(3, TimeUnit.SECONDS)) {
		                isOpened = false;
		            }
		          }
		      } catch (InterruptedException e) {
		        // An interrupted wait is only logged and leaves isOpened true, so open returns
		        // even if the stub is not set yet.
		        Debug.debug(e.getMessage());
		      }
		    if (!isOpened) {
		      throw new DeviceException(-6,
		        "bind IApiAdapterService failed,IApiAdapterService =" + apiAdapterService);
		    }
		    Debug.debug("api adapter bindPrinterAidl>>>>>");
		} catch (Throwable thrown) {
			// Catching Throwable and rethrowing through sneakyThrow lets the DeviceException leave
			// this method, which declares no exceptions.
			throw sneakyThrow(thrown);
		}
	}

	public static CashDrawerDevice getInstance() {
		if (instance == null) {
			instance = new CashDrawerDeviceImpl();
			wpModel = Common.getWPModel();
			model = Common.getType();
			POSTerminal posTerminal = POSTerminal.getInstance(POSTerminalImpl.getAndoridContext());
			serialNumber = posTerminal.getTerminalSpec().getSerialNumber();
		}
		return instance;
	}    

	private boolean isD3() {
		// True from API 30 (above Q) when the model contains 03H1, 02H2, 04H2, 01H2 or 03H2, or
		// the serial number contains 02H1; for example model X02H2 on API 29 gives false and falls
		// through to the wpModel checks.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q
				&& (model.contains("03H1") || serialNumber.contains("02H1")
				|| model.contains("02H2") || model.contains("04H2")
				|| model.contains("01H2")
				|| model.contains("03H2"))) {
			return true;
		}
		return false;
	}
	@Override
	public void cancelRequest() throws DeviceException {
		throw new DeviceException(-2);
	}
	/**
	 * Besides the base open check, requires the adapter stub, waiting once off the main thread before failing with -2;
	 * isD3 paths call the base check directly since they bind nothing.
	 */
	@Override
	public void checkNotOpened() {
		try {
			super.checkNotOpened();
			if(apiAdapterService == null) {
				if (Looper.myLooper() != Looper.getMainLooper()) {
					waitUntilNotifyOrTimeout(3000);
				}
			      if(apiAdapterService == null) {
			        throw new DeviceException(-2,
			          "bind apiAdapterService failed,apiAdapterService =" + apiAdapterService);
			      }
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
	/**
	 * Starts with no permits, and onServiceConnected releases one per connection; as an instance
	 * field it exists before any bind despite its position.
	 */
	final Semaphore semaphore = new Semaphore(0);
	@Override
	public synchronized void close() {
		
		Debug.debug("<<<<<cashdrawer close");
		if(isD3()) {
			super.checkNotOpened();
		} else {
			checkNotOpened();
		}
		// Cleared before the unbind or native close runs, so the drawer counts as closed even if
		// the native close then reports an error.
		isOpened = false;
		
		if (!isD3()) {
			if (wpModel.equalsIgnoreCase("D3") || wpModel.equalsIgnoreCase("W22") || wpModel.equalsIgnoreCase("rk3288")) {
				POSTerminalImpl.getAndoridContext().unbindService(apiAdapterConn);
			} else {
				int result = CashDrawerInterface.close();
				if (result < 0) {
					throwsExceptionByErrorResult(result);
				}
			}
		}
		Debug.debug("cashdrawer close>>>>>");
	}
	@Override
	public void kickOut() {
		Debug.debug("<<<<<cashdrawer kickout");
		// On the isD3 path kickOut does nothing beyond the open check; on that hardware the drawer
		// is opened by openCashBox.
		if(isD3()) {
			super.checkNotOpened();
		} else {
			checkNotOpened();
		}
		int result = 0;
		if (!isD3()) {
			if (wpModel.equalsIgnoreCase("D3") || wpModel.equalsIgnoreCase("W22") || wpModel.equalsIgnoreCase("rk3288")) {
				try{
					result = apiAdapterService.kickOut();
				}catch(RemoteException e) {
					Debug.debug(e.getMessage());
					// A remote failure becomes -1 so it goes through the same error mapping as a
					// negative result from the service.
					result = -1;
				}
				if (result < 0) {
					throwsExceptionByErrorResult(result);
				}
			} else {
				result = CashDrawerInterface.kickOut();
				if (result < 0) {
					// A native kick failure also marks the drawer closed, so the caller must open
					// again before retrying.
					isOpened = false;
					throwsExceptionByErrorResult(result);
				}
			}
		}
		Debug.debug("cashdrawer kickout>>>>>");
		
	}
	@Override
	public void openCashBox() throws DeviceException {
		Debug.debug("cashdrawer openCashBox>>>>>");
		// Checks the flag directly instead of checkNotOpened, so no adapter stub is needed; only
		// the isD3 path writes to the drawer, and other paths return after the check.
		if(!isOpened) {
			throw new DeviceException(-1);
		}
		if (isD3()) {
			String updateShell = "echo 1 > /sys/class/misc/rk_signal/device/cash_control1";
			ShellUtils.execCommand(updateShell, false);
		}
		Debug.debug("cashdrawer openCashBox<<<<<<");
	}
	@Override
	public int queryStatus() throws DeviceException {
		throw new DeviceException(-2);
	}

	// Rethrows any throwable, including checked ones, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
