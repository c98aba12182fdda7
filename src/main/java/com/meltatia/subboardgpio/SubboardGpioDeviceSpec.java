package com.meltatia.subboardgpio;

import com.meltatia.DeviceSpec;

/**
 * <p> This interface class defined interfaces of SubboardGPIODeviceSpec
 * 
 */
public interface SubboardGpioDeviceSpec extends DeviceSpec
{
	
}
