/*
 * Turns the second screen on or off and reads whether it is on, on top of Device's open and close.
 */
package com.meltatia.presentation;

import com.meltatia.Device;
import com.meltatia.DeviceException;

/**
 * Power of the second screen.
 */
public interface PresentationDevice extends Device {

    boolean isScreenOn() throws DeviceException;

    void setScreenOn(boolean isOn) throws DeviceException;
}
