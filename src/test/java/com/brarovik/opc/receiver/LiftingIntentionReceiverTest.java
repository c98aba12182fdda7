/*
 * Calls LiftingIntentionReceiver.onReceive directly with a pay-result JSON and checks two
 * outcomes. With the backend up, the result is posted once on EventBus as WriteNormalPortolEvent
 * and sent once to uploadOpcTrans with a non-empty sign. With the backend stopped, the transaction
 * ends up as a row in the pending-transaction table of the Room database, and its mid is read
 * back. The test instance registers itself on the default EventBus around each test to collect the
 * relayed events.
 */
package com.brarovik.opc.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;

import backend.BackendServer;

import com.brarovik.opc.event.WriteNormalPortolEvent;
import com.brarovik.util.MMKVHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import androidx.room.util.DBUtil;

import app.batch2.OpcDatabaseProvider;
import app.batch2.PendingTransEntity;
import app.batch2.PendingTransQuery;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A lift/turnstile pay result broadcast is relayed as WriteNormalPortolEvent and uploaded to the backend (UrlType 10). */
@RunWith(RobolectricTestRunner.class)
public class LiftingIntentionReceiverTest {
    private final BackendServer backend = new BackendServer();
    /**
     * A copy-on-write list, so events added from whichever thread posts them are safely read by
     * the test thread.
     */
    private final List<WriteNormalPortolEvent> relayed = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onWrite(WriteNormalPortolEvent event) {
        relayed.add(event);
    }

    @Before
    public void setUp() throws Exception {
        backend.start(BackendServer.PORT);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        backend.stop();
    }

    @Test
    public void payResultIsRelayedAndUploadedEncrypted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MMKVHelper.initialize(context, "CashierConfig");
        MMKVHelper.getInstance().put("UrlType", 10);
        MMKVHelper.getInstance().put("AidlPackageName", "com.example.pay");
        String data = "{\"MID\":\"M001\",\"TID\":\"T001\",\"TransType\":\"Purchase\",\"TransAmount\":\"1250\",\"CardNum\":\"476173******0010\",\"TraceNum\":\"000123\"}";

        new LiftingIntentionReceiver().onReceive(context,
                new Intent("com.brarovik.mpay.LIFTING_INTENTION").putExtra("data", data));

        // The wait only sleeps and never idles the main looper, so it relies on the upload
        // completing on a background thread; it gives up after 10 s.
        long deadline = System.currentTimeMillis() + 10_000;
        while (backend.requests("uploadOpcTrans").isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        List<BackendServer.Received> uploads = backend.requests("uploadOpcTrans");
        // Exactly one request: a retry or a duplicate upload would fail here.
        assertEquals(1, uploads.size());
        assertEquals("/ovstrade/opc/uploadOpcTrans", uploads.get(0).path);
        String sign = new JSONObject(uploads.get(0).body).getString("sign");
        assertFalse(sign.isEmpty());
        // the transaction travels RSA-encrypted only
        assertFalse(uploads.get(0).body.contains("M001"));
        assertEquals(1, relayed.size());
        // The event carries the broadcast's data string unchanged.
        assertEquals(data, relayed.get(0).getData());
    }

    @Test
    public void aPayResultTheServerCannotTakeIsKeptInTheUploadQueue() throws Exception {
        // Stopping the backend first makes the upload fail, which is the case this test covers.
        backend.stop();
        Context context = RuntimeEnvironment.getApplication();
        MMKVHelper.initialize(context, "CashierConfig");
        MMKVHelper.getInstance().put("UrlType", 10);
        MMKVHelper.getInstance().put("AidlPackageName", "com.example.pay");
        // OpcDatabaseProvider.database is a static field; clearing it before the broadcast drops
        // whatever an earlier test left in it.
        OpcDatabaseProvider.database = null;
        String data = "{\"MID\":\"M002\",\"TID\":\"T002\",\"TransType\":\"Purchase\",\"TransAmount\":\"900\",\"TraceNum\":\"000124\"}";

        new LiftingIntentionReceiver().onReceive(context,
                new Intent("com.brarovik.mpay.LIFTING_INTENTION").putExtra("data", data));

        // Room rejects blocking queries on the main thread, which in Robolectric is the test
        // thread, so each query runs on this single worker.
        ExecutorService io = Executors.newSingleThreadExecutor();
        PendingTransEntity queued = null;
        long deadline = System.currentTimeMillis() + 10_000;
        while (queued == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            // The query returns null until a row exists, so the loop polls every 50 ms for up to
            // 10 s.
            queued = io.submit(() -> (PendingTransEntity) DBUtil.performBlocking(
                    OpcDatabaseProvider.instance.getDatabase(context).sharedRegistry().primary, true, false,
                    new PendingTransQuery((byte) 0, 0))).get();
        }
        io.shutdown();
        assertNotNull(queued);
        // The row's transJson uses the key mid where the broadcast used MID, so the check reads
        // the converted form.
        assertEquals("M002", new JSONObject(queued.transJson).getString("mid"));
    }
}
