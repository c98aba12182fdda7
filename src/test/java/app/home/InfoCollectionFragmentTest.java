/*
 * Posts InfoCollectionEvent on the process-wide EventBus and checks the InfoCollectionResultEvent
 * that Answers receives. Meanwhile InfoCollectionFragment takes over the main container from
 * HomeFragment and hands it back. Three outcomes are covered: a submitted input gives 00 with the
 * trimmed text, no input before the timeout gives 02 with no data, and an ask while the activity
 * is paused gives FF and leaves the home screen in place. Answers is registered before every post
 * so no answer is missed. After each test every subscriber is unregistered and the singletons are
 * reset, because each test starts the app again.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentManager;

import app.ui.InfoCollectionBinding;

import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.opc.R;
import com.brarovik.opc.event.InfoCollectionEvent;
import com.brarovik.opc.event.InfoCollectionResultEvent;
import com.brarovik.opc.ui.MainActivity;
import com.brarovik.util.VolumeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** An input the cloud asks for is collected on its own screen and answered on the event bus. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class InfoCollectionFragmentTest {
    /**
     * The subscriber method is public, as EventBus needs in order to call it.
     */
    public static final class Answers {
        /**
         * Answers are kept in the order they arrive, and each test reads the first one.
         */
        final List<InfoCollectionResultEvent> events = new ArrayList<>();

        @Subscribe
        public void onResult(InfoCollectionResultEvent event) {
            events.add(event);
        }
    }

    private final Answers answers = new Answers();

    @After
    public void unregisterProcessSingletons() {
        EventBus.getDefault().unregister(answers);
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        ProcessSingletons.reset();
    }

    private InfoCollectionFragment ask(HomeFragment home) {
        EventBus.getDefault().register(answers);
        EventBus.getDefault().post(new InfoCollectionEvent("E-mail for the receipt", "TEXT", 20, 30));
        shadowOf(Looper.getMainLooper()).idle();
        // The screen takes the activity's main container, the one that held HomeFragment, so it is
        // looked up through the parent manager.
        return (InfoCollectionFragment) home.getParentFragmentManager().findFragmentById(R.id.main_container);
    }

    @Test
    public void theTrimmedInputIsConfirmedAndTheHomeScreenReturns() {
        HomeFragment home = HomeScreens.start(0);
        InfoCollectionFragment screen = ask(home);
        InfoCollectionBinding binding = (InfoCollectionBinding) screen.binding;
        assertEquals("E-mail for the receipt", binding.promptText.getText().toString());

        // The spaces are typed on purpose; the answer must carry the address without them.
        binding.inputField.setText("  a@b.example ");
        binding.submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00", answers.events.get(0).getRespCode());
        assertEquals("a@b.example", answers.events.get(0).getUserInputData());
        // After the submit, HomeFragment is back in the main container.
        assertTrue(home.getParentFragmentManager().findFragmentById(R.id.main_container) instanceof HomeFragment);
    }

    @Test
    public void noInputWithinTheTimeoutAnswersTimeout() {
        HomeFragment home = HomeScreens.start(0);
        FragmentManager manager = home.getParentFragmentManager();
        ask(home);
        // Moves the main looper 31 seconds ahead, so a delayed task posted by the screen runs
        // without the test waiting in real time.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertEquals("02", answers.events.get(0).getRespCode());
        // A timeout carries no input data.
        assertNull(answers.events.get(0).getUserInputData());
        assertTrue(manager.findFragmentById(R.id.main_container) instanceof HomeFragment);
    }

    @Test
    public void anAskWhileTheHomeScreenIsPausedIsAnsweredFailure() {
        // A MainActivity built here rather than through HomeScreens.start, so it can be paused
        // before the ask.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        screen.pause();
        EventBus.getDefault().register(answers);
        EventBus.getDefault().post(new InfoCollectionEvent("E-mail for the receipt", "TEXT", 20, 30));
        shadowOf(Looper.getMainLooper()).idle();
        // The paused screen answers FF at once, and no input screen replaces the home screen.
        assertEquals("FF", answers.events.get(0).getRespCode());
        assertTrue(screen.get().getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof HomeFragment);
        // the paused home screen would answer the other tests' asks (EventBus is process-wide)
        screen.stop().destroy();
    }
}
