package com.meltatia.presentation;

import com.meltatia.DeviceSpec;


/**
 * The second screen.
 */
public interface PresentationDeviceSpec extends DeviceSpec {


}
