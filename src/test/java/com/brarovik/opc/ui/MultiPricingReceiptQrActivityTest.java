/*
 * Starts BackendServer and builds MultiPricingReceiptQrActivity with an opcTransJson, an amount
 * and a currency code. It pumps the main looper until the page sets startTime or starts finishing.
 * It then checks the QR bitmap, the formatted amount, and that the backend received uploadOpcTrans
 * with the same transIndexCode. Advancing Robolectric's clock by 30 s must leave the page
 * finishing.
 */
package com.brarovik.opc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import backend.BackendServer;

import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.VolumeManager;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.api.ApiClientFactory;

/**
 * The multi-pricing receipt page uploads the transaction to the backend (its stand-in), shows
 * the receipt link as a QR with the amount, and closes itself after 30 s.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MultiPricingReceiptQrActivityTest {
    private final BackendServer backend = new BackendServer();

    @After
    public void unregisterProcessSingletons() {
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        ProcessSingletons.reset();
        backend.stop();
    }

    @Test
    public void theUploadedTransactionShowsAsAQrThatClosesAfterThirtySeconds() throws Exception {
        MMKVHelper.getInstance().put("UrlType", 10);
        ApiClientFactory.initRetrofit();
        backend.start(BackendServer.PORT);
        // The amount 1250 with currency 840 is expected on screen as "$ 12.50", which reads 1250
        // as minor units divided by 100.
        Intent intent = new Intent(App.getInstance(), MultiPricingReceiptQrActivity.class)
                .putExtra("opcTransJson", "{\"transIndexCode\":\"M1\",\"transAmount\":1250}")
                .putExtra("transAmount", "1250").putExtra("currencyCode", "840");
        ActivityController<MultiPricingReceiptQrActivity> controller = Robolectric.buildActivity(MultiPricingReceiptQrActivity.class, intent).setup();
        MultiPricingReceiptQrActivity page = controller.get();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // The loop stops once startTime is non-zero or the page is finishing, after at most 500
        // passes of 10 ms. The sleeps give the backend's reply time to arrive off the main thread,
        // and each idle runs what it posted.
        for (int i = 0; i < 500 && page.startTime == 0 && !page.isFinishing(); i++) {
            Thread.sleep(10);
            main.idle();
        }
        assertNotNull(((BitmapDrawable) page.binding.qrImage.getDrawable()).getBitmap());
        assertEquals("$ 12.50", page.binding.amountView.getText().toString());
        // get(0) throws if no upload was recorded, so this also checks that the upload happened.
        assertEquals("M1", new JSONObject(backend.requests("uploadOpcTrans").get(0).body).getString("transIndexCode"));

        // idleFor advances the paused looper's clock by 30 s and runs whatever falls due, so the
        // delayed close runs without waiting in real time.
        main.idleFor(Duration.ofSeconds(30));
        assertTrue(page.isFinishing());
    }
}
