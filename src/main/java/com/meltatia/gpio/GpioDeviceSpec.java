package com.meltatia.gpio;

import com.meltatia.DeviceSpec;


/**
 * The GPIO lines of the self test.
 */
public interface GpioDeviceSpec extends DeviceSpec {


}
