package app.cashier;

import com.brarovik.opc.transaction.bean.LiveEvent;
import com.brarovik.util.ToastUtil;

/**
 * Reports an exception from QR generation as a toast and as failure code "12". Both texts carry
 * the same exception message.
 */
public final class GenerateQrErrorJob extends T6.h_2 implements b7.p_2 {
    public final Exception $e;
    public final QrPayViewModel this$0;

    public GenerateQrErrorJob(R6.d_2 continuation, Exception exc, QrPayViewModel qrPayViewModel) {
        super(2, continuation);
        this.$e = exc;
        this.this$0 = qrPayViewModel;
    }

    @Override
    public final R6.d_2 create(Object obj, R6.d_2 continuation) {
        return new GenerateQrErrorJob(continuation, this.$e, this.this$0);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The result of invokeSuspend is discarded; invoke always returns unit.
        GenerateQrErrorJob generateQrErrorJob = (GenerateQrErrorJob) create(obj, (R6.d_2) obj2);
        N6.n_2 unit = N6.n_2.a;
        generateQrErrorJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        D7.m_2.E(obj);
        ToastUtil.show("Error generating QR code: " + this.$e.getMessage());
        this.this$0.events.h(new LiveEvent(new PaymentFailedData("12", "Error generating QR code: " + this.$e.getMessage())));
        return N6.n_2.a;
    }
}
