/*
 * Coroutine body that takes a generated QR bitmap and starts the payment wait in QrPayViewModel. A
 * bitmap is published to qrBitmap and the countdown in generateJob is restarted. When the stored
 * order has a checkout id, the status poller in pollJob is restarted too. A null bitmap shows a
 * toast, logs and posts a payment failure with code "12". create copies the captured bitmap and
 * view model into a fresh instance for the new continuation, and invoke runs that instance once
 * with Unit.
 */
package app.cashier;

import android.graphics.Bitmap;

import app.keepalive.AppLogger;

import com.brarovik.opc.http.dto.QrCodeDto;
import com.brarovik.opc.transaction.bean.LiveEvent;
import com.brarovik.util.ToastUtil;

public final class GenerateQrBitmapJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Bitmap $bitmap;
    public final QrPayViewModel this$0;

    public GenerateQrBitmapJob(Bitmap bitmap, QrPayViewModel qrPayViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$bitmap = bitmap;
        this.this$0 = qrPayViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new GenerateQrBitmapJob(this.$bitmap, this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((GenerateQrBitmapJob) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, before any view model state is
        // touched.
        kotlin.ResultKt.throwOnFailure(obj);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Bitmap bitmap = this.$bitmap;
        QrPayViewModel qrPayViewModel = this.this$0;
        if (bitmap != null) {
            // setValue, unlike postValue, must be called on the main thread, so this body has to
            // be dispatched there.
            qrPayViewModel.qrBitmap.setValue(bitmap);
            AppLogger.debugLogTagged(QrPayViewModel.TAG, "QR code bitmap generated successfully");
            // Cancelling first keeps at most one countdown running if a second bitmap arrives for
            // the same view model.
            qrPayViewModel.cancelGenerateJob();
            qrPayViewModel.generateJob = kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(qrPayViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> new PaymentCountdownTask(qrPayViewModel).run(s, c));
            QrCodeDto qrCodeDto = qrPayViewModel.qrOrder;
            if (qrCodeDto != null) {
                String checkoutId = qrCodeDto.getCheckoutId();
                if (checkoutId != null) {
                    // The old pollJob is cancelled and cleared before the new one is stored, so
                    // only one poller runs.
                    qrPayViewModel.stopPolling();
                    qrPayViewModel.pollJob = kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(qrPayViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> new OrderStatusPoller(checkoutId, qrPayViewModel).run(s, c));
                    return unit;
                }
            }
            // Without a checkout id there is nothing to poll
            unit = null;
        } else {
            ToastUtil.show("Failed to generate QR code bitmap");
            AppLogger.errorLogTagged("Failed to generate QR code bitmap", QrPayViewModel.TAG);
            qrPayViewModel.paymentFailure.postValue(new LiveEvent(new PaymentFailedData("12", "Failed to generate QR code bitmap")));
        }
        return unit;
    }
}
