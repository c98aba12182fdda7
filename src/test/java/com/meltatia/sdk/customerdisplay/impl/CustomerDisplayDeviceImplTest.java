/*
 * Checks the customer display by reading what reached the native layer through the static fields
 * lastArea and lastPng of CustomerDisplayInterface. A bitmap is expected to arrive PNG-encoded
 * over an area of its own size, and bytes that are no image must raise DeviceException. Clear is
 * expected to touch a 1 by 1 area. The display is closed in a finally, so a failed assertion does
 * not leave it open.
 */
package com.meltatia.sdk.customerdisplay.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.Size;

import com.meltatia.DeviceException;
import com.meltatia.POSTerminal;
import com.meltatia.customerdisplay.CustomerDisplayDevice;
import com.meltatia.jniinterface.CustomerDisplayInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

/** A picture goes to the customer display as PNG; data of no image type is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomerDisplayDeviceImplTest {

    @Test
    public void showsAPictureAndRefusesOtherData() throws Exception {
        // The property is set before open, because getSize is expected to report the 320 by 240 it
        // names.
        ShadowSystemProperties.override("persist.wp.hw.customerdisplay", "size:320x240");
        CustomerDisplayDevice display = (CustomerDisplayDevice) POSTerminal
                .getInstance(RuntimeEnvironment.getApplication()).getDevice("com.meltatia.device.customerdisplay");
        display.open();
        try {
            assertEquals(new Size(320, 240), display.getSize());
            display.displayImageOnCustomerScreen(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
            // The area is x, y, width, height: the 40 by 20 bitmap placed at the top left corner.
            assertArrayEquals(new int[] { 0, 0, 40, 20 }, CustomerDisplayInterface.lastArea);
            // Only the first four bytes are compared: 0x89 followed by the letters P, N and G
            // begin every PNG file, which shows the bitmap went out PNG-encoded.
            assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' },
                    java.util.Arrays.copyOf(CustomerDisplayInterface.lastPng, 4));
            try {
                display.displayImageOnCustomerScreen("not an image".getBytes());
                // Reached only if the refusal did not happen, and it turns that into a failure.
                fail();
            } catch (DeviceException expected) {
            }
            display.clear();
            // After clear, the last area sent is expected to be 1 by 1 at the origin.
            assertArrayEquals(new int[] { 0, 0, 1, 1 }, CustomerDisplayInterface.lastArea);
        } finally {
            display.close();
        }
    }
}
