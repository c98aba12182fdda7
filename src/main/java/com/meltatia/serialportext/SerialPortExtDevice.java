package com.meltatia.serialportext;

import com.meltatia.Device;

/**
 * Power of the external serial port.
 */
public interface SerialPortExtDevice extends Device {

    int powerOff();

    int powerOn();
}
