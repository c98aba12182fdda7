/*
 * Coroutine body that submits the captured signature string to SignaturePendingHolder and then
 * sets signatureState to true. create copies the signature and view model into a fresh instance
 * for the new continuation, and invoke runs it once with Unit.
 */
package app.cashier;

import com.brarovik.opc.event.SignaturePendingHolder;

public final class SignatureSubmitJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String $signature;
    public final SignatureViewModel this$0;

    public SignatureSubmitJob(String str, SignatureViewModel signatureViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$signature = str;
        this.this$0 = signatureViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new SignatureSubmitJob(this.$signature, this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SignatureSubmitJob) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // Submission comes before the state change, so signatureState turns true only after the
        // holder has received the signature.
        SignaturePendingHolder.INSTANCE.submitSignature(this.$signature);
        this.this$0.signatureState.setValue(Boolean.TRUE);
        return kotlin.Unit.INSTANCE;
    }
}
