/*
 * Calls OpcUploadHelper.upload, a suspending function, from Java through runBlocking, with a local
 * BackendServer answering uploadOpcTrans requests. The first test starts the server and checks
 * both the receipt link returned and the body the server received. The second starts no server and
 * expects the Failure object.
 */
package opc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.api.ApiClientFactory;

import backend.BackendServer;

import com.brarovik.util.MMKVHelper;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import upload.UploadResult;

/** The multi-pricing screens' direct upload of one transaction to the backend (uploadOpcTrans). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OpcUploadHelperTest {
    /**
     * Each test gets its own server object, but it only listens after start, so a test that skips
     * start has no backend.
     */
    private final BackendServer backend = new BackendServer();

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        MMKVHelper.initialize(context, "OpcUploadHelperTest");
        MMKVHelper.getInstance().put("UrlType", 10);
        // as App.onCreate does
        ApiClientFactory.initRetrofit();
    }

    /**
     * The lambda receives the coroutine's continuation and passes it as upload's last argument,
     * which is how Java calls a Kotlin suspend function. runBlocking waits for the result on the
     * IO dispatcher.
     */
    private UploadResult upload(String json) throws Exception {
        return (UploadResult) BuildersKt.runBlocking(Dispatchers.getIO(), (scope, continuation) ->
                new OpcUploadHelper().upload(json, continuation));
    }

    @Test
    public void anAcceptedUploadGivesTheReceiptLinkAndTheBackendHoldsTheTransaction() throws Exception {
        backend.start(BackendServer.PORT);
        try {
            UploadResult result = upload("{\"transIndexCode\":\"A1\",\"transAmount\":1250}");
            assertTrue(result instanceof UploadResult.Data);
            assertTrue(((UploadResult.Data) result).getData().startsWith("http://127.0.0.1:" + BackendServer.PORT + "/receipt/"));
            // The first recorded uploadOpcTrans request carries the JSON that was sent, with
            // transIndexCode A1.
            assertEquals("A1", new JSONObject(backend.requests("uploadOpcTrans").get(0).body).getString("transIndexCode"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void noBackendGivesFailure() throws Exception {
        // With no server started, the upload gives the single Failure instance.
        assertSame(UploadResult.Failure.INSTANCE, upload("{\"transIndexCode\":\"A2\"}"));
    }
}
