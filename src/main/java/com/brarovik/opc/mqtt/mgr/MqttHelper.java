/*
 * Keeps one process-wide MQTT client whose server URL, user name and password are read from MMKV.
 * Connecting is made synchronous by blocking on the asynchronous connect callbacks, after which
 * the command topic is subscribed and each payload is handed to an IMessageListener. connect,
 * disconnect, reconnectByNetwork and the private connect and release paths all lock the instance,
 * so they run one at a time. Each connect attempt gets an increasing id, and outcomes of
 * superseded attempts are ignored. Connection state changes are posted as EventBus events.
 */
package com.brarovik.opc.mqtt.mgr;

import app.keepalive.AppLogger;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;

import com.brarovik.opc.event.ConnectStateUpdateEvent;
import com.brarovik.opc.event.MqttConnectionStateEvent;
import com.brarovik.opc.mqtt.SSLHelper;
import com.brarovik.util.MMKVHelper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.SSLSocketFactory;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/** MQTT 客户端：连接 / 重连 / 发布确认 / 消息回调分发。 */
public class MqttHelper {
    private final static String TAG = "MqttHelper";
    /**
     * Double-checked singleton; volatile makes the fully constructed object visible to threads
     * that skip the lock.
     */
    private static volatile MqttHelper instance = null;

    /**
     * Replaced by newMqttClient and set to null by releaseMqttClient; volatile so callback threads
     * read the current reference.
     */
    private volatile MqttAndroidClient mqttClient;
    /**
     * userName, password and serviceUrl are a snapshot of the MMKV settings taken by
     * newMqttClient. checkNeedReConnect compares against them.
     */
    private String userName;
    private Context mContext;
    private String serviceUrl;
    private String password;
    private OnlineKeeper onlineKeeper;
    private static final String SUB_TOPIC = "test/topic";
    private static final String CONNECTED_VERIFY_TOPIC = "connected_verify/topic";

    /**
     * Rebuilt on every connect and set to null by disconnect.
     */
    MqttConnectOptions options;
    /**
     * The last listener passed to connect; reconnectByNetwork reuses it.
     */
    IMessageListener listener;

    // 標記由程式發起的斷線（reconnectByNetwork），用來抑制 onlineKeeper 的連鎖反應
    private volatile boolean activeDisconnection = false;
    // 與 MQTT 框架內部多次 connect 對照用；避免舊操作覆蓋新意圖
    private final AtomicLong connectAttemptSeq = new AtomicLong(0L);
    /**
     * Id of the newest attempt. onSuccess and onFailure compare their own id against it.
     */
    private volatile long lastStartedConnectAttemptId = 0L;
    // 記錄已收到 onFailure 的連線嘗試，其後才到的 onSuccess 一律忽略
    private final Set<Long> connectAttemptsEndedInFailure =
            Collections.synchronizedSet(new HashSet<Long>());

    private MqttHelper(Context context) {
        mContext = context;
        newMqttClient();
    }

    /**
     * Only the first caller's context is kept. Later calls return the existing instance and ignore
     * their argument.
     */
    public static MqttHelper getInstance(Context context) {
        if(instance == null) {
            synchronized (MqttHelper.class) {
                if(instance == null) {
                    instance = new MqttHelper(context);
                }
            }
        }
        return instance;


    }

    private void newMqttClient() {
        userName = MMKVHelper.getInstance().getString("pushUserName", "");
        password = MMKVHelper.getInstance().getString("pushPasswd", "");
        serviceUrl = MMKVHelper.getInstance().getString("pushServerUrl", "");
        // The user name doubles as the MQTT client id. MemoryPersistence holds in-flight QoS state
        // in memory only.
        mqttClient = new MqttAndroidClient(mContext,  serviceUrl, userName, new MemoryPersistence());
    }

    // 發布消息
    private boolean publishMessage(String topic, String content) {
        try {
            MqttMessage message = new MqttMessage(content.getBytes());
            message.setQos(1);
            // Blocks up to 5000 ms for the QoS 1 acknowledgement. A timeout surfaces as
            // MqttException and yields false.
            mqttClient.publish(topic, message).waitForCompletion(5_000);
            return true;
        }catch (MqttException e) {
            AppLogger.errorLogWithThrowable(TAG, "publishMessage error", e);
        }
        return false;
    }

