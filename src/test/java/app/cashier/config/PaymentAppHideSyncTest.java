/*
 * Checks that preparing the payment sends the AppHide setting to a bound AIDL payment app, and
 * that the app's Success is recorded under AppHideSyncedPackage. It also checks that white-BIN
 * params applied through ParamBroadcastReceiver reach the same app. payApp is bound under the demo
 * package and keeps the last param string it was sent, which awaitParam polls. The process
 * singletons are reset after the test so the next one builds its own.
 */
package app.cashier.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.core4.AppComponentImpl;

import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.opc.common.AppEntryPoint;
import com.brarovik.receiver.ParamBroadcastReceiver;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.VolumeManager;
import com.meltatia.sdk.DeviceStandIns;

import dagger.hilt.EntryPoints;

import java.nio.charset.StandardCharsets;
import java.util.function.Predicate;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import payapp.AidlPaymentAppService;
import payapp.PaymentApps;

/**
 * The app-hide setting goes to the AIDL payment app once it connects, and a pushed white-BIN
 * list follows it there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PaymentAppHideSyncTest {
    private static final String DEMO_APP = "com.brarovik.paywizard.demo";
    private final AidlPaymentAppService payApp = new AidlPaymentAppService();

    @After
    public void unregisterProcessSingletons() {
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        ProcessSingletons.reset();
    }

    /**
     * Waits up to 10 seconds for a received param string the predicate accepts. Either way it
     * returns the last one seen, so a timeout shows up in the JSON assert that follows.
     */
    private String awaitParam(Predicate<String> wanted) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!(payApp.lastParam != null && wanted.test(payApp.lastParam)) && System.currentTimeMillis() < deadline) {
            shadowOf(android.os.Looper.getMainLooper()).idle(); // the service connection's callbacks run here
            Thread.sleep(20);
        }
        return payApp.lastParam;
    }

    @Test
    public void appHideGoesOnConnectionAndAPushedWhiteBinListFollows() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        MMKVHelper.getInstance().put("AidlPackageName", DEMO_APP);
        // With HidePaymentICON set to 1, the assert below expects the app to receive AppHide
        // false.
        MMKVHelper.getInstance().put("HidePaymentICON", 1);
        PaymentApps.bind(payApp, DEMO_APP);
        AppEntryPoint graph = EntryPoints.get(app, AppEntryPoint.class);

        // preparePayment runs off the main thread, while awaitParam idles the main looper that
        // carries the service connection.
        DeviceStandIns.offMainThread(() -> {
            graph.paymentProxy().preparePayment();
            return null;
        });
        assertEquals(false, new JSONObject(awaitParam(p -> p.contains("AppHide"))).getBoolean("AppHide"));
        long deadline = System.currentTimeMillis() + 10_000;
        // The synced-package key may not be written yet when the param arrives, so it is polled
        // rather than read once.
        while (!MMKVHelper.getInstance().containsKey("AppHideSyncedPackage") && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals("the app's Success is remembered, so a later sync of the same value sends nothing",
                DEMO_APP, MMKVHelper.getInstance().getString("AppHideSyncedPackage", ""));

        ParamBroadcastReceiver receiver = new ParamBroadcastReceiver();
        ((AppComponentImpl) graph).injectParamReceiver(receiver);
        // The push is key=value lines in ISO-8859-1. Its list "411111, ,522222" has a blank entry,
        // and only the two real BINs are expected to reach the app.
        byte[] push = "EnableWhiteBin=1\nWhiteBinVersion=7\nWhiteBinList=411111, ,522222\n".getBytes(StandardCharsets.ISO_8859_1);
        receiver.paramConfig.applyRemoteParams(push.length, push);
        JSONObject whiteBin = new JSONObject(awaitParam(p -> p.contains("WhiteBin")));
        assertTrue(whiteBin.getBoolean("EnableWhiteBin"));
        // WhiteBinVersion 7 arrives as the string "7" under WhiteBinList's Version.
        assertEquals("7", whiteBin.getJSONObject("WhiteBinList").getString("Version"));
        assertEquals("[\"411111\",\"522222\"]", whiteBin.getJSONObject("WhiteBinList").getJSONArray("WhiteBin").toString());
    }
}
