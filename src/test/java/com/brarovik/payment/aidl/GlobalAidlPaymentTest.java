/*
 * Starts AidlPaymentAppService under Robolectric, binds it through PaymentApps under a package
 * name, and points AidlPackageName at that package. The app's PaymentProxy, taken from the Hilt
 * graph, then reaches that service. Payments run through offMainThread so the blocking
 * performPayment does not run on the main thread. The first test checks that a purchase is
 * approved and recorded by the service under its TransID, and that a refund of an unknown original
 * is declined. The second names an unbound package and checks the proxy's own failure answer.
 */
package com.brarovik.payment.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.payment7.PaymentProxy;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import payapp.AidlPaymentAppService;
import payapp.PaymentApps;

/** The app's payment proxy hands a card payment to the AIDL payment app that AidlPackageName names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class GlobalAidlPaymentTest {
    private static final String PAY_APP = "com.example.cardpay";

    @After
    public void unregisterProcessSingletons() {
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        ProcessSingletons.reset();
    }

    @Test
    public void thePaymentAppBoundByItsActionApprovesAPurchaseAndDeclinesARefundOfNothing() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        AidlPaymentAppService payApp = Robolectric.setupService(AidlPaymentAppService.class);
        // Ties payApp to the PAY_APP package name, which AidlPackageName is set to on the next
        // line.
        PaymentApps.bind(payApp, PAY_APP);
        MMKVHelper.getInstance().put("AidlPackageName", PAY_APP);
        MMKVHelper.getInstance().put("CheckNetwork", false); // the network probe is not this job's
        PaymentProxy proxy = EntryPoints.get(app, AppEntryPoint.class).paymentProxy();

        JSONObject sale = new JSONObject(DeviceStandIns.offMainThread(() -> proxy.performPayment(
                "{\"TransType\":\"Purchase\",\"TransAmount\":\"1.50\",\"TransIndexCode\":\"A1\"}")));
        assertTrue(sale.toString(), sale.getBoolean("TransResult"));
        assertEquals("A1", sale.getString("TransIndexCode"));
        // payApp.approved is keyed by TransID, so finding the answer's TransID there shows the
        // proxy reached this service instance.
        assertTrue(payApp.approved.containsKey(sale.getString("TransID")));

        // OriTransId none matches no approved sale, so the service declines with the not-found
        // description.
        JSONObject refund = new JSONObject(DeviceStandIns.offMainThread(() -> proxy.performPayment(
                "{\"TransType\":\"Refund\",\"TransAmount\":\"1.50\",\"OriTransId\":\"none\",\"TransIndexCode\":\"A2\"}")));
        assertFalse(refund.getBoolean("TransResult"));
        assertEquals("original transaction not found", refund.getString("RespDesc"));
    }

    /** With AidlPackageName naming an app that is not installed, a payment ends in the app's own connect-failed answer. */
    @Test
    public void aPaymentAppThatIsNotInstalledGetsTheConnectFailedAnswer() throws Exception {
        // Nothing is bound under this package, so the connection fails and the proxy builds the
        // answer itself, still echoing TransIndexCode from the request.
        MMKVHelper.getInstance().put("AidlPackageName", "com.example.absent");
        MMKVHelper.getInstance().put("CheckNetwork", false);
        PaymentProxy proxy = EntryPoints.get(RuntimeEnvironment.getApplication(), AppEntryPoint.class).paymentProxy();

        JSONObject sale = new JSONObject(DeviceStandIns.offMainThread(() -> proxy.performPayment(
                "{\"TransType\":\"Purchase\",\"TransAmount\":\"1.50\",\"TransIndexCode\":\"A3\"}")));
        assertFalse(sale.getBoolean("TransResult"));
        assertEquals("connect payment app [com.example.absent] failed", sale.getString("RespDesc"));
        assertEquals("A3", sale.getString("TransIndexCode"));
    }
}
