package com.brarovik.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.brarovik.opc.ProcessSingletons;
import com.brarovik.wizarviewagentassistant.SystemExtApiService;
import com.meltatia.advance.ext.sdk.system.network.impl.NetworkAdvanceDeviceImpl;
import com.meltatia.sdk.DeviceStandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * A network lost for 30 minutes reboots the terminal when the setting is on; the reason
 * survives the reboot and is written at the next start. With no network, mobile data moves to the
 * other SIM; airplane mode is turned back off through the agent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkDisconnectRebootWatcherTest {

    @Before
    public void setUp() {
        // Every test reads and writes settings through MMKVHelper.getInstance(), so the store is
        // opened under the "CashierConfig" name before each one.
        MMKVHelper.initialize(RuntimeEnvironment.getApplication(), "CashierConfig");
    }

    @After
    public void resetProcessSingletons() {
        // the watcher leaves the network manager open, as the app keeps it
        if (NetworkAdvanceDeviceImpl.getNetworkAdvanceDevice().isOpened()) NetworkAdvanceDeviceImpl.getNetworkAdvanceDevice().close();
        ProcessSingletons.reset();
    }

    @Test
    public void noNetworkMovesMobileDataToTheOtherSim() throws Exception {
        DeviceStandIns.install(RuntimeEnvironment.getApplication());
        MMKVHelper.getInstance().put("EnableNoNetSwitchSim", true);

        NoNetSwitchSimWatcher.INSTANCE.onNetworkStateChange(false);
        // Moves the main looper's clock three minutes ahead and runs every task that fell due in
        // that time.
        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);
        // The stored slot is polled instead of read once: the loop idles the looper and sleeps
        // until slot 1 is stored, for at most 250 rounds of 20 ms, about 5 s.
        for (int i = 0; i < 250 && MMKVHelper.getInstance().getInt("NoNetSwitchSimSlot", 0) != 1; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(1, MMKVHelper.getInstance().getInt("NoNetSwitchSimSlot", 0));
        assertEquals(Boolean.TRUE, SystemExtApiService.mobileDataEnabled.get(1));
        assertEquals(Boolean.FALSE, SystemExtApiService.mobileDataEnabled.get(0));
    }

    @Test
    public void airplaneModeIsTurnedBackOffThroughTheAgent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceStandIns.install(app);
        // Airplane mode is switched on before init, so the watcher starts out seeing it on.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);

        AirplaneModeWatcher.INSTANCE.init(app);
        for (int i = 0; i < 250 && Settings.Global.getInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(0, Settings.Global.getInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0));
    }

    @Test
    public void aLongLossRebootsAndAReturnInTimeDoesNot() {
        NetworkDisconnectRebootWatcher watcher = NetworkDisconnectRebootWatcher.INSTANCE;
        MMKVHelper.getInstance().put("EnableNetworkDisconnectReboot", true);

        watcher.onNetworkStateChange(false);
        // Here 29 minutes of loss end in a return, and the 5 minutes that follow pass with the
        // network up, so no reboot reason is stored.
        ShadowLooper.idleMainLooper(29, TimeUnit.MINUTES);
        watcher.onNetworkStateChange(true);
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        assertNull(MMKVHelper.getInstance().getString("NetworkDisconnectRebootLog"));

        watcher.onNetworkStateChange(false);
        // A second loss that lasts the full 30 minutes stores the reboot reason, whose text starts
        // with the length of the loss.
        ShadowLooper.idleMainLooper(30, TimeUnit.MINUTES);
        String reason = MMKVHelper.getInstance().getString("NetworkDisconnectRebootLog");
        assertTrue(reason, reason.startsWith("network lost for 30 min"));

        // Flushing consumes the stored reason: afterwards the key reads null.
        NetworkDisconnectRebootWatcher.flushPendingLog();
        assertNull(MMKVHelper.getInstance().getString("NetworkDisconnectRebootLog"));
    }
}
