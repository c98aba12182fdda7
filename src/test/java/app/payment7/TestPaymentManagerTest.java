/*
 * Wires the proxy, router and result handler by hand, the same way the proxy test does. The stub
 * app numbers TransIDs T1, T2 and so on by request count. performTestPayment runs under
 * runBlocking on the IO dispatcher. The test expects exactly two requests: the purchase, then a
 * Reversal that carries the purchase's index code, TransID and amount.
 */
package app.payment7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.cashier.config.AppSettings;
import app.ereceipt.EReceiptCoordinator;
import app.payment5.PaymentResponseHelper;

import com.brarovik.util.MMKVHelper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A test payment is paid through the proxy, then reversed with the payment's TransID. */
@RunWith(RobolectricTestRunner.class)
public class TestPaymentManagerTest {
    @Test
    public void anApprovedTestPaymentIsReversedWithItsTransId() throws Exception {
        MMKVHelper.initialize(RuntimeEnvironment.getApplication(), "TestPaymentManagerTest");
        // The stub fills every slot, so this package only has to be present.
        MMKVHelper.getInstance().put("AidlPackageName", "com.t05_pos_ui_rework");
        MMKVHelper.getInstance().put("CheckNetwork", false);
        List<JSONObject> sent = new ArrayList<>();
        PaymentApi app = (PaymentApi) Proxy.newProxyInstance(PaymentApi.class.getClassLoader(), new Class[]{PaymentApi.class}, (p, m, a) -> {
            switch (m.getName()) {
                case "performPayment":
                    JSONObject request = new JSONObject((String) a[0]);
                    sent.add(request);
                    return new JSONObject().put("TransResult", true).put("RespCode", "00").put("TransType", request.optString("TransType"))
                            .put("TransID", "T" + sent.size()).toString();
                case "isLocalRequest":
                    return false;
                default:
                    return null;
            }
        });
        Provider p = () -> app;
        PaymentRouter router = new PaymentRouter(p, p, p, p, p, p, p, p, p, p, p, p);
        RequestHandleRegistry handles = new RequestHandleRegistry();
        PaymentProxy proxy = new PaymentProxy(handles, new PaymentCancelHelper(router, handles), new PaymentTimeoutRetry(router));
        proxy.paymentProviderFactory = router;
        PaymentResponseHelper helper = new PaymentResponseHelper();
        proxy.paymentResultHandler = new PaymentResultHandler(helper, router, new EReceiptCoordinator(new AppSettings(), helper, router));
        // The supplier hands over the proxy built above.
        TestPaymentManager manager = new TestPaymentManager(() -> proxy, new PaymentPreemptController(), router);
        proxy.testPaymentManager = manager;

        // runBlocking blocks the test thread while the payment and its reversal run on IO.
        String response = (String) BuildersKt.runBlocking(Dispatchers.getIO(), (scope, continuation) ->
                manager.performTestPayment("{\"TransType\":\"Purchase\",\"TransAmount\":\"100\",\"TransIndexCode\":\"TP1\"}", continuation));

        assertTrue(new JSONObject(response).getBoolean("TransResult"));
        assertEquals(2, sent.size());
        JSONObject reversal = sent.get(1);
        assertEquals("Reversal", reversal.getString("TransType"));
        assertEquals("TP1", reversal.getString("OriTransIndexCode"));
        // The reversal must point back at the purchase: its index code TP1, TransID T1 and amount
        // 100.
        assertEquals("T1", reversal.getString("OriTransId"));
        assertEquals("100", reversal.getString("TransAmount"));
    }
}
