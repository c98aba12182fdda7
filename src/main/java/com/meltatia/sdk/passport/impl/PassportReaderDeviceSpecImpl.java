package com.meltatia.sdk.passport.impl;

import com.meltatia.passport.PassportReaderDeviceSpec;

/**
 * 证件读取器设备规格。
 */
public class PassportReaderDeviceSpecImpl implements PassportReaderDeviceSpec {

}
