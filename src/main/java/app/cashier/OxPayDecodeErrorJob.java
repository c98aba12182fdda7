package app.cashier;

import com.brarovik.opc.transaction.bean.LiveEvent;

/**
 * Reports an exception from OX_PAY QR decoding as payment failure code "12". The exception message
 * is appended, so a null message shows as "null".
 */
public final class OxPayDecodeErrorJob extends T6.h_2 implements b7.p_2 {
    public final QrPayViewModel this$0;
    public final Exception $e;

    public OxPayDecodeErrorJob(R6.d_2 continuation, Exception exc, QrPayViewModel qrPayViewModel) {
        super(2, continuation);
        this.this$0 = qrPayViewModel;
        this.$e = exc;
    }

    @Override
    public final R6.d_2 create(Object obj, R6.d_2 continuation) {
        QrPayViewModel qrPayViewModel = this.this$0;
        return new OxPayDecodeErrorJob(continuation, this.$e, qrPayViewModel);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The result of invokeSuspend is discarded; invoke always returns unit.
        OxPayDecodeErrorJob oxPayDecodeErrorJob = (OxPayDecodeErrorJob) create(obj, (R6.d_2) obj2);
        N6.n_2 unit = N6.n_2.a;
        oxPayDecodeErrorJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        D7.m_2.E(obj);
        this.this$0.events.h(new LiveEvent(new PaymentFailedData("12", "Failed to decode OX_PAY QR image: " + this.$e.getMessage())));
        return N6.n_2.a;
    }
}
