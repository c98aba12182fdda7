/*
 * Checks a single LED and the LED group against each other. Switching the LED must show both in
 * its own status and in LEDInterface's status for its logical ID. While the single LED is open,
 * the group's open fails with code -1, and once the LED is closed the group opens.
 */
package com.meltatia.sdk.led.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import com.meltatia.DeviceException;
import com.meltatia.POSTerminal;
import com.meltatia.led.LEDDevice;
import com.meltatia.led.LEDGroupDevice;
import com.meltatia.jniinterface.LEDInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An LED is switched through the native driver; the LED group can't open while a single LED holds the LEDs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LEDDeviceImplTest {

    @Test
    public void turnsTheLedOnAndKeepsTheGroupOut() throws Exception {
        POSTerminal terminal = POSTerminal.getInstance(RuntimeEnvironment.getApplication());
        LEDDevice led = (LEDDevice) terminal.getDevice("com.meltatia.device.led");
        LEDGroupDevice group = (LEDGroupDevice) terminal.getDevice("com.meltatia.device.ledgroup");
        led.open();
        try {
            led.turnOn();
            assertEquals(1, led.getStatus());
            // LEDInterface keeps the switch state per logical ID, which confirms the native side
            // matches the device's own status.
            assertEquals(1, LEDInterface.getStatus(led.getLogicalID()));
            led.turnOff();
            assertEquals(0, led.getStatus());
            try {
                group.open();
                fail();
            } catch (Exception e) {
                // The group's open is refused with code -1 while the single LED is open.
                assertEquals(-1, ((DeviceException) e).getCode());
            }
        } finally {
            led.close();
        }
        // Runs after led.close in the finally, so the group is expected to open once no single LED
        // holds the LEDs.
        group.open();
        group.close();
    }
}
