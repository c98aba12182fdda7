/*
 * Exercises the locker flow started with HomeScreens.start(6). The home container shows the stored
 * pre-auth amount. A SerialPreAuthResultEvent then replaces the activity's main container with
 * OpenableLockerSuccessFragment, whose title follows CallerStatusChangeEvent door statuses. The
 * approved path goes from sending to door open to door closed. The declined path shows the open
 * failure and then a timeout message. The fragment swap needs a main-looper idle; status updates
 * are read straight after posting.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.ui.LockerSuccessBinding;

import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.opc.R;
import com.brarovik.opc.event.CallerStatusChangeEvent;
import com.brarovik.opc.event.SerialPreAuthResultEvent;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.VolumeManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The locker screen (OperatingMode 6) shows the pre-auth amount, then follows the door after the pre-auth. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class OpenableLockerFragmentTest {
    @After
    public void unregisterProcessSingletons() {
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        ProcessSingletons.reset();
    }

    /**
     * Returns the title read straight after posting, so each caller compares the text produced by
     * that one event.
     */
    private static String post(Object event, LockerSuccessBinding binding) {
        // delivered at once on the main thread (ThreadMode.MAIN)
        EventBus.getDefault().post(event);
        return binding.titleTextView.getText().toString();
    }

    @Test
    public void anApprovedPreAuthFollowsTheDoorFromSendingToClosed() {
        // Stored as the string "20.00" and expected on screen as "$20.00".
        MMKVHelper.getInstance().put("openableLockerPreAuthAmount", "20.00");
        HomeFragment home = HomeScreens.start(6);
        OpenableLockerFragment locker = (OpenableLockerFragment) home.getChildFragmentManager().findFragmentById(R.id.container);
        assertEquals("$20.00", locker.preAuthAmountText.getText().toString());

        EventBus.getDefault().post(new SerialPreAuthResultEvent(true));
        // The fragment replacement runs on the main looper, so it must be idled before the success
        // fragment can be found in main_container.
        shadowOf(Looper.getMainLooper()).idle();
        OpenableLockerSuccessFragment door = (OpenableLockerSuccessFragment)
                home.requireActivity().getSupportFragmentManager().findFragmentById(R.id.main_container);
        // The binding field is cast to LockerSuccessBinding to reach the title, detail and status
        // views.
        LockerSuccessBinding binding = (LockerSuccessBinding) door.binding;
        assertEquals(home.getString(R.string.sending_open_cmd_waiting), binding.titleTextView.getText().toString());
        // Posted in the order a door goes through: open moves the title to waiting-for-close, and
        // close moves it to the return text and shows the result status view.
        assertEquals(home.getString(R.string.waitting_close_door), post(new CallerStatusChangeEvent("DOOR_OPEN_SUCCESS"), binding));
        assertEquals(home.getString(R.string.return_cancellation), post(new CallerStatusChangeEvent("DOOR_CLOSE_SUCCESS"), binding));
        assertEquals(View.VISIBLE, binding.resultStatusView.getVisibility());
    }

    @Test
    public void aDeclinedPreAuthOrADoorTimeoutShowsTheFailure() {
        HomeFragment home = HomeScreens.start(6);
        // A declined pre-auth still opens the success fragment, but with the open-failure title
        // and the help text as detail.
        EventBus.getDefault().post(new SerialPreAuthResultEvent(false));
        shadowOf(Looper.getMainLooper()).idle();
        OpenableLockerSuccessFragment door = (OpenableLockerSuccessFragment)
                home.requireActivity().getSupportFragmentManager().findFragmentById(R.id.main_container);
        LockerSuccessBinding binding = (LockerSuccessBinding) door.binding;
        assertEquals(home.getString(R.string.door_open_fail), binding.titleTextView.getText().toString());
        assertEquals(home.getString(R.string.call_IT_help), binding.detailTextView.getText().toString());
        // A later timeout status replaces the title with the unlocking error.
        assertEquals(home.getString(R.string.device_unlocking_error), post(new CallerStatusChangeEvent("DOOR_OPEN_TIME_OUT"), binding));
    }
}
