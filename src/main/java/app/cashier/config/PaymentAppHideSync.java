/*
 * Pushes an AppHide flag, taken from the stored HidePaymentICON value, to the payment app bound
 * over AIDL, and remembers the last successful push so it can skip repeats. An AIDL-connected
 * event arrives on an EventBus background thread and calls startSync(false); RemoteParamUpdater
 * also calls startSync after a parameter push. startSync launches a coroutine on the IO
 * dispatcher. syncAppHideParam stops early when no AIDL package is stored, the provider type is
 * not DEFAULT_AIDL, the icon value is unknown, the same value was already synced (unless forced)
 * or the app is not connected. Only a response whose Result is "Success" updates the two MMKV
 * record keys.
 */
package app.cashier.config;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.brarovik.opc.event.AidlServiceConnectedEvent;
import com.brarovik.util.GsonUtils;
import com.brarovik.util.MMKVHelper;

import app.log.files.FileLogger;

import java.util.Objects;

import kotlin.text.StringsKt;

import app.keepalive.AppLogger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.payment7.PaymentProviderType;
import app.payment7.PaymentProxy;
import app.payment7.PaymentRouter;

/**
 * AIDL 连接成功后及远程参数更新后，将 AppHide 参数同步到支付应用。
 */
public final class PaymentAppHideSync {
    /**
     * Used both to check that the provider is connected to the current package and to send the
     * setParam request.
     */
    public final PaymentProxy paymentProxy;
    public final PaymentRouter paymentProviderFactory;

    public PaymentAppHideSync(PaymentProxy paymentProxy,
                              PaymentRouter paymentProviderFactory) {
        this.paymentProxy = paymentProxy;
        this.paymentProviderFactory = paymentProviderFactory;
    }

    private static final String TAG = "PaymentAppHideParamAidlSync";
    /**
     * These two MMKV keys hold the package and AppHide value of the last push that returned
     * Success; the non-forced path compares against them to avoid resending.
     */
    private static final String KEY_APP_HIDE_SYNCED_PACKAGE = "AppHideSyncedPackage";
    private static final String KEY_APP_HIDE_SYNCED_VALUE = "AppHideSyncedValue";

    /**
     * Each call builds a new scope backed by its own SupervisorJob on the IO dispatcher, so the
     * caller never blocks and separate launches are not cancelled together; forceSync is handed to
     * the coroutine block unchanged.
     */
    public final void startSync(boolean forceSync) {
        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.SupervisorKt.SupervisorJob(null).plus(kotlinx.coroutines.Dispatchers.getIO())), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AppHideSync(this, forceSync, null));
    }

    /**
     * ASYNC mode makes EventBus deliver this on a background thread; passing false lets an already
     * recorded value for the same package be skipped.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public final void onAidlServiceConnected(AidlServiceConnectedEvent event) {
        AppLogger.debugLogTagged(TAG, "onAidlServiceConnected pkg=" + event.getPackageName());
        startSync(false);
    }

    /**
     * Static helper that takes the owning instance as _this; it reads every input from MMKV rather
     * than from parameters, apart from forceSync.
     */
    public static final void syncAppHideParam(PaymentAppHideSync _this, boolean forceSync) {
        String aidlPackageName = MMKVHelper.getInstance().getAidlPackage();
        // A null or whitespace-only package means there is no target app, so nothing is sent and
        // the sync record is left untouched.
        if (aidlPackageName == null || StringsKt.isBlank(aidlPackageName)) {
            AppLogger.debugLogTagged(TAG, "skip: AidlPackageName empty");
            return;
        }
        if (PaymentRouter.detectPaymentType() != PaymentProviderType.DEFAULT_AIDL) {
            AppLogger.debugLogTagged(TAG, "skip: PaymentKind=" + PaymentRouter.detectPaymentType() + " not DEFAULT_AIDL");
            return;
        }
        // Mapping: 0 (also the result when the key is missing) gives AppHide=true, 1 gives false,
        // 2 gives true; any other value, e.g. 5, is logged as a warning and nothing is sent.
        int hidePaymentIcon = MMKVHelper.getInstance().getInt("HidePaymentICON", 0);
        Boolean appHide = null;
        if (hidePaymentIcon != 0) {
            appHide = hidePaymentIcon != 1 ? hidePaymentIcon != 2 ? null : Boolean.TRUE : Boolean.FALSE;
            if (appHide == null) {
                AppLogger.warnLogTagged(TAG, "invalid HidePaymentICON=" + hidePaymentIcon + ", skip setParam");
                return;
            }
        } else {
            appHide = Boolean.TRUE;
        }
        String aidlPackageName2 = MMKVHelper.getInstance().getAidlPackage();
        // A null package becomes "", so the equality check below compares two strings.
        String pkg = aidlPackageName2 != null ? aidlPackageName2 : "";
        if (!forceSync) {
            MMKVHelper instance = MMKVHelper.getInstance();
            if (instance.containsKey(KEY_APP_HIDE_SYNCED_PACKAGE)) {
                MMKVHelper instance2 = MMKVHelper.getInstance();
                if (instance2.containsKey(KEY_APP_HIDE_SYNCED_VALUE)) {
                    MMKVHelper instance3 = MMKVHelper.getInstance();
                    String syncedPackage = instance3.getString(KEY_APP_HIDE_SYNCED_PACKAGE, "");
                    MMKVHelper instance4 = MMKVHelper.getInstance();
                    // The fallback is the opposite of the wanted value, so a value that cannot be
                    // read never counts as a match and never causes a skip.
                    boolean syncedValue = instance4.getBoolean(KEY_APP_HIDE_SYNCED_VALUE, !appHide.booleanValue());
                    // Skips only when both package and value match; e.g. a record of pkg A with
                    // true, while the current package is B, still leads to a push.
                    if (Objects.equals(syncedPackage, pkg) && syncedValue == appHide.booleanValue()) {
                        AppLogger.debugLogTagged(TAG, "skip compensation: already synced AppHide=" + appHide + " pkg=" + pkg);
                        return;
                    }
                }
            }
        }
        // This check comes after the dedupe test; when the app is not connected the record is
        // unchanged, so a later connect event can send the value.
        if (!_this.paymentProxy.paymentProvider().isConnectedToCurrentPackage()) {
            AppLogger.debugLogTagged(TAG, "skip: payment app not connected pkg=" + pkg);
            return;
        }
        JsonObject jsonObject = new JsonObject();
        // The request body is a one-field JSON object such as {"AppHide":true}.
        jsonObject.add("AppHide", new JsonPrimitive(appHide));
        String paymentParam = _this.paymentProxy.setParam(GsonUtils.getInstance().toJson(jsonObject));
        boolean success = false;
        // Success needs a non-blank response that parses as JSON and has Result exactly equal to
        // "Success"; a parse exception leaves success false.
        if (paymentParam != null && !StringsKt.isBlank(paymentParam)) {
            try {
                success = Objects.equals(new JSONObject(paymentParam).optString("Result"), "Success");
            } catch (Exception unused) {
            }
        }
        FileLogger.appendLog(TAG, "setParam AppHide=" + appHide + " pkg=" + pkg + " result=" + paymentParam + " success=" + success);
        // Recording only on success means a failed or unparseable reply is retried on the next
        // non-forced call.
        if (success) {
            MMKVHelper instance5 = MMKVHelper.getInstance();
            instance5.put(KEY_APP_HIDE_SYNCED_PACKAGE, pkg);
            instance5.put(KEY_APP_HIDE_SYNCED_VALUE, appHide.booleanValue());
        }
    }
}
