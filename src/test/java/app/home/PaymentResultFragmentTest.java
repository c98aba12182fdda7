/*
 * Tests PaymentResultFragment in two setups. In the first it is added directly to a plain
 * FragmentActivity with arguments; in the second it is reached end to end from the fixed-price
 * home screen (HomeScreens.start(8)) through the payment app. The first test shows the message
 * built from the arguments. A ShowPaymentResultEvent then replaces that message without adding a
 * back-stack entry, and five seconds of looper time pop the overlay. The second test stores the
 * amount settings in MMKV, taps the amount and polls for the overlay by tag. Only the second test
 * uses App, set on that method with @Config.
 */
package app.home;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.opc.R;
import com.brarovik.opc.event.ShowPaymentResultEvent;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.VolumeManager;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import payapp.AidlPaymentAppService;

/**
 * The kiosk overlay shows the payment result, takes a newer result in its place, and closes
 * itself once its countdown has run out.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentResultFragmentTest {
    @After
    public void unregisterProcessSingletons() {
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        ProcessSingletons.reset();
    }

    @Test
    public void showsTheResultTakesANewerOneAndClosesAfterTheCountdown() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PaymentResultFragment fragment = new PaymentResultFragment();
        Bundle args = new Bundle();
        args.putBoolean("result", false);
        args.putString("message", "Declined");
        args.putString("code", "E12");
        fragment.setArguments(args);
        // Added to the back stack so that the self-closing shows up as the entry count falling
        // from 1 to 0.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).addToBackStack(null).commit();
        ShadowLooper.idleMainLooper();
        TextView message = fragment.requireView().findViewById(R.id.result_message);
        // The text joins the message, the code in brackets and a trailing space: "Declined" and
        // "E12" give "Declined (E12) ".
        assertEquals("Declined (E12) ", message.getText().toString());

        // An approved event with an empty message is expected to show the default success text.
        // The back-stack count staying at 1 shows that the overlay updated in place.
        EventBus.getDefault().post(new ShowPaymentResultEvent(true, "", null));
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.payment_success_default), message.getText().toString());
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());

        // The countdown runs on the main-looper clock, so advancing it five seconds lets the
        // overlay pop itself.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    /** From the start, a fixed-price payment (its amount scaled down for the payment app) shows its own result. */
    @Test
    @Config(application = App.class)
    public void aFixedPricePaymentThroughThePaymentProxyShowsItsOwnResult() throws Exception {
        AidlPaymentAppService paymentApp = HomeScreens.paymentApp();
        MMKVHelper.getInstance().put("ShowPaymentResult", true);
        // Under this AmountScale the stored price "3" is expected to reach the payment app as "3".
        MMKVHelper.getInstance().put("AmountScale", -100);
        MMKVHelper.getInstance().put("FixedPricingAmount", "3");
        HomeFragment home = HomeScreens.start(8);
        assertEquals("Approved", payAndAwaitOverlay(home));
        assertEquals("3", paymentApp.approved.values().iterator().next().getString("TransAmount"));

        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS); // the overlay closes, the fixed price is back
        // A zero price is expected to produce the invalid-amount result with code 05 in the
        // overlay.
        MMKVHelper.getInstance().put("FixedPricingAmount", "0");
        assertEquals("invalid amount (05) ", payAndAwaitOverlay(home));
    }

    /**
     * Clicks the amount view in the home container, then polls the parent manager up to 300 times
     * with 50 ms sleeps (about 15 seconds) until a fragment tagged PaymentResultFragment exists
     * and is resumed. Returns its message text. If no overlay appears, the final lookup is null
     * and throws.
     */
    private static String payAndAwaitOverlay(HomeFragment home) throws InterruptedException {
        home.getChildFragmentManager().findFragmentById(R.id.container).requireView().findViewById(R.id.root_amount).performClick();
        FragmentManager screens = home.getParentFragmentManager();
        for (int i = 0; i < 300 && !(screens.findFragmentByTag("PaymentResultFragment") instanceof PaymentResultFragment
                && screens.findFragmentByTag("PaymentResultFragment").isResumed()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return ((TextView) screens.findFragmentByTag("PaymentResultFragment").requireView().findViewById(R.id.result_message)).getText().toString();
    }
}
