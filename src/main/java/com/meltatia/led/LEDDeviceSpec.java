package com.meltatia.led;

import com.meltatia.DeviceSpec;


/**
 * How many LEDs the terminal has and their colours.
 */
public interface LEDDeviceSpec extends DeviceSpec {

    boolean canQuickBlink(int index);

    boolean canSlowBlink(int index);

    byte[] getColors(int index);

    int getCounts();
}
