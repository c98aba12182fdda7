/*
 * Receives the outcome of a QR refund request and resumes a suspended coroutine with a JSON string
 * either way. Failures are turned into JSON by the handler's buildRefundErrorJson, using the
 * stored request. Successes fill a GlobalAidlResponse from the returned QrRefundDto, falling back
 * to the request for missing index codes. Every resume is wrapped so that a second resume, which
 * throws IllegalStateException, is logged and dropped instead of propagating.
 */
package app.qrpay.refund;

import app.batch2.PayDataUtil;
import app.keepalive.AppLogger;
import app.payment8.BaseCallback;
import com.brarovik.opc.http.Bean;
import com.brarovik.opc.http.dto.QrRefundDto;
import com.brarovik.payment.aidl.GlobalAidlRequest;
import com.brarovik.payment.aidl.GlobalAidlResponse;
import com.brarovik.util.DateUtil;
import com.brarovik.util.GsonUtils;

import kotlin.Triple;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

import kotlinx.coroutines.CancellableContinuation;

/**
 * Turns the OPC QR refund response into a GlobalAidlResponse JSON and resumes the waiting refund call.
 */
public final class OpcQrRefundHandler extends BaseCallback {
    /**
     * Supplies buildRefundErrorJson for both failure paths.
     */
    public final QrRefundHandler handler;

    /**
     * Original refund request; its index codes fill in when the response omits them, and it is
     * handed to the error JSON builder.
     */
    public final GlobalAidlRequest request;
    /**
     * Suspended caller; each path ends by resuming it with a JSON string, and only the first
     * resume is delivered.
     */
    public final CancellableContinuation continuation;

    public OpcQrRefundHandler(QrRefundHandler handler, CancellableContinuation continuation, GlobalAidlRequest request) {
        this.handler = handler;
        this.continuation = continuation;
        this.request = request;
    }

    @Override
    public final void onError(String msg) {
        AppLogger.errorLogTagged("refundTransaction failed: " + msg, "OpcQrRefundHandler");
        // A null message still yields a readable description in the error JSON.
        String errorMessage = msg != null ? msg : "Refund failed";
        String errorJson = this.handler.buildRefundErrorJson(this.request, errorMessage);

        // A second resume throws IllegalStateException; catching it means a late outcome is only
        // logged.
        try {
            this.continuation.resumeWith(errorJson);
        } catch (IllegalStateException e) {
            AppLogger.warnLogTagged("OpcQrRefundHandler", "Refund continuation already resumed, ignoring");
        }
    }

    @Override
    public final void onSuccess(Object response) {
        Bean responseBean = (Bean) response;
        // A null Bean and a Bean without data both take the error branch below.
        QrRefundDto refundData = responseBean != null ? (QrRefundDto) responseBean.getData() : null;

        if (refundData == null) {
            String errorJson = this.handler.buildRefundErrorJson(this.request, "Refund data is null");

            try {
                this.continuation.resumeWith(errorJson);
            } catch (IllegalStateException e) {
                AppLogger.warnLogTagged("OpcQrRefundHandler", "Refund continuation already resumed, ignoring");
            }
        } else {
            // Maps the refund status to (success, response code, description)
            Integer refundStatus = refundData.getRefundStatus();
            Triple statusMapping;
            // Status 0 is the only success; 1 maps to code 12, 2 (in progress) to 02, and null or
            // any other value to 12 with an unknown-status description.
            if (refundStatus != null && refundStatus.intValue() == 0) {
                statusMapping = new Triple(Boolean.TRUE, "00", "Refund successful");
            } else if (refundStatus != null && refundStatus.intValue() == 1) {
                statusMapping = new Triple(Boolean.FALSE, "12", "Refund failed");
            } else if (refundStatus != null && refundStatus.intValue() == 2) {
                statusMapping = new Triple(Boolean.FALSE, "02", "Refund in progress");
            } else {
                statusMapping = new Triple(Boolean.FALSE, "12", "Unknown refund status");
            }
            boolean successBoolean = (Boolean) statusMapping.getFirst();
            String responseCode = (String) statusMapping.getSecond();
            String statusMessage = (String) statusMapping.getThird();
            // Captured once so the fallback date and time below come from the same instant.
            Date currentDate = new Date();
            GlobalAidlResponse refundResponse = new GlobalAidlResponse();
            refundResponse.setTransResult(successBoolean);
            refundResponse.setRespCode(responseCode);
            refundResponse.setRespDesc(statusMessage);
            String transIndexCode = refundData.getTransIndexCode();
            // Prefers the index code from the response and falls back to the one sent in the
            // request.
            String transIndexCodeValue = transIndexCode != null ? transIndexCode : this.request.getTransIndexCode();
            refundResponse.setTransIndexCode(transIndexCodeValue);
            String oriTransIndexCode = refundData.getOriTransIndexCode();
            String oriTransIndexCodeValue = oriTransIndexCode != null ? oriTransIndexCode : this.request.getOriTransIndexCode();
            refundResponse.setOriTransIndexCode(oriTransIndexCodeValue);
            refundResponse.setTransType(GlobalAidlRequest.Refund);
            // The checkout ID is copied as transID even when it is null.
            refundResponse.setTransID(refundData.getCheckoutId());
            Number refundAmount = refundData.getRefundAmount();
            String transAmountValue;
            if (refundAmount != null) {
                // BigDecimal.valueOf goes through the double's string form, so 12.5 stays 12.5 and
                // 100.0 becomes 100.0. stripTrailingZeros then turns 100.0 into 1E+2, which
                // toPlainString prints as 100.
                BigDecimal amount = BigDecimal.valueOf(refundAmount.doubleValue());
                // a zero amount is written as plain "0"
                transAmountValue = (amount.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : amount.stripTrailingZeros())
                        .toPlainString();
            } else {
                // A missing amount sets transAmount to null.
                transAmountValue = null;
            }
            refundResponse.setTransAmount(transAmountValue);
            String refundTimeRaw = refundData.getRefundTime();
            // a blank refund time falls back to the current date and time
            if (refundTimeRaw != null && kotlin.text.StringsKt.isBlank(refundTimeRaw)) {
                refundTimeRaw = null;
            }

            String transTimeValue;
            if (refundTimeRaw != null) {
                // Date and time are both derived from the same refund time string.
                refundResponse.setTransDate(DateUtil.convertDate(refundTimeRaw));
                transTimeValue = DateUtil.convertTime(refundTimeRaw);
            } else {
                // The current instant is formatted in the default time zone as yyyyMMdd for the
                // date and HHmmss for the time.
                refundResponse.setTransDate(DateUtil.formatWithDefaultTimeZone(currentDate, "yyyyMMdd"));
                transTimeValue = DateUtil.formatWithDefaultTimeZone(currentDate, "HHmmss");
            }

            refundResponse.setTransTime(transTimeValue);
            refundResponse.setTransScheme("QR");
            // The MID comes from PayDataUtil, not from the refund response.
            refundResponse.setMID(PayDataUtil.getQrMid());
            // This serialized response is the value the suspended refund call receives.
            String json = GsonUtils.getInstance().toJson(refundResponse);

            try {
                this.continuation.resumeWith(json);
            } catch (IllegalStateException e) {
                AppLogger.warnLogTagged("OpcQrRefundHandler", "Refund continuation already resumed, ignoring");
            }
        }
    }
}
