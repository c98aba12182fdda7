/*
 * Handles a payment-result broadcast by posting the raw data on EventBus, mapping it into a
 * Transaction and uploading it. onReceive reads a stored package name from MMKV and passes the
 * JSON extra to a new thread; handlePayResult builds the Transaction and runs
 * performNetworkOperation on a single-thread executor. The upload RSA-encrypts the Transaction
 * JSON with a key chosen by the "UrlType" setting and POSTs it; on an I/O failure the plain JSON
 * is saved for a later upload. A ten-second countdown and the inner Turnstile drive a serial-port
 * device and share device, mmkv and the "LiftState"/"OpenDoor" flags stored in MMKV. mmkv is
 * assigned only in onReceive, so those parts rely on a broadcast having been handled first.
 */
package com.brarovik.opc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.meltatia.DeviceException;
import com.meltatia.serialport.SerialPortDevice;
import com.tencent.mmkv.MMKV;
import com.brarovik.opc.event.WriteNormalPortolEvent;
import com.brarovik.opc.http.dto.Transaction;
import com.brarovik.payment.aidl.GlobalAidlResponse;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.ReflectUtil;
import com.brarovik.util.RsaUtil;

import app.batch2.OpcDatabaseProvider;
import app.batch2.PendingTransEntity;
import app.cashier.config.AppSettings;
import app.payment5.SaveAndUploadAction;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class LiftingIntentionReceiver extends BroadcastReceiver {
    /**
     * Serial port shared by the countdown and Turnstile; openDoor opens it only while LiftState is
     * false, and each write of arryData2 is followed by a close.
     */
    SerialPortDevice device = null;
    /**
     * Frame written just before the port is closed, both when the countdown expires and in
     * closeDoor.
     */
    byte[] arryData2 = {(byte) 0xFE, 0x05, 0x00, 0x00, 0x00, 0x00, (byte) 0xD9, (byte) 0xC5};
    /**
     * Set on every matching broadcast; the countdown and Turnstile use it to keep LiftState and
     * OpenDoor across calls.
     */
    MMKV mmkv;
    /**
     * Inner-class instance, so it works on this receiver's device and mmkv fields.
     */
    Turnstile turnstile = new Turnstile();

    /**
     * Blocks on execute(), so it is called only from the executor that handlePayResult starts,
     * never on the broadcast thread.
     */
    private void performNetworkOperation(Context context, Transaction transaction) {
        // 创建 HTTP 客户端
        OkHttpClient client = new OkHttpClient();
        // 获取 JSON 数据
        String json = new Gson().toJson(transaction);
        // Values 0, 1 and 10 each pick their own URL and keep the first key; any other value, for
        // example 3, picks the last URL and also swaps in the second key.
        int index = new AppSettings().readInt("UrlType");
        String keyStr = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAiRYAyEEtGLk/IORZ2lPEfYI2FbIU3qY+gqNzV5MAKY3ESnQehxe5ymf62kaxMwp6FzTLtap/KJFD9TkcO9YVf5Kbaky8Hbd9zQH7XJX17Q45GuNOuUSIXLF1Sz6BZiWZShqsGtTHc6XWw/XZ5Nb6CAfvbR1QEfQTZKp9kg8ddVyqgqzylDqOe7Tx/GscswT7ueaatq9ly39OKmsnBp1rTV4tb6lh3Qc7BU1A4m+4q8HtCLmAxSJyv7nHb/B2UAttwllCndJl7rFMtENQWzUmlGKBkppeYRhVEjBwjoslyUoEBKMNI91Rz6WNDehIMMFsmAt3+DjEs7ZLsLlfKQxW4wIDAQAB";
        String url;
        if (index == 0) {
            url = "https://oversea.trade-server.example/ovstrade/opc/uploadOpcTrans";
        } else if (index == 1) {
            url = "https://uat.trade-gateway.example/ovstrade/opc/uploadOpcTrans";
        } else if (index == 10) {
            url = "http://127.0.0.1:9001/ovstrade/opc/uploadOpcTrans";
        } else {
            url = "https://portal.trade-gateway.example/ovstrade/opc/uploadOpcTrans";
            keyStr = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAkpZc5Y25KQLHkDDE1P+h+ZrK4yAvFcYZwmnCzflseZTiNo3gzlwoOMj//zdaVUce385HUmvdXAIjGKfPSEaoPaeMZPldlPiIMS2qNHNY9qXHFGvoV7xJA5u3t2DFX0K8C5QbaXCQ4ZMNbKwSBmjFX0bRHw7poyFt79G7OlIpEJap0CtO4BEBlIVGjK7OJnEldedZzZ1aaH6X8GkJmUrZS+jRgIQyI1yr+YxDH99pX2ID9Chz5VKIvzesUymIA0US/ASQJIBl9IEbzHURHbzTvJSBUPg9V9fIdsS2pWURARHNIYBShTxSznGTjcHiraR4kQ5njHAx21If3UdpRnG5cQIDAQAB";
        }
        // 加密报文内容
        JSONObject result1 = new JSONObject();
        try {
            // The whole Transaction JSON is encrypted and sent as the single "sign" field; the
            // request body carries no plain copy.
            String sign = RsaUtil.sectionEncrypt(json, RsaUtil.getPublicKey(keyStr));
            result1.put("sign", sign);
        } catch (Exception e) {
            // An encryption failure ends the executor task here, so nothing is sent and nothing is
            // queued, because the later catch handles only IOException.
            throw new RuntimeException(e);
        }

        Log.e("=========url", url);
        Log.e("=========json", result1.toString().replaceAll("\\\\", ""));

        // 创建 MediaType
        MediaType mediaType = MediaType.get("application/json; charset=utf-8");
        // JSONObject escapes "/" as "\/", so removing every backslash turns a Base64 fragment such
        // as "ab\/c" back into "ab/c"; the log line above shows the same string.
        RequestBody requestBody = RequestBody.create(result1.toString().replaceAll("\\\\", ""), mediaType);

        // 创建请求
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.method("POST", requestBody);
        Request request = builder.build();

        // 发送请求并获取响应
        try (Response response = client.newCall(request).execute()) {
            // A non-2xx reply is turned into an IOException so it takes the same queueing path as
            // a network error.
            if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);
            // The reply body is only logged; its content does not affect whether the upload counts
            // as done.
            Log.e("=========response", response.body().string());
        } catch (IOException e) {
            // The queued entity holds the unencrypted Transaction JSON, not the signed body.
            e.printStackTrace();
            // The record goes to the pending upload queue, which sends it again later.
            new SaveAndUploadAction(OpcDatabaseProvider.INSTANCE.getDatabase(context).sharedRegistry(),
                    new PendingTransEntity(json, 0, System.currentTimeMillis(), null, 0), null).invokeSuspend(Unit.INSTANCE);
        }
    }

    private static final String TAG = "LiftingIntentionReceiver";

    public LiftingIntentionReceiver() {
    }

    /**
     * Runs on the thread started in onReceive. If Gson parsing fails nothing is posted or
     * uploaded; otherwise the raw string reaches EventBus before any mapping.
     */
    private void handlePayResult(String data, String aidlPackageName, Context context) {
        GlobalAidlResponse payResult = new Gson().fromJson(data, GlobalAidlResponse.class);
        EventBus.getDefault().post(new WriteNormalPortolEvent(data));

        // 构建 payResultBean 对象
        Transaction payResultBean = new Transaction();
        payResultBean.setPackageName(aidlPackageName);
        payResultBean.setMid(payResult.getMID());
        payResultBean.setTid(payResult.getTID());
        // Batch is always sent empty.
        payResultBean.setBatch("");
        payResultBean.setCardPan(payResult.getCardNum());
        payResultBean.setType(payResult.getTransType());
        // A null or empty amount becomes 0; "1250" becomes 1250L, while a non-numeric string
        // throws and ends this thread before any upload starts.
        long transAmount = !TextUtils.isEmpty(payResult.getTransAmount()) ? Long.parseLong(payResult.getTransAmount()) : 0L;
        payResultBean.setAmount(transAmount);
        payResultBean.setTrace(payResult.getTraceNum());
        payResultBean.setCurrencyCode(payResult.getCurrencyCode());
        // The date and time strings are joined with no separator; a null part becomes the text
        // "null", for example null + "1200" gives "null1200".
        payResultBean.setDateTime(payResult.getTransDate() + payResult.getTransTime());
        payResultBean.setSn(ReflectUtil.getSystemProperty("ro.serialno"));
        payResultBean.setInvoice(payResult.getInvoiceNum());
        payResultBean.setCardUniqueId(payResult.getCardUniqueId());
        payResultBean.setCurrencyCode(payResult.getCurrencyCode());
        payResultBean.setTransId(payResult.getTransID());
        String transScheme = payResult.getTransScheme();
        // A null or empty scheme is sent as "Credit".
        transScheme = transScheme == null || transScheme.equals("") ? "Credit" : transScheme;

        payResultBean.setTransScheme(transScheme);
        payResultBean.setRrn(payResult.getRRN());
        // 打印交易日志
        Log.e("=========payResultBean", payResultBean.toString());
        // 创建单线程 Executor 上传交易
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Each result gets its own executor, and the upload runs on that executor's thread.
        executor.execute(() -> performNetworkOperation(context, payResultBean));
        // shutdown does not cancel the submitted upload; it only lets the thread exit once the
        // upload finishes.
        executor.shutdown();
    }


    private final Runnable countdownRunnable = this::tickCountdown;
    private static final int INITIAL_TIME = 10; // 初始时间（秒）
    private final AtomicInteger remainingTime = new AtomicInteger(INITIAL_TIME); // 剩余时间
    /**
     * Single thread, so ticks never run in parallel with each other.
     */
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    private volatile boolean running = true; // 标记计时器是否运行

    /**
     * Locks the receiver, the same monitor as stopCountdown and resetCountdown, so a reset cannot
     * interleave with a tick. From 10 the first tick gives 9, and the tenth tick, about nine
     * seconds after start, reaches 0.
     */
    private void tickCountdown() {
        synchronized (this) {
            if (!running || remainingTime.get() <= 0) {
                return; // 如果计时器已停止或剩余时间为0，直接返回
            }
            int currentTime = remainingTime.decrementAndGet(); // 剩余时间减1
            System.out.println("剩余时间: " + currentTime + " 秒");

            // Only the tick that reaches exactly 0 writes and closes; any later tick returns at
            // the guard above.
            if (currentTime == 0) {
                System.out.println("倒计时结束！");
                try {
                    device.write(arryData2, 0, arryData2.length);
                    device.close();
                    // Clearing LiftState makes the next openDoor reopen the port.
                    mmkv.encode("LiftState", false);
                    Log.e("============close", "open " + mmkv.decodeBool("LiftState"));
                } catch (DeviceException e) {
                    e.printStackTrace();
                }
                stopCountdown(); // 停止计时器
            }
        }
    }

    private void startCountdown() {
        // The first tick runs at once (delay 0), then one runs each second.
        scheduler.scheduleAtFixedRate(countdownRunnable, 0, 1, TimeUnit.SECONDS); // 每秒执行一次tickCountdown
    }

    /**
     * Shutting the scheduler down is permanent: a later startCountdown is rejected by the
     * executor.
     */
    private synchronized void stopCountdown() {
        running = false; // 标记计时器已停止
        scheduler.shutdown();
    }

    /**
     * Only refills the counter and leaves running unchanged. With 3 seconds left, a reset allows
     * 10 more ticks, while a countdown that has already stopped stays stopped.
     */
    public synchronized void resetCountdown() {
        System.out.println("倒计时重置！");
        remainingTime.set(INITIAL_TIME);
    }


    /**
     * Handles the received intent
     *
     * @param context The Context in which the receiver is running.
     * @param intent  The Intent being received.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Check if the intent is the lifting intention action
        if (action.equals("com.brarovik.mpay.LIFTING_INTENTION")) {
            // Retrieve the data from the intent
            mmkv = MMKVHelper.getInstance().getMmkv();
            // Read on the broadcast thread before the hand-off, and passed in with the data.
            String aidlPackageName = mmkv.decodeString("AidlPackageName");
            Log.e("============", "receiver data");
            String data = intent.getStringExtra("data");
            Log.e("============data", data);
            // onReceive returns at once, while parsing and upload continue on this thread and the
            // executor.
            new Thread(() -> handlePayResult(data, aidlPackageName, context)).start();
        }
    }

    /**
     * Opens the device when a card is swiped and closes it 1000 ms after the last swipe, using its
     * own scheduler thread.
     */
    public class Turnstile {
        private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
        private final Runnable openAction = this::openDoor;
        private final Runnable closeAction = this::closeDoor;
        /**
         * Latest scheduled close; each swipe replaces it.
         */
        private ScheduledFuture<?> closeTask;
        private final long openDurationMillis = 1000;
        private boolean isDoorOpen = false;

        /**
         * A swipe cancels any pending close, so swipes at 0 ms and 600 ms close at about 1600 ms.
         * cancel(false) does not stop a close that is already running.
         */
        public void cardSwiped() {
            // Cancel any pending close task
            System.out.println("Card swiped, resetting door close timer.");
            if (closeTask != null && !closeTask.isDone()) {
                closeTask.cancel(false);
            }
            // Open the door immediately after card swipe
            openDoor();
            // Schedule the door to close after openDurationMillis
            closeTask = scheduler.schedule(this::closeDoorLocked, openDurationMillis, TimeUnit.MILLISECONDS);
        }

        private void openDoor() {
            System.out.println("Door is opening...");
            isDoorOpen = true;
            byte[] arryData = {(byte) 0x01, 0x05, 0x00, 0x00, (byte) 0xFF, 0x00, (byte) 0x8C, 0x3A};
            try {
                // The port is opened only while LiftState is false, so repeated swipes reuse the
                // open port.
                if (!mmkv.decodeBool("LiftState")) {
                    device.open(2);
                    mmkv.encode("LiftState", true);
                    Log.e("============", "open  " + mmkv.decodeBool("LiftState"));
                }
                // Port parameters are applied again on every open, before the frame is written.
                device.changeSerialPortParams(9600, 0x03, 0x00, 0);
                device.write(arryData, 0, 8);
                mmkv.encode("OpenDoor", true);
            } catch (DeviceException e) {
                e.printStackTrace();
            }
        }

        private void closeDoor() {
            System.out.println("Door is closing...");
            try {
                // Acts only when OpenDoor is true, so a second close does nothing; clearing both
                // flags makes the next openDoor reopen the port.
                if (mmkv.decodeBool("OpenDoor")) {
                    device.write(arryData2, 0, arryData2.length);
                    device.close();
                    isDoorOpen = false;
                    mmkv.encode("LiftState", false);
                    mmkv.encode("OpenDoor", false);
                }
            } catch (DeviceException e) {
                e.printStackTrace();
            }
        }

        /**
         * Locks the Turnstile instance; no other Turnstile method takes this lock.
         */
        private synchronized void closeDoorLocked() {
            closeDoor();
        }

        public void shutdown() {
            scheduler.shutdown();
            try {
                // Waits up to 60 seconds for a pending close before forcing shutdown; the catch
                // restores the interrupt flag.
                if (!scheduler.awaitTermination(60, TimeUnit.SECONDS)) {
                    scheduler.shutdownNow();
                }
            } catch (InterruptedException e) {
                scheduler.shutdownNow();
                Thread.currentThread().interrupt();
            }
        }
    }
}
