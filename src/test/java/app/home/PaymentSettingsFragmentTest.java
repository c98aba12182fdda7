/*
 * Opens the staffed settings tab of MainActivity (OperatingMode 2) and checks four behaviours. The
 * card and wallet switches cannot both end up off. The time-zone page shows and applies a zone
 * chosen in its picker. The power-on prompt either cancels or moves the task back. The language
 * page passes the chosen locale to SystemExtApiService. Each test calls openSettings first,
 * because it sets the activity field the assertions use. Pages replace each other in
 * main_container, so steps idle the main looper before the next fragment is looked up.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.Switch;

import androidx.fragment.app.FragmentManager;

import app.staffed.StaffedNewFragment;
import app.transaction.model.TimeZoneInfo;
import app.ui.ActionPanelBinding;
import app.ui.ButtonListBinding;
import app.ui.CardSlotsBinding;
import app.ui.LanguageBinding;

import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.opc.R;
import com.brarovik.opc.ui.MainActivity;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.VolumeManager;
import com.brarovik.wizarviewagentassistant.SystemExtApiService;
import com.meltatia.sdk.DeviceStandIns;

import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The staffed settings tab's power-on prompt closes or minimizes the app, the tab keeps one payment method on, shows the time zone picked on the time-zone page and applies it to the system, and hands the confirmed language to the system agent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PaymentSettingsFragmentTest {
    /**
     * Captured per test instance, since JUnit creates a new one for each test method, so teardown
     * can undo the TimeZone.setDefault made when a picked zone is applied.
     */
    private final TimeZone zoneBefore = TimeZone.getDefault();

    @After
    public void unregisterProcessSingletons() {
        // Restored first, so a changed default zone cannot leak into later tests in the same JVM.
        TimeZone.setDefault(zoneBefore);
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        ProcessSingletons.reset();
    }

    private MainActivity activity;

    /**
     * Stores OperatingMode 2 so MainActivity puts StaffedNewFragment in main_container, then
     * clicks the settings tab and idles so the child tagged staffed_settings exists. It also sets
     * the activity field as a side effect.
     */
    private PaymentSettingsFragment openSettings() {
        MMKVHelper.getInstance().put("OperatingMode", 2);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        StaffedNewFragment staffed = (StaffedNewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        ((CardSlotsBinding) staffed.binding).tabSettings.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (PaymentSettingsFragment) staffed.getChildFragmentManager().findFragmentByTag("staffed_settings");
    }

    @Test
    public void theLastPaymentMethodStaysOnAndTheTimeZonePageAppliesThePickedZone() throws InterruptedException {
        PaymentSettingsFragment settings = openSettings();
        FragmentManager screens = activity.getSupportFragmentManager();
        Switch cards = settings.requireView().findViewById(R.id.pm_switch_de_da);
        Switch wallets = settings.requireView().findViewById(R.id.pm_switch_de_bw);

        // With wallets off, turning cards off is undone: the switch ends checked and a toast is
        // shown.
        cards.setChecked(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cards.isChecked());
        assertEquals(activity.getString(2131755526), ShadowToast.getTextOfLatestToast());

        // Once wallets are on, cards may go off. Both values are read from MMKV without idling, so
        // they are written during setChecked.
        wallets.setChecked(true);
        cards.setChecked(false);
        // The defaults are the opposite of the expected values, so a missing key would fail the
        // check.
        assertFalse(MMKVHelper.getInstance().getBoolean("CreditCards", true));
        assertTrue(MMKVHelper.getInstance().getBoolean("DigitalWallets", false));

        settings.requireView().findViewById(R.id.pm_tv_time_zone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimeZoneFragment zone = (TimeZoneFragment) screens.findFragmentById(R.id.main_container);
        String label = ((ActionPanelBinding) zone.binding).fourthText.getText().toString();
        // Before any pick, the fourth text ends with the JVM default zone ID in brackets.
        assertTrue(label, label.endsWith("(" + TimeZone.getDefault().getID() + ")"));

        ((ActionPanelBinding) zone.binding).contentLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimezoneSelectFragment picker = (TimezoneSelectFragment) screens.findFragmentById(R.id.main_container);
        // The picker fills its zone list asynchronously; this waits up to about two seconds for it
        // to be non-empty.
        for (int i = 0; i < 100 && picker.timezones.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Selects Asia/Tokyo by setting the adapter's selected position directly instead of
        // clicking a row. If the ID is absent, no position is set and the later assertions fail.
        for (int i = 0; i < picker.timezones.size(); i++) {
            if (((TimeZoneInfo) picker.timezones.get(i)).timeZoneId.equals("Asia/Tokyo")) picker.adapter.selectedPosition = i;
        }
        ((ButtonListBinding) picker.binding).actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming returns to the time-zone page, which labels the pick as the GMT offset
        // followed by the ID.
        assertEquals("GMT+09:00 (Asia/Tokyo)", ((ActionPanelBinding) zone.binding).fourthText.getText().toString());

        ((ActionPanelBinding) zone.binding).actionButton.performClick();
        // The action button applies the zone, which shows here as the JVM default zone.
        assertEquals("Asia/Tokyo", TimeZone.getDefault().getID());
    }

    @Test
    public void thePowerOnPromptClosesOrMinimizesTheApp() {
        PaymentSettingsFragment settings = openSettings();
        settings.requireView().findViewById(R.id.pm_tv_power_on).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Cancel closes the prompt and leaves the task in front.
        prompt.findViewById(R.id.btn_cancel).performClick();
        assertFalse(prompt.isShowing());
        assertFalse(shadowOf(activity).isTaskMovedToBack());

        settings.requireView().findViewById(R.id.pm_tv_power_on).performClick();
        prompt = ShadowDialog.getLatestDialog();
        // Minimize also closes the prompt, and moves the task to the back.
        prompt.findViewById(R.id.button_minimize).performClick();
        assertFalse(prompt.isShowing());
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void theConfirmedLanguageReachesTheSystemAgent() throws InterruptedException {
        // Installs DeviceStandIns on the application, and clears the recorded language so the
        // final assertion can only pass through a new call.
        DeviceStandIns.install(RuntimeEnvironment.getApplication());
        SystemExtApiService.language = null;
        openSettings().requireView().findViewById(R.id.pm_tv_locale).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LanguageFragment page = (LanguageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        LanguageBinding binding = (LanguageBinding) page.binding;
        // Confirming with nothing selected shows a select-a-language toast.
        binding.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please select a language", ShadowToast.getTextOfLatestToast());

        int french = page.adapter.locales.indexOf(Locale.CANADA_FRENCH);
        // The RecyclerView has no size under Robolectric, so it is scrolled, measured and laid out
        // at 480x800 by hand to create a view holder for the French row before clicking it.
        binding.languageList.scrollToPosition(french);
        binding.languageList.measure(0, 0);
        binding.languageList.layout(0, 0, 480, 800);
        binding.languageList.findViewHolderForAdapterPosition(french).itemView.performClick();
        binding.confirmButton.performClick();
        // Waits for a second toast, polling up to 500 times with 10 ms sleeps (about five
        // seconds), since the confirmed change finishes asynchronously.
        for (int i = 0; i < 500 && ShadowToast.shownToastCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(activity.getString(2131755793), ShadowToast.getTextOfLatestToast());
        // Locale.CANADA_FRENCH reaches the agent split into language "fr" and country "CA".
        assertEquals("fr", SystemExtApiService.language);
        assertEquals("CA", SystemExtApiService.country);
    }
}
