/*
 * Drives AdminPasswordFragment inside a started MainActivity and records in saved every password
 * it passes to its callback. The fragment gets an int id, the current password "12345678" and
 * saved::add. It is shown through BaseActivity.showFragment. submit fills the three fields, clicks
 * the button and idles the main looper, so the click has been handled before the test reads saved.
 * Each test starts the app again, which is why the process-wide singletons are released
 * afterwards.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.ui.AdminPasswordBinding;
import app.ui.handlers.BaseActivity;

import com.brarovik.opc.ui.MainActivity;
import com.brarovik.util.MMKVHelper;
import com.meltatia.sdk.DeviceStandIns;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.greenrobot.eventbus.EventBus;
import com.brarovik.util.VolumeManager;
import org.junit.After;
import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The password form hands on the new password only when the old one matches and the new one
 * is typed twice the same.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AdminPasswordFragmentTest {
    /** App.onCreate registers the process-wide VolumeManager and fills App.pendingQueue once per process; each test starts the app again. */
    @After
    public void unregisterProcessSingletons() {
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        ProcessSingletons.reset();
    }

    private final List<String> saved = new ArrayList<>();
    private AdminPasswordBinding binding;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        DeviceStandIns.install(RuntimeEnvironment.getApplication());
        MMKVHelper.initialize(context, "CashierConfig");
        BaseActivity activity = (BaseActivity) Robolectric.buildActivity(MainActivity.class).setup().get();
        AdminPasswordFragment fragment = new AdminPasswordFragment(2131755111, "12345678", saved::add);
        activity.showFragment(fragment);
        // The fragment transaction runs on the main looper. Idling it here creates the view and
        // binding before fragment.binding is read.
        shadowOf(Looper.getMainLooper()).idle();
        binding = (AdminPasswordBinding) fragment.binding;
    }

    private void submit(String old, String next, String confirm) {
        // Going by submit's parameters, d takes the old password, b the new one and a the
        // confirmation.
        binding.d.getEditText().setText(old);
        binding.b.getEditText().setText(next);
        binding.a.getEditText().setText(confirm);
        // Clicking c submits the form.
        binding.c.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theNewPasswordIsHandedOnWhenTheOldOneMatches() {
        submit("12345678", "87654321", "87654321");

        // List.of checks both that exactly one save happened and which password it carried.
        assertEquals(List.of("87654321"), saved);
    }

    @Test
    public void aWrongOldPasswordOrAMismatchedConfirmationChangesNothing() {
        // The old password is wrong, although the new one and the confirmation match.
        submit("00000000", "87654321", "87654321");
        // The old password is right, but the confirmation differs from the new one in its last
        // digit.
        submit("12345678", "87654321", "87654320");

        // Both submits went to the same fragment, and neither one reached the callback.
        assertTrue(saved.isEmpty());
    }
}
