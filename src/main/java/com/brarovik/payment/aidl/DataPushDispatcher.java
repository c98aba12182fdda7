/*
 * Pushes transaction status and transaction info as JSON strings to a single callback registered
 * over AIDL. Each public push method builds its payload on the calling thread, then dispatch
 * queues the send on one background thread, which reads the callback again just before calling
 * onData. The shared state is the volatile callback. register writes it under the instance lock,
 * and dispatch clears it under the same lock when the receiving process has died. Nothing is sent
 * until register has stored a non-null callback, and each push made before that is dropped without
 * error.
 */
package com.brarovik.payment.aidl;

import android.os.DeadObjectException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import app.keepalive.AppLogger;

/**
 * 接收 app 注册的回调, 把 {@code TransStatus} (冲正进行中 / 冲正结果 / 物流失败) 与
 * {@code TransInfo} 数据通过 AIDL 回调推给调用方.
 */
public final class DataPushDispatcher {

    private static final String TAG = "DataPushDispatcher";

    /** transStatus 子类型: 冲正进行中. */
    public static final String SUB_TYPE_REVERSAL_IN_PROGRESS = "ReversalInProgress";
    /** transStatus 子类型: 冲正结果 (无论成败都推送). */
    public static final String SUB_TYPE_REVERSAL_RESULT = "ReversalResult";
    /** transStatus 子类型: 物流失败. */
    public static final String SUB_TYPE_SHIPMENT_FAILURE = "ShipmentFailure";

    /** transStatus 数据类型. */
    public static final String DATA_TYPE_TRANS_STATUS = "TransStatus";
    /** transInfo 数据类型. */
    public static final String DATA_TYPE_TRANS_INFO = "TransInfo";

    public static final Companion Companion = new Companion();

    /**
     * 推送 transInfo 前要剔除的字段 (按小写比较).
     */
    private static final Set<String> TRANS_INFO_BLOCKED_FIELDS = kotlin.collections.SetsKt.setOf(new String[]{
            "payloaddata",
            "sessionid",
            "forceshowresult",
    });

    /**
     * One worker thread, so pushes reach the callback one at a time in the order dispatch queued
     * them, and a caller of a push method never waits on the receiving side.
     */
    private final ExecutorService executor =
            Executors.newSingleThreadExecutor(DataPushDispatcher::createThread);

    /**
     * 调用方注册的回调; null 表示清除. 仅保存在内存中.
     */
    private volatile IDataPushCallback callback;

    /**
     * Passed to every onData call, and anything the receiver submits back through it is only
     * logged.
     */
    private final IDataPushResult.Stub pushResult = new IDataPushResult.Stub() {
        @Override
        public void submitResult(String s) {
            AppLogger.infoLogTagged("submitResult: " + s, TAG);
        }
    };

    /** The push thread, as TransactionThreadFactory kind 2 asks for it. */
    public static Thread createDataPushThread(Runnable runnable) {
        return createThread(runnable);
    }

    private static Thread createThread(Runnable runnable) {
        return new Thread(runnable, "opc-data-push");
    }

    public void register(IDataPushCallback callback) {
        // dispatch takes this same lock before clearing a dead callback, so its identity check and
        // this write cannot interleave.
        synchronized (this) {
            this.callback = callback;
        }
        AppLogger.infoLogTagged("register callback=" + (callback != null), TAG);
    }

    /**
     * 推送冲正进行中状态.
     */
    public void pushReversalInProgress(GlobalAidlResponse sale) {
        // This early null check only saves building a payload; dispatch checks the callback again
        // when the send actually runs.
        IDataPushCallback cb = callback;
        if (cb == null) return;
        try {
            JSONObject data = new JSONObject();
            data.put("SubType", SUB_TYPE_REVERSAL_IN_PROGRESS);
            appendSaleIdentity(data, sale, "OriTransId");
            dispatch(DATA_TYPE_TRANS_STATUS, data.toString());
        } catch (Throwable t) {
            // Exceptions thrown while building, such as a JSONException or a null sale, reach the
            // caller unchanged, and nothing is dispatched; the throw keyword lets the compiler see
            // that the method ends here.
            throw sneakyThrow(t);
        }
    }

    /**
     * 推送冲正结果. 从冲正报文中读取 TransResult (布尔) / RespCode / RespDesc / TransID.
     *
     * @param sale         触发冲正的原始销售响应
     * @param reversalJson 冲正报文; 为空时视为失败.
     */
    public void pushReversalResult(GlobalAidlResponse sale, String reversalJson) {
        IDataPushCallback cb = callback;
        if (cb == null) return;
        JSONObject data;
        try {
            data = buildReversalResult(sale, reversalJson);
        } catch (Exception e) {
            AppLogger.errorLogWithThrowable(TAG, "build reversal result failed", e);
            // 兜底构造一份失败 payload, 不让 push 整体失败.
            data = new JSONObject();
            try {
                data.put("SubType", SUB_TYPE_REVERSAL_RESULT);
                putText(data, "OriTransId", sale.getTransID());
                data.put("TransResult", false);
                putText(data, "RespDesc", "invalid reversal response");
            } catch (Exception ex) {
                // If even the fallback payload cannot be built, the exception goes to the caller
                // and nothing is dispatched.
                throw sneakyThrow(ex);
            }
        }
        dispatch(DATA_TYPE_TRANS_STATUS, data.toString());
    }

