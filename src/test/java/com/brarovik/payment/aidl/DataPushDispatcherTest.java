/*
 * Creates a DataPushDispatcher through its generated factory and registers a client that queues
 * what it receives; each test pushes, then takes the next delivery with client.next(). The tests
 * cover a transaction-info push that strips some request fields, and a reversal result built from
 * the original sale plus the reversal response. They also cover dropping a callback that throws
 * DeadObjectException.
 */
package com.brarovik.payment.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.DeadObjectException;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import payapp.DataPushClientApp;

/** Transaction status pushed to a client app that registered its callback. */
@RunWith(RobolectricTestRunner.class)
public class DataPushDispatcherTest {
    /**
     * newInstance builds the dispatcher directly, without any Hilt component or App.
     */
    private final DataPushDispatcher dispatcher = DataPushDispatcher_Factory.newInstance();
    private final DataPushClientApp client = new DataPushClientApp();

    /**
     * The original sale; its TransID T-9 must come back as OriTransId in the reversal result.
     */
    private static GlobalAidlResponse sale() {
        GlobalAidlResponse sale = new GlobalAidlResponse(true, "00", "Approved");
        sale.setTransID("T-9");
        sale.setTransIndexCode("IDX-9");
        sale.setTransAmount("1.50");
        return sale;
    }

    @Test
    public void transInfoReachesTheClientWithoutBlockedFields() throws Exception {
        dispatcher.register(client);
        dispatcher.pushTransInfo("{\"TransType\":\"Purchase\",\"TransAmount\":\"1.50\",\"SessionId\":\"s\",\"PayloadData\":\"p\",\"forceShowResult\":true}");
        DataPushClientApp.Push push = client.next();
        assertEquals(DataPushDispatcher.DATA_TYPE_TRANS_INFO, push.type);
        JSONObject data = new JSONObject(push.data);
        assertEquals("Purchase", data.getString("TransType"));
        assertFalse(data.has("SessionId"));
        assertFalse(data.has("PayloadData"));
        assertFalse(data.has("forceShowResult"));
    }

    @Test
    public void reversalResultReadsTheReversalAndFailsWhenEmpty() throws Exception {
        dispatcher.register(client);
        // The reversal data combines the SubType, the sale's TransID as OriTransId, and
        // TransResult and TransID taken from the reversal response.
        dispatcher.pushReversalResult(sale(), "{\"TransResult\":true,\"RespCode\":\"00\",\"TransID\":\"R-1\"}");
        JSONObject done = new JSONObject(client.next().data);
        assertEquals(DataPushDispatcher.SUB_TYPE_REVERSAL_RESULT, done.getString("SubType"));
        assertEquals("T-9", done.getString("OriTransId"));
        assertTrue(done.getBoolean("TransResult"));
        assertEquals("R-1", done.getString("TransID"));

        // An empty response still produces a push, reported as a failed reversal with its own
        // RespDesc.
        dispatcher.pushReversalResult(sale(), "");
        JSONObject empty = new JSONObject(client.next().data);
        assertFalse(empty.getBoolean("TransResult"));
        assertEquals("empty reversal response", empty.getString("RespDesc"));
    }

    @Test
    public void aDeadClientIsDropped() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        // This callback throws DeadObjectException on every call. One call in total shows the
        // dispatcher dropped it after the first failure and skipped it on the second push.
        dispatcher.register(new IDataPushCallback.Stub() {
            @Override
            public void onData(String type, String data, IDataPushResult result) throws DeadObjectException {
                calls.incrementAndGet();
                throw new DeadObjectException();
            }
        });
        dispatcher.pushShipmentFailure(sale());
        // Each sleep gives a push time to be delivered before the next push and before the count
        // is read.
        Thread.sleep(300);
        dispatcher.pushShipmentFailure(sale());
        Thread.sleep(300);
        assertEquals(1, calls.get());
    }
}
