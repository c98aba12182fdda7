package com.meltatia.sms;

import com.meltatia.Device;

/**
 * This interface class defined interfaces of SmsDevice
 *
 */

public interface SmsDevice extends Device {

	/**
	 * <p>SMS module power control</p>
	 * @param status status to open or close the module
	 */

	public void doPowerControl(int status);

}
