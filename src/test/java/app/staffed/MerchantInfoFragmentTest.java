/*
 * Seeds the payment app's merchant map, starts the staffed screen with it, and opens the settings
 * tab and then its merchant entry. It checks that the first row of the listed profile carries the
 * seeded merchant name.
 */
package app.staffed;

import static org.junit.Assert.assertEquals;

import app.ui.CardSlotsBinding;
import app.ui.MerchantInfoRowBinding;
import app.ui.MerchantInfoScreenBinding;

import com.brarovik.opc.App;
import com.brarovik.opc.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import payapp.AidlPaymentAppService;

/** The settings tab shows the merchant profile that the payment app returns. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MerchantInfoFragmentTest {
    @After
    public void unregisterProcessSingletons() {
        StaffedRun.cleanUp();
    }

    @Test
    public void theMerchantProfileOfThePaymentAppShows() throws Exception {
        AidlPaymentAppService payApp = new AidlPaymentAppService();
        // Seeded before StaffedRun binds the payment app, so the profile is there when the page
        // asks for it.
        payApp.merchant.put("MerchantName", "Corner Cafe").put("MID", "000123");
        StaffedRun run = new StaffedRun(payApp);
        ((CardSlotsBinding) run.staffed.binding).tabSettings.performClick();
        // settingsFragment can be null before the tab first shows, hence the null check before
        // isVisible.
        StaffedRun.await("the settings show", () -> run.staffed.settingsFragment != null && run.staffed.settingsFragment.isVisible());
        run.staffed.settingsFragment.getView().findViewById(R.id.pm_tv_merchant).performClick();
        StaffedRun.await("the merchant page shows", () -> run.screen() instanceof MerchantInfoFragment);
        MerchantInfoScreenBinding page = (MerchantInfoScreenBinding) ((MerchantInfoFragment) run.screen()).binding;
        // Waits for more than one row, so the whole profile has been listed rather than a lone
        // row.
        StaffedRun.await("the profile is listed", () -> page.container.getChildCount() > 1);
        assertEquals("Corner Cafe", MerchantInfoRowBinding.bind(page.container.getChildAt(0)).tvValue.getText().toString());
    }
}
