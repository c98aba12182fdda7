package com.meltatia.dex;

import com.meltatia.DeviceSpec;

/**
 * DexDeviceSpec hardware Device information that defines standard DEX
 */
public interface DexDeviceSpec extends DeviceSpec {

}
