/*
 * Keeps the device status bar locked while a page of a payment flow is shown, and moves pages
 * along as payment-engine states arrive. onResume looks up the current activity's FlowConfig and
 * locks the bar. In some modes it also finishes MainActivity. onDestroy runs only when the
 * activity is really finishing and the mode is not 2. It unlocks the bar only if the activity
 * stack holds no other page class of the same flow. pageFor maps a state object to the page class
 * that shows it. handlePaymentFlowEvent uses that mapping to close a page that no longer matches
 * the state.
 */
package app.ui.handlers;

import android.app.Activity;

import app.keepalive.AppLogger;
import app.payment7.CardPrompt;
import app.payment7.DismissedResult;
import app.payment7.InputPin;
import app.payment7.Notify;
import app.payment7.PayResult;
import app.payment7.SelectAccount;
import app.payment7.SelectApp;
import app.payment7.TimeoutResult;
import app.ui2.FlowConfig;
import app.ui2.FlowConfigs;

import com.brarovik.opc.ui.InputPinActivity;
import com.brarovik.opc.ui.MainActivity;
import com.brarovik.opc.ui.SelectAccountActivity;
import com.brarovik.opc.ui.SelectAppActivity;
import com.brarovik.opc.ui.TransactionActivity;
import com.brarovik.opc.ui.TransactionResultActivity;
import com.brarovik.opc.ui.TransactionWaitingActivity;
import com.brarovik.util.ActivityManager;
import com.brarovik.util.DeviceStatusBarHelper;
import com.brarovik.util.MMKVHelper;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class BaseFlowActivity extends BaseActivity {
    @Override
    public void onDestroy() {
        // isFinishing() is false when the activity is destroyed for a configuration change, so a
        // rotation never unlocks the bar. Operating mode 2 skips the exit handling entirely.
        if (isFinishing() && MMKVHelper.getInstance().getInt("OperatingMode", 0) != 2) {
            FlowConfig findFlowConfig = FlowConfigs.findFlowConfig(this);
            // Activities that FlowConfigs does not recognise leave the status bar untouched on
            // exit.
            if (findFlowConfig != null) {
                ActivityManager activityManager = ActivityManager.getInstance();
                List pageClasses = findFlowConfig.pageClasses;
                boolean isCollection = pageClasses instanceof Collection;
                // The status bar stays locked while another page of this flow is still open
                boolean noPageLeft = true;
                // An empty page list leaves noPageLeft true, so the bar is unlocked.
                if (!isCollection || !pageClasses.isEmpty()) {
                    Iterator it = pageClasses.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        // The page being destroyed is skipped by the != this test. If it is the
                        // flow's last open page, the flow counts as ended. Example:
                        // TransactionActivity finishing while InputPinActivity is still open logs
                        // the skip message and keeps the lock.
                        Activity findActivity = activityManager.findActivity((Class) it.next());
                        if (findActivity != null && findActivity != this) {
                            noPageLeft = false;
                            break;
                        }
                    }
                }
                if (noPageLeft) {
                    AppLogger.debugLogTagged(findFlowConfig.tag, "Unlock status bar after " + findFlowConfig.flowLabel + " flow end");
                    DeviceStatusBarHelper.INSTANCE.setStatusBarLocked(false);
                } else {
                    AppLogger.debugLogTagged(findFlowConfig.tag, "Skip " + findFlowConfig.flowLabel + " exit handling: still has page in stack");
                }
            }
        }
        // super.onDestroy() runs after the stack check, so this activity is still live while its
        // own flow is inspected.
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        FlowConfig findFlowConfig = FlowConfigs.findFlowConfig(this);
        if (findFlowConfig != null) {
            // Each resume of any flow page re-applies the lock. This re-locks the bar if an
            // earlier exit path released it.
            DeviceStatusBarHelper.INSTANCE.setStatusBarLocked(true);
            // MainActivity is closed only outside mode 2, and only when the foreground UI is not
            // set to autostart, so the flow runs without it underneath.
            if (MMKVHelper.getInstance().getInt("OperatingMode", 0) != 2 && !MMKVHelper.getInstance().shouldAutostartForegroundUi()) {
                MainActivity mainActivity = (MainActivity) ActivityManager.getInstance().findActivity(MainActivity.class);
                if (mainActivity != null) {
                    AppLogger.debugLogTagged(findFlowConfig.tag, "Finish MainActivity for background " + findFlowConfig.flowLabel + " flow");
                    mainActivity.finish();
                }
            }
        }
    }

    /**
     * The page that shows a state of the payment engine (PaymentFlowKt.stateChannel), or null for
     * idle, which ends the flow. TimeoutResult is the state of code 13 (REQUEST_CARD, the code that
     * starts the flow) and DismissedResult that of code 14 (ONLINE), which the waiting page keeps.
     */
    public static Class pageFor(Object event) {
        // Both CardPrompt and TimeoutResult map to TransactionActivity, so a timeout keeps or
        // reopens that page rather than a separate one.
        if (event instanceof CardPrompt || event instanceof TimeoutResult) {
            return TransactionActivity.class;
        }
        if (event instanceof InputPin) {
            return InputPinActivity.class;
        }
        if (event instanceof SelectApp) {
            return SelectAppActivity.class;
        }
        if (event instanceof SelectAccount) {
            return SelectAccountActivity.class;
        }
        if (event instanceof PayResult) {
            return TransactionResultActivity.class;
        }
        if (event instanceof Notify || event instanceof DismissedResult) {
            return TransactionWaitingActivity.class;
        }
        // Any other object, including the idle state, yields null.
        return null;
    }

    /**
     * A page follows the flow's states: a state that another page shows, or one that ends the
     * flow, closes it. The host (PaymentHostActivity) opens the pages.
     */
    public void handlePaymentFlowEvent(Object event) {
        // getClass() is never null, so a null mapping always finishes the page. Example: on
        // InputPinActivity, a PayResult maps to TransactionResultActivity and the page finishes,
        // while another InputPin event leaves it open.
        if (pageFor(event) != getClass()) {
            finish();
        }
    }
}
