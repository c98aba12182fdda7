/*
 * Runs a purchase through the app's PaymentProxy on a background FutureTask. Meanwhile the test
 * thread idles the main looper, builds a TransparentActivity from each started intent, and answers
 * that screen's pending startActivityForResult with the reply SolvevexApp.answer builds. The loop
 * ends when the future completes or after 30 s, and the sale JSON is then checked. The after hook
 * clears the shared EventBus subscriber and singletons.
 */
package com.brarovik.opc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.payment7.PaymentProxy;

import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.opc.common.AppEntryPoint;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.VolumeManager;

import dagger.hilt.EntryPoints;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import payapp.SolvevexApp;

/**
 * With no screen on top, a payment app started by intent is launched through
 * TransparentActivity and its answer is routed back to the waiting payment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TransparentActivityTest {
    @After
    public void unregisterProcessSingletons() {
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        ProcessSingletons.reset();
    }

    @Test
    public void theOtherAppsAnswerReachesThePaymentThroughTheTransparentScreen() throws Exception {
        // AidlPackageName selects the payment app the proxy hands the payment to.
        MMKVHelper.getInstance().put("AidlPackageName", "com.example.myecommerce");
        MMKVHelper.getInstance().put("CheckNetwork", false);
        // The proxy is taken from the application's Hilt graph through AppEntryPoint.
        PaymentProxy proxy = EntryPoints.get(RuntimeEnvironment.getApplication(), AppEntryPoint.class).paymentProxy();
        FutureTask<String> payment = new FutureTask<>(() -> proxy.performPayment(
                "{\"TransType\":\"Purchase\",\"TransAmount\":\"125.00\",\"TransIndexCode\":\"B1\"}"));
        // performPayment blocks until an answer arrives, so it runs on its own thread while this
        // thread keeps the main looper moving.
        new Thread(payment).start();

        TransparentActivity screen = null;
        long deadline = System.currentTimeMillis() + 30_000;
        // Each pass runs posted main-looper work, builds any newly started screen, and answers
        // that screen's pending result request. The 30 s deadline bounds the wait if nothing is
        // ever launched.
        while (!payment.isDone() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Only intents with an explicit component are taken as the launched screen, and that
            // component must be TransparentActivity.
            if (started != null && started.getComponent() != null) {
                assertEquals(TransparentActivity.class.getName(), started.getComponent().getClassName());
                screen = Robolectric.buildActivity(TransparentActivity.class, started).setup().get();
            }
            ShadowActivity.IntentForResult forResult = screen == null ? null : shadowOf(screen).getNextStartedActivityForResult();
            if (forResult != null) {
                // The reply built from the forwarded intent is delivered as RESULT_OK on the
                // screen, which is how the answer gets back to the waiting payment.
                shadowOf(screen).receiveResult(forResult.intent, Activity.RESULT_OK, SolvevexApp.answer(forResult.intent));
            }
            Thread.sleep(10);
        }

        // If the loop stopped at the deadline, the future is not done, so get throws
        // TimeoutException after one second instead of hanging.
        JSONObject sale = new JSONObject(payment.get(1, TimeUnit.SECONDS));
        assertTrue(sale.toString(), sale.getBoolean("TransResult"));
        assertEquals("B1", sale.getString("TransIndexCode"));
    }
}
