/*
 * Passes USB-accessory payment requests, which arrive as intent extras, to the payment proxy and
 * sends each result back through a bound remote accessory service. bindAccessoryService binds once
 * and waits for RemoteAccessoryServiceConnection to fill the shared static accessoryApi.
 * RemoteAccessoryDeathRecipient clears that field when the service dies, so the next request binds
 * again. handleIntent must bind before it dispatches, and sendResponse reads the same static field
 * to deliver the JSON reply.
 */
package app.transaction;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.brarovik.opc.common.AppEntryPoint;
import com.brarovik.opc.serial.bean.CancelRespContent;
import com.brarovik.util.GsonUtils;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.Util;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import accessory.RemoteAccessoryApi;
import accessory.RemoteAccessoryApiProxy;
import app.keepalive.AppLogger;
import app.payment.response.AppContextHolder;
import app.payment8.BaseCallback;
import app.payment7.PaymentProxy;

public abstract class IntentTransProcessor {
    /**
     * Shared with the connection callbacks: the connection registers this recipient, and both the
     * recipient and onServiceDisconnected unlink it.
     */
    public static final RemoteAccessoryDeathRecipient deathRecipient = new RemoteAccessoryDeathRecipient();
    public static final RemoteAccessoryServiceConnection serviceConnection = new RemoteAccessoryServiceConnection();
    /**
     * Volatile because the connection callbacks write it on another thread while
     * bindAccessoryService polls it.
     */
    public static volatile RemoteAccessoryApi accessoryApi;
    public static volatile IBinder accessoryBinder;

    /**
     * Returns true at once when already connected. Otherwise it binds and polls every 50 ms,
     * returning false if no connection arrived within 3 seconds. Any exception is rethrown
     * unchecked.
     */
    public static boolean bindAccessoryService() {
        try {
            if (accessoryApi != null) {
                return true;
            }
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.smartpos.accessoryagent", "com.smartpos.accessoryagent.service.RemoteAccessoryApiService"));
            // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not already
            // running.
            AppContextHolder.getContext().bindService(intent, serviceConnection, 1);
            long jCurrentTimeMillis = System.currentTimeMillis();
            // wait up to 3 seconds for the service connection
            while (System.currentTimeMillis() - jCurrentTimeMillis < 3000 && accessoryApi == null) {
                Thread.sleep(50L);
            }
            if (accessoryApi != null) {
                return true;
            }
            AppLogger.errorLogTagged("bind Accessory aidl fail", "RemoteAccessoryApiManager");
            return false;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Does nothing unless USB accessory mode is on, the intent is non-null and binding succeeds.
     * Missing requestData or control extras become empty strings; the other extras stay null and
     * are passed as they are to sendResponse.
     */
    public static void handleIntent(Intent intent) {
        PaymentProxy paymentProxy;
        String result;
        if (MMKVHelper.getInstance().isUsbAccessory() && intent != null) {
            if (!bindAccessoryService()) {
                return;
            }
            Util.printIntentData(intent);
            String requestData = intent.getStringExtra("requestData");
            if (requestData == null) {
                requestData = "";
            }
            String controlExtra = intent.getStringExtra("control");
            String control = controlExtra != null ? controlExtra : "";
            String action = intent.getStringExtra("action");
            String className = intent.getStringExtra("className");
            String packageName = intent.getStringExtra("packageName");
            String requestId = intent.getStringExtra("requestId");
            String type = intent.getStringExtra("type");
            AppLogger.debugLogTagged("IntentTransProcessor", "control: ".concat(control));
            AppLogger.debugLogTagged("IntentTransProcessor", "request:body: ".concat(requestData));
            AppEntryPoint appEntryPoint = (AppEntryPoint) BaseCallback.getComponent(AppEntryPoint.class, AppContextHolder.getContext());
            Intrinsics.checkNotNullExpressionValue(appEntryPoint, "get(...)");
            paymentProxy = appEntryPoint.paymentProxy();
            // preparePayment runs for every request, even one whose control value matches neither
            // branch; such a request gets no response.
            paymentProxy.preparePayment();
            if (control.equals("0x01")) {
                result = paymentProxy.performPayment(requestData);
                sendResponse(type, result, action, className, packageName, control, requestId);
            } else if (control.equals("0xC1")) {
                paymentProxy.cancelPayment("");
                AppLogger.warnLogTagged("IntentTransProcessor", "cancel result:true");
                result = GsonUtils.getInstance().toJson(new CancelRespContent(true));
                Intrinsics.checkNotNull(result);
                sendResponse(type, result, action, className, packageName, control, requestId);
            }
            AppLogger.debugLogTagged("IntentTransProcessor", "Response completed");
        }
    }

    /**
     * Parses resultJson, which must be JSON object text, and nests it under putExtra.result
     * together with control and any requestId. It wraps that in a launch description sent as one
     * JSON string. For example, result {"ok":1} with control 0x01 and no type or requestId yields
     * {"packageName":…,"className":…,"action":…,"flags":268435456,"putExtra":{"result":{"ok":1},"control":"0x01"}}.
     * JSON errors are rethrown unchecked.
     */
    public static void sendResponse(String type, String resultJson, String action, String className, String packageName, String control, String requestId) {
        try {
            // Reading the volatile field once keeps the null check and the send on the same
            // reference if the death recipient clears the field in between.
            RemoteAccessoryApi remoteAccessoryApi = accessoryApi;
            if (remoteAccessoryApi == null) {
                AppLogger.debugLogTagged("IntentTransProcessor", "iRemoteAccessoryApi is null");
                return;
            }
            JSONObject result = new JSONObject(resultJson);
            JSONObject extras = new JSONObject();
            extras.put("result", result);
            extras.put("control", control);
            if (requestId != null) {
                extras.put("requestId", requestId);
            }
            JSONObject launch = new JSONObject();
            launch.put("packageName", packageName);
            launch.put("className", className);
            launch.put("action", action);
            launch.put("flags", Intent.FLAG_ACTIVITY_NEW_TASK);
            // The type is written under both keys, type and startType; a null type writes neither.
            if (type != null) {
                launch.put("type", type);
                launch.put("startType", type);
            }
            launch.put("putExtra", extras);
            AppLogger.debugLogTagged("IntentTransProcessor", launch.toString());
            ((RemoteAccessoryApiProxy) remoteAccessoryApi).sendJson(launch.toString());
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
