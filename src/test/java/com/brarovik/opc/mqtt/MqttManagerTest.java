package com.brarovik.opc.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.brarovik.opc.event.MqttConnectionStateEvent;
import com.brarovik.opc.event.processor.RemoteParamUpdatedHelper;
import com.brarovik.opc.mqtt.mgr.MqttHelper;
import com.brarovik.opc.mqtt.mgr.MqttManager;
import com.brarovik.util.MMKVHelper;

import io.moquette.broker.Server;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptConnectMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * With the push account the backend handed out (pushServerUrl/UserName/Passwd), the terminal
 * connects to the real broker through Paho's Android service, reports itself online, proves the
 * link by a publish, and takes the commands published on its topic.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttManagerTest {
    private final Server broker = new Server();
    private final java.util.concurrent.atomic.AtomicInteger connects = new java.util.concurrent.atomic.AtomicInteger();
    private final List<MqttConnectionStateEvent> states = new CopyOnWriteArrayList<>();
    private final List<String> received = new CopyOnWriteArrayList<>();
    private String url;

    @Subscribe
    public void onState(MqttConnectionStateEvent event) {
        states.add(event);
    }

    @Before
    public void setUp() throws Exception {
        url = TestBroker.start(broker, new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "connects";
            }

            @Override
            public void onConnect(InterceptConnectMessage msg) {
                connects.incrementAndGet();
            }

            @Override
            public void onSessionLoopError(Throwable error) {
            }
        });
        EventBus.getDefault().register(this);

        Application app = RuntimeEnvironment.getApplication();
        MqttService service = Robolectric.setupService(MqttService.class);
        ComponentName paho = new ComponentName(app, MqttService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(paho),
                paho, service.onBind(new Intent()));
        MMKVHelper.initialize(app, "CashierConfig");
        MMKVHelper.getInstance().put("pushServerUrl", url);
        MMKVHelper.getInstance().put("pushUserName", "T000001");
        MMKVHelper.getInstance().put("pushPasswd", "secret");
        // the helper is one per process: one made by an earlier test holds that test's account;
        // close drops its client (as the offline switch does), the next connect makes one anew
        MqttHelper.getInstance(app).close();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        broker.stopServer();
    }

    /** Runs [work] off the main thread while the main looper delivers Paho's callbacks. */
    private static <T> T offMain(java.util.concurrent.Callable<T> work) throws Exception {
        AtomicReference<Object> out = new AtomicReference<>();
        Thread t = new Thread(() -> {
            try {
                out.set(work.call());
            } catch (Exception e) {
                out.set(e);
            }
        });
        t.start();
        long deadline = System.currentTimeMillis() + 30_000;
        while (t.isAlive() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (out.get() instanceof Exception) throw (Exception) out.get();
        @SuppressWarnings("unchecked") T result = (T) out.get();
        return result;
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private List<String> clientIds() {
        List<String> ids = new java.util.ArrayList<>();
        for (io.moquette.broker.ClientDescriptor c : broker.listConnectedClients()) ids.add(c.getClientID());
        return ids;
    }

    @Test
    public void connectsWithTheBackendAccountAndTakesCommands() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MqttManager manager = MqttManager.getInstance(app);
        boolean connected = offMain(() -> manager.connect(received::add));
        assertTrue(connected);
        assertTrue(offMain(manager::isConnected));
        idleUntil(() -> !states.isEmpty());
        assertTrue(states.get(states.size() - 1).isConnected());

        // the backend's side: a command on the terminal's topic
        MqttClient backend = new MqttClient(url, "backend", new MemoryPersistence());
        backend.connect();
        backend.publish("test/topic", "{\"msgType\":\"GET_POS_INFO\"}".getBytes(), 1, false);
        idleUntil(() -> !received.isEmpty());
        assertEquals("{\"msgType\":\"GET_POS_INFO\"}", received.get(0));
        backend.disconnect();

        // the backend hands out another account: the next check reconnects under it
        MMKVHelper.getInstance().put("pushUserName", "T0002");
        offMain(() -> {
            MqttHelper.getInstance(app).checkNeedReConnect();
            return null;
        });
        assertTrue(MqttHelper.getInstance(app).isConnected());
        assertEquals(java.util.Collections.singletonList("T0002"), clientIds());

        // the app's stop (offline mode): the client goes, then the keeper, so nothing reconnects
        offMain(() -> {
            RemoteParamUpdatedHelper.stopMqttAndOnlineKeeper();
            return null;
        });
        assertFalse(MqttHelper.getInstance(app).isConnected());

        // without a complete push account no connect is tried
        MMKVHelper.getInstance().put("pushPasswd", "");
        assertFalse(MqttHelper.getInstance(app).isPushConfigReady());
        int connectsBefore = connects.get();
        assertFalse(offMain(() -> MqttHelper.getInstance(app).connect(received::add)));
        Thread.sleep(500); // the broker reports connects on its own thread
        assertEquals(connectsBefore, connects.get());
    }
}
