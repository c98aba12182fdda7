/*
 * Opens the secondary display from the POSTerminal registry and checks what reaches
 * SecondaryDisplayInterface, whose static lastPicture and beeps fields record the last picture
 * sent and the beep count. The test shows a picture, beeps once and resets the display, closing
 * the device in a finally block.
 */
package com.meltatia.sdk.secondarydisplay.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.meltatia.POSTerminal;
import com.meltatia.jniinterface.SecondaryDisplayInterface;
import com.meltatia.secondarydisplay.SecondaryDisplayDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The secondary display shows a picture (4 bytes a pixel), beeps and goes back to its default screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecondaryDisplayDeviceImplTest {

    @Test
    public void showsAPictureAndResets() throws Exception {
        SecondaryDisplayDevice display = (SecondaryDisplayDevice) POSTerminal
                .getInstance(RuntimeEnvironment.getApplication()).getDevice("com.meltatia.device.secondarydisplay");
        display.open();
        try {
            Bitmap picture = Bitmap.createBitmap(10, 5, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.RED);
            display.display(picture);
            // A 10 by 5 bitmap has 50 pixels; at 4 bytes each, the buffer sent is 200 bytes.
            assertEquals(200, SecondaryDisplayInterface.lastPicture.length);
            assertEquals((byte) 0xff, SecondaryDisplayInterface.lastPicture[0]);
            // The count is read first because beeps is static and may hold earlier calls; only the
            // rise by one is checked.
            int beeps = SecondaryDisplayInterface.beeps;
            display.beep();
            assertEquals(beeps + 1, SecondaryDisplayInterface.beeps);
            // Resetting the display clears the recorded picture, so lastPicture becomes null.
            display.resetDisplay();
            assertNull(SecondaryDisplayInterface.lastPicture);
        } finally {
            display.close();
        }
    }
}
