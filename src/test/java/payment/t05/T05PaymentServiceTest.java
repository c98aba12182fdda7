/*
 * Drives T05 payments through PaymentProxy, with PaymentApps.payForResult playing the T05 app. Any
 * started intent whose action begins with com.t05.t05pay. is answered by T05App and returned with
 * RESULT_OK to the app's top activity. MainActivity is started in setUp, so that top activity
 * exists before any payment.
 */
package payment.t05;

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
import payapp.T05App;

/** A T05 payment is started for a result from the top activity; the T05 app's answer comes back as T05CallbackEvent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class T05PaymentServiceTest {
    private PaymentProxy proxy;

    @Before
    public void setUp() {
        MMKVHelper.getInstance().put("AidlPackageName", "com.t05_pos_ui_rework");
        MMKVHelper.getInstance().put("CheckNetwork", false); // the network probe is not this job's
        // This gives the result somewhere to go, because launcher() hands it to the top activity.
        PaymentApps.startMainActivity();
        proxy = EntryPoints.get(RuntimeEnvironment.getApplication(), AppEntryPoint.class).paymentProxy();
    }

    @After
    public void unregisterProcessSingletons() {
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        ProcessSingletons.reset();
    }

    private JSONObject pay(String request) throws Exception {
        // The prefix is matched against each started intent's action; a null action becomes the
        // text "null" and never matches.
        return new JSONObject(PaymentApps.payForResult(() -> proxy.performPayment(request), "com.t05.t05pay.", T05App::answer));
    }

    @Test
    public void aPurchaseIsApprovedAndACompletionOfNoPreAuthIsDeclined() throws Exception {
        JSONObject sale = pay("{\"TransType\":\"Purchase\",\"TransAmount\":\"1250\",\"TransIndexCode\":\"T1\"}");
        assertTrue(sale.toString(), sale.getBoolean("TransResult"));
        assertEquals("1250", sale.getString("TransAmount"));

        // An AuthCompletion with no OriTransId and no earlier pre-auth in this test has nothing to
        // complete, so TransResult must be false.
        JSONObject completion = pay("{\"TransType\":\"AuthCompletion\",\"TransAmount\":\"800\",\"TransIndexCode\":\"none\"}");
        assertFalse(completion.toString(), completion.getBoolean("TransResult"));
    }
}
