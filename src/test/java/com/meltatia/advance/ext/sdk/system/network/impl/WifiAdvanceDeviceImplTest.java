package com.meltatia.advance.ext.sdk.system.network.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.brarovik.wizarviewagentassistant.SystemExtApiService;
import com.meltatia.advance.ext.system.network.IWifiDevice;
import com.meltatia.sdk.DeviceStandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J54: the hotspot is switched on and off through the agent's system-extension service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiAdvanceDeviceImplTest {

    @Test
    public void hotspotOnAndOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceStandIns.install(app);

        IWifiDevice wifi = WifiAdvanceDeviceImpl.getWifiAdvanceDevice();
        assertTrue(DeviceStandIns.offMainThread(() -> wifi.open(app)));
        try {
            assertTrue(wifi.startWifiAp("Kiosk-7", "secret123", "WPA2_PSK", true));
            assertTrue(SystemExtApiService.wifiApOn);
            assertEquals("Kiosk-7", SystemExtApiService.wifiApSsid);
            assertTrue(wifi.stopWifiAp());
            assertFalse(SystemExtApiService.wifiApOn);
        } finally {
            wifi.close();
        }
    }
}
