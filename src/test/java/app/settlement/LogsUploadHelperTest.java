/*
 * Sends a purchase through the app's PaymentProxy with AidlPackageName empty, so that no payment
 * app is configured. It checks that the reply reports TransResult false and that an opcLogsUpload
 * request with exceptionLevel Critical reaches the local BackendServer.
 */
package app.settlement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import backend.BackendServer;

import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.opc.common.AppEntryPoint;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.VolumeManager;
import com.meltatia.sdk.DeviceStandIns;

import dagger.hilt.EntryPoints;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A payment with no payment app configured fails and its alarm reaches the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class LogsUploadHelperTest {
    private final BackendServer backend = new BackendServer();

    @After
    public void tearDown() {
        // The server is stopped, VolumeManager is unregistered from the default bus and the
        // process singletons are reset. This keeps the port and the App-wide state free for the
        // next test.
        backend.stop();
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        ProcessSingletons.reset();
    }

    @Test
    public void aPaymentWithNoPaymentAppUploadsACriticalAlarm() throws Exception {
        backend.start(BackendServer.PORT);
        MMKVHelper.getInstance().put("UrlType", 10);
        MMKVHelper.getInstance().put("CheckNetwork", false);
        MMKVHelper.getInstance().put("AidlPackageName", "");
        // performPayment blocks, so offMainThread runs it away from the main thread and hands back
        // its JSON reply.
        String response = DeviceStandIns.offMainThread(() -> EntryPoints.get(RuntimeEnvironment.getApplication(), AppEntryPoint.class)
                .paymentProxy().performPayment("{\"TransType\":\"Purchase\",\"TransAmount\":\"500\",\"TransIndexCode\":\"L1\"}"));

        assertFalse(new JSONObject(response).getBoolean("TransResult"));
        // The alarm upload arrives after the payment reply, so the test polls for up to 10 s in 20
        // ms steps. If nothing arrives, get(0) throws and the test fails there.
        long deadline = System.currentTimeMillis() + 10_000;
        while (backend.requests("opcLogsUpload").isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        JSONObject alarm = new JSONObject(backend.requests("opcLogsUpload").get(0).body);
        assertEquals("Critical", alarm.getString("exceptionLevel"));
    }
}
