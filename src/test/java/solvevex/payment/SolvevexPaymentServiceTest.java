/*
 * Drives Solvevex payments through PaymentProxy, with PaymentApps.payForResult playing the
 * Solvevex app. A started intent whose action begins with net.solvevex.pago. is answered by
 * SolvevexApp and returned with RESULT_OK to the top activity, which setUp creates by starting
 * MainActivity. The test depends on a reversal finding the earlier sale and on a second reversal
 * finding nothing left.
 */
package solvevex.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import app.payment7.PaymentProxy;

import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.opc.common.AppEntryPoint;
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
import org.robolectric.annotation.Config;

import payapp.PaymentApps;
import payapp.SolvevexApp;

/** A Solvevex payment (MXN) is started for a result from the top activity; the answer comes back as PayIntentCallbackEvent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SolvevexPaymentServiceTest {
    private PaymentProxy proxy;

    @Before
    public void setUp() {
        MMKVHelper.getInstance().put("AidlPackageName", "com.example.myecommerce");
        MMKVHelper.getInstance().put("CheckNetwork", false); // the network probe is not this job's
        PaymentApps.startMainActivity();
        proxy = EntryPoints.get(RuntimeEnvironment.getApplication(), AppEntryPoint.class).paymentProxy();
    }

    @After
    public void unregisterProcessSingletons() {
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        ProcessSingletons.reset();
    }

    private JSONObject pay(String request) throws Exception {
        // Each call blocks until the payment's JSON reply comes back, or fails after 30 s without
        // one.
        return new JSONObject(PaymentApps.payForResult(() -> proxy.performPayment(request), "net.solvevex.pago.", SolvevexApp::answer));
    }

    @Test
    public void aPurchaseIsApprovedAndItsReversalCancelsItByTransactionId() throws Exception {
        JSONObject sale = pay("{\"TransType\":\"Purchase\",\"TransAmount\":\"125.00\",\"TransIndexCode\":\"S1\"}");
        assertTrue(sale.toString(), sale.getBoolean("TransResult"));
        assertEquals("S1", sale.getString("TransIndexCode"));

        // The reversal names the sale by the TransID its reply returned and takes its own index,
        // S2.
        String reversal = "{\"TransType\":\"Reversal\",\"TransAmount\":\"125.00\",\"TransIndexCode\":\"S2\",\"OriTransId\":\""
                + sale.getString("TransID") + "\"}";
        assertTrue(pay(reversal).getBoolean("TransResult"));
        // The same reversal sent again, with only its index changed from S2 to S3, must be
        // declined because the sale is already cancelled.
        assertFalse("a second reversal finds nothing to cancel", pay(reversal.replace("S2", "S3")).getBoolean("TransResult"));
    }
}
