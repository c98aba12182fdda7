package com.meltatia.sms;

import com.meltatia.DeviceSpec;

/**
 * <p> This interface class defined interfaces of SMSDeviceSpec
 * 
 * @see com.meltatia.sms.SmsDevice SmsDevice
*/
public interface SmsDeviceSpec extends DeviceSpec
{
	
}
