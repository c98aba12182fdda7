package app.staffed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.ui.CardSlotsBinding;

import com.brarovik.opc.R;
import com.brarovik.opc.ui.MainActivity;
import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.util.ActivityManager;
import com.brarovik.util.KioskManager;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.VolumeManager;

import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import payapp.AidlPaymentAppService;
import payapp.PaymentApps;

/** Test helper: the program started in OperatingMode 2 with the stand-in card payment app as its AIDL payment app. */
final class StaffedRun {
    final AidlPaymentAppService payApp;
    final MainActivity activity;
    final StaffedNewFragment staffed;

    StaffedRun() {
        this(new AidlPaymentAppService());
    }

    StaffedRun(AidlPaymentAppService payApp) {
        this.payApp = payApp;
        String pkg = "com.example.payapp";
        PaymentApps.bind(payApp, pkg);
        MMKVHelper.getInstance().put("AidlPackageName", pkg);
        MMKVHelper.getInstance().put("OperatingMode", 2);
        MMKVHelper.getInstance().put("CheckNetwork", false);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        staffed = (StaffedNewFragment) screen();
    }

    /**
     * For each test's @After: undoes what App and a payment leave in process-wide singletons
     * (VolumeManager's subscription, the pending queue, the kiosk lock a payment restores).
     */
    static void cleanUp() {
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        KioskManager.INSTANCE.stopKiosk(ActivityManager.getInstance().getTopActivity());
        ProcessSingletons.reset();
    }

    /** The root screen of the activity. */
    Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Pays a sale of the digits at the cashier tab and goes back from its result page. */
    void sale(String digits) throws InterruptedException {
        key(((StaffedCashierFragment) staffed.cashierFragment).amountInput, digits);
        await("the sale's result page shows", () -> screen() instanceof StaffedPaymentSuccessFragment);
        activity.getSupportFragmentManager().popBackStackImmediate();
    }

    /** Opens the operations menu tab. */
    StaffedOpMenuFragment menu() throws InterruptedException {
        ((CardSlotsBinding) staffed.binding).tabMenu.performClick();
        await("the menu shows", () -> staffed.menuFragment != null && staffed.menuFragment.isVisible());
        return (StaffedOpMenuFragment) staffed.menuFragment;
    }

    /** Runs the main looper (and its clock, for frames) until the condition holds (payments run on the IO dispatcher). */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** Keys the digits on a keypad-bound screen's amount keypad and confirms. */
    static void key(app.payment6.AmountKeypad keypad, String digits) {
        for (char c : digits.toCharArray()) {
            android.view.ViewGroup pad = (android.view.ViewGroup) keypad.key1.getParent();
            for (int i = 0; i < pad.getChildCount(); i++) {
                android.view.View v = pad.getChildAt(i);
                if (v instanceof android.widget.Button && String.valueOf(c).equals(((android.widget.Button) v).getText().toString())) v.performClick();
            }
        }
        keypad.confirmButton.performClick();
    }
}
