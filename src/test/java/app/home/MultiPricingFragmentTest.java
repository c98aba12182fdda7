/*
 * Checks that on the multi-price screen (HomeScreens.start(7)) tapping the third option sends its
 * stored price to the AidlPaymentAppService from HomeScreens.paymentApp(), whose approved map
 * holds the request bundles it accepted.
 */
package app.home;

import static org.junit.Assert.assertEquals;

import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.opc.R;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.VolumeManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import payapp.AidlPaymentAppService;

/** The multi-price screen (OperatingMode 7) pays the price of the option tapped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MultiPricingFragmentTest {
    @After
    public void unregisterProcessSingletons() {
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        ProcessSingletons.reset();
    }

    @Test
    public void theThirdOptionPaysItsStoredPrice() throws Exception {
        AidlPaymentAppService paymentApp = HomeScreens.paymentApp();
        // Stored as the string "7"; the assertion below expects "700" in the request, a factor of
        // 100 from the stored value.
        MMKVHelper.getInstance().put("MultiPricingAmount3", "7");
        HomeFragment home = HomeScreens.start(7);
        MultiPricingFragment multi = (MultiPricingFragment) home.getChildFragmentManager().findFragmentById(R.id.container);

        multi.binding.priceOption3.performClick();
        // Blocks until the payment app has approved a request, so the approved map is non-empty
        // when its first bundle is read.
        HomeScreens.awaitApproval(paymentApp);
        assertEquals("700", paymentApp.approved.values().iterator().next().getString("TransAmount"));
    }
}
