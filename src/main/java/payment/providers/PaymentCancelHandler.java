/*
 * One Function1 class is shared by several payment services as a callback. kind selects how target
 * is cast and what is done. Kinds 0, 1, 2 and the default case clear the pending state fields of
 * their service, so a later event or result finds nothing to resume. Kind 3 instead receives an
 * ApiCallResult and resumes the target continuation with it.
 */
package payment.providers;

import app.keepalive.AppLogger;

import app.payment3.AidlPaymentService;

import app.prepaid.ApiCallResult;

import app.qrpay.refund.QrPaymentProvider;

import android.util.Log;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CancellableContinuation;

import payment.t05.T05PaymentService;

public final class PaymentCancelHandler implements Function1 {
    /**
     * Chooses the branch in invoke; any value other than 0 to 3 falls to the default case.
     */
    public final int kind;
    /**
     * Its runtime type must match kind, or the cast in invoke throws ClassCastException.
     */
    public final Object target;

    public PaymentCancelHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                AppLogger.debugLog("KSNETPayment cancelled");
                ((KsnetPaymentProcessor) this.target).continuation = null;
                break;
            case 1:
                AppLogger.debugLogTagged("OpcQrPayment", "OpcQrPayment cancelled");
                ((QrPaymentProvider) this.target).pendingResult = null;
                ((QrPaymentProvider) this.target).pendingRequest = null;
                break;
            case 2:
                AppLogger.errorLogTagged("Payrallel payment cancelled", "PayrallelPayment");
                ((AidlPaymentService) this.target).pendingResult = null;
                break;
            case 3:
                // Only this branch uses the argument: it must be a non-null ApiCallResult, and it
                // is passed on only while the continuation is still active.
                ApiCallResult apiCallResult = (ApiCallResult) obj;
                Intrinsics.checkNotNullParameter(apiCallResult, "result");
                if (((CancellableContinuation) this.target).isActive()) {
                    ((CancellableContinuation) this.target).resumeWith(apiCallResult);
                    break;
                }
                break;
            // Covers every other kind and treats target as a T05PaymentService.
            default:
                Log.d("T05Payment", "T05Payment cancelled");
                ((T05PaymentService) this.target).continuation = null;
                break;
        }
        return Unit.INSTANCE;
    }
}