    /**
     * True only if the client reports connected and a "0" published to the verify topic is
     * acknowledged within the publish wait.
     */
    public boolean verifyConnected() {
        boolean b = false;
        if(isConnected()) {
            b = publishMessage(CONNECTED_VERIFY_TOPIC,  "0");
        }
        return b;
    }
    /**
     * Runs under the instance lock. The nested disconnect locks the same object, which works
     * because Java monitors are reentrant.
     */
    private synchronized void releaseMqttClient() {
        if (mqttClient == null) return;

        // 先解綁回呼，避免關閉過程中還有回呼事件打進來
        mqttClient.setCallback(null);

        // 使用阻塞式斷線，確保真的關閉
        disconnect();

        // 關閉客戶端
        try {
            mqttClient.close();
        } catch (Exception e) {
            AppLogger.errorLogWithThrowable(TAG, "releaseMqttClient close error",e);
        }

        // 解除 Android Service 的綁定
        try {
            mqttClient.unregisterResources();
        } catch (Exception e) {
            AppLogger.errorLogWithThrowable(TAG, "releaseMqttClient unregisterResources error", e);
        }

        // 最後把引用清空，讓下一次 connect 重新 new
        mqttClient = null;
    }

    private void setListener(IMessageListener listener) {
        this.listener = listener;
        // A new callback is installed on each connectInternal, so it is bound to the client that
        // is current at that moment.
        mqttClient.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {

                // 若是程式主動斷線（reconnectByNetwork），忽略框架往上拋的連線中斷事件
                if (activeDisconnection) {
                    return;
                }

                // 連接断开，交由 onlineKeeper 检查连接状态
                AppLogger.warnLogTagged(TAG, "MQTT connection lost :" + (cause != null ? cause.getMessage() : ""));
                if (onlineKeeper != null) {
                    onlineKeeper.checkConnectStatus();
                }

                EventBus.getDefault().post(new ConnectStateUpdateEvent());
                EventBus.getDefault().post(new MqttConnectionStateEvent(false));

            }

            @Override
            public void messageArrived(String topic, MqttMessage message) throws Exception {
                // 处理接收到的消息
                String msg = new String(message.getPayload());
                AppLogger.debugLog("MQTT received a message: " + topic + " -> " + msg);
                // With no listener set, the message is logged and then dropped.
                if(listener == null) return;
                listener.onReceiver(msg);
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                try {
                    // 消息发送完成
                    AppLogger.debugLog("MQTT Message sent successfully " + token.getMessage().toString());
                }catch (MqttException e) {
                    // 取不到消息内容时不记录
                }
            }
        });


    }

    private synchronized boolean connectInternal(IMessageListener listener) {
        // Incremented first, so callbacks from every earlier attempt compare unequal to the new
        // latest id.
        final long attemptId = connectAttemptSeq.incrementAndGet();
        lastStartedConnectAttemptId = attemptId;

        // 清掉已過期的 attempt 紀錄，避免長期常駐增長
        synchronized (connectAttemptsEndedInFailure) {
            Iterator<Long> it = connectAttemptsEndedInFailure.iterator();
            while (it.hasNext()) {
                if (it.next() < attemptId) {
                    it.remove();
                }
            }
        }

        // A client released by releaseMqttClient is recreated here, re-reading the MMKV settings.
        if(mqttClient == null) {
            newMqttClient();
        }
        setListener(listener);

        // Options are built fresh because disconnect sets this field to null.
        options = new MqttConnectOptions();
        setOptions();  // 设置选项

        // Blocks the caller until the outcome is known or the waits expire.
        return connectOptions(options,attemptId);
    }

    private boolean connectOptions(MqttConnectOptions options,final  long attemptId) {
        AppLogger.debugLogTagged(TAG, "strat connect, mqttClient is null:" + (mqttClient == null) + ", options is null：" + (options == null));
        boolean result = false;

        // Returns false without connecting when there is no client, or when the user name,
        // password or URL stored in MMKV is empty.
        if(mqttClient == null) return result;

        /** 参数错误 **/
        if (!isPushConfigReady()) {
            AppLogger.warnLogTagged(TAG, "skip connect: push config incomplete");
            return result;
        }

        try {
            // The semaphore starts at zero and is released by whichever callback runs. connResult
            // carries the outcome out of the anonymous listener.
            Semaphore semaphore = new Semaphore(0);
            boolean[] connResult = new boolean[1];
            IMqttToken token = mqttClient.connect(options, mContext, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncToken) {
                    // Example: attempt 3 is still pending when reconnectByNetwork starts attempt
                    // 4. A late onSuccess for 3 sees 3 != 4, leaves connResult false, and neither
                    // subscribes nor posts connected events.
                    boolean stale = attemptId != lastStartedConnectAttemptId
                            || connectAttemptsEndedInFailure.contains(attemptId);
                    try {
                        if (!stale) {
                            AppLogger.debugLogTagged(TAG, "MQTT Connection successful");
                            connResult[0] = true;
                        } else {
                            AppLogger.warnLogTagged(TAG, "ignore stale mqtt onSuccess attempt="
                                    + attemptId + " latest=" + lastStartedConnectAttemptId
                                    + " afterFailure=" + connectAttemptsEndedInFailure.contains(attemptId));
                        }
                    } catch (Exception ex) {
                        AppLogger.logException(ex);
                    } finally {
                        // Released before subscribe and the event posts, so the connecting thread
                        // can proceed while those run.
                        semaphore.release();
                    }
                    if (!stale) {
                        subscribe();
                        EventBus.getDefault().post(new ConnectStateUpdateEvent());
                        EventBus.getDefault().post(new MqttConnectionStateEvent(true));
                    }
                }
                @Override
                public void onFailure(IMqttToken asyncToken, final Throwable exception) {
                    // A failure from an older attempt only releases the semaphore. It records
                    // nothing and posts no event.
                    if (attemptId != lastStartedConnectAttemptId) {
                        AppLogger.warnLogTagged(TAG, "ignore stale mqtt onFailure attempt=" + attemptId
                                + " latest=" + lastStartedConnectAttemptId);
                        semaphore.release();
                        return;
                    }
                    // Recorded so that an onSuccess for the same attempt arriving later is treated
                    // as stale.
                    connectAttemptsEndedInFailure.add(attemptId);
                    AppLogger.errorLogWithThrowable(TAG, "MQTT connection failed " + asyncToken.getMessageId(), exception);
                    try {
                        connResult[0] = false;
                    } catch (Exception e) {
                        AppLogger.errorLogWithThrowable(TAG, " result[0]", e);
                    } finally {
                        AppLogger.debugLogTagged(TAG, "onFailure(release)");
                        semaphore.release();
                        AppLogger.debugLogTagged(TAG, "onFailure over");
                    }
                    EventBus.getDefault().post(new ConnectStateUpdateEvent());
                    EventBus.getDefault().post(new MqttConnectionStateEvent(false));
                }
            });
            // If the token is not complete within the connection timeout, this throws and the
            // catch returns false. The 30 s semaphore wait runs only after the token completes.
            token.waitForCompletion(options.getConnectionTimeout() * 1000L);
            // Waits at most 30 s for a callback. Combined with the 10 s connection timeout from
            // setOptions, the caller can block for about 40 s in total.
            if (semaphore.tryAcquire(30, TimeUnit.SECONDS)) {
                AppLogger.debugLogTagged(TAG, "on mqtt result : " + connResult[0]);
                // Clearing the action callback detaches this attempt's listener from the token
                // once the result has been read.
                token.setActionCallback(null);
                return connResult[0];
            }
            token.setActionCallback(null);
            AppLogger.debugLogTagged(TAG, "connect time out");
            // On timeout the client is asked to disconnect without waiting for it, and false is
            // returned.
            mqttClient.disconnect();
        } catch (Exception e) {
            AppLogger.errorLogWithThrowable(TAG, "connect error", e);
        }
        AppLogger.debugLogTagged(TAG, "connect over");
        return result;
    }

    // 订阅指令主题：服务器的指令（REBOOT、GET_POS_INFO…）发到 SUB_TOPIC
    private void subscribe() {
        try {
            // QoS 1 subscription. With cleanSession false, the broker can keep it in the session
            // across reconnects.
            mqttClient.subscribe(SUB_TOPIC, 1);
        } catch (MqttException e) {
            AppLogger.errorLogWithThrowable(TAG, "subscribe error", e);
        }
    }

    public void setOnlineKeeper(OnlineKeeper onlineKeeper) {
        this.onlineKeeper = onlineKeeper;
    }

    private void setOptions() {
        // Paho will not reconnect on its own, so recovery depends on calls into this class such as
        // connect or reconnectByNetwork.
        options.setAutomaticReconnect(false);
        options.setCleanSession(false);  // 保持session
        options.setUserName(this.userName);
        options.setPassword(this.password.toCharArray());
        // The 10 s connection timeout set below also becomes the 10000 ms token wait in
        // connectOptions.
        options.setKeepAliveInterval(90);
        options.setConnectionTimeout(10);
        // 设置SSL证书
        SSLSocketFactory socketFactory = null;
        // Built for every URL. If it throws, the RuntimeException propagates out of connect.
        socketFactory = SSLHelper.getSSLSocketFactory(mContext);
        if(this.serviceUrl.contains("ssl") && socketFactory != null) {
            AppLogger.errorLogTagged("sslSocketFactory has key", TAG);
            options.setSocketFactory(socketFactory);
        }
    }


    /**
     * Rebuilds the connection when any of the three stored settings differs from the snapshot; a
     * changed password alone is enough.
     */
    public void checkNeedReConnect() {
        String curUserName = MMKVHelper.getInstance().getString("pushUserName", "");
        String curPassword = MMKVHelper.getInstance().getString("pushPasswd", "");
        String curServerUrl = MMKVHelper.getInstance().getString("pushServerUrl", "");

        if (curUserName.equals(userName) && curPassword.equals(password)
                && curServerUrl.equals(serviceUrl)) {
            return;
        }
        this.reconnectByNetwork();
    }

    public void close() {
        this.releaseMqttClient();
    }

    public synchronized boolean connect(IMessageListener listener) {
       return  connectInternal(listener);
    }

    public synchronized void disconnect() {
        try {
            AppLogger.warnLogTagged(TAG, "disconnect start ------");
            // Waits up to 10 s for the disconnect to finish. Any exception, including one caused
            // by a null client, is only logged.
            IMqttToken disToken = mqttClient.disconnect();
            if (!disToken.isComplete()){
                disToken.waitForCompletion(10*1000);
            }
        }catch ( Exception e) {
            AppLogger.errorLogWithThrowable(TAG, "disconnect error", e);
        } finally {
            // Always cleared, so connectInternal must build new options before the next connect.
            options = null;
            AppLogger.warnLogTagged(TAG, "set options null");
        }
    }

    public boolean isConnected() {
        boolean b = false;
        try {
            // Any exception from the client is treated as not connected.
            if(mqttClient!= null && mqttClient.isConnected()) {
               b = true;
            }
        }catch (Exception e) {
            // 查询失败时视为未连接
        }

        return b;
    }

    public boolean isPushConfigReady() {
        String u = MMKVHelper.getInstance().getString("pushUserName", "");
        String p = MMKVHelper.getInstance().getString("pushPasswd", "");
        String s = MMKVHelper.getInstance().getString("pushServerUrl", "");
        // Reads MMKV directly rather than the snapshot fields, so it reflects settings saved after
        // the client was built.
        return u != null && !u.isEmpty()
                && p != null && !p.isEmpty()
                && s != null
                && !s.isEmpty();
    }

    public synchronized void reconnectByNetwork() {
        // Set before the teardown so that the connectionLost it triggers is ignored. It is cleared
        // only after connectInternal returns, which can take the full connect wait.
        activeDisconnection = true;
        // 執行重新連線
        AppLogger.debugLogTagged(TAG, "mqtt reconnectByNetwork start ======");
        this.releaseMqttClient();
        // Recreating the client before connectInternal picks up the current MMKV settings.
        this.newMqttClient();
        this.connectInternal(this.listener);
        activeDisconnection = false;
        AppLogger.debugLogTagged(TAG, "mqtt reconnectByNetwork over ======");
    }
}
