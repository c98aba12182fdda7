/*
 * Starts HomeFragment in OperatingMode 8 through HomeScreens and works with the
 * FixedPricingFragment placed in its container. FixedPricingAmount is written before
 * HomeScreens.start, so it is stored before the screen is built. A tap on the amount starts a sale
 * through the bound payment app. awaitApproval then waits until that app has recorded an approval.
 * Each test starts the app again, which is why the process-wide singletons are released
 * afterwards.
 */
package app.home;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.opc.R;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.VolumeManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import payapp.AidlPaymentAppService;

/** The fixed-price screen (OperatingMode 8) shows the stored price and a tap pays it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class FixedPricingFragmentTest {
    @After
    public void unregisterProcessSingletons() {
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        ProcessSingletons.reset();
    }

    @Test
    public void aTapPaysTheFixedPriceThroughThePaymentApp() throws Exception {
        // Called first: besides binding the app, it stores its package name, turns the network
        // check off and sets currency 840, all before the screen starts.
        AidlPaymentAppService paymentApp = HomeScreens.paymentApp();
        // Spaces around the number are accepted, so " 3 " is shown as $ 3.00.
        MMKVHelper.getInstance().put("FixedPricingAmount", " 3 ");
        HomeFragment home = HomeScreens.start(8);
        FixedPricingFragment fixed = (FixedPricingFragment) home.getChildFragmentManager().findFragmentById(R.id.container);
        assertEquals("$ 3.00", ((TextView) fixed.requireView().findViewById(R.id.amount_text)).getText().toString());

        fixed.requireView().findViewById(R.id.root_amount).performClick();
        HomeScreens.awaitApproval(paymentApp);
        // Only one sale is expected, so the first approved entry is the one to check.
        JSONObject sale = paymentApp.approved.values().iterator().next();
        assertEquals("Purchase", sale.getString("TransType"));
        // The amount is sent in minor units, so 3.00 becomes "300".
        assertEquals("300", sale.getString("TransAmount"));
        assertEquals("840", sale.getString("CurrencyCode"));
    }

    @Test
    public void aPriceThatIsNotANumberShowsTheDefaultOfFive() {
        // Stored here because this test does not call paymentApp, which would otherwise set 840.
        MMKVHelper.getInstance().put("CurrencyCode", 840);
        // Text that is not a number falls back to 5, shown as $ 5.00.
        MMKVHelper.getInstance().put("FixedPricingAmount", "five");
        HomeFragment home = HomeScreens.start(8);
        FixedPricingFragment fixed = (FixedPricingFragment) home.getChildFragmentManager().findFragmentById(R.id.container);
        assertEquals("$ 5.00", fixed.amountText.getText().toString());
    }
}
