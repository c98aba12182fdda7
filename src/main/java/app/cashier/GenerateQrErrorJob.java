/*
 * Coroutine body that reports a failed QR generation by showing a toast and posting a payment
 * failure with code "12", both carrying the exception message.
 */
package app.cashier;

import com.brarovik.opc.transaction.bean.LiveEvent;
import com.brarovik.util.ToastUtil;

public final class GenerateQrErrorJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Exception $e;
    public final QrPayViewModel this$0;

    public GenerateQrErrorJob(kotlin.coroutines.Continuation continuation, Exception exc, QrPayViewModel qrPayViewModel) {
        super(2, continuation);
        this.$e = exc;
        this.this$0 = qrPayViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new GenerateQrErrorJob(continuation, this.$e, this.this$0);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke runs the body once and returns Unit whatever invokeSuspend returns.
        GenerateQrErrorJob generateQrErrorJob = (GenerateQrErrorJob) create(obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        generateQrErrorJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // A null exception message is concatenated as the text "null".
        ToastUtil.show("Error generating QR code: " + this.$e.getMessage());
        // postValue may be called off the main thread, and observers receive the event later on
        // the main thread.
        this.this$0.paymentFailure.postValue(new LiveEvent(new PaymentFailedData("12", "Error generating QR code: " + this.$e.getMessage())));
        return kotlin.Unit.INSTANCE;
    }
}
