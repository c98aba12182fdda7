/*
 * Exercises the DEX audit upload against a BackendServer that records each request by name, so the
 * test can read back the uploadDexInfo bodies. Each case places the audit bytes in DexInterface
 * first. Either DexUploadTask or the DexAuditManager schedule then reads and uploads them. setUp
 * starts the server, initialises MMKV and stores UrlType before ApiClientFactory.initRetrofit, so
 * the client is set up after the setting exists. tearDown stops the server so the next test can
 * bind the same port.
 */
package app.dex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import backend.BackendServer;

import com.brarovik.util.MMKVHelper;
import com.meltatia.jniinterface.DexInterface;

import java.nio.charset.StandardCharsets;
import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.ApiClientFactory;

/** The vending machine's DEX audit is read in one session and uploaded, once on request (with its log id) and on the schedule. */
@RunWith(RobolectricTestRunner.class)
public class DexUploadTaskTest {
    private final BackendServer backend = new BackendServer();

    @Before
    public void setUp() throws Exception {
        backend.start(BackendServer.PORT);
        Context context = RuntimeEnvironment.getApplication();
        MMKVHelper.initialize(context, "CashierConfig");
        // Written before initRetrofit below, so the client is built once this setting is stored.
        MMKVHelper.getInstance().put("UrlType", 10);
        ApiClientFactory.initRetrofit();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void auditIsReadOnceAndUploadedWithItsLogId() throws Exception {
        String audit = "DXS*9252131001*VA*V1/1*1\r\nID1*123456789012\r\nDXE*1*1\r\n";
        // ISO-8859-1 turns each character of the audit into one byte, so the uploaded dexInfo can
        // be compared with the same string.
        DexInterface.setAudit(audit.getBytes(StandardCharsets.ISO_8859_1));

        // runBlocking waits until run has finished, so every request the task makes is already
        // recorded when the checks below run.
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, continuation) -> new DexUploadTask(42L).run(continuation));

        List<BackendServer.Received> uploads = backend.requests("uploadDexInfo");
        assertEquals(1, uploads.size());
        JSONObject body = new JSONObject(uploads.get(0).body);
        assertEquals(audit, body.getString("dexInfo"));
        assertEquals(42L, body.getLong("dexLogId"));
        // baudRate is the rate the read left in DexInterface.
        assertEquals(9600, DexInterface.baudRate);

        // a machine with no audit: the failed read uploads nothing
        DexInterface.setAudit(new byte[0]);
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, continuation) -> new DexUploadTask(43L).run(continuation));
        // Still one, because the count includes the first upload; an upload for log id 43 would
        // make it two.
        assertEquals(1, backend.requests("uploadDexInfo").size());
    }

    @Test
    public void overdueIntervalRunsARoundAndRecordsIt() throws Exception {
        DexInterface.setAudit("DXS*1\r\nDXE*1*1\r\n".getBytes(StandardCharsets.ISO_8859_1));
        MMKVHelper mmkv = MMKVHelper.getInstance();
        // The last run is set 45 minutes in the past, and the stored rule is 30. With these values
        // the schedule is expected to find a round due as soon as it restarts.
        long lastRun = System.currentTimeMillis() - 45 * 60 * 1000L;
        mmkv.put("dex_use_flag", 1);
        mmkv.put("dex_schedule_mode", 1);
        mmkv.put("dex_rule_info", "30");
        mmkv.put("dex_last_run_ms", lastRun);
        // restart is called after every dex_ setting is stored, so the schedule starts from these
        // values.
        DexAuditManager.INSTANCE.restart();
        long deadline = System.currentTimeMillis() + 10_000;
        // The round runs off the test thread, so the loop polls every 50 ms for at most 10
        // seconds.
        while (backend.requests("uploadDexInfo").isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        // The flag is turned off and the schedule stopped before the count is read, so no further
        // round can add an upload.
        mmkv.put("dex_use_flag", 0);
        DexAuditManager.INSTANCE.stopSchedule();

        List<BackendServer.Received> uploads = backend.requests("uploadDexInfo");
        assertEquals(1, uploads.size());
        // A scheduled round sends no dexLogId, unlike the requested run in the first test.
        assertFalse(new JSONObject(uploads.get(0).body).has("dexLogId"));
        assertTrue(mmkv.getLong("dex_last_run_ms", 0L) > lastRun);
    }
}
