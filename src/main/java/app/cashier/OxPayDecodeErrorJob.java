/*
 * Coroutine body that turns an exception from decoding the OX_PAY QR image into a payment failure
 * event. The event carries code "12" and the exception's message. Unlike GenerateQrErrorJob, it
 * shows no toast.
 */
package app.cashier;

import com.brarovik.opc.transaction.bean.LiveEvent;

public final class OxPayDecodeErrorJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final QrPayViewModel this$0;
    public final Exception $e;

    public OxPayDecodeErrorJob(kotlin.coroutines.Continuation continuation, Exception exc, QrPayViewModel qrPayViewModel) {
        super(2, continuation);
        this.this$0 = qrPayViewModel;
        this.$e = exc;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        QrPayViewModel qrPayViewModel = this.this$0;
        // The copy keeps the constructor's argument order, with the continuation first and the
        // exception second.
        return new OxPayDecodeErrorJob(continuation, this.$e, qrPayViewModel);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        OxPayDecodeErrorJob oxPayDecodeErrorJob = (OxPayDecodeErrorJob) create(obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        oxPayDecodeErrorJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // postValue may be called from any thread. A null exception message appears in the event
        // as the text "null".
        this.this$0.paymentFailure.postValue(new LiveEvent(new PaymentFailedData("12", "Failed to decode OX_PAY QR image: " + this.$e.getMessage())));
        return kotlin.Unit.INSTANCE;
    }
}
