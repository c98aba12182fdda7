/*
 * Static tables of device service ids for three POS series, each in a com.-prefixed form and a
 * plain form; every method logs its own name through Debug.debug and then builds a new array, so
 * callers can change the result without affecting later calls. The two forms of a series hold the
 * same count, but they are not a plain prefix mapping, so look ids up by value rather than pairing
 * them by index.
 */
package com.meltatia.sdk.util;

public class PosSeriesHelper {
	/**
	 * Six ids, in the same order as k1DevicesName, covering only the hsm, pinpad, card reader and
	 * emv services.
	 */
	public static String[] k1DevicesComName(){
		Debug.debug("<<<<< PosSeriesHelper k1DevicesComName");
		return new String[]{"com.meltatia.device.hsm",
				"com.meltatia.device.pinpad",
				"com.meltatia.device.rfcardreader",
				"com.meltatia.device.smartcardreader",
				"com.meltatia.device.emv",
				"com.meltatia.device.advancepinpad"
		}; 
	}
	
	/**
	 * The Name lists use plain "meltatia.device." ids; the ComName lists add the "com." prefix.
	 */
	public static String[] k1DevicesName(){
		Debug.debug("<<<<< PosSeriesHelper k1DevicesName");
		return new String[]{"meltatia.device.hsm",
				"meltatia.device.pinpad",
				"meltatia.device.rfcardreader",
				"meltatia.device.smartcardreader",
				"meltatia.device.emv",
				"meltatia.device.advancepinpad"
		}; 
	}
	
	
	public static String[] q2SeriesDevicesComName(){
		Debug.debug("<<<<< PosSeriesHelper q2SeriesDevicesComName");
		// The trailing comma after the last element is legal Java and adds no entry, so this list
		// holds 17 ids.
		return new String[]{"com.meltatia.device.cashdrawer",
				"com.meltatia.device.printer",
				"com.meltatia.device.hsm",
				"com.meltatia.device.led",
				"com.meltatia.device.msr",
				"com.meltatia.device.pinpad",
				"com.meltatia.device.rfcardreader",
				"com.meltatia.device.serialport",
				"com.meltatia.device.serialportext",
				"com.meltatia.device.smartcardreader",
				"com.meltatia.device.usbext",
				"com.meltatia.device.emv",
				"com.meltatia.device.advancepinpad",
				"com.meltatia.device.signature",
				"com.meltatia.device.fingerprint",
				"com.meltatia.device.customerdisplay",
				"com.meltatia.device.ledgroup",
		}; 
	}
	
	public static String[] q2SeriesDevicesName(){
		Debug.debug("<<<<< PosSeriesHelper q2SeriesDevicesName");
		// Also 17 ids, but signature comes before advancepinpad here, and the last entry is
		// spelled led_group, unlike ledgroup in the com. list.
		return new String[]{"meltatia.device.cashdrawer",
				"meltatia.device.printer",
				"meltatia.device.hsm",
				"meltatia.device.led",
				"meltatia.device.msr",
				"meltatia.device.pinpad",
				"meltatia.device.rfcardreader",
				"meltatia.device.serialport",
				"meltatia.device.serialportext",
				"meltatia.device.smartcardreader",
				"meltatia.device.usbext",
				"meltatia.device.emv",
				"meltatia.device.signature",
				"meltatia.device.advancepinpad",
				"meltatia.device.fingerprint",
				"meltatia.device.customerdisplay",
				"meltatia.device.led_group"
		};   
	}
	
	
	public static String[] q3SeriesDevicesComName(){
		Debug.debug("<<<<< PosSeriesHelper q3SeriesDevicesComName");
		// 14 ids; compared with the q2 list, this one drops cashdrawer, printer, fingerprint and
		// customerdisplay and adds extboard.
		return new String[]{"com.meltatia.device.hsm",
				"com.meltatia.device.led",
				"com.meltatia.device.msr",
				"com.meltatia.device.pinpad",
				"com.meltatia.device.rfcardreader",
				"com.meltatia.device.serialport",
				"com.meltatia.device.serialportext",
				"com.meltatia.device.smartcardreader",
				"com.meltatia.device.usbext",
				"com.meltatia.device.emv",
				"com.meltatia.device.advancepinpad",
				"com.meltatia.device.signature",
				"com.meltatia.device.extboard",
				"com.meltatia.device.ledgroup",
		}; 
	}
	
	public static String[] q3SeriesDevicesName(){
		Debug.debug("<<<<< PosSeriesHelper q3SeriesDevicesName");
		// Same 14 ids as the com. list, but with signature and advancepinpad swapped and led_group
		// in place of ledgroup.
		return new String[]{
				"meltatia.device.hsm",
				"meltatia.device.led",
				"meltatia.device.msr",
				"meltatia.device.pinpad",
				"meltatia.device.rfcardreader",
				"meltatia.device.serialport",
				"meltatia.device.serialportext",
				"meltatia.device.smartcardreader",
				"meltatia.device.usbext",
				"meltatia.device.emv",
				"meltatia.device.signature",
				"meltatia.device.advancepinpad",
				"meltatia.device.extboard",
				"meltatia.device.led_group"
		};  
	}
	
	
}
