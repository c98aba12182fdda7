/*
 * Checks key slot 47 of the HSM. After DeviceStandIns.install, the test opens the device and loads
 * a 16-byte key into slot 47. It then encrypts one 16-byte message under a fresh random IV and
 * decrypts it back with the same slot, arguments and IV.
 */
package com.meltatia.sdk.hsm.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meltatia.POSTerminal;
import com.meltatia.hsm.HSMDevice;
import com.meltatia.sdk.DeviceStandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The HSM path: slot 47 lives in the SDK server's HSM service; the app stores data under it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HSMDeviceImplTest {

    @Test
    public void keySlot47EncryptsThroughTheSdkServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceStandIns.install(app);

        HSMDevice hsm = (HSMDevice) POSTerminal.getInstance(app).getDevice("com.meltatia.device.hsm");
        try {
            // Any exception from closing an HSM that was not open is ignored, so open below starts
            // from a known state.
            hsm.close(); // an app test before this one may have left the terminal's HSM open
        } catch (Exception notOpen) {
        }
        // open is run through DeviceStandIns.offMainThread; the lambda returns null as it has
        // nothing to give back.
        DeviceStandIns.offMainThread(() -> {
            hsm.open();
            return null;
        });
        try {
            hsm.updateKey(47, 9, "0123456789abcdef".getBytes());
            assertTrue(hsm.isKeyExist(47));

            byte[] iv = hsm.generateRandom(16);
            byte[] plain = "sixteen byte msg".getBytes();
            // A clone is passed so the plain array used in the checks below stays as it was,
            // whatever the call does with its input.
            byte[] cipher = hsm.keyEncrypt_v1(47, 9, 1, plain.clone(), iv);
            // One 16-byte block in gives exactly 16 bytes out, so no padding block is added.
            assertEquals(16, cipher.length);
            assertFalse(java.util.Arrays.equals(plain, cipher));
            assertArrayEquals(plain, hsm.keyDecrypt_v1(47, 9, 1, cipher, iv));
        } finally {
            hsm.close();
        }
    }
}
