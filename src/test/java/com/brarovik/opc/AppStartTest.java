/*
 * Robolectric starts App as the test application, and the test checks what its onCreate left
 * behind: App.instance, the completion log line, the stored ProtocolType, the activity stack, the
 * network manager and a transaction processor from the Hilt graph. It then advances the main
 * looper's clock by three seconds and expects StartupService as the next started service. After
 * each test, the process-wide leftovers are cleared so the next test can start App again.
 */
package com.brarovik.opc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brarovik.opc.common.AppEntryPoint;
import com.brarovik.opc.ui.StartupService;
import com.brarovik.util.MMKVHelper;

import dagger.hilt.EntryPoints;

import java.util.concurrent.TimeUnit;

import lifecycle.ActivityStack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.greenrobot.eventbus.EventBus;
import com.brarovik.util.VolumeManager;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The process starts (App.onCreate whole, the graph joined) and brings the screen up 3 s later. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AppStartTest {
    /** App.onCreate registers the process-wide VolumeManager and fills App.pendingQueue once per process; each test starts the app again. */
    @After
    public void unregisterProcessSingletons() {
        // This unregister has to come before ProcessSingletons.reset, because reset drops the
        // default EventBus instance and a later call would act on a fresh bus.
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        ProcessSingletons.reset();
    }

    @Test
    public void onCreateRunsWholeAndStartsTheScreenServiceThreeSecondsLater() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.instance);
        // Matching the final log line shows onCreate ran to its end, not only that it was entered.
        assertTrue(ShadowLog.getLogsForTag("App").stream().anyMatch(l -> l.msg.equals("opc_ onCreate execution completed")));
        // first launch: ProtocolType defaults to 12
        assertEquals(12, MMKVHelper.getInstance().getInt("ProtocolType", 0));
        assertNotNull(ActivityStack.instance);
        assertNotNull(app.networkManager);
        assertNotNull(EntryPoints.get(app, AppEntryPoint.class).transProcessorManager().otherTransProcessor);

        // The screen service start is posted with a delay, so before the clock moves 3 s no
        // service has been started yet.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(StartupService.class.getName(), started.getComponent().getClassName());
    }
}
