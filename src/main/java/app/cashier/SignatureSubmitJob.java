package app.cashier;

import com.brarovik.opc.event.SignaturePendingHolder;

/**
 * The signature goes to SignaturePendingHolder first. signatureState becomes TRUE only afterwards,
 * so the state never claims a signature the holder lacks.
 */
public final class SignatureSubmitJob extends T6.h_2 implements b7.p_2 {
    public final String $signature;
    public final SignatureViewModel this$0;

    public SignatureSubmitJob(String str, SignatureViewModel signatureViewModel, R6.d_2 continuation) {
        super(2, continuation);
        this.$signature = str;
        this.this$0 = signatureViewModel;
    }

    @Override
    public final R6.d_2 create(Object obj, R6.d_2 continuation) {
        return new SignatureSubmitJob(this.$signature, this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SignatureSubmitJob) create(obj, (R6.d_2) obj2)).invokeSuspend(N6.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        D7.m_2.E(obj);
        SignaturePendingHolder.INSTANCE.submitSignature(this.$signature);
        this.this$0.signatureState.g(Boolean.TRUE);
        return N6.n_2.a;
    }
}
