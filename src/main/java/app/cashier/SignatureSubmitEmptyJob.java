package app.cashier;

import com.brarovik.opc.event.SignaturePendingHolder;

/**
 * Submits an empty signature and leaves all view model state alone. create ignores the given arity
 * and always passes 2.
 */
public final class SignatureSubmitEmptyJob extends T6.h_2 implements b7.p_2 {
    public SignatureSubmitEmptyJob(int arity, R6.d_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final R6.d_2 create(Object obj, R6.d_2 continuation) {
        return new SignatureSubmitEmptyJob(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SignatureSubmitEmptyJob signatureSubmitEmptyJob = (SignatureSubmitEmptyJob) create(obj, (R6.d_2) obj2);
        N6.n_2 unit = N6.n_2.a;
        signatureSubmitEmptyJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        D7.m_2.E(obj);
        SignaturePendingHolder.INSTANCE.submitSignature("");
        return N6.n_2.a;
    }
}
