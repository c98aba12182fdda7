/*
 * Drives one terminal end to end against a real Moquette broker and an in-process BackendServer.
 * setUp starts both, points the backend's push account at the broker URL, lets the Paho Android
 * client bind a Robolectric-built MqttService, binds an AidlPaymentAppService with a fixed
 * merchant, and closes the per-process MqttHelper. The test refreshes the session, builds
 * MQTTService once it has been started, and waits until the helper is connected and the broker has
 * seen a subscription. A second MQTT client then publishes each command on "test/topic" in turn.
 * After each command the test waits, through idleUntil, for the backend request, stored setting or
 * reboot count that the command should produce.
 */
package com.brarovik.opc.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import app.api.ApiClientFactory;
import backend.BackendServer;
import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.opc.mqtt.mgr.MqttHelper;
import com.brarovik.opc.mqtt.mgr.MqttManager;
import com.brarovik.opc.ui.MQTTService;
import com.brarovik.opc.event.processor.RemoteParamUpdatedHelper;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.VolumeManager;
import com.brarovik.wizarviewagentassistant.SilenceService;
import com.meltatia.jniinterface.DexInterface;
import com.meltatia.sdk.DeviceStandIns;

import io.moquette.broker.Server;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import payapp.AidlPaymentAppService;
import payapp.PaymentApps;
import session.SessionHelper;

