/*
 * Checks the cash drawer on a terminal whose model property reads W22. Kicking it counts once in
 * the api adapter service, and an adapter service that cannot be bound makes open fail with code
 * -6. Each test sets the model property, calls DeviceStandIns.install on the application and
 * fetches the drawer from the POSTerminal singleton by name. Its drawer calls then run inside
 * DeviceStandIns.offMainThread.
 */
package com.meltatia.sdk.cashdrawer.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.meltatia.POSTerminal;
import com.meltatia.apiadapter.service.ApiAdapterService;
import com.meltatia.DeviceException;
import com.meltatia.cashdrawer.CashDrawerDevice;
import com.meltatia.jniinterface.SDKConstant;
import com.meltatia.sdk.DeviceStandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

/** On a W22 the cash drawer is kicked open through the maker's api adapter app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CashDrawerDeviceImplTest {

    @Test
    public void kickOutOpensTheDrawer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The model is overridden before install and before the device lookup, so both run with
        // W22 as the model.
        ShadowSystemProperties.override("ro.wp.product.model", "W22");
        DeviceStandIns.install(app);
        CashDrawerDevice drawer = (CashDrawerDevice) POSTerminal.getInstance(app)
                .getDevice("com.meltatia.device.cashdrawer");
        // ApiAdapterService.kicks is static and may already hold kicks from earlier tests, so the
        // check is relative: a baseline of 3 must become 4.
        int kicks = ApiAdapterService.kicks;
        // Open, kick and close run in that order on one call, and the lambda returns null because
        // only their side effect on the counter is checked.
        DeviceStandIns.offMainThread(() -> {
            drawer.open();
            drawer.kickOut();
            drawer.close();
            return null;
        });
        assertEquals(kicks + 1, ApiAdapterService.kicks);
    }

    @Test
    public void openFailsWhenTheApiAdapterDoesNotBind() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemProperties.override("ro.wp.product.model", "W22");
        DeviceStandIns.install(app);
        // Robolectric then refuses any bind to the adapter's service component, so open has no
        // service to reach.
        shadowOf(app).declareComponentUnbindable(
                new ComponentName(SDKConstant.getApiAdapterPackageName(), SDKConstant.getApiAdapterPackageService()));
        CashDrawerDevice drawer = (CashDrawerDevice) POSTerminal.getInstance(app)
                .getDevice("com.meltatia.device.cashdrawer");
        // The lambda returns the exception instead of throwing it, so the test can check its type
        // and code after offMainThread has returned.
        Exception failed = DeviceStandIns.offMainThread(() -> {
            try {
                drawer.open();
                return null;
            } catch (Exception e) {
                return e;
            }
        });
        assertTrue(failed instanceof DeviceException);
        assertEquals(-6, ((DeviceException) failed).getCode());
    }
}
