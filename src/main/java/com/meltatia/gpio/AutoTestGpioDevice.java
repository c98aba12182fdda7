package com.meltatia.gpio;

import com.meltatia.Device;

/**
 * GPIO lines for the factory self test.
 */
public interface AutoTestGpioDevice extends Device {

    void open(int gpio);
}
