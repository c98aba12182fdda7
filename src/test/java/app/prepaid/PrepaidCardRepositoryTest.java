/*
 * Exercises PrepaidCardRepository on a Room database that is rebuilt for each test, inserting rows
 * through the DAO and reading them back with findCard. It also runs PrepaidCardCoordinator against
 * a local BackendServer that holds one card. Every database or coordinator call goes through io, a
 * single-thread executor, because Room rejects the main thread. The tests cover lookup by index
 * code or trans id, balance moves on purchase and refund, and a cutoff by age.
 */
package app.prepaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.api.ApiClientFactory;
import app.batch2.OpcDatabaseProvider;
import app.batch2.PrepaidCardTransEntity;

import backend.BackendServer;
import com.brarovik.util.MMKVHelper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A prepaid payment and its follow-ups against the backend stand-in; an approved one is kept so
 * that follow-ups find the card by index code or trans id, for 90 days.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrepaidCardRepositoryTest {
    private PrepaidCardRepository repository;

    @Before
    public void setUp() {
        // Clearing the static database before the repository is built makes each test get a new
        // one; tearDown closes it and clears the field again.
        OpcDatabaseProvider.database = null;
        repository = new PrepaidCardRepository(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        OpcDatabaseProvider.database.close();
        OpcDatabaseProvider.database = null;
    }

    // Room refuses the main thread; the coordinator calls from a coroutine on IO.
    private static <T> T io(Callable<T> call) throws Exception {
        // A new worker is made for each call and shut down in the finally block. get rethrows any
        // failure wrapped in ExecutionException.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            return worker.submit(call).get();
        } finally {
            worker.shutdown();
        }
    }

    private void save(String indexCode, String transId, long createdAt) throws Exception {
        // createdAt is passed in so that a test can backdate the row.
        io(() -> OpcDatabaseProvider.instance.getDatabase(repository.context).prepaidCardTransDao()
                .insert(new PrepaidCardTransEntity(0L, indexCode, transId, "6000111122223333", "RRN1", "{}", createdAt)));
    }

    @Test
    public void cardIsFoundByIndexCodeOrTransId() throws Exception {
        save("IDX1", "TX1", System.currentTimeMillis());
        // The padded " IDX1 " is still found, so the index code is trimmed. A blank index code
        // with a null trans id finds nothing.
        assertEquals("TX1", io(() -> repository.findCard(" IDX1 ", null)).transId);
        // When the index code does not match, the trans id TX1 finds the row.
        assertEquals("IDX1", io(() -> repository.findCard("unknown", "TX1")).transIndexCode);
        assertNull(io(() -> repository.findCard(" ", null)));
    }

    /** A prepaid purchase (the payment app read the card as EntryMode 0x99) and its refund, against the backend stand-in. */
    @Test
    public void aPrepaidPurchaseAndItsRefundMoveTheCardsBalance() throws Exception {
        BackendServer backend = new BackendServer().start(BackendServer.PORT);
        try {
            // The card starts with a balance of 1000.
            backend.prepaidCards.put("CARD1", new JSONObject().put("balance", 1000).put("cardNo", "6000********3333"));
            MMKVHelper.initialize(RuntimeEnvironment.getApplication(), "PrepaidCardRepositoryTest");
            MMKVHelper.getInstance().put("UrlType", 10);
            MMKVHelper.getInstance().put("InitMerchantIdPool", "[{\"channelTypeId\":\"22\",\"mid\":\"M22\"}]");
            // Retrofit is built after UrlType is stored.
            ApiClientFactory.initRetrofit();
            PrepaidCardCoordinator coordinator = new PrepaidCardCoordinator(RuntimeEnvironment.getApplication(),
                    new PrepaidCardApiClient(), new PrepaidResponseMapper(), repository);

            JSONObject paid = new JSONObject((String) io(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                    coordinator.handleInitialPay("{\"TransType\":\"Purchase\",\"TransAmount\":\"300\",\"CurrencyCode\":\"840\",\"TransIndexCode\":\"PP1\"}",
                            "{\"EntryMode\":153,\"CardNum\":\"CARD1\"}", cont))));
            assertTrue(paid.toString(), paid.getBoolean("TransResult"));
            assertEquals("700", paid.getString("Balance"));
            String refund = "{\"TransType\":\"Refund\",\"TransAmount\":\"%d\",\"CurrencyCode\":\"840\",\"OriTransIndexCode\":\"PP1\"}";
            // Refunding 400 against a 300 purchase is declined. The 300 refund then brings the
            // balance back to 1000.
            JSONObject tooMuch = new JSONObject((String) io(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                    coordinator.handleFollowUp(String.format(refund, 400), cont))));
            assertFalse(tooMuch.getBoolean("TransResult"));
            JSONObject refunded = new JSONObject((String) io(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                    coordinator.handleFollowUp(String.format(refund, 300), cont))));
            assertTrue(refunded.toString(), refunded.getBoolean("TransResult"));
            assertEquals("1000", refunded.getString("Balance"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void recordsOlderThanNinetyDaysAreGone() throws Exception {
        // 91 × 86,400,000 ms is 7,862,400,000, which is past the int range; the L suffix keeps the
        // product a long so it does not overflow. The row is then one day past the cutoff.
        save("IDX2", "TX2", System.currentTimeMillis() - 91L * 24 * 60 * 60 * 1000);
        assertNull(io(() -> repository.findCard("IDX2", "TX2")));
    }
}
