package com.meltatia.sdk.gpio.impl;

import com.meltatia.gpio.GpioDeviceSpec;

/**
 * Empty implementation that adds nothing to GpioDeviceSpec.
 */
public class GpioDeviceSpecImpl implements GpioDeviceSpec {
}
