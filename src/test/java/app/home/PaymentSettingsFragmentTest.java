package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Switch;

import androidx.fragment.app.FragmentManager;

import app.staffed.StaffedNewFragment;
import app.transaction.model.TimeZoneInfo;
import app.ui.ActionPanelBinding;
import app.ui.ButtonListBinding;
import app.ui.CardSlotsBinding;

import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.opc.R;
import com.brarovik.opc.ui.MainActivity;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.VolumeManager;

import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J55: the staffed settings tab keeps one payment method on and shows the time zone picked on the time-zone page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PaymentSettingsFragmentTest {
    @After
    public void unregisterProcessSingletons() {
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        ProcessSingletons.reset();
    }

    @Test
    public void theLastPaymentMethodStaysOnAndTheTimeZonePageShowsThePickedZone() throws InterruptedException {
        MMKVHelper.getInstance().put("OperatingMode", 2);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager screens = activity.getSupportFragmentManager();
        StaffedNewFragment staffed = (StaffedNewFragment) screens.findFragmentById(R.id.main_container);
        ((CardSlotsBinding) staffed.binding).tabSettings.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PaymentSettingsFragment settings = (PaymentSettingsFragment) staffed.getChildFragmentManager().findFragmentByTag("staffed_settings");
        Switch cards = settings.requireView().findViewById(R.id.pm_switch_de_da);
        Switch wallets = settings.requireView().findViewById(R.id.pm_switch_de_bw);

        cards.setChecked(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cards.isChecked());
        assertEquals(activity.getString(2131755526), ShadowToast.getTextOfLatestToast());

        wallets.setChecked(true);
        cards.setChecked(false);
        assertFalse(MMKVHelper.getInstance().getBoolean("CreditCards", true));
        assertTrue(MMKVHelper.getInstance().getBoolean("DigitalWallets", false));

        settings.requireView().findViewById(R.id.pm_tv_time_zone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimeZoneFragment zone = (TimeZoneFragment) screens.findFragmentById(R.id.main_container);
        String label = ((ActionPanelBinding) zone.binding).fourthText.getText().toString();
        assertTrue(label, label.endsWith("(" + TimeZone.getDefault().getID() + ")"));

        ((ActionPanelBinding) zone.binding).contentLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimezoneSelectFragment picker = (TimezoneSelectFragment) screens.findFragmentById(R.id.main_container);
        for (int i = 0; i < 100 && picker.timezones.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        for (int i = 0; i < picker.timezones.size(); i++) {
            if (((TimeZoneInfo) picker.timezones.get(i)).timeZoneId.equals("Asia/Tokyo")) picker.adapter.selectedPosition = i;
        }
        ((ButtonListBinding) picker.binding).actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("GMT+09:00 (Asia/Tokyo)", ((ActionPanelBinding) zone.binding).fourthText.getText().toString());
    }
}
