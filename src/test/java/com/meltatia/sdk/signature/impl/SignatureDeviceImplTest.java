/*
 * Checks the signature pad, which the tests open and use off the main thread through
 * DeviceStandIns.offMainThread, because opening it binds to SignService in the signature app. The
 * first test installs DeviceStandIns and waits twice: once with nothing drawn, and once after
 * SignService.draw supplies points. The second makes the service unbindable and expects open to
 * fail. Each background call returns its results, and the assertions run on the test thread.
 */
package com.meltatia.sdk.signature.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.meltatia.DeviceException;
import com.meltatia.POSTerminal;
import com.meltatia.sdk.DeviceStandIns;
import com.meltatia.signature.SignatureDevice;
import com.meltatia.signature.SignatureOperationResult;
import com.meltatia.signatureboard.service.SignService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The signature pad hands back the customer's signature; no signature in time is a timeout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignatureDeviceImplTest {

    @Test
    public void capturesTheSignature() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceStandIns.install(app);
        SignatureDevice pad = (SignatureDevice) POSTerminal.getInstance(app).getDevice("com.meltatia.device.signature");
        SignatureOperationResult[] results = DeviceStandIns.offMainThread(() -> {
            pad.open();
            try {
                // With nothing drawn yet, a 100 ms wait ends with code -4.
                SignatureOperationResult none = pad.waitSignature("0001", 100);
                // The points are supplied before the second wait, so that wait finds a signature.
                SignService.draw(new float[] { 10, 10, 100, 60, 100, 60, 200, 20 });
                return new SignatureOperationResult[] { none, pad.waitSignature("0002", 2000) };
            } finally {
                // The pad is closed inside the background call, on the same thread that opened it.
                pad.close();
            }
        });
        assertEquals(-4, results[0].getResultCode());
        SignatureOperationResult signed = results[1];
        assertEquals(1, signed.getResultCode());
        // The returned image is 320 pixels wide, and the compressed data holds exactly
        // getSignatureLength bytes.
        assertEquals(320, signed.getSignature().getWidth());
        assertTrue(signed.getSignatureLength() > 0);
        assertEquals(signed.getSignatureLength(), signed.getSignatureCompressData().length);
    }

    @Test
    public void openFailsWhenTheSignatureAppDoesNotBind() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareComponentUnbindable(
                new ComponentName("com.meltatia.signatureboard", "com.meltatia.signatureboard.service.SignService"));
        SignatureDevice pad = (SignatureDevice) POSTerminal.getInstance(app).getDevice("com.meltatia.device.signature");
        Exception failed = DeviceStandIns.offMainThread(() -> {
            try {
                pad.open();
                return null;
            } catch (Exception e) {
                // The exception is returned instead of thrown so that it reaches the test thread,
                // where its type and its code of -6 are checked.
                return e;
            }
        });
        assertTrue(failed instanceof DeviceException);
        assertEquals(-6, ((DeviceException) failed).getCode());
    }
}
