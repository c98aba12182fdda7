/*
 * Drives Dejavoo payments through the app's PaymentProxy under Robolectric, with the test playing
 * both the system and the terminal app. Each payment runs in PaymentApps.pay. The start of
 * DvPaymentActivity is built into a controller kept in page, and the later intent carrying
 * TerminalTransaction is answered by DejavooApp and handed to that page with newIntent. The
 * after-step removes what the app left in process-wide singletons, so the next test's application
 * starts without it.
 */
package payment.dejavoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.payment.TerminalModel;
import app.payment7.PaymentProxy;

import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.opc.common.AppEntryPoint;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.VolumeManager;
import com.welrador.dejapay.terminals.DvPaymentActivity;

import dagger.hilt.EntryPoints;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import payapp.DejavooApp;
import payapp.PaymentApps;

/** A Dejavoo payment goes through DvPaymentActivity to the terminal app, whose reply comes back in onNewIntent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class DejavooPaymentServiceTest {
    private PaymentProxy proxy;
    /**
     * Set when the app starts DvPaymentActivity and read when the packet for the terminal app
     * appears, so each reply reaches the page the current payment opened; each start replaces it.
     */
    private ActivityController<DvPaymentActivity> page;

    @Before
    public void setUp() {
        MMKVHelper.getInstance().put("AidlPackageName", "com.dejavoosystems.terminal");
        MMKVHelper.getInstance().put("CheckNetwork", false); // the network probe is not this job's
        proxy = EntryPoints.get(RuntimeEnvironment.getApplication(), AppEntryPoint.class).paymentProxy();
    }

    @After
    public void unregisterProcessSingletons() {
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        ProcessSingletons.reset();
    }

    private JSONObject pay(String request) throws Exception {
        // Since && binds tighter than ||, this matches a start of DvPaymentActivity or any intent
        // with a TerminalTransaction extra; every other started intent is dropped.
        return new JSONObject(PaymentApps.pay(() -> proxy.performPayment(request),
                intent -> intent.getComponent() != null && DvPaymentActivity.class.getName().equals(intent.getComponent().getClassName())
                        || intent.hasExtra("TerminalTransaction"),
                intent -> {
                    // This branch needs page to have been set by the earlier start of
                    // DvPaymentActivity; a null page ends in the AssertionError below.
                    if (intent.hasExtra("TerminalTransaction")) {
                        try {
                            page.newIntent(DejavooApp.answer(intent));
                        } catch (Exception e) {
                            throw new AssertionError(e);
                        }
                    } else {
                        // The page is built from the very intent the app sent, and setup carries
                        // it through create, start and resume.
                        page = Robolectric.buildActivity(DvPaymentActivity.class, intent).setup();
                    }
                }));
    }

    @Test
    public void aPreAuthIsApprovedAndCapturedByItsReferenceButACaptureOfNothingIsDeclined() throws Exception {
        // A hold of 20.00 under index D1, whose reply must echo D1 back.
        JSONObject hold = pay("{\"TransType\":\"PreAuth\",\"TransAmount\":\"20.00\",\"TransIndexCode\":\"D1\"}");
        assertTrue(hold.toString(), hold.getBoolean("TransResult"));
        assertEquals("D1", hold.getString("TransIndexCode"));

        // Captures 18.00 of the 20.00 held, naming the hold by the referenceNumber inside the
        // hold's TransExtend JSON string.
        JSONObject capture = pay("{\"TransType\":\"AuthCompletion\",\"TransAmount\":\"18.00\",\"TransIndexCode\":\"D2\",\"OriTransId\":\""
                + new JSONObject(hold.getString("TransExtend")).getString("referenceNumber") + "\"}");
        assertTrue(capture.toString(), capture.getBoolean("TransResult"));

        // The same capture against OriTransId 999, which is not the hold's reference, must come
        // back declined.
        JSONObject none = pay("{\"TransType\":\"AuthCompletion\",\"TransAmount\":\"18.00\",\"TransIndexCode\":\"D3\",\"OriTransId\":\"999\"}");
        assertFalse(none.toString(), none.getBoolean("TransResult"));
    }

    /** The page is recreated (a configuration change) while the terminal app holds the packet; the recreated page gets the reply. */
    @Test
    public void aReplyToARecreatedPageStillEndsThePayment() throws Exception {
        // Routed as in pay, except that the reply goes to the page after recreate(), so the
        // rebuilt activity is the one that receives it and finishes.
        JSONObject sale = new JSONObject(PaymentApps.pay(() -> proxy.performPayment("{\"TransType\":\"Purchase\",\"TransAmount\":\"7.00\",\"TransIndexCode\":\"D5\"}"),
                intent -> intent.getComponent() != null && DvPaymentActivity.class.getName().equals(intent.getComponent().getClassName())
                        || intent.hasExtra("TerminalTransaction"),
                intent -> {
                    if (intent.hasExtra("TerminalTransaction")) {
                        try {
                            page.recreate().newIntent(DejavooApp.answer(intent));
                        } catch (Exception e) {
                            throw new AssertionError(e);
                        }
                    } else {
                        page = Robolectric.buildActivity(DvPaymentActivity.class, intent).setup();
                    }
                }));
        assertTrue(sale.toString(), sale.getBoolean("TransResult"));
        assertTrue(page.get().isFinishing());
    }

    /** On the internal terminal the packet (its JSON response) goes to the in-process session, which answers through AppDelegateHolder's roles. */
    @Test
    public void onTheInternalTerminalTheSessionsErrorAnswerDeclinesThePaymentAndClosesThePage() throws Exception {
        // Only the page start is matched: ARG_PAYMENT_APP selects the internal terminal and
        // ARG_PACKET "{}" is the packet for the in-process session, so no terminal-app intent is
        // answered.
        JSONObject sale = new JSONObject(PaymentApps.pay(() -> proxy.performPayment("{\"TransType\":\"Purchase\",\"TransAmount\":\"5.00\",\"TransIndexCode\":\"D4\"}"),
                intent -> intent.getComponent() != null && DvPaymentActivity.class.getName().equals(intent.getComponent().getClassName()),
                intent -> page = Robolectric.buildActivity(DvPaymentActivity.class,
                        intent.putExtra("ARG_PAYMENT_APP", TerminalModel.IPos.code).putExtra("ARG_PACKET", "{}")).setup()));
        assertFalse(sale.toString(), sale.getBoolean("TransResult"));
        // RespDesc is itself a JSON string, and its code 105 is the session's error answer.
        assertEquals(105, new JSONObject(sale.getString("RespDesc")).getInt("code"));
        assertTrue(page.get().isFinishing());
    }
}
