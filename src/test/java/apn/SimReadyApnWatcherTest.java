/*
 * Drives the SIM-ready APN path under Robolectric, against a carriers content provider registered
 * on the telephony authority. Each test has the app start without a ready SIM. It then switches
 * the shadow TelephonyManager to a ready SIM with operator 20404, sends the SIM_STATE_CHANGED
 * broadcast, and spins the main looper until the preferred-APN query shows the expected name. One
 * test checks that the new row carries its APN and numeric, and that the watcher marks the SIM
 * ready and drops its receiver. The other test stores a matching row first and checks that this
 * row is selected, not added again.
 */
package apn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.util.VolumeManager;
import com.meltatia.sdk.DeviceStandIns;

import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import telephony.CarriersProvider;

/**
 * The app starts before the SIM is ready and waits for it; when a known SIM (Vodafone NL,
 * 204 04) turns ready, its APN is added through the system agent and made the preferred one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SimReadyApnWatcherTest {

    /**
     * Static watcher flags and process singletons outlive a test under Robolectric, so they are
     * reset here. Without this, the next test would start with simReady already true and fail the
     * precondition in knownSimTurnsReady. VolumeManager is taken off the default EventBus so that
     * the next App start can register it again.
     */
    @After
    public void tearDown() {
        SimReadyApnWatcher.simReady = false;
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        ProcessSingletons.reset();
    }

    /**
     * Each round runs the main looper's queued tasks, then sleeps 10 ms so that work on other
     * threads can move on. Polling stops when the condition holds or after 15 seconds. The final
     * assert fails the test on timeout.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns null when the provider gives no cursor or an empty one, so the idleUntil check stays
     * false until some row is preferred. try-with-resources accepts the null cursor.
     */
    private static String preferred(String column) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(Uri.parse("content://telephony/carriers/preferapn"), null, null, null, null)) {
            return c != null && c.moveToFirst() ? c.getString(c.getColumnIndexOrThrow(column)) : null;
        }
    }

    /** The start found no SIM operator yet and listens for the SIM; now a Vodafone NL SIM turns ready. */
    private static void knownSimTurnsReady() {
        Application app = RuntimeEnvironment.getApplication();
        // These two asserts pin the precondition that the rest of the test depends on.
        assertTrue(SimReadyApnWatcher.receiverRegistered);
        assertFalse(SimReadyApnWatcher.simReady);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // State and operator are set on the shadow before the broadcast goes out, so they are
        // already in place whenever the receiver runs.
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setSimOperator("20404");
        app.sendBroadcast(new Intent("android.intent.action.SIM_STATE_CHANGED").putExtra("ss", "READY"));
    }

    @Test
    public void aKnownSimGetsItsApnWhenItTurnsReady() throws Exception {
        Robolectric.setupContentProvider(CarriersProvider.class, "telephony");
        DeviceStandIns.install(RuntimeEnvironment.getApplication());
        knownSimTurnsReady();
        // The wait ends once the preferred row is named LF vdf. The asserts after it then check
        // that row's APN and numeric.
        idleUntil(() -> "LF vdf".equals(preferred("name")));
        assertEquals("internet4gd.gdsp", preferred("apn"));
        assertEquals("20404", preferred("numeric"));
        // Handling the ready SIM leaves the watcher marked ready and its receiver unregistered.
        assertTrue(SimReadyApnWatcher.simReady);
        assertFalse(SimReadyApnWatcher.receiverRegistered);
    }

    @Test
    public void anApnAlreadyOnTheDeviceIsSelectedNotAddedAgain() throws Exception {
        Robolectric.setupContentProvider(CarriersProvider.class, "telephony");
        DeviceStandIns.install(RuntimeEnvironment.getApplication());
        // Stores a row with the same name and numeric but a different APN, so that reusing this
        // row can be told apart from a fresh insert.
        ContentValues row = new ContentValues();
        row.put("name", "LF vdf");
        row.put("apn", "internet.old");
        row.put("numeric", "20404");
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://telephony/carriers"), row);

        knownSimTurnsReady();
        idleUntil(() -> "LF vdf".equals(preferred("name")));
        // The preferred row keeps internet.old, so the existing row was selected, not a new row
        // with internet4gd.gdsp.
        assertEquals("internet.old", preferred("apn"));
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(Uri.parse("content://telephony/carriers"), null, "name=?", new String[] {"LF vdf"}, null)) {
            // A single row named LF vdf shows that no second one was inserted.
            assertEquals(1, c.getCount());
        }
    }
}
