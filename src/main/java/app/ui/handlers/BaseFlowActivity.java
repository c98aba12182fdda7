package app.ui.handlers;

import android.app.Activity;

import app.keepalive.AppLogger;
import app.ui2.FlowConfig;
import app.ui2.FlowConfigs;

import com.brarovik.opc.ui.MainActivity;
import com.brarovik.util.ActivityManager;
import com.brarovik.util.DeviceStatusBarHelper;
import com.brarovik.util.MMKVHelper;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * While any page of a flow is resumed, the status bar stays locked. It is unlocked only when the
 * last open page of that flow is finished.
 */
public abstract class BaseFlowActivity extends BaseActivity {
    @Override
    public void onDestroy() {
        // This runs only on a real finish, and not when the operating mode is 2. A destroy without
        // finishing leaves the lock as it is.
        if (isFinishing() && MMKVHelper.getInstance().getInt("OperatingMode", 0) != 2) {
            FlowConfig findFlowConfig = FlowConfigs.findFlowConfig(this);
            if (findFlowConfig != null) {
                ActivityManager activityManager = ActivityManager.getInstance();
                List pageClasses = findFlowConfig.pageClasses;
                boolean isCollection = pageClasses instanceof Collection;
                // The status bar stays locked while another page of this flow is still open
                boolean noPageLeft = true;
                // With an empty page list, noPageLeft stays true and the status bar is unlocked.
                if (!isCollection || !pageClasses.isEmpty()) {
                    Iterator it = pageClasses.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Activity findActivity = activityManager.findActivity((Class) it.next());
                        // This activity is skipped, so a flow whose only open page is this one
                        // counts as ended.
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
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        FlowConfig findFlowConfig = FlowConfigs.findFlowConfig(this);
        if (findFlowConfig != null) {
            // The status bar is locked again on every resume of a flow page, whatever the
            // operating mode.
            DeviceStatusBarHelper.INSTANCE.setStatusBarLocked(true);
            // MainActivity is finished only when the operating mode is not 2 and foreground
            // autostart is off.
            if (MMKVHelper.getInstance().getInt("OperatingMode", 0) != 2 && !MMKVHelper.getInstance().shouldAutostartForegroundUi()) {
                MainActivity mainActivity = (MainActivity) ActivityManager.getInstance().findActivity(MainActivity.class);
                if (mainActivity != null) {
                    AppLogger.debugLogTagged(findFlowConfig.tag, "Finish MainActivity for background " + findFlowConfig.flowLabel + " flow");
                    mainActivity.finish();
                }
            }
        }
    }
}
