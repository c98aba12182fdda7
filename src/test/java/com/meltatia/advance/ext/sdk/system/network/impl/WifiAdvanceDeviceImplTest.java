package com.meltatia.advance.ext.sdk.system.network.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.opc.R;
import com.brarovik.opc.ui.MainActivity;
import com.brarovik.util.MMKVHelper;

import com.brarovik.wizarviewagentassistant.SystemExtApiService;
import com.meltatia.advance.ext.system.network.IWifiDevice;
import com.meltatia.sdk.DeviceStandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The hotspot is switched on and off through the agent's system-extension service; the home screen of hotspot mode shows the hotspot row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiAdvanceDeviceImplTest {

    @After
    public void resetProcessSingletons() {
        ProcessSingletons.reset();
    }

    /**
     * This test overrides the class's plain Application with App, so it runs the app's own
     * application class.
     */
    @Test
    @Config(application = App.class)
    public void theHotspotModesHomeScreenShowsTheHotspotRow() {
        // The mode is stored before the activity is built, so MainActivity finds mode 1 when it
        // sets up its home screen.
        MMKVHelper.getInstance().put("OperatingMode", 1);
        View home = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.main_container);
        // Runs the work posted to the main looper during setup before the row is checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        ViewGroup apIp = home.findViewById(R.id.ap_ip);
        assertEquals(View.VISIBLE, apIp.getVisibility());
        assertEquals(1, apIp.getChildCount());
    }

    @Test
    public void hotspotOnAndOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceStandIns.install(app);

        IWifiDevice wifi = WifiAdvanceDeviceImpl.getWifiAdvanceDevice();
        // open waits for the agent's service connection, so it runs off the main thread while the
        // looper is idled.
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
