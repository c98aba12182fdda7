/*
 * Checks DebugModeManager. Turning debug mode on or off writes EnableDebugMode to MMKV and posts a
 * DebugModeChangedEvent on the default EventBus only when the state changes; this class counts
 * those events with its own subscriber. It also starts MainActivity with the mode stored as on and
 * checks that the home debug button opens a confirmation dialog. setUp and tearDown reset the
 * static flag, the store, the bus registration and the process singletons around each test.
 */
package opc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;

import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.opc.R;
import com.brarovik.opc.event.DebugModeChangedEvent;
import com.brarovik.opc.ui.MainActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.brarovik.util.MMKVHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

/** Debug mode on and off is stored and announced once per change; the home debug button asks before turning it off. */
@RunWith(RobolectricTestRunner.class)
public class DebugModeManagerTest {
    /**
     * Counts the events onChanged receives; each new test object starts it at 0.
     */
    private int changes;

    @Subscribe
    public void onChanged(DebugModeChangedEvent event) {
        changes++;
    }

    @Before
    public void setUp() {
        MMKVHelper.initialize(RuntimeEnvironment.getApplication(), "DebugModeManagerTest");
        // The flag is static, so it is reset to off here; the second test needs debug mode off at
        // the start for its first enable to count as a change.
        DebugModeManager.debugEnabled.set(false);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        ProcessSingletons.reset();
    }

    @Test
    @Config(application = App.class)
    public void theHomeDebugButtonAsksToTurnDebugModeOff() throws Exception {
        MMKVHelper.getInstance().put("EnableDebugMode", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work posted to the main thread so the activity finishes its setup before the
        // click.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.main_screen_bottom_one).performClick();
        // Polls up to 100 times with 20 ms sleeps, about 2 s in all, idling the main looper until
        // the latest dialog is a QMUIDialog.
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof QMUIDialog); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof QMUIDialog && dialog.isShowing());
    }

    @Test
    public void enableAndDisableAreStoredAndPostedOncePerChange() {
        DebugModeManager.enableDebugMode();
        DebugModeManager.enableDebugMode();
        assertTrue(MMKVHelper.getInstance().getBoolean("EnableDebugMode"));
        // The second enable changes nothing, so it posts no event.
        assertEquals(1, changes);
        DebugModeManager.disableDebugMode();
        DebugModeManager.disableDebugMode();
        assertFalse(MMKVHelper.getInstance().getBoolean("EnableDebugMode"));
        assertEquals(2, changes);
    }
}
