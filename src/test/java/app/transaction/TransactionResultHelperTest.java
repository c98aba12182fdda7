package app.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.opc.service.AidlService;
import com.brarovik.payment.aidl.IPaymentPay;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.VolumeManager;
import com.meltatia.sdk.DeviceStandIns;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import payapp.AccessoryAgentApp;
import payapp.AidlPaymentAppService;
import payapp.PaymentApps;

/**
 * A merchant app's transact on a terminal in OPC-to-OPC mode goes through the accessory agent
 * to the terminal at the other end (USB accessory link), which pays with its payment app and sends
 * the answer back the same way. One app plays both terminals.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TransactionResultHelperTest {
    private static final String PAY_APP = "com.example.payapp";

    @After
    public void unregisterProcessSingletons() {
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        ProcessSingletons.reset();
    }

    @Test
    public void aTransactionIsRelayedToTheOtherTerminalAndItsAnswerComesBack() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        AidlPaymentAppService payApp = new AidlPaymentAppService();
        PaymentApps.bind(payApp, PAY_APP);
        ComponentName agent = new ComponentName(AccessoryAgentApp.PACKAGE, AccessoryAgentApp.SERVICE);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(agent), agent, new AccessoryAgentApp(app));
        MMKVHelper.getInstance().put("AidlPackageName", PAY_APP);
        MMKVHelper.getInstance().put("CheckNetwork", false);
        MMKVHelper.getInstance().put("OPCToOPC", true); // this terminal relays
        MMKVHelper.getInstance().put("ProtocolType", 10); // the other end takes requests over the USB accessory link
        IPaymentPay server = IPaymentPay.Stub.asInterface(Robolectric.setupService(AidlService.class).onBind(new Intent()));

        JSONObject answer = new JSONObject(DeviceStandIns.offMainThread(() ->
                server.transact("{\"TransType\":\"Purchase\",\"TransAmount\":\"9.90\",\"TransIndexCode\":\"R1\"}")));

        assertTrue(answer.toString(), answer.getBoolean("TransResult"));
        assertEquals("R1", answer.getString("TransIndexCode"));
        assertEquals("the other terminal's payment app paid it", 1, payApp.approved.size());
    }
}
