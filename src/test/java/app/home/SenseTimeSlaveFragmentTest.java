/*
 * Starts the home screen in OperatingMode 3 with LowPowerCardSwipe on. Checks that the container
 * holds SenseTimeSlaveFragment and that exactly one ActivePreAuthEvent was posted. A small
 * EventBus subscriber collects those events. It is registered before the screen starts, so it sees
 * posts made while the page comes up, and it is unregistered in teardown.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.opc.R;
import com.brarovik.opc.event.ActivePreAuthEvent;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.VolumeManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** SenseTime standalone (OperatingMode 3) in slave mode shows the logo page and keeps card swipe on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SenseTimeSlaveFragmentTest {
    public static final class SwipeListener {
        final List<ActivePreAuthEvent> events = new ArrayList<>();

        @Subscribe
        public void onActivePreAuth(ActivePreAuthEvent event) {
            events.add(event);
        }
    }

    private final SwipeListener swipe = new SwipeListener();

    @After
    public void unregisterProcessSingletons() {
        EventBus.getDefault().unregister(swipe);
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        ProcessSingletons.reset();
    }

    @Test
    public void theSlavePageEnablesCardSwipeInLowPowerMode() {
        MMKVHelper.getInstance().put("LowPowerCardSwipe", true);
        EventBus.getDefault().register(swipe);
        HomeFragment home = HomeScreens.start(3);

        assertTrue(home.getChildFragmentManager().findFragmentById(R.id.container) instanceof SenseTimeSlaveFragment);
        // Counting the events, rather than checking that one arrived, also catches the swipe being
        // enabled twice.
        assertEquals(1, swipe.events.size());
    }
}
