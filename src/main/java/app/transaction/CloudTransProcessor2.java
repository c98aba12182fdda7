/*
 * Turns cloud-delivered transaction messages into payment runs. startProcessing registers the
 * instance with the default EventBus. Each CloudCallbackEvent is parsed into a MsgBean, the
 * payment proxy is prepared, and CloudTransProcessorKt.processingJob runs on a coroutine whose Job
 * is kept in transJob. stopProcessing cancels that job, dismisses the loading dialog and
 * unregisters, so events stop arriving. The static toRequestJson builds GlobalAidlRequest JSON
 * from a MsgBean, merging a decrypted card number into the Base64 payload when the PAN key is
 * ready. paymentProxy must be assigned before the first event, or the handler throws.
 */
package app.transaction;

import android.util.Base64;

import com.brarovik.opc.event.CloudCallbackEvent;
import com.brarovik.opc.serial.bean.MsgBean;
import com.brarovik.payment.aidl.GlobalAidlRequest;
import com.brarovik.util.AndroidAESGCMUtil;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.SensitiveJsonUtil;

import javax.crypto.spec.SecretKeySpec;

import diagnostics.ExceptionLogger;
import app.keepalive.AppLogger;
import app.payment7.PaymentProxy;
import app.api.OpcKeyCache;
import app.ui2.CloudLoadingDialogHelper;