    /**
     * 物流失败时调用.
     *
     * @param saleResponse 触发物流的原始销售响应, 可空
     */
    public void pushShipmentFailure(GlobalAidlResponse saleResponse) {
        IDataPushCallback cb = callback;
        if (cb == null) return;
        try {
            JSONObject data = new JSONObject();
            data.put("SubType", SUB_TYPE_SHIPMENT_FAILURE);
            if (saleResponse != null) {
                // With no sale, the payload carries only SubType; with one, the id goes under
                // TransID, because no key is passed.
                appendSaleIdentity(data, saleResponse, null);
            }
            dispatch(DATA_TYPE_TRANS_STATUS, data.toString());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * 移除 {@link #TRANS_INFO_BLOCKED_FIELDS} 中的字段后推给调用方, 其余字段原样透传.
     */
    public void pushTransInfo(String requestJson) {
        IDataPushCallback cb = callback;
        if (cb == null) return;
        String filtered;
        try {
            filtered = buildTransInfo(requestJson);
        } catch (Exception e) {
            AppLogger.errorLogWithThrowable(TAG, "build trans info failed", e);
            // Malformed requestJson is logged and the push is dropped, unlike pushReversalResult,
            // which sends a fallback payload instead.
            return;
        }
        dispatch(DATA_TYPE_TRANS_INFO, filtered);
    }

    // ---- helpers ----

    private void appendSaleIdentity(JSONObject dst, GlobalAidlResponse sale, String transIdKey) throws JSONException {
        // Reversal-in-progress passes OriTransId, and shipment failure passes null and so gets
        // TransID.
        String transIdKeyToUse = transIdKey != null ? transIdKey : "TransID";
        putText(dst, transIdKeyToUse, sale.getTransID());
        putText(dst, "TransIndexCode", sale.getTransIndexCode());
        putText(dst, "TransAmount", sale.getTransAmount());
        putText(dst, "AdditionalInfo", sale.getAdditionalInfo());
    }

    private JSONObject buildReversalResult(GlobalAidlResponse sale, String reversalJson) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("SubType", SUB_TYPE_REVERSAL_RESULT);
        putText(data, "OriTransId", sale.getTransID());
        putText(data, "OriTransIndexCode", sale.getTransIndexCode());
        putText(data, "TransAmount", sale.getTransAmount());
        if (reversalJson == null || kotlin.text.StringsKt.isBlank(reversalJson)) {
            // 空报文视为失败
            data.put("TransResult", false);
            putText(data, "RespDesc", "empty reversal response");
            return data;
        }
        JSONObject src = new JSONObject(reversalJson);
        // 透传冲正报文中的 TransResult / RespCode / RespDesc / TransID.
        data.put("TransResult", src.optBoolean("TransResult"));
        putText(data, "RespCode", src.optString("RespCode"));
        putText(data, "RespDesc", src.optString("RespDesc"));
        // This is the reversal's own TransID, sent alongside the sale's id under OriTransId.
        putText(data, "TransID", src.optString("TransID"));
        return data;
    }

    /**
     * Writes nothing when value is null or blank, so such fields are left out rather
     * than sent as null.
     */
    private void putText(JSONObject target, String key, String value) throws JSONException {
        if (value == null || kotlin.text.StringsKt.isBlank(value)) return;
        target.put(key, value);
    }

    private String buildTransInfo(String raw) throws JSONException {
        JSONObject src = new JSONObject(raw);
        // 先收集要移除的 key, 再统一删除.
        ArrayList<String> removeKeys = new ArrayList<>();
        Iterator<String> keys = src.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            if (TRANS_INFO_BLOCKED_FIELDS.contains(k.toLowerCase(java.util.Locale.ROOT))) {
                removeKeys.add(k);
            }
        }
        // Removing keys inside the keys() loop would change the map that the iterator walks.
        for (String k : removeKeys) {
            src.remove(k);
        }
        return src.toString();
    }

    private void dispatch(final String dataType, final String data) {
        executor.execute(() -> {
            // Read again at run time, so a callback cleared or replaced after the push was queued
            // decides whether and where this push goes.
            IDataPushCallback cb = callback;
            if (cb == null) return;
            try {
                AppLogger.infoLogTagged("dispatch dataType=" + dataType + " data=" + data, TAG);
                cb.onData(dataType, data, pushResult);
            } catch (DeadObjectException dead) {
                // 调用方进程已死, 清空失效的 callback.
                AppLogger.warnLogTagged("DataPushDispatcher", "callback dead, clear it");
                // Inside the lambda, this is the dispatcher, so this is the lock register uses;
                // the identity check keeps any callback registered after cb was read.
                synchronized (this) {
                    if (this.callback == cb) {
                        this.callback = null;
                    }
                }
            } catch (Exception e) {
                // Other exceptions are only logged, and the callback stays registered, so later
                // pushes still go to it.
                AppLogger.errorLogWithThrowable(TAG, "dispatch failed", e);
            }
        });
    }

    // 重新抛出受检异常而不声明.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is erased, so the original Throwable is thrown as is; the
        // RuntimeException return type exists only so callers can write throw sneakyThrow(t).
        throw (T) thrown;
    }

    public static final class Companion {
        /**
         * The only instance is the static Companion field, and the class has no members.
         */
        private Companion() {
        }
    }
}
