/*
 * Builds AidlService through Robolectric with a bind intent that names its component, wraps the
 * returned binder as IPaymentPay, and calls transact with a purchase JSON through
 * DeviceStandIns.offMainThread. The service is expected to pass the purchase to the
 * AidlPaymentAppService bound under PAY_APP. It should answer with TransResult true and the
 * request's TransIndexCode, and the bound service should record one approval. tearDown resets what
 * App.onCreate registered.
 */
package com.brarovik.opc.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;

import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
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

import payapp.AidlPaymentAppService;
import payapp.PaymentApps;

/**
 * A merchant app binds the app's payment service and asks for a purchase; the app hands it
 * to the payment app it is set up with and answers the merchant app with the result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AidlServiceTest {
    private static final String PAY_APP = "com.example.payapp";

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        ProcessSingletons.reset();
    }

    @Test
    public void aMerchantAppsPurchaseIsPaidByThePaymentApp() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        AidlPaymentAppService payApp = new AidlPaymentAppService();
        MMKVHelper.getInstance().put("CheckNetwork", false);
        MMKVHelper.getInstance().put("AidlPackageName", PAY_APP);
        // Registered under the same name that was stored as AidlPackageName.
        PaymentApps.bind(payApp, PAY_APP);

        // the merchant app's bind, by the service's component
        Intent bind = new Intent().setComponent(new ComponentName(app, AidlService.class));
        // asInterface on a binder from the same process returns the local stub, so transact is a
        // direct call rather than a cross-process one.
        IPaymentPay service = IPaymentPay.Stub.asInterface(Robolectric.buildService(AidlService.class, bind).create().get().onBind(bind));
        JSONObject answer = new JSONObject(DeviceStandIns.offMainThread(() -> service.transact(
                "{\"TransType\":\"Purchase\",\"TransAmount\":\"4.20\",\"CurrencyCode\":\"840\",\"TransIndexCode\":\"M1\"}")));

        // Passing the whole answer as the message puts it into the failure output.
        assertTrue(answer.toString(), answer.getBoolean("TransResult"));
        assertEquals("M1", answer.getString("TransIndexCode"));
        // Exactly one approval: a repeated forward of the purchase would fail here.
        assertEquals(1, payApp.approved.size());
    }
}
