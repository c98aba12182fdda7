/*
 * Post-processes a payment response string before it goes back to the caller. processResult copies
 * TransIndexCode from the request into a response that lacks it, merges POS status fields into
 * GetPosInfo responses, and starts an unawaited IO coroutine to upload a successful Settle. It
 * then returns by one of four paths. OPC_QR responses only have payload data stripped, and during
 * batch sale the response is returned as is. Otherwise, EntryMode 153 returns the response
 * unchanged, and any other response goes to the e-receipt coordinator or is uploaded, then
 * stripped.
 */
package app.payment7;

import app.keepalive.AppLogger;
import app.payment5.PaymentResponseHelper;
import app.ereceipt.EReceiptCoordinator;
import app.settlement.AidlSettlementUpload;
import com.brarovik.payment.aidl.GlobalAidlRequest;
import com.brarovik.payment.aidl.GlobalAidlResponse;
import com.brarovik.util.GsonUtils;
import com.brarovik.util.SensitiveJsonUtil;
import com.brarovik.util.StringUtil;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

/**
 * 支付结果处理器
 * 负责：
 * 1. 补齐回包中的 TransIndexCode 和 GetPosInfo 字段
 * 2. 结算成功后上传结算数据
 * 3. 上传交易或交给电子小票协调器处理
 * 4. 清理 PayLoad 字段
 */
public final class PaymentResultHandler {
    public final PaymentResponseHelper responseHelper;

    public final PaymentRouter providerFactory;

    public final EReceiptCoordinator eReceiptCoordinator;

    public PaymentResultHandler(
            PaymentResponseHelper paymentResponseHelper,
            PaymentRouter paymentProviderFactory,
            EReceiptCoordinator eReceiptCoordinator
    ) {
        Intrinsics.checkNotNullParameter(paymentResponseHelper, "paymentResponseHelper");
        Intrinsics.checkNotNullParameter(paymentProviderFactory, "paymentProviderFactory");
        Intrinsics.checkNotNullParameter(eReceiptCoordinator, "eReceiptCoordinator");
        this.responseHelper = paymentResponseHelper;
        this.providerFactory = paymentProviderFactory;
        this.eReceiptCoordinator = eReceiptCoordinator;
    }

    /** 默认先交由电子小票协调器处理 */
    public static String processWithDefaults(
            PaymentResultHandler handler,
            String result,
            String requestContent,
            boolean inTransaction,
            boolean inBatchSale,
            String packageName
    ) {
        // Passes true for handleEReceipt. The five-argument processResult delegates here, so it
        // never skips the e-receipt coordinator.
        return handler.processResult(result, requestContent, inTransaction, inBatchSale, packageName, true);
    }

    public final String processResult(String result, String requestContent, boolean inTransaction, boolean inBatchSale, String packageName) {
        return processWithDefaults(this, result, requestContent, inTransaction, inBatchSale, packageName);
    }

    /**
     * 处理支付结果
     * @param result 支付网关返回的完整结果
     * @param requestContent 原始请求
     * @param inTransaction 支付进程是否有进行中的交易
     * @param inBatchSale 是否在批量销售中
     * @param handleEReceipt 是否先交由电子小票协调器处理，未处理时再上传
     * @return 处理后的支付结果
     */
    public final String processResult(
            String result,
            String requestContent,
            boolean inTransaction,
            boolean inBatchSale,
            String packageName,
            boolean handleEReceipt
    ) {
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(requestContent, "requestContent");

        // 响应中缺少 TransIndexCode 时从请求中补齐
        try {
            // Both JSON strings are parsed inside one try; if either is invalid, the error is
            // logged and result keeps its original text.
            JSONObject resultJson = new JSONObject(result);
            if (!StringUtil.isNotEmpty(resultJson.optString("TransIndexCode", ""))) {
                String transIndexCode = new JSONObject(requestContent).optString("TransIndexCode", "");
                if (!StringUtil.isEmpty(transIndexCode)) {
                    resultJson.put("TransIndexCode", transIndexCode);
                    result = resultJson.toString();
                }
            }
        } catch (Exception e) {
            AppLogger.errorLogWithThrowable("PaymentResultHandler", "ensureTransIndexCode: " + e.getMessage(), e);
        }

        // 在决策上传逻辑之前，先合并 POS 状态字段到 GetPosInfo 响应中
        try {
            // A parse or merge failure here is silently ignored and the current result is kept;
            // mergeIntoResponse also catches its own errors and returns its input.
            if (Intrinsics.areEqual(new JSONObject(requestContent).optString("TransType", ""), GlobalAidlRequest.GetPosInfo)) {
                result = PosInfoSupport.mergeIntoResponse(result, inTransaction);
            }
        } catch (Exception ignored) {
        }

        // 结算请求成功后异步上传结算结果
        String failureMessage = "uploadAfterSettleIfNeeded parse request failed";
        boolean isSettle = false;
        GlobalAidlResponse settleResponse = null;
        try {
            isSettle = Intrinsics.areEqual(new JSONObject(requestContent).optString("TransType", ""), GlobalAidlRequest.Settle);
            if (isSettle) {
                failureMessage = "uploadAfterSettleIfNeeded parse response failed";
                settleResponse = (GlobalAidlResponse) GsonUtils.getInstance().fromJson(result, GlobalAidlResponse.class);
            }
        } catch (Exception e) {
            // Reset so that a Settle request whose response failed to parse does not start an
            // upload.
            isSettle = false;
            AppLogger.errorLogWithThrowable("SettlementUpload", failureMessage, e);
        }
        if (isSettle && settleResponse.getTransResult()) {
            AidlSettlementUpload upload = new AidlSettlementUpload(settleResponse, packageName);
            kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> upload.run(cont));
        }

        // This check comes after the settlement step, so settlement uploads still start for
        // OPC_QR.
        if (PaymentRouter.detectPaymentType() == PaymentProviderType.OPC_QR) {
            // OPC 扫码场景不做上传、不处理电子小票，统一清理 PayLoad 后返回
            return SensitiveJsonUtil.stripPayloadData(result);
        }

        // When inBatchSale is true, none of the steps below run: no upload, no e-receipt call and
        // no payload stripping.
        if (!inBatchSale) {
            // EntryMode 为 153 时不上传，原样返回
            try {
                // A response that is not valid JSON falls through to the upload path. A 153
                // response also keeps its payload data, because it returns before stripping.
                if (new JSONObject(result).optInt("EntryMode", 0) == 153) {
                    return result;
                }
            } catch (Exception ignored) {
            }
            // The upload runs when handleEReceipt is false or when handleReceipt returns false.
            if (!handleEReceipt || !eReceiptCoordinator.handleReceipt(result, requestContent, packageName)) {
                responseHelper.uploadAsync(result, requestContent, packageName);
            }
            // Stripping happens only after the upload call has been given the unstripped response.
            result = SensitiveJsonUtil.stripPayloadData(result);
        }
        // 批量销售进行中：保留 PayLoad 字段供上游使用
        return result;
    }
}
