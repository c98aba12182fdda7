/*
 * Starts MainActivity directly in OperatingMode 2, without StaffedRun, and checks which fragment
 * fills the main container. One test clicks the menu and settings tabs. It checks that the current
 * fragment changes to the matching type and is visible while the cashier is hidden. The other test
 * overrides the device model and expects the compact screen.
 */
package app.staffed;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import androidx.fragment.app.Fragment;

import app.home.PaymentSettingsFragment;

import com.brarovik.opc.App;
import com.brarovik.opc.R;
import com.brarovik.opc.ui.MainActivity;
import com.brarovik.util.MMKVHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

/** The staffed main screen of OperatingMode 2, its three tabs, or the compact screen on a Q3mini. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class StaffedNewFragmentTest {
    @After
    public void unregisterProcessSingletons() {
        StaffedRun.cleanUp();
    }

    /**
     * OperatingMode is stored before the activity is built. The main looper is then idled so
     * pending fragment transactions finish before the container is read.
     */
    private static Fragment startStaffed() {
        MMKVHelper.getInstance().put("OperatingMode", 2);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    @Test
    public void theTabsSwitchBetweenCashierMenuAndSettings() {
        StaffedNewFragment staffed = (StaffedNewFragment) startStaffed();
        assertTrue(staffed.currentFragment instanceof StaffedCashierFragment);
        assertTrue(staffed.currentFragment.isVisible());
        ((app.ui.CardSlotsBinding) staffed.binding).tabMenu.performClick();
        // Idling runs the tab switch's fragment transaction, so currentFragment and visibility are
        // up to date.
        ShadowLooper.idleMainLooper();
        assertTrue(staffed.currentFragment instanceof StaffedOpMenuFragment);
        assertTrue(staffed.currentFragment.isVisible());
        assertFalse(staffed.cashierFragment.isVisible());
        ((app.ui.CardSlotsBinding) staffed.binding).tabSettings.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(staffed.currentFragment instanceof PaymentSettingsFragment);
        assertTrue(staffed.currentFragment.isVisible());
    }

    @Test
    public void aQ3miniShowsTheCompactScreen() {
        // Overridden before the activity starts, so the model reads as Q3mini when the screen is
        // chosen.
        ShadowSystemProperties.override("ro.wp.product.model", "Q3mini");
        assertTrue(startStaffed() instanceof StaffedMiniFragment);
    }
}
