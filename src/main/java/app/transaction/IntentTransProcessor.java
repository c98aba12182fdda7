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
    public static final RemoteAccessoryDeathRecipient deathRecipient = new RemoteAccessoryDeathRecipient();
    public static final RemoteAccessoryServiceConnection serviceConnection = new RemoteAccessoryServiceConnection();
    public static volatile RemoteAccessoryApi accessoryApi;
    public static volatile IBinder accessoryBinder;

    /**
     * Returns at once when already connected. Otherwise it blocks the caller, polling every 50 ms
     * for up to 3 seconds. ServiceConnection callbacks arrive on the main thread, so a call from
     * the main thread always times out. Flag 1 is Context.BIND_AUTO_CREATE.
     */
    public static boolean bindAccessoryService() {
        try {
            if (accessoryApi != null) {
                return true;
            }
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.smartpos.accessoryagent", "com.smartpos.accessoryagent.service.RemoteAccessoryApiService"));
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
            // InterruptedException from the sleep is rethrown without being declared.
            throw sneakyThrow(throwable);
        }
    }

    public static void handleIntent(Intent intent) {
        PaymentProxy paymentProxyPaymentProxy;
        String strPerformPayment;
        // Acts only in USB accessory mode with a non-null intent. If binding fails, the request is
        // dropped without a response.
        if (MMKVHelper.getInstance().isUsbAccessory() && intent != null) {
            if (!bindAccessoryService()) {
                return;
            }
            Util.printIntentData(intent);
            String stringExtra = intent.getStringExtra("requestData");
            if (stringExtra == null) {
                stringExtra = "";
            }
            String stringExtra2 = intent.getStringExtra("control");
            String str = stringExtra2 != null ? stringExtra2 : "";
            String stringExtra3 = intent.getStringExtra("action");
            String stringExtra4 = intent.getStringExtra("className");
            String stringExtra5 = intent.getStringExtra("packageName");
            String stringExtra6 = intent.getStringExtra("requestId");
            String stringExtra7 = intent.getStringExtra("type");
            AppLogger.debugLogTagged("IntentTransProcessor", "control: ".concat(str));
            AppLogger.debugLogTagged("IntentTransProcessor", "request:body: ".concat(stringExtra));
            AppEntryPoint appEntryPoint = (AppEntryPoint) BaseCallback.getComponent(AppEntryPoint.class, AppContextHolder.getContext());
            Intrinsics.checkNotNullExpressionValue(appEntryPoint, "get(...)");
            paymentProxyPaymentProxy = appEntryPoint.paymentProxy();
            paymentProxyPaymentProxy.preparePayment();
            // Control "0x01" runs the payment, and "0xC1" cancels it and always replies success.
            // Any other control value gets no response, although preparePayment has already run.
            if (str.equals("0x01")) {
                strPerformPayment = paymentProxyPaymentProxy.performPayment(stringExtra);
                sendResponse(stringExtra7, strPerformPayment, stringExtra3, stringExtra4, stringExtra5, str, stringExtra6);
            } else if (str.equals("0xC1")) {
                paymentProxyPaymentProxy.cancelPayment("");
                AppLogger.warnLogTagged("IntentTransProcessor", "cancel result:true");
                strPerformPayment = GsonUtils.getInstance().toJson(new CancelRespContent(true));
                Intrinsics.checkNotNull(strPerformPayment);
                sendResponse(stringExtra7, strPerformPayment, stringExtra3, stringExtra4, stringExtra5, str, stringExtra6);
            }
            AppLogger.debugLogTagged("IntentTransProcessor", "Response completed");
        }
    }

    /**
     * The arguments are type, result JSON, action, className, packageName, control and requestId,
     * in that order. The result must be a JSON object string, otherwise JSONException is rethrown
     * undeclared.
     */
    public static void sendResponse(String str, String str2, String str3, String str4, String str5, String str6, String str7) {
        try {
            RemoteAccessoryApi remoteAccessoryApi = accessoryApi;
            // When not connected, the response is dropped after a debug log.
            if (remoteAccessoryApi == null) {
                AppLogger.debugLogTagged("IntentTransProcessor", "iRemoteAccessoryApi is null");
                return;
            }
            JSONObject jSONObject = new JSONObject(str2);
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("result", jSONObject);
            jSONObject2.put("control", str6);
            if (str7 != null) {
                jSONObject2.put("requestId", str7);
            }
            JSONObject jSONObject3 = new JSONObject();
            jSONObject3.put("packageName", str5);
            jSONObject3.put("className", str4);
            jSONObject3.put("action", str3);
            jSONObject3.put("flags", 268435456);
            // A non-null type is written under both "type" and "startType". Null type and
            // requestId are left out entirely.
            if (str != null) {
                jSONObject3.put("type", str);
                jSONObject3.put("startType", str);
            }
            jSONObject3.put("putExtra", jSONObject2);
            AppLogger.debugLogTagged("IntentTransProcessor", jSONObject3.toString());
            String string = jSONObject3.toString();
            ((RemoteAccessoryApiProxy) remoteAccessoryApi).sendJson(string);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
