/*
 * Adds SerialGuideFragment alone to a plain FragmentActivity, with no App configured, and follows
 * its subtitle. The subtitle shows the product guide first, then the success text straight after a
 * SerialPaySuccessEvent is posted, then the product guide again after ten seconds of main-looper
 * time. commitNow followed by an idle makes the view exist before the first read.
 */
package app.home;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brarovik.opc.R;
import com.brarovik.opc.event.SerialPaySuccessEvent;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The serial-pay guide asks for a product, shows "paid" when the serial side reports a
 * payment, and goes back to the product guide ten seconds later.
 */
@RunWith(RobolectricTestRunner.class)
public class SerialGuideFragmentTest {

    @Test
    public void paymentShowsThePaidGuideThenTheProductGuideAgain() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SerialGuideFragment fragment = new SerialGuideFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        TextView subtitle = fragment.requireView().findViewById(R.id.icon_text_subtitle_text);
        String selectProduct = activity.getString(R.string.st_standalone_pro_serial_guide_subtitle);
        assertEquals(selectProduct, subtitle.getText().toString());

        // The subscriber runs during the post, so the subtitle can be read without idling.
        EventBus.getDefault().post(new SerialPaySuccessEvent("Purchase"));
        assertEquals(activity.getString(R.string.st_standalone_pro_serial_guide_subtitle_success), subtitle.getText().toString());

        // Advancing the looper clock ten seconds runs the delayed switch back to the product
        // guide.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(selectProduct, subtitle.getText().toString());
    }
}
