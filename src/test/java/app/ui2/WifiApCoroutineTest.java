/*
 * Stores a hotspot password in the terminal's "CashierConfig" settings, opens the Wi-Fi advanced
 * device, sets the two CloudLoadingDialogHelper flags for an opened device in hotspot mode, then
 * runs WifiApCoroutine's body once and checks that the password reached SystemExtApiService. The
 * flags are static and the device stays open across tests, so tearDown resets both flags and
 * closes the device.
 */
package app.ui2;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.brarovik.util.MMKVHelper;
import com.brarovik.wizarviewagentassistant.SystemExtApiService;
import com.meltatia.advance.ext.sdk.system.network.impl.WifiAdvanceDeviceImpl;
import com.meltatia.sdk.DeviceStandIns;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The hotspot of hotspot mode starts with the terminal's own password setting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiApCoroutineTest {

    @After
    public void tearDown() {
        // Static flags outlive the test, so the next test in the process would otherwise start
        // with the device marked opened and hotspot mode on.
        CloudLoadingDialogHelper.wifiApEnabled = false;
        CloudLoadingDialogHelper.deviceOpened = false;
        WifiAdvanceDeviceImpl.getWifiAdvanceDevice().close();
    }

    @Test
    public void theHotspotStartsWithTheTerminalsPassword() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceStandIns.install(app);
        MMKVHelper.initialize(app, "CashierConfig");
        MMKVHelper.getInstance().put("WifiApPassword", "terminal-7-pass");
        DeviceStandIns.offMainThread(() -> WifiAdvanceDeviceImpl.getWifiAdvanceDevice().open(app));
        CloudLoadingDialogHelper.deviceOpened = true;
        CloudLoadingDialogHelper.wifiApEnabled = true;

        // invokeSuspend is called directly with Unit.INSTANCE as the resumed value, which runs the
        // coroutine's body without a dispatcher.
        DeviceStandIns.offMainThread(() -> new WifiApCoroutine(null, null).invokeSuspend(Unit.INSTANCE));

        // The value must match what was stored under WifiApPassword above, showing the hotspot
        // takes the terminal's own setting.
        assertEquals("terminal-7-pass", SystemExtApiService.wifiApPassword);
    }
}
