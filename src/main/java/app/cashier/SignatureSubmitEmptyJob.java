/*
 * Coroutine body that submits an empty string to SignaturePendingHolder without touching any view
 * model state. Unlike SignatureClearJob, it leaves signatureState alone. It captures nothing, so
 * create needs only the continuation.
 */
package app.cashier;

import com.brarovik.opc.event.SignaturePendingHolder;

public final class SignatureSubmitEmptyJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public SignatureSubmitEmptyJob(int arity, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Passes 2 as the arity, matching the two-argument invoke.
        return new SignatureSubmitEmptyJob(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SignatureSubmitEmptyJob signatureSubmitEmptyJob = (SignatureSubmitEmptyJob) create(obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // invoke discards the body's result and returns Unit.
        signatureSubmitEmptyJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        SignaturePendingHolder.INSTANCE.submitSignature("");
        return kotlin.Unit.INSTANCE;
    }
}
