/*
 * Parses each inbound MQTT payload as JSON and routes it by its msgType field. A payload can
 * trigger a device reboot, a task queued on the shared IO executor, or a coroutine launched in
 * DexAuditManager.scope. If msgType matches none of the five handled values, the message goes on
 * to dispatchInterTrans, which forwards the raw text only when tranType and orderNo are both
 * present. Work is started but not awaited, so handle returns as soon as a task is queued. Any
 * exception during parsing or dispatch, for example a non-JSON payload, is logged and swallowed.
 */
package com.brarovik.opc.mqtt;

import app.dex.DexAuditManager;
import app.dex.DexUploadTask;
import app.keepalive.AppLogger;
import app.settlement.SessionTask;
import apn.TaskRunner;
import com.brarovik.util.AppThreadExecutors;
import com.brarovik.util.DeviceRebootHelper;

import android.text.TextUtils;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles inbound MQTT messages. JSON messages with a supported msgType are handled (REBOOT,
 * GET_POS_INFO, CANCEL_TRANSACTION, RENEW_PUSH_RULE, READ_DEX_INFO); any other message is passed on
 * as a transaction when it carries both tranType and orderNo.
 */
public final class MqttMessageHandler {

    /**
     * The handler keeps no mutable state, so this one shared object serves every caller.
     */
    public static final MqttMessageHandler INSTANCE = new MqttMessageHandler();

    private static final String TAG = "MqttMessageHandler";

    private MqttMessageHandler() {
    }

    public void handle(String message) {
        // Null or whitespace-only payloads are dropped before parsing, so they never show up as
        // JSON errors in the log.
        if (message == null || StringsKt.isBlank(message)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(message);
            // optString gives an empty string when msgType is absent. That matches no case below,
            // so the message falls through to dispatchInterTrans.
            String msgType = json.optString("msgType");
            if (msgType != null) {
                switch (msgType) {
                    case "REBOOT":
                        AppLogger.infoLogTagged("msgType REBOOT, schedule reboot", TAG);
                        DeviceRebootHelper.INSTANCE.scheduleReboot();
                        // Each handled type returns here, so it is never also treated as a
                        // transaction.
                        return;
                    case "GET_POS_INFO": {
                        AppLogger.infoLogTagged("msgType GET_POS_INFO, upload terminal info", TAG);
                        AppThreadExecutors global = AppThreadExecutors.Companion.getInstance();
                        // If the executor holder or its IO executor is null, the task is skipped
                        // and nothing beyond the info line above is logged.
                        if (global != null) {
                            Executor executor = global.io();
                            if (executor != null) {
                                TaskRunner task = new TaskRunner(3);
                                executor.execute(task);
                            }
                        }
                        return;
                    }
                    case "CANCEL_TRANSACTION": {
                        AppLogger.infoLogTagged(
                                "msgType CANCEL_TRANSACTION, cancel payment and upload result",
                                TAG);
                        AppThreadExecutors cancel = AppThreadExecutors.Companion.getInstance();
                        if (cancel != null) {
                            Executor executor = cancel.io();
                            if (executor != null) {
                                TaskRunner task = new TaskRunner(4);
                                executor.execute(task);
                            }
                        }
                        return;
                    }
                    case "RENEW_PUSH_RULE": {
                        Long dexTaskId = optLongOrNull(json, "dexTaskId");
                        // A missing, JSON-null or non-numeric dexTaskId all arrive here as null,
                        // so no SessionTask is created.
                        if (dexTaskId == null) {
                            AppLogger.errorLogTagged("msgType RENEW_PUSH_RULE missing dexTaskId", TAG);
                            return;
                        }
                        AppLogger.infoLogTagged("msgType RENEW_PUSH_RULE, dexTaskId=" + dexTaskId, TAG);
                        long id = dexTaskId;
                        AppThreadExecutors renew = AppThreadExecutors.Companion.getInstance();
                        if (renew != null) {
                            Executor executor = renew.io();
                            if (executor != null) {
                                SessionTask task = new SessionTask(id, 0);
                                executor.execute(task);
                            }
                        }
                        return;
                    }
                    case "READ_DEX_INFO": {
                        Long dexLogId = optLongOrNull(json, "dexLogId");
                        if (dexLogId == null) {
                            AppLogger.errorLogTagged("msgType READ_DEX_INFO missing dexLogId, skip upload", TAG);
                            return;
                        }
                        AppLogger.infoLogTagged("msgType READ_DEX_INFO, dexLogId=" + dexLogId, TAG);
                        // Unlike the other types, the DEX upload runs as a coroutine in
                        // DexAuditManager.scope rather than on the IO executor. The lambda passes
                        // the coroutine's continuation into DexUploadTask.run.
                        BuildersKt.launch(
                                DexAuditManager.scope,
                                EmptyCoroutineContext.INSTANCE,
                                CoroutineStart.DEFAULT,
                                (scope, cont) -> new DexUploadTask(dexLogId).run(cont));
                        return;
                    }
                }
            }
            // Reached when msgType is absent or unrecognised, e.g. {"tranType":"x","orderNo":"1"}
            // with no msgType.
            dispatchInterTrans(message, json);
        } catch (Exception e) {
            AppLogger.errorLogWithThrowable(TAG, "handle: " + e.getMessage(), e);
        }
    }

    /**
     * Both fields must be non-empty. optString turns missing keys into empty strings, so a message
     * lacking either one is dropped without logging.
     */
    private void dispatchInterTrans(String message, JSONObject json) throws JSONException {
        String tranType = json.optString("tranType");
        String orderNo = json.optString("orderNo");
        if (TextUtils.isEmpty(tranType) || TextUtils.isEmpty(orderNo)) {
            return;
        }
        // The original message text, not the parsed JSONObject, is what gets submitted.
        com.qmuiteam.qmui.arch.effect.a_2.submitTransaction(message);
    }

    /**
     * Returns the value as a Long, or null when the key is missing, explicitly JSON null, or not
     * readable as an integer.
     */
    private Long optLongOrNull(JSONObject json, String key) {
        if (json.has(key) && !json.isNull(key)) {
            try {
                // Numeric values are read by getLong. If it throws, the text form is retried with
                // toLongOrNull, which returns null for text such as "abc" instead of throwing.
                return json.getLong(key);
            } catch (Exception ignored) {
                String text = json.optString(key);
                Intrinsics.checkNotNullExpressionValue(text, "optString(...)");
                return StringsKt.toLongOrNull(text);
            }
        }
        return null;
    }
}