import kotlinx.coroutines.Job;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public final class CloudTransProcessor2 extends TransProcessor {

    /**
     * Must be set before any event arrives; while it is null the event handler throws
     * UninitializedPropertyAccessException.
     */
    public PaymentProxy paymentProxy;

    /**
     * Holds only the most recent launch: each event overwrites it, so stopProcessing cancels only
     * the latest transaction coroutine.
     */
    public Job transJob;

    /**
     * MAIN_ORDERED makes EventBus deliver on the main thread and always queue the call, even when
     * the post comes from the main thread, so the handler never runs inside the poster's own
     * stack.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public final void CloudCallbackEvent(CloudCallbackEvent cloudCallbackEvent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cloudCallbackEvent, "event");
        // An empty payload ends the request here: the loading dialog is dismissed and no coroutine
        // is launched.
        if (cloudCallbackEvent.getData().length() == 0) {
            AppLogger.infoLogTagged("Empty String", "CloudTransProcessor");
            CloudLoadingDialogHelper.dismissOnMainThread();
            return;
        }
        String data = cloudCallbackEvent.getData();
        // Gson maps the raw JSON onto MsgBean; the unmasked string is used for parsing, and only
        // the masked form reaches the log.
        MsgBean msgBean = new com.google.gson.Gson().fromJson(data, MsgBean.class);
        AppLogger.infoLogTagged(SensitiveJsonUtil.maskPayloadDataForLog(data), "CloudTransProcessor");
        // Persists the caller's pay package name in MMKV under "AidlPackageName" before the
        // payment is prepared.
        MMKVHelper.getInstance().put("AidlPackageName", msgBean.getPayPackageName());
        PaymentProxy paymentProxy = this.paymentProxy;
        if (paymentProxy == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("paymentProxy");
            throw null;
        }
        paymentProxy.preparePayment();
        // The dialog is dismissed before launching, so it does not stay up while the job runs in
        // the background.
        CloudLoadingDialogHelper.dismissOnMainThread();
        // Launches the transaction coroutine on its dispatcher and keeps the job for cancelling
        kotlin.coroutines.CoroutineContext dispatcher = kotlinx.coroutines.Dispatchers.getIO();
        kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object> block = (scope, continuation) -> CloudTransProcessorKt.processingJob(this, msgBean, continuation);
        kotlin.coroutines.EmptyCoroutineContext emptyContext = kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
        // Because 2 & 1 is 0, this always picks the IO dispatcher, never the empty context.
        kotlin.coroutines.CoroutineContext context = (2 & 1) != 0 ? emptyContext : dispatcher;
        kotlinx.coroutines.CoroutineStart start = kotlinx.coroutines.CoroutineStart.DEFAULT;
        kotlin.coroutines.CoroutineContext combined = emptyContext.plus(context);
        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
        // The IO dispatcher already carries a ContinuationInterceptor, so the default dispatcher
        // is not added and the job runs on IO.
        kotlin.coroutines.CoroutineContext newContext = combined != defaultDispatcher && combined.get(kotlin.coroutines.ContinuationInterceptor.Key) == null ? combined.plus(defaultDispatcher) : combined;
        // GlobalScope ties the job to no lifecycle, so it runs until it finishes or transJob is
        // cancelled.
        Job job = kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, newContext, start, block);
        this.transJob = job;
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final synchronized void startProcessing() {
        AppLogger.debugLogTagged("CloudTransProcessor", "cloud startProcessing");
        // Protocol type 11 only adds a log line; registration happens the same way for every type.
        if (MMKVHelper.getInstance().getInt("ProtocolType") == 11) {
            AppLogger.infoLogTagged("isCloudMode", "CloudTransProcessor");
        }
        // EventBus throws if a subscriber registers twice, so a repeated start only logs.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            AppLogger.debugLogTagged("CloudTransProcessor", "cloudProcessor already registered");
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @Override
    public final synchronized void stopProcessing() {
        AppLogger.debugLogTagged("CloudTransProcessor", "cloud stopProcessing");
        Job job = this.transJob;
        // Null when no event has launched a job since the last stop.
        if (job != null) {
            job.cancel(null);
        }
        this.transJob = null;
        CloudLoadingDialogHelper.dismissOnMainThread();
        // After this, no CloudCallbackEvent reaches the instance until startProcessing registers
        // it again.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Copies the MsgBean's transaction fields one-to-one onto a GlobalAidlRequest and serializes
     * it with Gson. The two string flags and the payload are the only fields transformed on the
     * way.
     */
    public static final String toRequestJson(CloudTransProcessor2 cloudTransProcessor2, MsgBean msgBean) {
        cloudTransProcessor2.getClass();
        GlobalAidlRequest globalAidlRequest = new GlobalAidlRequest();
        globalAidlRequest.setTransType(msgBean.getTransType());
        globalAidlRequest.setTransAmount(msgBean.getTransAmount());
        globalAidlRequest.setCurrencyCode(msgBean.getCurrencyCode());
        globalAidlRequest.setReqTransDate(msgBean.getReqTransDate());
        globalAidlRequest.setReqTransTime(msgBean.getReqTransTime());
        globalAidlRequest.setOriTransIndexCode(msgBean.getOriTransIndexCode());
        globalAidlRequest.setOriTraceNum(msgBean.getOriTraceNum());
        globalAidlRequest.setOriInvoiceNum(msgBean.getOriInvoiceNum());
        globalAidlRequest.setOriTransId(msgBean.getOriTransId());
        globalAidlRequest.setOriRrn(msgBean.getOriRrn());
        globalAidlRequest.setOriTransDate(msgBean.getOriTransDate());
        // Only the exact lowercase "true" sets the flag; null, "TRUE" or "1" all give false. The
        // next line follows the same rule.
        globalAidlRequest.setEnableReceipt("true".equals(msgBean.getEnableReceipt()));
        globalAidlRequest.setSkipConfirmProcedure("true".equals(msgBean.getSkipConfirmProcedure()));
        globalAidlRequest.setTransIndexCode(msgBean.getTransIndexCode());
        globalAidlRequest.setTipAmount(msgBean.getTipAmount());
        globalAidlRequest.setOtherAmount(msgBean.getOtherAmount());
        globalAidlRequest.setTransScheme(msgBean.getTransScheme());
        globalAidlRequest.setCallerName(msgBean.getCallerName());
        // payloadData is replaced below only when every merge step succeeds; on any failure the
        // original string is sent unchanged.
        String payloadData = msgBean.getPayloadData();
        String encryptedCardNo = msgBean.getEncryptedCardNo();
        // Decrypts the card number and merges it into the Base64 JSON payload as "PAN"
        if (encryptedCardNo != null && encryptedCardNo.length() != 0 && payloadData != null && payloadData.length() != 0) {
            try {
                JSONObject jSONObject = null;
                String strDecrypt;
                try {
                    SecretKeySpec secretKeySpec;
                    // When the PAN key is not ready or is absent, no key is built and decryption
                    // is skipped, leaving the payload as received.
                    if (!OpcKeyCache.isPanReady()) {
                        AppLogger.debugLogTagged("PayloadDataCryptoHelper", "pan keys not ready");
                        secretKeySpec = null;
                    } else {
                        byte[] panKey = OpcKeyCache.panKey;
                        if (panKey != null) {
                            secretKeySpec = new SecretKeySpec(panKey, "AES");
                        } else {
                            secretKeySpec = null;
                        }
                    }
                    // Decrypts the card number with AES-GCM using the cached PAN key; any
                    // exception is logged in the inner catch and treated as no PAN.
                    strDecrypt = secretKeySpec != null ? AndroidAESGCMUtil.decrypt(encryptedCardNo, secretKeySpec) : null;
                } catch (Exception e) {
                    AppLogger.errorMessageTagged("decrypt PAN failed: " + e.getMessage(), "PayloadDataCryptoHelper");
                    strDecrypt = null;
                }
                if (strDecrypt != null) {
                    // Flag 2 is Base64.NO_WRAP. Invalid Base64, or a payload that is not a JSON
                    // object, throws and lands in the outer catch, leaving payloadData untouched.
                    byte[] bArrDecode = Base64.decode(payloadData, 2);
                    // An empty decode leaves jSONObject null, so the PAN is not merged.
                    if (bArrDecode != null && bArrDecode.length != 0) {
                        jSONObject = new JSONObject(new String(bArrDecode, kotlin.text.Charsets.UTF_8));
                    }
                    if (jSONObject != null) {
                        // put replaces any existing "PAN" key, so the payload carries a single
                        // PAN, the decrypted one.
                        jSONObject.put("PAN", strDecrypt);
                        String strOpt = jSONObject.toString();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(strOpt, "toString(...)");
                        byte[] bytes2 = strOpt.getBytes(kotlin.text.Charsets.UTF_8);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bytes2, "getBytes(...)");
                        // Re-encodes with NO_WRAP, so the result contains no line breaks.
                        String strEncodeToString = Base64.encodeToString(bytes2, 2);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(strEncodeToString, "encodeToString(...)");
                        payloadData = strEncodeToString;
                    }
                }
            } catch (Exception e) {
                ExceptionLogger.logWithMessage(e, new StringBuilder("mergeForDownlink failed: "), "PayloadDataCryptoHelper");
            }
        }
        globalAidlRequest.setPayloadData(payloadData);
        String requestJson = new com.google.gson.Gson().toJson(globalAidlRequest);
        // The logged copy passes through the payload mask; the returned string is unmasked.
        AppLogger.debugLogTagged("CloudTransProcessor", "converted to JSON:\n" + SensitiveJsonUtil.maskPayloadDataForLog(requestJson));
        kotlin.jvm.internal.Intrinsics.checkNotNull(requestJson);
        return requestJson;
    }
}
