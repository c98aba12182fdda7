/*
 * Maps device-name strings to SDK implementation classes and reports which devices this terminal
 * has. getDevice and getDeviceSpec look up a class name in one of two static maps, filled once in
 * the static initializer and only read afterwards, then load that class by reflection.
 * isDeviceExist first tries model-specific name lists, then falls back to listDevices and a fixed
 * list of public names. System-property checks for the customer display and the MSR can override
 * that answer either way. The Android context inherited from POSTerminal must be set before the
 * presentation and last-access-time checks can work.
 */
package com.meltatia.sdk.impl;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.util.Log;
import android.view.Display;

import com.meltatia.Device;
import com.meltatia.DeviceException;
import com.meltatia.DeviceSpec;
import com.meltatia.LogHelper;
import com.meltatia.POSTerminal;
import com.meltatia.TerminalSpec;
import com.meltatia.sdk.helper.TerminalHelper;
import com.meltatia.sdk.util.Debug;
import com.meltatia.sdk.util.HexUtil;
import com.meltatia.sdk.util.Logger;
import com.meltatia.sdk.util.PosSeriesHelper;
import com.meltatia.sdk.util.SystemUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class POSTerminalImpl extends POSTerminal {

	public static final int DEFAULT_VALUE = 0;
	/**
	 * This is only the starting capacity; each map ends up holding more entries than this, and
	 * HashMap resizes itself as they are added.
	 */
	private static final int DEVICES_MAP_DEFALUT_SIZE = 12;
	/**
	 * Key is a device name; value is the fully qualified name of a class that getDevice loads and
	 * whose public static getInstance it calls.
	 */
	private static final Map<String, String> devicesMap = new HashMap<String, String>(DEVICES_MAP_DEFALUT_SIZE);
    /**
     * Key is a device name; value is a class that getDeviceSpec creates through its no-argument
     * constructor, one new object per call.
     */
    private static final Map<String, String> deviceSpecsMap = new HashMap<String, String>(DEVICES_MAP_DEFALUT_SIZE);

	private static final String TAG = "POSTerminal";

	static {
		// Most devices are registered under both a "meltatia.device." and a "com.meltatia.device."
		// key, because lookups match the exact string. LED group is spelled "led_group" under the
		// short prefix and "ledgroup" under the com prefix. Antenna exists only under the com
		// prefix.
		devicesMap.put("meltatia.device.cashdrawer",
				"com.meltatia.sdk.cashdrawer.impl.CashDrawerDeviceImpl");
		devicesMap.put("meltatia.device.hsm",
				"com.meltatia.sdk.hsm.impl.HSMDeviceImpl");
		devicesMap.put("meltatia.device.led",
				"com.meltatia.sdk.led.impl.LEDDeviceImpl");
		devicesMap.put("meltatia.device.msr",
				"com.meltatia.sdk.msr.impl.MSRDeviceImpl");
		devicesMap
				.put("meltatia.device.pinpad",
						"com.meltatia.sdk.pinpad.impl.PINPadDeviceImpl");
		devicesMap
				.put("meltatia.device.printer",
						"com.meltatia.sdk.printer.impl.PrinterDeviceImpl");
		devicesMap
				.put("meltatia.device.rfcardreader",
						"com.meltatia.sdk.rfcardreader.impl.RFCardReaderDeviceImpl");
		devicesMap
				.put("meltatia.device.passportreader",
						"com.meltatia.sdk.passport.impl.PassportReaderDeviceImpl");
		devicesMap.put("meltatia.device.idcardreader",
				"com.meltatia.sdk.idcardreader.impl.IDCardReaderDeviceImpl");
		devicesMap
				.put("meltatia.device.secondarydisplay",
						"com.meltatia.sdk.secondarydisplay.impl.SecondaryDisplayDeviceImpl");
		devicesMap
				.put("meltatia.device.serialport",
						"com.meltatia.sdk.serialport.impl.SerialPortDeviceImpl");
		devicesMap
				.put("meltatia.device.serialportext",
						"com.meltatia.sdk.serialportext.impl.SerialPortExtDeviceImpl");
		devicesMap
				.put("meltatia.device.smartcardreader",
						"com.meltatia.sdk.smartcardreader.impl.SmartCardReaderDeviceImpl");
		devicesMap
				.put("meltatia.device.fingerprint",
						"com.meltatia.sdk.fingerprint.impl.FingerprintDeviceImpl");
		devicesMap
				.put("meltatia.device.signature",
						"com.meltatia.sdk.signature.impl.SignatureDeviceImpl");
		devicesMap.put("meltatia.device.advancepinpad",
				"com.meltatia.sdk.advancepinpad.impl.AdvancePINPadDeviceImpl");

		devicesMap
				.put("meltatia.device.usbext",
						"com.meltatia.sdk.usb.impl.USBExtSwitchDeviceImpl");
		
		devicesMap.put("meltatia.device.customerdisplay",
				"com.meltatia.sdk.customerdisplay.impl.CustomerDisplayDeviceImpl");

		devicesMap.put("meltatia.device.extboard", 
				"com.meltatia.sdk.extboard.impl.ExtBoardDeviceImpl");

		devicesMap.put("meltatia.device.led_group", 
				"com.meltatia.sdk.led.impl.LEDGroupDeviceImpl");
		
		devicesMap.put("com.meltatia.device.cashdrawer",
				"com.meltatia.sdk.cashdrawer.impl.CashDrawerDeviceImpl");
		devicesMap.put("com.meltatia.device.hsm",
				"com.meltatia.sdk.hsm.impl.HSMDeviceImpl");
		devicesMap.put("com.meltatia.device.led",
				"com.meltatia.sdk.led.impl.LEDDeviceImpl");
		devicesMap.put("com.meltatia.device.msr",
				"com.meltatia.sdk.msr.impl.MSRDeviceImpl");
		devicesMap
				.put("com.meltatia.device.pinpad",
						"com.meltatia.sdk.pinpad.impl.PINPadDeviceImpl");
		devicesMap
				.put("com.meltatia.device.printer",
						"com.meltatia.sdk.printer.impl.PrinterDeviceImpl");
		devicesMap
				.put("com.meltatia.device.rfcardreader",
						"com.meltatia.sdk.rfcardreader.impl.RFCardReaderDeviceImpl");
		devicesMap
				.put("com.meltatia.device.passportreader",
						"com.meltatia.sdk.passport.impl.PassportReaderDeviceImpl");
		devicesMap.put("com.meltatia.device.idcardreader",
				"com.meltatia.sdk.idcardreader.impl.IDCardReaderDeviceImpl");
		devicesMap
				.put("com.meltatia.device.secondarydisplay",
						"com.meltatia.sdk.secondarydisplay.impl.SecondaryDisplayDeviceImpl");
		devicesMap
				.put("com.meltatia.device.serialport",
						"com.meltatia.sdk.serialport.impl.SerialPortDeviceImpl");
		devicesMap
				.put("com.meltatia.device.serialportext",
						"com.meltatia.sdk.serialportext.impl.SerialPortExtDeviceImpl");
		devicesMap
				.put("com.meltatia.device.smartcardreader",
						"com.meltatia.sdk.smartcardreader.impl.SmartCardReaderDeviceImpl");
		devicesMap
				.put("com.meltatia.device.fingerprint",
						"com.meltatia.sdk.fingerprint.impl.FingerprintDeviceImpl");
		devicesMap
				.put("com.meltatia.device.signature",
						"com.meltatia.sdk.signature.impl.SignatureDeviceImpl");
		devicesMap.put("com.meltatia.device.advancepinpad",
				"com.meltatia.sdk.advancepinpad.impl.AdvancePINPadDeviceImpl");

		devicesMap
				.put("com.meltatia.device.usbext",
						"com.meltatia.sdk.usb.impl.USBExtSwitchDeviceImpl");
		
		devicesMap.put("com.meltatia.device.customerdisplay",
				"com.meltatia.sdk.customerdisplay.impl.CustomerDisplayDeviceImpl");

		devicesMap.put("com.meltatia.device.extboard", 
				"com.meltatia.sdk.extboard.impl.ExtBoardDeviceImpl");

		devicesMap.put("com.meltatia.device.ledgroup", 
				"com.meltatia.sdk.led.impl.LEDGroupDeviceImpl");

		// This class name sits outside the com.meltatia.sdk package tree used by the other
		// entries, so it resolves only if that package is on the classpath; otherwise getDevice
		// logs the error and returns null.
		devicesMap.put("com.meltatia.device.antenna",
				"com.meltatia.antenna.impl.AntennaDeviceImpl");



		// 对应devicesMap平台标识的反射需要使用的接口类标识
		
		deviceSpecsMap.put("meltatia.device.cashdrawer",
				"com.meltatia.sdk.cashdrawer.impl.CashDrawerDeviceSpecImpl");
		// The keys here do not mirror devicesMap: idcardreader, signature and advancepinpad have
		// device classes but no spec class, so getDeviceSpec returns null for them under either
		// prefix.
		deviceSpecsMap.put("meltatia.device.hsm",
				"com.meltatia.sdk.hsm.impl.HSMDeviceSpecImpl");
		deviceSpecsMap.put("meltatia.device.led",
				"com.meltatia.sdk.led.impl.LEDDeviceSpecImpl");
		deviceSpecsMap.put("meltatia.device.msr",
				"com.meltatia.sdk.msr.impl.MSRDeviceSpecImpl");
		deviceSpecsMap
				.put("meltatia.device.usbext",
						"com.meltatia.sdk.usb.impl.USBExtSwitchDeviceSpecImpl");
		deviceSpecsMap
				.put("meltatia.device.pinpad",
						"com.meltatia.sdk.pinpad.impl.PINPadDeviceSpecImpl");
		deviceSpecsMap
				.put("meltatia.device.printer",
						"com.meltatia.sdk.printer.impl.PrinterDeviceSpecImpl");
		deviceSpecsMap
				.put("meltatia.device.rfcardreader",
						"com.meltatia.sdk.rfcardreader.impl.RFCardReaderDeviceSpecImpl");
		deviceSpecsMap
				.put("meltatia.device.passportreader",
						"com.meltatia.sdk.passport.impl.PassportReaderDeviceSpecImpl");
		deviceSpecsMap
				.put("meltatia.device.secondarydisplay",
						"com.meltatia.sdk.secondarydisplay.impl.SecondaryDisplayDeviceSpecImpl");
		deviceSpecsMap
				.put("meltatia.device.serialport",
						"com.meltatia.sdk.serialport.impl.SerialPortDeviceSpecImpl");
		deviceSpecsMap
				.put("meltatia.device.serialportext",
						"com.meltatia.sdk.serialportext.impl.SerialPortExtDeviceSpecImpl");
		deviceSpecsMap
				.put("meltatia.device.smartcardreader",
						"com.meltatia.sdk.smartcardreader.impl.SmartCardReaderDeviceSpecImpl");
		deviceSpecsMap
				.put("meltatia.device.fingerprint",
						"com.meltatia.sdk.fingerprint.impl.FingerprintDeviceSpecImpl");
		deviceSpecsMap
				.put("meltatia.device.customerdisplay",
						"com.meltatia.sdk.customerdisplay.impl.CustomerDisplayDeviceSpecImpl");

		deviceSpecsMap.put("meltatia.device.extboard", 
				"com.meltatia.sdk.extboard.impl.ExtBoardDeviceSpecImpl");

		deviceSpecsMap.put("meltatia.device.led_group", 
				"com.meltatia.sdk.led.impl.LEDGroupDeviceSpecImpl");

		deviceSpecsMap.put("com.meltatia.device.cashdrawer",
				"com.meltatia.sdk.cashdrawer.impl.CashDrawerDeviceSpecImpl");
		deviceSpecsMap.put("com.meltatia.device.hsm",
				"com.meltatia.sdk.hsm.impl.HSMDeviceSpecImpl");
		deviceSpecsMap.put("com.meltatia.device.led",
				"com.meltatia.sdk.led.impl.LEDDeviceSpecImpl");
		deviceSpecsMap.put("com.meltatia.device.msr",
				"com.meltatia.sdk.msr.impl.MSRDeviceSpecImpl");
		deviceSpecsMap
				.put("com.meltatia.device.pinpad",
						"com.meltatia.sdk.pinpad.impl.PINPadDeviceSpecImpl");
		deviceSpecsMap
				.put("com.meltatia.device.printer",
						"com.meltatia.sdk.printer.impl.PrinterDeviceSpecImpl");
		deviceSpecsMap
				.put("com.meltatia.device.rfcardreader",
						"com.meltatia.sdk.rfcardreader.impl.RFCardReaderDeviceSpecImpl");
		deviceSpecsMap
				.put("com.meltatia.device.passportreader",
						"com.meltatia.sdk.passport.impl.PassportReaderDeviceSpecImpl");
		deviceSpecsMap
				.put("com.meltatia.device.secondarydisplay",
						"com.meltatia.sdk.secondarydisplay.impl.SecondaryDisplayDeviceSpecImpl");
		deviceSpecsMap
				.put("com.meltatia.device.serialport",
						"com.meltatia.sdk.serialport.impl.SerialPortDeviceSpecImpl");
		deviceSpecsMap
				.put("com.meltatia.device.serialportext",
						"com.meltatia.sdk.serialportext.impl.SerialPortExtDeviceSpecImpl");
		deviceSpecsMap
				.put("com.meltatia.device.smartcardreader",
						"com.meltatia.sdk.smartcardreader.impl.SmartCardReaderDeviceSpecImpl");
		deviceSpecsMap
				.put("com.meltatia.device.fingerprint",
						"com.meltatia.sdk.fingerprint.impl.FingerprintDeviceSpecImpl");
		deviceSpecsMap
				.put("com.meltatia.device.usbext",
						"com.meltatia.sdk.usb.impl.USBExtSwitchDeviceSpecImpl");
		deviceSpecsMap
				.put("com.meltatia.device.customerdisplay",
						"com.meltatia.sdk.customerdisplay.impl.CustomerDisplayDeviceSpecImpl");
		
		deviceSpecsMap.put("com.meltatia.device.extboard", 
				"com.meltatia.sdk.extboard.impl.ExtBoardDeviceSpecImpl");

		deviceSpecsMap.put("com.meltatia.device.ledgroup", 
				"com.meltatia.sdk.led.impl.LEDGroupDeviceSpecImpl");

		deviceSpecsMap.put("com.meltatia.device.antenna",
				"com.meltatia.antenna.impl.AntennaDeviceSpecImpl");

	}

	/**
	 * Unknown names return null without any reflection. For a known name such as
	 * "com.meltatia.device.printer", the mapped class is loaded and its no-argument getInstance is
	 * invoked. Any failure is logged and turns into a null result: a missing class or method, an
	 * exception inside getInstance, or a result that is not a Device.
	 */
	@Override
	public Device getDevice(String deviceName) {
		// The hex-encoded release label is logged on every call, before the lookup.
		Debug.debug("MeltaTia SDK release version is "
				+ HexUtil.stringToHex("cloudpossdkV1.8.3.13"));
		Debug.debug("<<<<< POSTerminalImpl getDevice" + deviceName);
		Device device = null;
		String deviceClass = devicesMap.get(deviceName);
		if (deviceClass != null) {
			try {
				Class<?> deviceClz = Class.forName(deviceClass);
				Method getInstanceMethod = deviceClz.getMethod("getInstance");
				// A null receiver works only because getInstance is static; an instance method
				// would throw NullPointerException, which the catch below absorbs.
				device = (Device) getInstanceMethod.invoke(null);
			} catch (Exception e) {
				Debug.debug(e.getMessage());
			}
		}
		Debug.debug(" POSTerminalImpl getDevice>>>>>");
		return device;
	}

	/**
	 * This overload follows the same path as the single-argument getDevice but looks up
	 * getInstance(int). invoke boxes logicalID to Integer, and it is unboxed when it reaches the
	 * int parameter.
	 */
	@Override
	public Device getDevice(String deviceName, int logicalID) {
		Debug.debug("MeltaTia SDK release version is "
				+ HexUtil.stringToHex("cloudpossdkV1.8.3.13"));
		Debug.debug("<<<<< POSTerminalImpl getDevice = " + deviceName
				+ ",  logicalID = " + logicalID);
		Device device = null;
		String deviceClass = devicesMap.get(deviceName);
		if (deviceClass != null) {
			try {
				Class<?> deviceClz = Class.forName(deviceClass);
				Method getInstanceMethod = deviceClz.getMethod("getInstance",
						int.class);
				device = (Device) getInstanceMethod
						.invoke(null, logicalID);
			} catch (Exception e) {
				Debug.debug(e.getMessage());
				// invoke wraps anything thrown inside getInstance in InvocationTargetException,
				// whose own message is often empty. The inner message is therefore also written to
				// logcat so the real cause is visible.
				if (e instanceof InvocationTargetException) {
					InvocationTargetException ite = (InvocationTargetException) e;
					if (ite.getTargetException() != null
							&& ite.getTargetException().getMessage() != null) {
						Log.e("POSTerminalImpl",
								"error: "
										+ ite.getTargetException().getMessage());
					}
				}
			}
		}
		Debug.debug("POSTerminalImpl getDevice >>>>>");
		return device;
	}

	/**
	 * Acts only on the two customer-display names, where the system property replaces the caller's
	 * answer. Any non-empty value means present; the default "" means absent, even if the name was
	 * found in a list. Other names, or an exception while reading, return hasExist unchanged.
	 */
	private boolean checkCustomDisplay(String deviceName, boolean hasExist){		
		if(deviceName.equals("meltatia.device.customerdisplay") || deviceName.equals("com.meltatia.device.customerdisplay")){
			try {
				String result = SystemUtil.getProperty("ro.wp.hw.customerdisplay", "");
				Logger.debug("checkCustomDisplay(%s)",result);
				if(result != null){
					return result.length() >= 1;
				}
            } catch (Exception e) {
                e.printStackTrace();
            }
		}
		return hasExist;
	}
	
	/**
	 * For the two MSR names the answer comes from the terminal type and a property, not from
	 * hasExist. Type 11 is always true. Types 8 and 9 need the property to equal "true" in any
	 * case, so "TRUE" gives true and "" gives false. Every other type is true unless the value is
	 * "none", so "" gives true. Other names pass hasExist through.
	 */
	private boolean checkMSR(String deviceName, boolean hasExist) {
		if(deviceName.equals("meltatia.device.msr") || deviceName.equals("com.meltatia.device.msr")){
			if(TerminalHelper.getTerminalType()==11 ){// this terminal type always has an MSR
				return true;
			}
			
			String result = SystemUtil.getProperty("persist.wp.hw.msr");
			if(TerminalHelper.getTerminalType()==8 || TerminalHelper.getTerminalType()==9 ){
				return result.equalsIgnoreCase("true");
			}
			return !result.equalsIgnoreCase("none");
		}
		return hasExist;
	}

	/**
	 * Returns the static context inherited from POSTerminal, which is null until it is set there;
	 * hasPresentation and getDeviceLastAccessTime both depend on it.
	 */
	public static Context getAndoridContext() {
		return androidContext;
	}

	/**
	 * True as soon as DisplayManager lists any display whose id differs from
	 * Display.DEFAULT_DISPLAY. A null context or a missing display service gives false.
	 */
	private boolean hasPresentation() {
		Context context = getAndoridContext();
		if (context == null) {
			return false;
		}
		DisplayManager displayManager = (DisplayManager) context
				.getSystemService(Context.DISPLAY_SERVICE);
		if (displayManager == null) {
			return false;
		}
		Display presentationDisplay = null;
		for (Display display : displayManager.getDisplays()) {
			if (display.getDisplayId() != Display.DEFAULT_DISPLAY) {
				presentationDisplay = display;
				break;
			}
		}
		return presentationDisplay != null;
	}

	/**
	 * An empty or null array, or a null name, returns false before the property checks run. In
	 * that case an MSR or customer display is not switched on by its property.
	 */
	private boolean isExist(String[] array, String deviceName) {
		if (array == null || array.length == 0 || deviceName == null) {
			return false;
		}
		boolean hasExist = false;
		for (String dev : array) {
			if (deviceName.equals(dev)) {
				Debug.debug("<<<<< POSTerminalImpl isExist " + deviceName);
				hasExist = true;
				break;
			}
		}
		// Each check touches only its own device names, so nesting them in either order gives the
		// same result.
		return  checkMSR(deviceName, checkCustomDisplay(deviceName, hasExist));
	}

	/**
	 * Only the four com-prefixed names below are supported; the short-prefix names and any other
	 * name throw DeviceException(-2).
	 */
	@Override
	public long getDeviceLastAccessTime(String name) throws DeviceException {
		String propertyKey = null;
		
		// The version check runs before the name check. An app whose reported version code is
		// below the threshold therefore gets the same -2 for every name.
		int versionCode = SystemUtil.getAPPVersionCodeFromAPP(getAndoridContext(), "com.brarovik.wizarviewagent");
		if(versionCode < 54041){
			Logger.error("getDeviceLastAccessTime(%s) failed! reason: Lack of special app", versionCode);
			throw new DeviceException(-2);
		}
		
		if("com.meltatia.device.rfcardreader".equals(name)){
			propertyKey = "persist.wp.hw.rf.time";
		}else if("com.meltatia.device.msr".equals(name)){
			propertyKey = "persist.wp.hw.msr.time";
		}else if("com.meltatia.device.smartcardreader".equals(name)){
			propertyKey = "persist.wp.hw.ic.time";
		}else if("com.meltatia.device.printer".equals(name)){
			propertyKey = "persist.wp.hw.print.time";
		}else{
			throw new DeviceException(-2);
		}
		// A missing property yields the default "-1", which parses to -1. A set value such as
		// "12345" is returned as 12345L.
		String result = SystemUtil.getProperty(propertyKey, "-1");
		long value = -1;
		
		// A value that is empty or fails to parse leaves the result at -1 instead of throwing.
		if(result !=null && result.length() > 0){
			try{
				value = Long.parseLong(result);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		Logger.debug("getDeviceLastAccessTime(%s = %s)", name, value);
		
		return value;
	}
	
	/**
	 * Creates a new spec object on every call, which needs a public no-argument constructor.
	 * Unknown names and any reflection failure return null.
	 */
	@Override
	public DeviceSpec getDeviceSpec(String devName) {
		Debug.debug("<<<<<POSTerminalImpl getDeviceSpec");
		DeviceSpec deviceSpec = null;
		String deviceSpecClassName = deviceSpecsMap.get(devName);
		if (deviceSpecClassName != null) {
			Class<?> deviceSpecClass = null;
			try {
				deviceSpecClass = Class.forName(deviceSpecClassName);
				deviceSpec = (DeviceSpec) deviceSpecClass.newInstance();
			} catch (Exception e) {
				Debug.debug(e.getMessage());
			}
		}
		Debug.debug(" POSTerminalImpl getDeviceSpec>>>>>");
		return deviceSpec;
	}

	@Override
	public LogHelper getLogHelper() {
		// A new helper is created on each call; no instance is cached.
		return new LogHelperImpl();
	}

	@Override
	public TerminalSpec getTerminalSpec() {
		Debug.debug("<<<<< POSTerminalImpl getTerminalSpec");
		// Built from whatever context POSTerminal holds at call time, so each call may see a
		// different context.
		TerminalSpecImpl terminalSpecImpl = new TerminalSpecImpl(
				POSTerminal.androidContext);
		Debug.debug(" POSTerminalImpl getTerminalSpec>>>>>");
		return terminalSpecImpl;
	}

	/**
	 * On a Q8prt model, the customer-display answer comes from hasPresentation alone, skipping the
	 * property check. Q3, Q2 and K1 models check their short-name list, then their com-name list,
	 * and return without any fallback. Every other model uses listDevices plus the public name
	 * list below.
	 */
	@Override
	public boolean isDeviceExist(final String deviceName) {
		Debug.debug("<<<<< POSTerminalImpl isDeviceExist");

		if (TerminalHelper.isModelQ8prt()) {
			if ("com.meltatia.device.customerdisplay".equals(deviceName)
					|| "meltatia.device.customerdisplay".equals(deviceName)) {
				return hasPresentation();
			}
		}
		if (TerminalHelper.isQ3Series()) {
			boolean hasExist = isExist(PosSeriesHelper.q3SeriesDevicesName(),
					deviceName);
			// A true result from the short-name list can also come from checkMSR or
			// checkCustomDisplay, not only from a name match.
			if (hasExist) {
				return hasExist;
			}
			hasExist = isExist(PosSeriesHelper.q3SeriesDevicesComName(),
					deviceName);
			return hasExist;
		} else if (TerminalHelper.isQ2Series()) {
			boolean hasExist = isExist(PosSeriesHelper.q2SeriesDevicesName(),
					deviceName);
			if (hasExist) {
				return hasExist;
			}
			hasExist = isExist(PosSeriesHelper.q2SeriesDevicesComName(),
					deviceName);
			return hasExist;
		} else if (TerminalHelper.isK1()) {
			boolean hasExist = isExist(PosSeriesHelper.k1DevicesName(),
					deviceName);
			if (hasExist) {
				return hasExist;
			}
			hasExist = isExist(PosSeriesHelper.k1DevicesComName(), deviceName);
			return hasExist;
		}

		// Only models matching none of the series checks above reach this point.
		String[] array = listDevices();
		
		//判断原生的设备名
		boolean hasExist = false;
		for (String dev : array) {
			if (deviceName.equals(dev)) {
				hasExist = true;
				break;
			}
		}

		//如果原生的设备名不存在，在判断一遍标准的设备名
		if(!hasExist){
			// Membership here is enough for true. "com.meltatia.device.emv" is listed but has no
			// devicesMap entry, so isDeviceExist can report it while getDevice returns null.
			// Antenna is absent, so it is true only if listDevices contains it.
			String[] sdkPublicDevNames = new String[] {
					"com.meltatia.device.cashdrawer", "com.meltatia.device.hsm", "com.meltatia.device.idcardreader",
					"com.meltatia.device.led", "com.meltatia.device.msr", "com.meltatia.device.pinpad",
					"com.meltatia.device.printer", "com.meltatia.device.rfcardreader", "com.meltatia.device.passportreader",
					"com.meltatia.device.secondarydisplay", "com.meltatia.device.serialport",
					"com.meltatia.device.serialportext", "com.meltatia.device.smartcardreader",
					"com.meltatia.device.fingerprint", "com.meltatia.device.usbext", "com.meltatia.device.emv",
					"com.meltatia.device.signature", "com.meltatia.device.advancepinpad",
					"com.meltatia.device.customerdisplay", "com.meltatia.device.extboard",
					"com.meltatia.device.ledgroup" };
			for (String dev : sdkPublicDevNames) {
				if (deviceName.equals(dev)) {
					hasExist = true;
					break;
				}
			}	
		}

		// The customer display and MSR both appear in the list above, so on this path their result
		// rests only on the properties. For example, customerdisplay with an empty property ends
		// up false.
		hasExist = checkMSR(deviceName, checkCustomDisplay(deviceName, hasExist));
		
		Debug.debug(" POSTerminalImpl isDeviceExist deviceName = " + deviceName
				+ ", hasExist = " + hasExist + ">>>>>");
		return hasExist;
	}

	/**
	 * Returns the names supplied by DeviceName unchanged; isDeviceExist uses this list on its
	 * generic path.
	 */
	@Override
	public String[] listDevices() {
		Debug.debug("<<<<< POSTerminalImpl listDevices");
		return DeviceName.getAllDeviceNames();
	}

}
