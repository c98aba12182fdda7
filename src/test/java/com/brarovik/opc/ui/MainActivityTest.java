/*
 * Builds MainActivity under App with different OperatingMode settings. It checks which fragment
 * sits in main_container, and that staffed mode shows its presentation on a display other than the
 * default. Each test writes its setting before the activity is built.
 */
package com.brarovik.opc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Display;

import androidx.fragment.app.Fragment;

import app.home.HomeFragment;
import app.staffed.StaffedNewFragment;

import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.opc.R;
import com.brarovik.util.MMKVHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.greenrobot.eventbus.EventBus;
import com.brarovik.util.VolumeManager;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowLooper;

/** The main screen hosts the home root, or the staffed root when OperatingMode is 2. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MainActivityTest {
    /** App.onCreate registers the process-wide VolumeManager and fills App.pendingQueue once per process; each test starts the app again. */
    @After
    public void unregisterProcessSingletons() {
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        ProcessSingletons.reset();
    }

    /**
     * With 0 nothing is written, leaving the key absent as the first test expects. Any other value
     * is stored before setup, because the root is already in place by the time the lookup runs.
     */
    private static Fragment root(int operatingMode) {
        if (operatingMode != 0) MMKVHelper.getInstance().put("OperatingMode", operatingMode);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs any fragment work posted during setup before the lookup. findFragmentById returns
        // null if nothing was added, and instanceof then fails the test.
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    @Test
    public void showsTheHomeScreenWhenOperatingModeIsUnset() {
        assertTrue(root(0) instanceof HomeFragment);
    }

    @Test
    public void showsTheStaffedScreenWhenOperatingModeIsTwo() {
        assertTrue(root(2) instanceof StaffedNewFragment);
    }

    /** In staffed mode the adverts go to the second display. */
    @Test
    public void staffedModeShowsTheAdvertsOnTheSecondDisplay() {
        // The second display is added before the activity is built, so it already exists when
        // setup runs.
        ShadowDisplayManager.addDisplay("w320dp-h480dp");
        MMKVHelper.getInstance().put("OperatingMode", 2);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.presentation.isShowing());
        // The conditional maps the default display to 0 and any other display to 1, so the check
        // holds only when the presentation is not on the default display.
        assertEquals(1, activity.presentation.getDisplay().getDisplayId() == Display.DEFAULT_DISPLAY ? 0 : 1);
    }
}
