/*
 * Coroutine body that receives the bitmap decoded for the OX_PAY channel and starts the payment
 * wait in QrPayViewModel. A bitmap is published to qrBitmap and the countdown in generateJob is
 * restarted. When the stored order carries a checkout id, a status poller is started in pollJob. A
 * null bitmap only posts a payment failure with code "12", with no toast or log.
 */
package app.cashier;

import android.graphics.Bitmap;

import app.keepalive.AppLogger;

import com.brarovik.opc.http.dto.QrCodeDto;
import com.brarovik.opc.transaction.bean.LiveEvent;

public final class OxPayQrDecodeJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Bitmap $bitmap;
    public final QrPayViewModel this$0;

    public OxPayQrDecodeJob(Bitmap bitmap, QrPayViewModel qrPayViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$bitmap = bitmap;
        this.this$0 = qrPayViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new OxPayQrDecodeJob(this.$bitmap, this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OxPayQrDecodeJob) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure the coroutine was resumed with, so no state changes in that case.
        kotlin.ResultKt.throwOnFailure(obj);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Bitmap bitmap = this.$bitmap;
        QrPayViewModel qrPayViewModel = this.this$0;
        if (bitmap != null) {
            // setValue must be called on the main thread, so this body relies on being dispatched
            // there.
            qrPayViewModel.qrBitmap.setValue(bitmap);
            AppLogger.debugLogTagged(QrPayViewModel.TAG, "OX_PAY QR image decoded successfully");
            // Cancel-then-launch keeps at most one PaymentCountdownTask per view model.
            qrPayViewModel.cancelGenerateJob();
            qrPayViewModel.generateJob = kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(qrPayViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> new PaymentCountdownTask(qrPayViewModel).run(s, c));
            QrCodeDto qrCodeDto = qrPayViewModel.qrOrder;
            if (qrCodeDto != null) {
                // The id is read from qrOrder as handleQrCode stored it. The lambda captures this
                // local, so the poller keeps this id even if qrOrder is replaced later.
                String checkoutId = qrCodeDto.getCheckoutId();
                if (checkoutId != null) {
                    qrPayViewModel.stopPolling();
                    qrPayViewModel.pollJob = kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(qrPayViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> new OrderStatusPoller(checkoutId, qrPayViewModel).run(s, c));
                    return unit;
                }
            }
            // Without a checkout id there is nothing to poll
            unit = null;
        } else {
            qrPayViewModel.paymentFailure.postValue(new LiveEvent(new PaymentFailedData("12", "Failed to decode OX_PAY QR image")));
        }
        return unit;
    }
}
