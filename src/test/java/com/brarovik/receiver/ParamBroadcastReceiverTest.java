/*
 * Registers ParamFilesProvider under the agent's authority. Each push stores bytes in the
 * provider's files map and sends an explicit broadcast to ParamBroadcastReceiver naming that file.
 * The test then idles the main looper until the provider's results map holds an entry for the
 * file. The stored MMKV values and the debug-mode flag are checked afterwards. Teardown turns
 * debug mode off, clears the results and resets the process-wide singletons so pushes do not carry
 * over between tests.
 */
package com.brarovik.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;

import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.VolumeManager;
import com.brarovik.wizarviewagent.ParamFilesProvider;

import java.util.function.BooleanSupplier;

import opc.DebugModeManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The TMS agent pushes a parameter file and tells the app by a broadcast; the app reads the
 * file from the agent's provider, stores the parameters, applies them (debug mode here) and writes
 * its result back to the agent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ParamBroadcastReceiverTest {

    @Before
    public void setUp() {
        // The provider is registered under this authority so the receiver's reads of the file
        // reach it.
        Robolectric.setupContentProvider(ParamFilesProvider.class, "com.brarovik.wizarviewagent.paramfilesprovider");
    }

    @After
    public void tearDown() {
        DebugModeManager.disableDebugMode();
        ParamFilesProvider.results.clear();
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        ProcessSingletons.reset();
    }

    private static ContentValues push(String name, String properties) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ParamFilesProvider.files.put(name, properties.getBytes());
        app.sendBroadcast(new Intent().setComponent(new ComponentName(app, ParamBroadcastReceiver.class))
                .putExtra("notification", "param:" + name));
        // The results map gets an entry only when the app writes its outcome back, so this waits
        // through the whole read and store.
        idleUntil(() -> ParamFilesProvider.results.containsKey(name));
        return ParamFilesProvider.results.get(name);
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Waits up to 10 s, idling every 10 ms; the final assertTrue fails the test if the
        // condition never held.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void pushedParametersAreStoredAppliedAndAcknowledged() throws Exception {
        ContentValues result = push("opc.properties", "SocketPort=6100\nCustomerServiceHotline=555-0100\nEnableDebugMode=1\n");
        assertTrue(result.getAsBoolean("readed"));
        // SocketPort is read back as an int, so the text 6100 was parsed; CustomerServiceHotline
        // is read back as a string.
        assertEquals(6100, MMKVHelper.getInstance().getInt("SocketPort", 0));
        assertEquals("555-0100", MMKVHelper.getInstance().getString("CustomerServiceHotline"));
        // Debug mode is awaited separately from the acknowledgement, idling until debugEnabled
        // reads true.
        idleUntil(DebugModeManager.debugEnabled::get);

        // a malformed value is refused and reported to the agent; the valid keys of the push still apply
        ContentValues refused = push("bad.properties", "AdminPass=12\nSocketPort=6200\n");
        assertFalse(refused.getAsBoolean("readed"));
        // The errlog names the refused key followed by ", update failed".
        assertEquals("AdminPass, update failed", refused.getAsString("errlog"));
        assertEquals(6200, MMKVHelper.getInstance().getInt("SocketPort", 0));
    }
}
