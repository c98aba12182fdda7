/*
 * Extends DeviceSpec without adding any members of its own.
 */
package com.meltatia.passport;

import com.meltatia.DeviceSpec;

public interface PassportReaderDeviceSpec extends DeviceSpec {

}
