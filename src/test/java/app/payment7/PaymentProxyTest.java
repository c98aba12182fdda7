/*
 * Builds a PaymentProxy by hand, with one dynamic-proxy PaymentApi behind all twelve router slots,
 * so whichever app is routed to records the raw request in sent and approves it. The fields Hilt
 * would otherwise inject are assigned right after construction. One test expects a purchase to be
 * approved with its own index code and to leave nothing in flight. The other turns on amount
 * limits and expects a decline before any request reaches the app.
 */
package app.payment7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.cashier.config.AppSettings;
import app.ereceipt.EReceiptCoordinator;
import app.payment5.PaymentResponseHelper;

import com.brarovik.util.MMKVHelper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One payment through the proxy: the stored package's payment app answers, limits apply first. */
@RunWith(RobolectricTestRunner.class)
public class PaymentProxyTest {
    /**
     * Raw request strings in the order the stub received them; a fresh list for each test method.
     */
    private final List<String> sent = new ArrayList<>();
    private PaymentProxy proxy;

    @Before
    public void setUp() {
        MMKVHelper.initialize(RuntimeEnvironment.getApplication(), "PaymentProxyTest");
        MMKVHelper.getInstance().put("AidlPackageName", "com.dejavoosystems.terminal");
        MMKVHelper.getInstance().put("CheckNetwork", false);
        // performPayment records the request and approves it, echoing TransType, while
        // isLocalRequest answers false and every other method answers null.
        PaymentApi app = (PaymentApi) Proxy.newProxyInstance(PaymentApi.class.getClassLoader(), new Class[]{PaymentApi.class}, (p, m, a) -> {
            switch (m.getName()) {
                case "performPayment":
                    sent.add((String) a[0]);
                    JSONObject request = new JSONObject((String) a[0]);
                    // The answer holds no TransIndexCode, so the A1 asserted later is added on the
                    // proxy's side.
                    return new JSONObject().put("TransResult", true).put("RespCode", "00").put("TransType", request.optString("TransType")).toString();
                case "isLocalRequest":
                    return false;
                default:
                    return null;
            }
        });
        // A raw Provider lets one lambda fill every constructor slot of PaymentRouter.
        Provider p = () -> app;
        PaymentRouter router = new PaymentRouter(p, p, p, p, p, p, p, p, p, p, p, p);
        RequestHandleRegistry handles = new RequestHandleRegistry();
        proxy = new PaymentProxy(handles, new PaymentCancelHelper(router, handles), new PaymentTimeoutRetry(router));
        proxy.paymentProviderFactory = router;
        PaymentResponseHelper helper = new PaymentResponseHelper();
        proxy.paymentResultHandler = new PaymentResultHandler(helper, router, new EReceiptCoordinator(new AppSettings(), helper, router));
        // The supplier reads the proxy field when called, and the field is set by then.
        proxy.testPaymentManager = new TestPaymentManager(() -> proxy, new PaymentPreemptController(), router);
    }

    @Test
    public void aPurchaseIsAnsweredByThePaymentAppWithTheRequestsIndexCode() throws JSONException {
        String response = proxy.performPayment("{\"TransType\":\"Purchase\",\"TransAmount\":\"1250\",\"TransIndexCode\":\"A1\"}");
        JSONObject json = new JSONObject(response);
        assertTrue(json.getBoolean("TransResult"));
        assertEquals("A1", json.getString("TransIndexCode"));
        assertEquals(1, sent.size());
        assertFalse("nothing stays in flight", proxy.hasInFlightTransactions());
    }

    @Test
    public void anAmountOverTheLimitIsDeclinedBeforeThePaymentApp() throws JSONException {
        MMKVHelper.getInstance().put("EnableAmountLimit", true);
        MMKVHelper.getInstance().put("AmountAboveMaxLimit", "10.00");
        MMKVHelper.getInstance().put("AmountAboveMinLimit", "1.00");
        MMKVHelper.getInstance().put("CurrencyCode", 840);
        // 1250 is above the 10.00 maximum whether it is read as 12.50 or as 1250.
        JSONObject json = new JSONObject(proxy.performPayment("{\"TransType\":\"Purchase\",\"TransAmount\":\"1250\",\"TransIndexCode\":\"A2\"}"));
        assertFalse(json.getBoolean("TransResult"));
        assertEquals("DECLINE_EXCEEDS_LIMIT", json.getString("UnifiedCode"));
        // An empty sent list shows the limit check ran before the payment app was called.
        assertEquals(0, sent.size());
    }
}
