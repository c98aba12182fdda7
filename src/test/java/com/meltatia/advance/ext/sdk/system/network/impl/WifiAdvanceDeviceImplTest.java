package com.meltatia.advance.ext.sdk.system.network.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.brarovik.wizarviewagentassistant.SystemExtApiService;
import com.meltatia.advance.ext.system.network.IWifiDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.FutureTask;

/** J54: the hotspot is switched on and off through the agent's system-extension service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiAdvanceDeviceImplTest {

    @Test
    public void hotspotOnAndOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo agent = new PackageInfo();
        agent.packageName = "com.brarovik.wizarviewagentassistant";
        agent.versionCode = 409;
        shadowOf(app.getPackageManager()).installPackage(agent);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.brarovik.wizarviewagentassistant", "com.brarovik.wizarviewagentassistant.SystemExtApiService"),
                SystemExtApiService.newBinder());

        IWifiDevice wifi = WifiAdvanceDeviceImpl.getWifiAdvanceDevice();
        FutureTask<Boolean> open = new FutureTask<>(() -> wifi.open(app));
        new Thread(open).start();
        while (!open.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(open.get());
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
