package app.home;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brarovik.opc.R;
import com.brarovik.opc.event.ShowPaymentResultEvent;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * J53: the kiosk overlay shows the payment result, takes a newer result in its place, and closes
 * itself once its countdown has run out.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentResultFragmentTest {

    @Test
    public void showsTheResultTakesANewerOneAndClosesAfterTheCountdown() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PaymentResultFragment fragment = new PaymentResultFragment();
        Bundle args = new Bundle();
        args.putBoolean("result", false);
        args.putString("message", "Declined");
        args.putString("code", "E12");
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).addToBackStack(null).commit();
        ShadowLooper.idleMainLooper();
        TextView message = fragment.requireView().findViewById(R.id.result_message);
        assertEquals("Declined (E12) ", message.getText().toString());

        EventBus.getDefault().post(new ShowPaymentResultEvent(true, "", null));
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.payment_success_default), message.getText().toString());
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());

        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}