/**
 * The backend's session hands out the push account, the MQTT service connects to the real
 * broker, and the commands the backend publishes are carried out: GET_POS_INFO uploads the payment
 * app's merchant, CANCEL_TRANSACTION uploads the cancel result, RENEW_PUSH_RULE fetches the DEX
 * read rule, READ_DEX_INFO reads and uploads the audit, REBOOT asks the system agent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RemoteCommandsTest {
    /**
     * The same package name is given to PaymentApps.bind and stored as AidlPackageName, so the
     * bound service can be looked up under the stored name.
     */
    private static final String PAY_APP = "com.example.payapp";
    private final BackendServer backend = new BackendServer();
    private final Server broker = new Server();
    /**
     * The broker's interceptor counts this down on the first SUBSCRIBE it sees. The test publishes
     * only after the count reaches zero, because the broker drops a non-retained publish on a
     * topic that has no subscriber yet.
     */
    private final CountDownLatch subscribed = new CountDownLatch(1);
    /**
     * Holds the broker URL that TestBroker.start returns; both the backend's push account and the
     * publishing client use it.
     */
    private String url;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend.start(BackendServer.PORT);
        // The interceptor's only job is to release the subscribed latch; session-loop errors are
        // passed to an empty handler.
        url = TestBroker.start(broker, new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "subscriptions";
            }

            @Override
            public void onSubscribe(InterceptSubscribeMessage msg) {
                subscribed.countDown();
            }

            @Override
            public void onSessionLoopError(Throwable error) {
            }
        });
        // Set before the session refresh in the test, so the session the backend hands out carries
        // this broker URL and these credentials.
        backend.setPushAccount(url, "T0075", "secret");
        ComponentName paho = new ComponentName(app, MqttService.class);
        // Robolectric does not bind services by itself. This maps any bind intent for Paho's
        // MqttService to the binder of a service built here, so the Paho Android client's bind
        // succeeds.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(paho),
                paho, Robolectric.setupService(MqttService.class).onBind(new Intent()));
        DeviceStandIns.install(app);
        AidlPaymentAppService payApp = new AidlPaymentAppService();
        // These values come back in the GET_POS_INFO upload under the keys mid, tid and
        // merchantName.
        payApp.merchant.put("MID", "M100").put("TID", "T200").put("MerchantName", "Corner Shop");
        PaymentApps.bind(payApp, PAY_APP);
        MMKVHelper.getInstance().put("AidlPackageName", PAY_APP);
        MMKVHelper.getInstance().put("UrlType", 10);
        // the helper is one per process: one made by an earlier test holds that test's account;
        // close drops its client (as the offline switch does), the next connect makes one anew
        MqttHelper.getInstance(app).close();
        ApiClientFactory.initRetrofit();
    }

    @After
    public void tearDown() throws Exception {
        // The disconnect runs on its own thread while idleUntil keeps idling the main looper, and
        // the teardown fails if it has not ended within 20 s. MQTT is stopped before the broker
        // and backend go down.
        Thread disconnect = new Thread(RemoteParamUpdatedHelper::stopMqttAndOnlineKeeper);
        disconnect.start();
        idleUntil(() -> !disconnect.isAlive());
        broker.stopServer();
        backend.stop();
        // Undoes the EventBus registration and process-wide state that App.onCreate set up, so the
        // next test starts the app fresh.
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        ProcessSingletons.reset();
    }

    /**
     * Polls every 10 ms up to 20 s of wall-clock time, idling the main looper on each pass so that
     * posted tasks run. The final assert checks the condition once more, so a timeout fails the
     * test instead of returning silently; a condition that already holds returns without any
     * idling.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Waits until more than index uploadTerminalInfo requests have been recorded and parses the
     * body of request number index. For example, upload(1) blocks until there are two requests and
     * returns the second one.
     */
    private JSONObject upload(int index) throws Exception {
        idleUntil(() -> backend.requests("uploadTerminalInfo").size() > index);
        return new JSONObject(backend.requests("uploadTerminalInfo").get(index).body);
    }

    @Test
    public void theBackendsCommandsAreCarriedOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The refresh is expected to lead to MQTTService being started. Robolectric only records a
        // service start, so the loop peeks, without removing it, for a started intent naming
        // MQTTService, and the service is then built by hand.
        SessionHelper.refresh();
        idleUntil(() -> {
            Intent next = shadowOf(app).peekNextStartedService();
            return next != null && MQTTService.class.getName().equals(next.getComponent().getClassName());
        });
        Robolectric.setupService(MQTTService.class);
        // Both conditions are needed: a connected client alone may not have subscribed yet.
        idleUntil(() -> MqttHelper.getInstance(app).isConnected() && subscribed.getCount() == 0);

        // A separate client with its own id publishes in the backend's place, with QoS 1 and no
        // retain flag.
        MqttClient server = new MqttClient(url, "backend", new MemoryPersistence());
        server.connect();
        server.publish("test/topic", "{\"msgType\":\"GET_POS_INFO\"}".getBytes(), 1, false);
        JSONObject info = upload(0);
        assertEquals("GET_POS_INFO", info.getString("operationType"));
        assertEquals("M100", info.getString("mid"));
        assertEquals("T200", info.getString("tid"));
        assertEquals("Corner Shop", info.getString("merchantName"));
        assertEquals("Idle", info.getString("PosStatus"));

        server.publish("test/topic", "{\"msgType\":\"CANCEL_TRANSACTION\"}".getBytes(), 1, false);
        // Index 1 is the second terminal-info upload; the GET_POS_INFO reply was index 0.
        JSONObject cancel = upload(1);
        assertEquals("CANCEL_TRANSACTION", cancel.getString("operationType"));
        assertTrue(cancel.getBoolean("cancelTransResult"));

        // the DEX commands: a new read rule (the task the backend keeps), and one audit read now
        backend.dexTasks.put(5L, new JSONObject().put("id", 5).put("useFlag", 0).put("scheduleMode", 1).put("ruleInfo", "30"));
        server.publish("test/topic", "{\"msgType\":\"RENEW_PUSH_RULE\",\"dexTaskId\":5}".getBytes(), 1, false);
        idleUntil(() -> "30".equals(MMKVHelper.getInstance().getString("dex_rule_info")));
        // The default of 0 means a task id that was never written fails this check.
        assertEquals(5L, MMKVHelper.getInstance().getLong("dex_task_id", 0L));
        // The audit bytes are set before READ_DEX_INFO is published, so the read that the command
        // triggers returns them. ISO_8859_1 maps each character to one byte.
        DexInterface.setAudit("DXS*9252131001*VA*V1/1*1\r\nDXE*1*1\r\n".getBytes(StandardCharsets.ISO_8859_1));
        server.publish("test/topic", "{\"msgType\":\"READ_DEX_INFO\",\"dexLogId\":77}".getBytes(), 1, false);
        idleUntil(() -> !backend.requests("uploadDexInfo").isEmpty());
        // The dexLogId from the command, 77, has to come back unchanged in the upload.
        assertEquals(77L, new JSONObject(backend.requests("uploadDexInfo").get(0).body).getLong("dexLogId"));

        // The count is read before publishing, so the wait expects exactly one more reboot,
        // whatever earlier tests added.
        int reboots = SilenceService.reboots.get();
        server.publish("test/topic", "{\"msgType\":\"REBOOT\"}".getBytes(), 1, false);
        idleUntil(() -> SilenceService.reboots.get() == reboots + 1);
        server.disconnect();
    }
}
