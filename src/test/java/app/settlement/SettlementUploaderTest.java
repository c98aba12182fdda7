/*
 * Checks that SettlementUploader sends a settlement's batch details to the local BackendServer's
 * uploadSettlementInfo. Most tests call uploadFromResponse with a parsed GlobalAidlResponse and
 * read back the single request body, whose keys come out in lower camel case. setUp starts the
 * server, stores UrlType 10 and a fallback AidlPackageName, and only then builds the Retrofit
 * client. One test instead drives the whole path: it binds an AidlPaymentAppService as the stored
 * package and sends the UPLOAD_SETTLEMENT broadcast.
 */
package app.settlement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;

import app.api.ApiClientFactory;

import backend.BackendServer;

import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.payment.aidl.GlobalAidlResponse;
import com.brarovik.util.GsonUtils;
import com.brarovik.util.MMKVHelper;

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
import org.robolectric.annotation.Config;

import payapp.AidlPaymentAppService;
import payapp.PaymentApps;

/** A successful Settle's batch details go to the backend's uploadSettlementInfo; the payment app's broadcast asks for an upload. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettlementUploaderTest {
    private final BackendServer backend = new BackendServer();

    @Before
    public void setUp() throws Exception {
        backend.start(BackendServer.PORT);
        Context context = RuntimeEnvironment.getApplication();
        MMKVHelper.initialize(context, "SettlementUploaderTest");
        MMKVHelper.getInstance().put("UrlType", 10);
        // "com.example.stored" is the package the blank-package test expects to see in the upload.
        MMKVHelper.getInstance().put("AidlPackageName", "com.example.stored");
        // as App.onCreate does
        ApiClientFactory.initRetrofit();
    }

    @After
    public void tearDown() {
        backend.stop();
        ProcessSingletons.reset();
    }

    @Test
    @Config(application = App.class)
    public void thePaymentAppsBroadcastUploadsItsLastSettlement() throws Exception {
        AidlPaymentAppService payApp = new AidlPaymentAppService();
        // One 1500 Purchase and then a Settle make batch 000001 with a debit total of 1500, the
        // values asserted below.
        payApp.binder.transact("{\"TransType\":\"Purchase\",\"TransAmount\":\"1500\",\"CurrencyCode\":\"840\"}");
        payApp.binder.transact("{\"TransType\":\"Settle\"}");
        // The payment app is bound under the same name that the broadcast's packageName extra
        // carries.
        PaymentApps.bind(payApp, "com.example.stored");
        MMKVHelper.getInstance().put("CheckNetwork", false);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.brarovik.opc.action.UPLOAD_SETTLEMENT")
                .putExtra("packageName", "com.example.stored"));

        // The test polls for up to 250 × 20 ms = 5 s. It idles the main looper each time so the
        // broadcast's receiver and any posted work can run.
        for (int i = 0; i < 250 && backend.requests("uploadSettlementInfo").isEmpty(); i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        JSONObject req = new JSONObject(backend.requests("uploadSettlementInfo").get(0).body);
        assertEquals("com.example.stored", req.getString("packageName"));
        assertEquals("000001", req.getJSONObject("summary").getString("batchId"));
        assertEquals(1500, req.getJSONObject("summary").getLong("debitTotalAmount"));
    }

    private JSONObject upload(String responseJson, String aidlPackage) throws Exception {
        // A null responseJson gives a null response to uploadFromResponse.
        GlobalAidlResponse response = responseJson == null ? null : GsonUtils.getInstance().fromJson(responseJson, GlobalAidlResponse.class);
        // runBlocking waits for the suspend upload to finish, so the request is already recorded.
        // The size check then confirms that one call sends exactly one request.
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, continuation) ->
                SettlementUploader.INSTANCE.uploadFromResponse(response, aidlPackage, "Settle", continuation));
        List<BackendServer.Received> uploads = backend.requests("uploadSettlementInfo");
        assertEquals(1, uploads.size());
        return new JSONObject(uploads.get(0).body);
    }

    @Test
    public void settleDetailsAreUploaded() throws Exception {
        // Two purchases of 1500 and 2000 give a CreditTotalAmount of 3500. PascalCase keys such as
        // BatchId are expected back as batchId.
        JSONObject req = upload("{\"TransType\":\"Settle\",\"TransResult\":true,\"BatchDetailInfo\":{"
                + "\"Summary\":{\"Mid\":\"M1\",\"Tid\":\"T1\",\"BatchId\":\"000007\",\"CurrencyCode\":\"840\",\"CreditTotalCount\":2,\"CreditTotalAmount\":3500},"
                + "\"SettlementList\":[{\"Amount\":1500,\"TransId\":\"TX1\",\"TransType\":\"Purchase\",\"CardType\":\"VISA\"},"
                + "{\"Amount\":2000,\"TransId\":\"TX2\",\"TransType\":\"Purchase\",\"CardType\":\"MASTER\"}]}}", "com.example.pay");
        assertEquals("com.example.pay", req.getString("packageName"));
        assertEquals("000007", req.getJSONObject("summary").getString("batchId"));
        assertEquals(3500, req.getJSONObject("summary").getLong("creditTotalAmount"));
        assertEquals(2, req.getJSONArray("settlementList").length());
        assertEquals("TX2", req.getJSONArray("settlementList").getJSONObject(1).getString("transId"));
    }

    @Test
    public void thePaymentAppsSettlementGoesOutWithItsBatch() throws Exception {
        AidlPaymentAppService payApp = new AidlPaymentAppService();
        payApp.binder.transact("{\"TransType\":\"Purchase\",\"TransAmount\":\"1500\",\"CurrencyCode\":\"840\"}");
        // The Settle reply from the payment app itself is fed in, after one 1500 Purchase.
        JSONObject req = upload(payApp.binder.transact("{\"TransType\":\"Settle\"}"), "com.example.pay");
        assertEquals("000001", req.getJSONObject("summary").getString("batchId"));
        assertEquals(1500, req.getJSONObject("summary").getLong("debitTotalAmount"));
        assertEquals("Purchase", req.getJSONArray("settlementList").getJSONObject(0).getString("transType"));
    }

    @Test
    public void withoutBatchDetailsAnEmptySummaryGoesOutUnderTheStoredPackage() throws Exception {
        // A blank package " " makes the upload fall back to the stored package. With no
        // BatchDetailInfo, the summary has no batchId and the list is empty.
        JSONObject req = upload("{\"TransType\":\"Settle\",\"TransResult\":true}", " ");
        assertEquals("com.example.stored", req.getString("packageName"));
        assertFalse(req.getJSONObject("summary").has("batchId"));
        assertEquals(0, req.getJSONArray("settlementList").length());
    }
}
