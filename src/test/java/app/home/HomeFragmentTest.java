/*
 * Starts MainActivity with OperatingMode 8 and follows the child container of HomeFragment as the
 * stored mode changes. After each change a RemoteParamUpdatedEvent is posted on the EventBus. The
 * main looper is then idled so the fragment transaction has run before the checks. Mode 8 gives
 * FixedPricingFragment, mode 7 MultiPricingFragment, and mode 0 no child with the container
 * hidden.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.opc.R;
import com.brarovik.opc.event.RemoteParamUpdatedEvent;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.VolumeManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The idle screen holds the child screen of the stored OperatingMode and swaps it when the settings change. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class HomeFragmentTest {
    @After
    public void unregisterProcessSingletons() {
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        ProcessSingletons.reset();
    }

    @Test
    public void theModesChildScreenIsShownAndSwappedOnARemoteUpdate() {
        HomeFragment home = HomeScreens.start(8);
        assertTrue(home.getChildFragmentManager().findFragmentById(R.id.container) instanceof FixedPricingFragment);
        assertEquals(View.VISIBLE, home.binding.flDynamicContainer.getVisibility());

        // The mode is stored first, because the event is posted without any arguments.
        MMKVHelper.getInstance().put("OperatingMode", 7);
        EventBus.getDefault().post(new RemoteParamUpdatedEvent());
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one fragment: the fixed-price child was replaced, not joined by a second one.
        assertEquals(1, home.getChildFragmentManager().getFragments().size());
        assertTrue(home.getChildFragmentManager().getFragments().get(0) instanceof MultiPricingFragment);

        MMKVHelper.getInstance().put("OperatingMode", 0);
        EventBus.getDefault().post(new RemoteParamUpdatedEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getChildFragmentManager().getFragments().isEmpty());
        // With mode 0 the container itself is hidden, not just left empty.
        assertEquals(View.GONE, home.binding.flDynamicContainer.getVisibility());
    }
}
