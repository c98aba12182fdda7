/*
 * Reports terminal identity and version values: most getters read system properties through
 * SystemUtil or SystemProperties, return fixed strings or read Build fields, and the telephony
 * getters query TelephonyManager and SubscriptionManager. getUniqueCode first checks for a key in
 * the HSM, then builds a prefixed code from a serial number. setSelfRebootTime is the only method
 * that uses the service fields and the semaphore. It binds to an external service, waits for
 * onServiceConnected to release a permit, calls through the proxy, then unbinds and clears the
 * fields, so it must run off the main thread.
 */
package com.meltatia.sdk.impl;

import app.aidl.SystemManagerInterface;
import app.aidl.SystemManagerProxy;
import app.aidl.SystemManagerStub;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meltatia.TerminalSpec;
import com.meltatia.jniinterface.HSMInterface;
import com.meltatia.jniinterface.MCUInterface;
import com.meltatia.sdk.common.SystemProperties;
import com.meltatia.sdk.util.Debug;
import com.meltatia.sdk.util.StringUtility;
import com.meltatia.sdk.util.SystemUtil;

import logging.ErrorLogger;

import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class TerminalSpecImpl implements TerminalSpec {

	private Context mContext;
	private static final String TAG = "TerminalSpec";
	final private String PACKAGE_NAME = "com.brarovik.wizarviewagentassistant";
	final private String CLASS_NAME = "com.brarovik.wizarviewagentassistant.SilenceService";
	/**
	 * Set by ISystemManagerServiceConnection.onServiceConnected; read and then reset to null by
	 * setSelfRebootTime.
	 */
	private SystemManagerInterface systemManagerService = null;
	private ISystemManagerServiceConnection serviceConnection;
	/**
	 * Starts with zero permits, so tryAcquire in setSelfRebootTime blocks until onServiceConnected
	 * releases one.
	 */
	final Semaphore semaphore = new Semaphore(0);

	public TerminalSpecImpl(Context context) {
		mContext = context;
	}

	/**
	 * Gates the reboot-time service call on the installed version code of PACKAGE_NAME; for
	 * example, a version code of 293 gives false and setSelfRebootTime only logs that the package
	 * was not found.
	 */
	private boolean checkSdkServer() {
		if (SystemUtil.getAPPVersionCodeFromAPP(mContext, PACKAGE_NAME) >= 294) {
			return true;
		}
		return false;
	}

	@Override
	public String getAPILevel() {
		return "1.0";
	}

	@Override
	public String getEMVLevel1ContactID() {
		return SystemUtil.getProperty("ro.wp.emvlevel1.contact.id");
	}

	@Override
	public String getEMVLevel1ContactlessID() {
		return SystemUtil.getProperty("ro.wp.emvlevel1.contactless.id");
	}

	@Override
	public String getEMVLevel2() {
		return SystemUtil.getProperty("ro.wp.emvkernel.ver");
	}

	@Override
	public String getEMVLevel2CheckSum() {
		return SystemUtil.getProperty("ro.wp.emvkernel.checksum");
	}

	@Override
	public String getFLashID() {
		Debug.debug("<<<<<TerminalSpecImpl getFLashID");
		// Passed as the default to getProperty, so it is returned when the property is unset.
		String flashId = "The system does not support";
		flashId = SystemUtil.getProperty("persist.wp.terminal.flashid", flashId);
		Debug.debug(" TerminalSpecImpl getFLashID>>>>>");
		return flashId;
	}

	@Override
	public String getHardwareVersion() {
		return "1.0";
	}

	@Override
	public String getIFMVersion() {
		return SystemUtil.getProperty("ro.wp.ifm.id");
	}

	@Override
	@SuppressLint({ "NewApi", "MissingPermission" })
	public String getIMEI(int paramInt) {
		ErrorLogger.log(paramInt, "TerminalSpecImpl getIMEI->>>>>>");
		try {
			TelephonyManager localTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			if (localTelephonyManager != null) {
				// Only slots 0 and 1 are handled; any other index falls through and the method
				// returns null, as it also does when an exception is caught.
				if (paramInt == 0) {
					String imei = localTelephonyManager.getImei(0);
					Debug.debug("getImei(0): " + imei);
					// When the platform returns null or an empty IMEI for the slot, the per-slot
					// persist property is used instead.
					if (TextUtils.isEmpty(imei)) {
						imei = SystemProperties.getSystemPropertie("persist.wp.radio.imei1");
					}
					return imei;
				} else if (paramInt == 1) {
					String imei = localTelephonyManager.getImei(1);
					Debug.debug("getImei(1): " + imei);
					if (TextUtils.isEmpty(imei)) {
						imei = SystemProperties.getSystemPropertie("persist.wp.radio.imei2");
					}
					return imei;
				}
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		Debug.debug("<<<<<<<<<TerminalSpecImpl getIMEI");
		return null;
	}

	@Override
	@SuppressLint({ "NewApi", "MissingPermission" })
	public String getMEID() {
		Debug.debug("TerminalSpecImpl getMEID>>>>>>>>>");
		try {
			TelephonyManager localTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			if (localTelephonyManager != null) {
				// getMeid exists only from API 26 (O), so older releases use getDeviceId.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
					String deviceId = localTelephonyManager.getDeviceId();
					Debug.debug("getMEID deviceId: " + deviceId);
					return deviceId;
				}
				String str = localTelephonyManager.getMeid();
				Debug.debug("getMEID meid: " + str);
				return str;
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		Debug.debug("<<<<<<<<TerminalSpecImpl getMEID");
		return null;
	}

	@Override
	public String getManufacturer() {
		Debug.debug("<<<<< TerminalSpecImpl manufacturer");
		String manufacturer = Build.MANUFACTURER;
		Debug.debug(" TerminalSpecImpl getManufacturer=" + manufacturer + " >>>>>");
		return manufacturer;
	}

	@Override
	public String getModel() {
		Debug.debug("<<<<< TerminalSpecImpl getModel");
		String model = new String();
		model = SystemProperties.getSystemPropertie("ro.product.model");
		// Normalizes the model name; for example, " ab_cd " becomes "AB CD".
		model = model.trim().replace("_", " ").toUpperCase();
		Debug.debug(" TerminalSpecImpl getModel=" + model + ">>>>>");
		return model;
	}

	@Override
	public String getModuleVersion() {
		return "1.0.0";
	}

	@Override
	public String getOSVersion() {
		return Build.VERSION.RELEASE;
	}

	@Override
	public String getPCDVersion() {
		return SystemUtil.getProperty("ro.wp.pcd.id");
	}

	@Override
	public String getPCIID() {
		return SystemUtil.getProperty("ro.wp.pci.id");
	}

	@Override
	public String getPCIVersion() {
		return SystemUtil.getProperty("ro.wp.pci.ver");
	}

	@Override
	@SuppressLint({ "NewApi", "MissingPermission" })
	public String getSIMCardSN(int paramInt) {
		ErrorLogger.log(paramInt, "TerminalSpecImpl getSIMCardSN->>>>>>>>>");
		try {
			SubscriptionManager localSubscriptionManager = (SubscriptionManager) mContext.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
			if (localSubscriptionManager != null) {
				List<SubscriptionInfo> localList = localSubscriptionManager.getActiveSubscriptionInfoList();
				if (localList != null) {
					for (SubscriptionInfo localObject : localList) {
						// Matches on the physical SIM slot index, not on the subscription id, and
						// returns the ICCID of the first active subscription in that slot.
						if (localObject.getSimSlotIndex() == paramInt) {
							String str = localObject.getIccId();
							Debug.debug("<<<<<TerminalSpecImpl getSIMCardSN " + paramInt + " : " + str);
							return str;
						}
					}
				}
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		Debug.debug("<<<<<<<<<<<TerminalSpecImpl getSIMCardSN");
		return null;
	}

	@Override
	public String getSelfRebootTime() {
		Debug.debug("<<<<<TerminalSpecImpl getSelfRebootTime");
		String result = SystemUtil.getProperty("persist.wp.reboot.time.day");
		// A missing or empty property is reported as "Default".
		if (StringUtility.isEmpty(result))
			result = "Default";
		Debug.debug("TerminalSpecImpl getSelfRebootTime = " + result + ">>>>>");
		return result;
	}

	@Override
	public String getSerialNumber() {
		Debug.debug("<<<<< TerminalSpecImpl getSerialNumber");
		// When the logo check is true the custom SN is returned; otherwise Build.SERIAL is
		// returned.
		if (SystemUtil.isLogoAisino()) {
			return SystemUtil.getCustomSN();
		}
		Debug.debug("TerminalSpecImpl getSerialNumber >>>>>");
		return Build.SERIAL;
	}

	@Override
	public String getUniqueCode() {
		Debug.debug("<<<<<TerminalSpecImpl getUniqueCode");
		String result = null;
		// Records whether the HSM was already open, so the finally block closes it only if this
		// method opened it and leaves a caller's open session alone.
		boolean isOpen = HSMInterface.isOpened();
		try {
			if (!isOpen) {
				HSMInterface.open();
			}

			// With no key at (0, 0), or when the native method is missing (NoSuchMethodError), there is no unique
			// code and the method returns null.
			if (!HSMInterface.isKeyExist(0, 0)) {
				return null;
			}
		} catch (NoSuchMethodError e) {
			Debug.level4(e.getMessage());
			return null;
		} finally {
			if (!isOpen) {
				HSMInterface.close();
			}
		}

		// The code is a fixed prefix plus a serial; for example, a provider SN of "ABC123" gives
		// "00001604ABC123". When the logo check is false and mContext is null, result stays null.
		if (SystemUtil.isLogoAisino()) {
			result = "00001404" + SystemUtil.getCustomSN();
		} else if (mContext != null) {
			String sn = null;
			Cursor cursor = null;
			try {
				Uri uri = Uri.parse("content://com.com.meltatia.terminal.provider/query");
				// Asks the provider for the sn column of rows matching this app's package name;
				// only the first row is read.
				cursor = mContext.getContentResolver().query(uri, new String[] { "sn" }, "packageName=?",
						new String[] { mContext.getPackageName() }, null);
				if (cursor != null && cursor.moveToNext()) {
					sn = cursor.getString(0);
					Debug.debug(TAG, "find SN : " + sn);

				}

			} catch (Exception e) {
				Debug.debug(TAG, "find sn failed:" + e.getMessage());
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			// fall back to the build serial when the provider has no SN
			result = "00001604" + (sn == null ? Build.SERIAL : sn);
		}
		Debug.debug(" TerminalSpecImpl getUniqueCode>>>>>");
		return result;
	}

	@Override
	public boolean isDetachedFromVendingDevice() {
		Debug.debug("<<<<<TerminalSpecImpl isDetachedFromVendingDevice");
		// The detached state comes from the native MCU interface.
		boolean detached = MCUInterface.isDetachedFromVendingDevice();
		Debug.debug("TerminalSpecImpl isDetachedFromVendingDevice>>>>>>" + detached);
		return detached;
	}

	@Override
	public void requestGeofenceBroadcast() {
		// Sends an explicit broadcast to the agent package with the command and the caller's
		// package name; this method does not wait for or handle any reply.
		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction("android.intent.action.WIZARVIEWAGENT");
		broadcastIntent.putExtra("wizar_cmd", "request_geo_fence");
		broadcastIntent.setPackage("com.brarovik.wizarviewagent");
		broadcastIntent.putExtra("pkg_name", mContext.getPackageName());
		mContext.sendBroadcast(broadcastIntent);
	}

	@Override
	public boolean setSelfRebootTime(int hour, int minute, int second) {
		Debug.debug("<<<<<TerminalSpecImpl setSelfRebootTime");
		boolean result = false;
		// Refuses to run on the main thread because the wait below can block for up to 30 seconds.
		if (Looper.myLooper() == Looper.getMainLooper())
			throw new RuntimeException(
					"The exception that is thrown when an application attempts to perform a Time-consuming operation on its main thread.");
		// Accepts an hour up to 24 and a minute and second up to 59; larger values are rejected,
		// logged, and the method returns false.
		if (hour <= 24 && minute <= 59 && second <= 59) {
			if (checkSdkServer()) {
				Intent intent = new Intent();
				intent.setClassName(PACKAGE_NAME, CLASS_NAME);

				if (serviceConnection == null) {
					serviceConnection = new ISystemManagerServiceConnection();
				}
				// Drains any leftover permit from an earlier connection so that the wait below
				// cannot return before this bind connects.
				semaphore.drainPermits();
				mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

				// wait up to 30 seconds for the service to connect
				try {
					// The boolean result of tryAcquire is not checked; after a timeout
					// systemManagerService is still null, so setDeviceFlags is skipped and false
					// is returned.
					semaphore.tryAcquire(30, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					Debug.debug(PACKAGE_NAME + " bind error");
				}

				if (systemManagerService != null && serviceConnection != null) {
					try {
						// The cast requires that asInterface returned a SystemManagerProxy; any
						// other type would throw a ClassCastException, which this block does not
						// catch.
						result = ((SystemManagerProxy) systemManagerService).setDeviceFlags(hour, minute, second);
					} catch (RemoteException e) {
						Debug.level4(e.getMessage());
					}
				}
				// Unbinds even when the service never connected, so every bindService in this
				// method is matched by an unbindService.
				mContext.unbindService(serviceConnection);
				// Clearing the fields makes the next call create a fresh connection and wait for
				// a fresh service.
				serviceConnection = null;
				systemManagerService = null;
			} else {
				String info = PACKAGE_NAME + " not find";
				Debug.debug(info);
			}
		} else {
			String info = " TerminalSpecImpl setSelfRebootTime Parameter error";
			Debug.debug(info);
		}
		Debug.debug(" TerminalSpecImpl setSelfRebootTime= " + result + ">>>>>");
		return result;
	}

	/**
	 * Bridges the bind callback to the waiting thread by setting the outer systemManagerService
	 * field and releasing the shared semaphore.
	 */
	public class ISystemManagerServiceConnection implements ServiceConnection {
		private ISystemManagerServiceConnection() {
		}

		@Override
		public void onServiceConnected(ComponentName componentName, IBinder paramIBinder) {
			try {
				Debug.debug("<<<<<ISystemManagerService onServiceConnected + service="
						+ paramIBinder.getInterfaceDescriptor());
				// If getInterfaceDescriptor throws above, these steps are skipped and no permit is
				// released, so the waiting caller runs until the 30-second timeout.
				systemManagerService = SystemManagerStub.asInterface(paramIBinder);
				semaphore.release();
				Debug.debug("ISystemManagerService onServiceConnected = " + paramIBinder + ">>>>>");
			} catch (Exception localException) {
				Debug.debug(localException.toString());
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			// Only logs; the service reference is cleared by setSelfRebootTime after it unbinds,
			// not here.
			Debug.debug("<<<<<ISystemManagerService onServiceDisconnected");
		}
	}
}
