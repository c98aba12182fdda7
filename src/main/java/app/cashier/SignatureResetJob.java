package app.cashier;

import com.brarovik.opc.event.SignaturePendingHolder;

/**
 * Acts only while signatureState is still unset. It then submits an empty signature and sets the
 * state to FALSE. After a submit or a clear it does nothing.
 */
public final class SignatureResetJob extends T6.h_2 implements b7.p_2 {
    public final SignatureViewModel this$0;

    public SignatureResetJob(SignatureViewModel signatureViewModel, R6.d_2 continuation) {
        super(2, continuation);
        this.this$0 = signatureViewModel;
    }

    @Override
    public final R6.d_2 create(Object obj, R6.d_2 continuation) {
        return new SignatureResetJob(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SignatureResetJob signatureResetJob = (SignatureResetJob) create(obj, (R6.d_2) obj2);
        N6.n_2 unit = N6.n_2.a;
        signatureResetJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        D7.m_2.E(obj);
        SignatureViewModel signatureViewModel = this.this$0;
        if (signatureViewModel.signatureState.d() == null) {
            SignaturePendingHolder.INSTANCE.submitSignature("");
            signatureViewModel.signatureState.g(Boolean.FALSE);
        }
        return N6.n_2.a;
    }
}
