package com.meltatia.advance.ext.sdk.scanner.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meltatia.advance.ext.scanner.IScannerDevice;
import com.meltatia.advance.ext.scanner.ScanParameter;
import com.meltatia.advance.ext.scanner.ScanResult;
import com.meltatia.scanserver.service.ScannerService;
import com.meltatia.sdk.DeviceStandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A code held in front of the camera comes back from the scan server, as the cashier screen asks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScannerAdvanceDeviceImplTest {

    @Test
    public void scansTheCodeShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceStandIns.install(app);

        IScannerDevice scanner = ScannerAdvanceDeviceImpl.getInstance();
        // open waits for the service connection, so it runs off the main thread while the main
        // looper is idled, and it must return true before any scan.
        assertTrue(DeviceStandIns.offMainThread(() -> scanner.open(app)));
        try {
            // The code is presented before the scan so the scan server has it ready when
            // scanBarcode asks.
            ScannerService.present("6901234567892");
            ScanResult result = scanner.scanBarcode(new ScanParameter());
            assertEquals(ScanResult.SCAN_SUCCESS, result.getResultCode());
            assertEquals("6901234567892", result.getText());
        } finally {
            // The scanner is closed in finally so a failed assertion does not leave the instance
            // from getInstance open.
            scanner.close();
        }
    }
}
