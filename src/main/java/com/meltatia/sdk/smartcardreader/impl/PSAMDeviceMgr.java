/*
 * Finds the PSAM device exposed by a fixed SDK server service. getInstance starts the service
 * connection once with the given context. Each getPsamDevice call reconnects, gets the terminal
 * binder, asks it for the device named com.meltatia.device.psam and wraps the result as
 * IPsamDevice. Every failure returns null.
 */
package com.meltatia.sdk.smartcardreader.impl;

import android.content.Context;
import android.os.IBinder;

import com.meltatia.advance.ext.IPOSTerminalExt;
import com.meltatia.advance.ext.psam.IPsamDevice;
import com.meltatia.sdk.helper.ServiceHelper;
import com.meltatia.sdk.util.Logger;

/**
 * PSAM设备管理器，负责获取PSAM设备
 *
 */
public class PSAMDeviceMgr {

	private static final String DEVICE_NAME_PSAM = "com.meltatia.device.psam";

	/**
	 * volatile makes the double-checked creation in getInstance publish a fully built object.
	 */
	private static volatile PSAMDeviceMgr instance;

	private final String pkg;
	private final String cls;
	private Context mContext;

	private PSAMDeviceMgr(Context ctx) {
		pkg = "com.meltatia.sdk.server";
		cls = "com.meltatia.sdk.server.service.MainService";
		if (ctx == null) {
			// A null context throws before instance is assigned, so a later getInstance call can
			// retry.
			throw new RuntimeException();
		} else {
			ServiceHelper.initPOSTerminalService(ctx, pkg, cls);
			mContext = ctx;
		}
	}

	/**
	 * 获取单例实例
	 */
	public static PSAMDeviceMgr getInstance(final Context ctx) {
		if (instance == null) {
			synchronized (PSAMDeviceMgr.class) {
				if (instance == null) {
					instance = new PSAMDeviceMgr(ctx);
				}
			}
		}
		return instance;
	}

	/**
	 * 获取PSAM设备实例
	 *
	 */
	public IPsamDevice getPsamDevice() {
		try {
			// 重新初始化连接
			ServiceHelper.initPOSTerminalService(mContext, pkg, cls);
			IBinder iBinder = ServiceHelper.getPOSTerminalService();

			if (iBinder == null) {
				// 再初始化一次，等待1秒后重试
				ServiceHelper.initPOSTerminalService(mContext, pkg, cls);
				// One retry after a blocking one-second sleep on the caller's thread; a second
				// null ends the call.
				Thread.sleep(1000);
				iBinder = ServiceHelper.getPOSTerminalService();
			}

			if (iBinder == null) {
				Logger.debug("Could not find %s!", DEVICE_NAME_PSAM);
				return null;
			}

			IPOSTerminalExt posTerminalExt = IPOSTerminalExt.Stub.asInterface(iBinder);
			iBinder = posTerminalExt.getDevice(DEVICE_NAME_PSAM);
			IPsamDevice spcDevice = iBinder == null ? null
					: IPsamDevice.Stub.asInterface(iBinder);
			if (spcDevice == null) {
				// A server that returns no binder for this name is logged as a version too old to
				// offer PSAM.
				Logger.debug("getPsamDevice failed! reason: SDKServer Version is too low");
			}
			return spcDevice;
		} catch (Exception e) {
			// Restores the interrupt flag when the sleep was interrupted; the method then returns
			// null like any other failure.
			if (e instanceof InterruptedException) {
				Thread.currentThread().interrupt();
			}
			e.printStackTrace();
		}
		return null;
	}
}
