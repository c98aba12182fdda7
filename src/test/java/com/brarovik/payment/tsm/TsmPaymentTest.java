/*
 * Runs a local TsmBackend on a fixed port, points the TSMUrl setting at it, and builds TsmPayment
 * through its generated factory. Each purchase runs asynchronously because performPayment blocks
 * until the purchase is settled. The test waits for the backend to mark the index PENDING, then
 * either pays the link in the backend or cancels from the terminal, and reads the final JSON.
 */
package com.brarovik.payment.tsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brarovik.util.MMKVHelper;

import java.util.concurrent.CompletableFuture;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tsm.TsmBackend;

/** A purchase through the TSM provider: app link, paid in the TSM app, or cancelled by the terminal. */
@RunWith(RobolectricTestRunner.class)
public class TsmPaymentTest {
    private final TsmBackend backend = new TsmBackend();
    private TsmPayment payment;

    @Before
    public void setUp() throws Exception {
        backend.start();
        // No App is configured for this class, so the settings store is initialized here before
        // the TSM settings are written.
        MMKVHelper.initialize(RuntimeEnvironment.getApplication(), "CashierConfig");
        MMKVHelper.getInstance().put("TSMUrl", "http://127.0.0.1:" + TsmBackend.PORT + "/");
        MMKVHelper.getInstance().put("TSMToken", "token");
        payment = TsmPayment_Factory.newInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private CompletableFuture<String> purchase(String index) {
        String request = "{\"TransType\":\"Purchase\",\"TransAmount\":\"150\",\"TransIndexCode\":\"" + index + "\"}";
        // supplyAsync runs the blocking call on the common pool, so the test thread stays free to
        // drive the backend.
        return CompletableFuture.supplyAsync(() -> (String) payment.performPayment(request, null));
    }

    private void awaitPending(String index) throws InterruptedException {
        // Polls every 50 ms for up to about 5 s. If PENDING never appears it returns without
        // failing, and the next step fails instead.
        for (int i = 0; i < 100 && !"PENDING".equals(backend.status.get(index)); i++) Thread.sleep(50);
    }

    @Test
    public void paidInTheTsmAppIsApproved() throws Exception {
        CompletableFuture<String> result = purchase("IDX-1");
        awaitPending("IDX-1");
        // The link carries the index as trx; paying it in the backend settles the pending
        // purchase, and the backend records the amount 150 parsed from the request.
        assertTrue(backend.pay("tsmpay://pay?trx=IDX-1"));
        JSONObject response = new JSONObject(result.get());
        assertTrue(response.getBoolean("TransResult"));
        assertEquals("IDX-1", response.getString("TransIndexCode"));
        assertEquals(Integer.valueOf(150), backend.amounts.get("IDX-1"));
    }

    @Test
    public void cancelledByTheTerminalIsDeclinedAndCancelledAtTheBackend() throws Exception {
        CompletableFuture<String> result = purchase("IDX-2");
        awaitPending("IDX-2");
        // One cancel from the terminal both ends the waiting payment with a decline and leaves the
        // backend status at CANCELLED.
        payment.cancelPayment("IDX-2");
        assertFalse(new JSONObject(result.get()).getBoolean("TransResult"));
        assertEquals("CANCELLED", backend.status.get("IDX-2"));
    }
}
