package com.brarovik.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * J06: a network lost for 30 minutes reboots the terminal when the setting is on; the reason
 * survives the reboot and is written at the next start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkDisconnectRebootWatcherTest {

    @Before
    public void setUp() {
        MMKVHelper.initialize(RuntimeEnvironment.getApplication(), "CashierConfig");
    }

    @Test
    public void aLongLossRebootsAndAReturnInTimeDoesNot() {
        NetworkDisconnectRebootWatcher watcher = NetworkDisconnectRebootWatcher.INSTANCE;
        MMKVHelper.getInstance().put("EnableNetworkDisconnectReboot", true);

        watcher.onNetworkStateChange(false);
        ShadowLooper.idleMainLooper(29, TimeUnit.MINUTES);
        watcher.onNetworkStateChange(true);
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        assertNull(MMKVHelper.getInstance().getString("NetworkDisconnectRebootLog"));

        watcher.onNetworkStateChange(false);
        ShadowLooper.idleMainLooper(30, TimeUnit.MINUTES);
        String reason = MMKVHelper.getInstance().getString("NetworkDisconnectRebootLog");
        assertTrue(reason, reason.startsWith("network lost for 30 min"));

        NetworkDisconnectRebootWatcher.flushPendingLog();
        assertNull(MMKVHelper.getInstance().getString("NetworkDisconnectRebootLog"));
    }
}
