/*
 * Handles the responses of two unrelated requests, chosen by type. Type 0 reports a product
 * replenishment and runs a no-argument function once it succeeds. Every other type handles a QR
 * order status poll. It posts the order outcome to the view model's LiveData and resumes a
 * suspended coroutine with a Boolean that says whether polling should go on. payload and callback
 * change their meaning with type, and the casts rely on the caller pairing them correctly.
 */
package app.settlement;

import app.cashier.PaymentFailedData;
import app.cashier.PaymentSuccessData;
import app.cashier.QrPayViewModel;
import app.keepalive.AppLogger;
import app.payment8.BaseCallback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import com.brarovik.opc.http.Bean;
import com.brarovik.opc.http.dto.QrCodeDto;
import com.brarovik.opc.http.dto.QrOrderStatusDto;
import com.brarovik.opc.transaction.bean.LiveEvent;

import kotlinx.coroutines.CancellableContinuation;

/**
 * Type 0 calls payload (Function0) on success and callback (Function1) on error. Other types
 * resume the CancellableContinuation held in payload and update the QRPayViewModel held in callback.
 */
public final class OrderStatusCallback extends BaseCallback {
    public final Object callback;
    public final int type;
    public final Object payload;

    public OrderStatusCallback(Object payload, int type, Object callback) {
        this.type = type;
        this.payload = payload;
        this.callback = callback;
    }

    @Override
    public final void onError(String msg) {
        switch (this.type) {
            case 0:
                AppLogger.errorLog(msg);
                ((Function1) this.callback).invoke(msg);
                return;
            default:
                ((CancellableContinuation) this.payload).resumeWith(Boolean.TRUE);
                return;
        }
    }

    @Override
    public final void onSuccess(Object body) {
        switch (this.type) {
            case 0:
                AppLogger.infoLogTagged("terminalProductReplenishment success", "TerminalProductReplenishmentHelper");
                ((Function0) this.payload).invoke();
                return;
            default:
                Bean bean = (Bean) body;
                CancellableContinuation resumableContinuation = (CancellableContinuation) this.payload;
                // Defaults to true, so a null body or null data is treated like a still-pending
                // order and polling continues.
                boolean shouldContinue = true;
                boolean stillPending = false;
                if (bean != null && bean.getData() != null) {
                    QrOrderStatusDto qrOrderStatusDto = (QrOrderStatusDto) bean.getData();
                    String status = qrOrderStatusDto.getStatus();
                    QrPayViewModel qRPayViewModel = (QrPayViewModel) this.callback;
                    // Status "5" stops QR generation and posts failure code "14". Status "2" posts
                    // success with the current order's thirdOrderId, or null when no order is
                    // held. Any other status, including null, counts as pending.
                    if (Intrinsics.areEqual(status, "5")) {
                        qRPayViewModel.cancelGenerateJob();
                        qRPayViewModel.paymentFailure.postValue(new LiveEvent(new PaymentFailedData("14", "Order closed")));
                    } else if (Intrinsics.areEqual(status, "2")) {
                        qRPayViewModel.cancelGenerateJob();
                        QrCodeDto qrCode = qRPayViewModel.qrOrder;
                        qRPayViewModel.paymentSuccess.postValue(new LiveEvent(new PaymentSuccessData(qrOrderStatusDto, qrCode != null ? qrCode.getThirdOrderId() : null)));
                    } else {
                        stillPending = true;
                    }
                    // For example, status "2" leaves stillPending false, so the coroutine resumes
                    // with false and polling stops. Status "1" resumes with true.
                    shouldContinue = stillPending;
                }
                resumableContinuation.resumeWith(Boolean.valueOf(shouldContinue));
                return;
        }
    }
}
