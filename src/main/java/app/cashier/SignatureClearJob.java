package app.cashier;

import com.brarovik.opc.event.SignaturePendingHolder;

/**
 * Always submits an empty signature and sets signatureState to FALSE. SignatureResetJob does this
 * only while the state is unset.
 */
public final class SignatureClearJob extends T6.h_2 implements b7.p_2 {
    public final SignatureViewModel this$0;

    public SignatureClearJob(SignatureViewModel signatureViewModel, R6.d_2 continuation) {
        super(2, continuation);
        this.this$0 = signatureViewModel;
    }

    @Override
    public final R6.d_2 create(Object obj, R6.d_2 continuation) {
        return new SignatureClearJob(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SignatureClearJob) create(obj, (R6.d_2) obj2)).invokeSuspend(N6.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        D7.m_2.E(obj);
        SignaturePendingHolder.INSTANCE.submitSignature("");
        this.this$0.signatureState.g(Boolean.FALSE);
        return N6.n_2.a;
    }
}
