/*
 * Defines the string names used to identify each device type, and lists them all.
 * getAllDeviceNames collects every static String field of this class by reflection. If that yields
 * nothing, it returns the fixed array from getAllNamesArray instead. Any new static String field
 * is picked up by reflection automatically, but it must also be added to getAllNamesArray for the
 * fallback to include it.
 */
package com.meltatia.sdk.impl;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DeviceName {
	public static final String MSR = "meltatia.device.msr";

	public static final String HSM = "meltatia.device.hsm";

	public static final String RF_CARD_READER = "meltatia.device.rfcardreader";

	public static final String PASSPORT_READER = "meltatia.device.passportreader";

	public static final String ID_CARD_READER = "meltatia.device.idcardreader";

	public static final String PRINTER = "meltatia.device.printer";

	public static final String PINPAD = "meltatia.device.pinpad";

	public static final String SMARTCARD_READER = "meltatia.device.smartcardreader";

	public static final String SERIALPORT = "meltatia.device.serialport";

	public static final String SERIALPORTEXT = "meltatia.device.serialportext";

	public static final String LED = "meltatia.device.led";

	public static final String CASH_DRAWER = "meltatia.device.cashdrawer";

	public static final String SECONDARY_DISPLAY = "meltatia.device.secondarydisplay";

	public static final String FINGERPRINT = "meltatia.device.fingerprint";

	public static final String EMV = "meltatia.device.emv";

	public static final String SIGNATURE = "meltatia.device.signature";
	
	public static final String DEVICE_ADVANCE_PINPAD = "meltatia.device.advancepinpad";

	public static final String USBEXT = "meltatia.device.usbext";
	
	public static final String CUSTOMER_DISPLAY = "meltatia.device.customerdisplay";
	
	public static final String EXT_BOARD = "meltatia.device.extboard";
	
	/**
	 * This value has a "com." prefix that the other names do not, and getAllDeviceNames returns it
	 * exactly as written.
	 */
	public static final String DEVICE_ANTENNA = "com.meltatia.device.antenna";

	public static final String LED_GROUP = "meltatia.device.led_group";


	/**
	 * Get all device names in DeviceName.
	 * @return Array of all device names in DeviceName.
	 */
	public static String[] getAllDeviceNames() {
		List<String> list = new ArrayList<>();
		try {
			// getDeclaredFields returns fields in no guaranteed order, so the order of the result
			// can differ from getAllNamesArray.
			Field[] fields = DeviceName.class.getDeclaredFields();
			for (Field field : fields) {
				// Only when the field is static and its type is String will be selected
				if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
					// A null receiver works here because the field is static.
					String name = (String) field.get(null);
					list.add(name);
				}
			}
		} catch (IllegalAccessException e) {
			// If reflection access to the fields fails, the hard-coded array of names is used below
			Log.d("DeviceName", "getAllDeviceNames: " + e.getMessage());
		}
		Log.d("DeviceName", "list size: " + list.size());
		// An empty list, whether from a caught reflection failure or from finding no fields,
		// switches to the fixed list.
		if (list.isEmpty()) {
			return getAllNamesArray();
		}
		return list.toArray(new String[0]);
	}
	/**
	 * Returns a new array on each call, in the order the constants are declared, so callers may
	 * change it freely.
	 */
	public static String[] getAllNamesArray() {
		return new String[] {
				MSR,
				HSM,
				RF_CARD_READER,
				PASSPORT_READER,
				ID_CARD_READER,
				PRINTER,
				PINPAD,
				SMARTCARD_READER,
				SERIALPORT,
				SERIALPORTEXT,
				LED,
				CASH_DRAWER,
				SECONDARY_DISPLAY,
				FINGERPRINT,
				EMV,
				SIGNATURE,
				DEVICE_ADVANCE_PINPAD,
				USBEXT,
				CUSTOMER_DISPLAY,
				EXT_BOARD,
				DEVICE_ANTENNA,
				LED_GROUP
		};
	}
}
