package com.meltatia.advance.ext.sdk.scanner.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.meltatia.advance.ext.scanner.IScannerDevice;
import com.meltatia.advance.ext.scanner.ScanParameter;
import com.meltatia.advance.ext.scanner.ScanResult;
import com.meltatia.scanserver.service.ScannerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.FutureTask;

/** J61: a code held in front of the camera comes back from the scan server, as the cashier screen asks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScannerAdvanceDeviceImplTest {

    @Test
    public void scansTheCodeShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo server = new PackageInfo();
        server.packageName = "com.meltatia.scanserver";
        shadowOf(app.getPackageManager()).installPackage(server);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.meltatia.scanserver", "com.meltatia.scanserver.service.ScannerService"),
                ScannerService.newBinder());

        IScannerDevice scanner = ScannerAdvanceDeviceImpl.getInstance();
        FutureTask<Boolean> open = new FutureTask<>(() -> scanner.open(app));
        new Thread(open).start();
        while (!open.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(open.get());
        try {
            ScannerService.present("6901234567892");
            ScanResult result = scanner.scanBarcode(new ScanParameter());
            assertEquals(ScanResult.SCAN_SUCCESS, result.getResultCode());
            assertEquals("6901234567892", result.getText());
        } finally {
            scanner.close();
        }
    }
}
