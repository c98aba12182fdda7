/*
 * Opens the external serial port device and checks its power switch through
 * SerialPortExtInterface, whose static powered field holds the last state set. Power goes on and
 * then off, and the device is closed in finally even when an assertion fails.
 */
package com.meltatia.sdk.serialportext.impl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meltatia.POSTerminal;
import com.meltatia.jniinterface.SerialPortExtInterface;
import com.meltatia.serialportext.SerialPortExtDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The external serial port's power is switched on and off. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SerialPortExtDeviceImplTest {

    @Test
    public void switchesThePower() throws Exception {
        SerialPortExtDevice port = (SerialPortExtDevice) POSTerminal
                .getInstance(RuntimeEnvironment.getApplication()).getDevice("com.meltatia.device.serialportext");
        port.open();
        try {
            port.powerOn();
            // The flag is read right after the call returns, so powerOn has to have set it by
            // then.
            assertTrue(SerialPortExtInterface.powered);
            port.powerOff();
            assertFalse(SerialPortExtInterface.powered);
        } finally {
            port.close();
        }
    }
}
