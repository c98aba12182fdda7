/*
 * Calls the suspend function fetchOrderDetail from Java by wrapping it in runBlocking, with the
 * order code passed in a Kotlin Ref.ObjectRef. OrderReplies records the URL and token of each call
 * and returns the next queued reply, so a test queues one reply for each call it expects. setUp
 * stores a secret key equal to the last used one, a token and an expiry two hours ahead; with
 * these the stored token is the one sent. The second test replaces OrderReplies with a client from
 * ApiClientFactory that reaches a BackendServer loaded with a key pair and an order.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.api.ApiClientFactory;
import app.api.OrderApiClient;
import backend.BackendServer;

import com.brarovik.opc.bean.SenseTimeBaseResponse;
import com.brarovik.opc.bean.SenseTimeOrder;
import com.brarovik.opc.bean.SenseTimeOrderGoods;
import com.brarovik.util.MMKVHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The order polling: with senseTimeUrlType 10 the order comes from the backend stand-in; an order counts only once it has goods; each ask carries the access
 * token to the order's detail URL.
 */
@RunWith(RobolectricTestRunner.class)
public class FetchOrderDetailJobTest {

    /** The order API as the poller sees it: answers each asked URL with the next reply. */
    private static final class OrderReplies implements OrderApiClient {
        /**
         * Replies are used first in, first out, one per call.
         */
        final List<SenseTimeBaseResponse<SenseTimeOrder>> replies = new ArrayList<>();
        final List<String> asked = new ArrayList<>();

        @Override
        public Object get(String url, String token, Continuation<? super SenseTimeBaseResponse<SenseTimeOrder>> continuation) {
            asked.add(url + " " + token);
            return replies.remove(0);
        }
    }

    private final OrderReplies api = new OrderReplies();

    @Before
    public void setUp() {
        // A store name of its own keeps these keys apart from the CashierConfig store other tests
        // use.
        MMKVHelper.initialize(RuntimeEnvironment.getApplication(), "FetchOrderDetailJobTest");
        MMKVHelper settings = MMKVHelper.getInstance();
        settings.put("senseTimeSecretKey", "sk");
        settings.put("key_last_use_sk", "sk");
        settings.put("key_sense_time_token", "token-1");
        // The expiry is in epoch seconds: the current milliseconds divided by 1000, plus 7200.
        settings.put("key_sense_time_expire_time", System.currentTimeMillis() / 1000 + 2 * 3600);
    }

    private Object fetch(String orderCode) throws InterruptedException {
        return fetch(api, orderCode);
    }

    private static Object fetch(OrderApiClient client, String orderCode) throws InterruptedException {
        // fetchOrderDetail takes the code in the Kotlin runtime's holder for a shared mutable
        // variable, not as a plain String.
        Ref.ObjectRef<String> code = new Ref.ObjectRef<>();
        code.element = orderCode;
        // EmptyCoroutineContext runs the coroutine in runBlocking's own event loop on the calling
        // thread.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> FetchOrderDetailJobKt.fetchOrderDetail(client, code, continuation));
    }

    private static SenseTimeBaseResponse<SenseTimeOrder> reply(List<SenseTimeOrderGoods> goods) {
        // Both replies use the same order; only the goods list differs between them.
        SenseTimeOrder order = new SenseTimeOrder("u1", "A100", "500", "500", "0", "USD", "2026-12-17 08:00", goods);
        return new SenseTimeBaseResponse<>("0000", "ok", order, "t1");
    }

    @Test
    public void anOrderCountsOnlyOnceItHasGoods() throws Exception {
        api.replies.add(reply(Collections.emptyList()));
        // An order with an empty goods list gives null, and that queued reply is used up.
        assertNull(fetch("A100"));

        api.replies.add(reply(Collections.singletonList(new SenseTimeOrderGoods("g1", "Water", "500", 1, null))));
        SenseTimeOrder order = (SenseTimeOrder) fetch("A100");

        assertEquals("A100", order.getOrderCode());
        // Index 1 is the second call, the one that returned the order: the detail URL ending in
        // the order code, then the stored token.
        assertEquals("https://api.retail-gamma.example/smart-openapi/openapi/order/detail/A100 token-1", api.asked.get(1));
    }

    @Test
    public void withUrlType10TheOrderComesFromTheBackendStandIn() throws Exception {
        // Started inside the test with its own try/finally, because only this test needs the
        // server.
        BackendServer backend = new BackendServer().start(BackendServer.PORT);
        try {
            // On the server the access key ak maps to sk2, which matches the secret key stored
            // below.
            backend.senseTimeKeys.put("ak", "sk2");
            backend.senseTimeOrders.put("A200", new JSONObject().put("uuid", "u2").put("orderCode", "A200").put("totalMoney", "300")
                    .put("currency", "USD").put("goodsInfoList", new JSONArray().put(new JSONObject().put("goodsName", "Tea").put("count", 2))));
            MMKVHelper settings = MMKVHelper.getInstance();
            settings.put("senseTimeUrlType", 10);
            settings.put("senseTimeAccessKey", "ak");
            settings.put("senseTimeSecretKey", "sk2");

            // The request goes through a real client to the server on BackendServer.PORT instead
            // of OrderApiClient replies queued by hand.
            SenseTimeOrder order = (SenseTimeOrder) fetch(ApiClientFactory.createService(OrderApiClient.class), "A200");

            assertEquals("300", order.getTotalMoney());
            // The goods count of 2 is sent but not checked; the goods name is enough to show that
            // the list came through.
            assertEquals("Tea", order.getGoodsInfoList().get(0).getGoodsName());
        } finally {
            backend.stop();
        }
    }
}
