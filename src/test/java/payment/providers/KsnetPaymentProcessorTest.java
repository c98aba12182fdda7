/*
 * Drives KSNET payments through PaymentProxy with MainActivity running, while the test plays the
 * KSNET app. Each payment runs in PaymentApps.pay. The outgoing q2swipepay link is caught, and
 * MainActivity is paused, optionally handed KsnetApp's answer as a new intent, and resumed.
 * MainActivity is started in setUp before any payment, because the answer is delivered through
 * that controller.
 */
package payment.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.payment7.PaymentProxy;

import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.opc.common.AppEntryPoint;
import com.brarovik.opc.ui.MainActivity;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.VolumeManager;

import dagger.hilt.EntryPoints;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import payapp.KsnetApp;
import payapp.PaymentApps;

/** A KSNET card payment goes out as the deep link q2swipepay://setle and comes back to MainActivity as q3_pay://. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class KsnetPaymentProcessorTest {
    /**
     * Started in setUp for each test; every reply reaches the app through this controller.
     */
    private ActivityController<MainActivity> main;
    private PaymentProxy proxy;

    @Before
    public void setUp() {
        MMKVHelper.getInstance().put("AidlPackageName", "com.swipepos.q2p");
        MMKVHelper.getInstance().put("KsnetCrtftCode", "CRT1");
        MMKVHelper.getInstance().put("KsnetMberCode", "MBR1");
        MMKVHelper.getInstance().put("CheckNetwork", false); // the network probe is not this job's
        main = PaymentApps.startMainActivity();
        proxy = EntryPoints.get(RuntimeEnvironment.getApplication(), AppEntryPoint.class).paymentProxy();
    }

    @After
    public void unregisterProcessSingletons() {
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        ProcessSingletons.reset();
    }

    private JSONObject pay(String request, boolean answered) throws Exception {
        // Only intents whose data URI has the q2swipepay scheme are answered; any other started
        // activity is ignored.
        return new JSONObject(PaymentApps.pay(() -> proxy.performPayment(request),
                link -> link.getData() != null && "q2swipepay".equals(link.getData().getScheme()),
                link -> {
                    // the KSNET app comes to the front and leaves again: MainActivity pauses and resumes
                    main.pause();
                    // With answered false, the app is paused and resumed with no reply, which is
                    // the case the failure test relies on.
                    if (answered) main.newIntent(KsnetApp.answer(link));
                    main.resume();
                }));
    }

    @Test
    public void aPurchaseIsApprovedAndItsReversalCancelsItByReceiptNumber() throws Exception {
        // The amount 1100 and tax 100 go in as whole-number strings and must come back unchanged.
        JSONObject sale = pay("{\"TransType\":\"Purchase\",\"TransAmount\":\"1100\",\"TaxAmount\":\"100\",\"TransIndexCode\":\"K1\"}", true);
        assertTrue(sale.toString(), sale.getBoolean("TransResult"));
        assertEquals("1100", sale.getString("TransAmount"));
        assertEquals("100", sale.getString("TaxAmount"));
        assertEquals("K1", sale.getString("TransIndexCode"));

        // The reversal names the sale by the TransID the sale's reply returned.
        JSONObject cancel = pay("{\"TransType\":\"Reversal\",\"TransAmount\":\"1100\",\"TaxAmount\":\"100\",\"OriTransId\":\""
                + sale.getString("TransID") + "\"}", true);
        assertTrue(cancel.toString(), cancel.getBoolean("TransResult"));
    }

    @Test
    public void aPurchaseWithNoIndexCodeIsStillAnswered() throws Exception {
        // There is no TransIndexCode at all, yet TransResult must still be true.
        JSONObject sale = pay("{\"TransType\":\"Purchase\",\"TransAmount\":\"700\"}", true);
        assertTrue(sale.toString(), sale.getBoolean("TransResult"));
    }

    @Test
    public void theAppClosedWithoutAnAnswerFailsThePayment() throws Exception {
        JSONObject sale = pay("{\"TransType\":\"Purchase\",\"TransAmount\":\"500\",\"TransIndexCode\":\"K2\"}", false);
        assertFalse(sale.getBoolean("TransResult"));
        // This fixed message is what the app gives when the KSNET app returns without an answer.
        assertEquals("Transaction Failed In KSNET!", sale.getString("RespDesc"));
    }
}
