/*
 * Coroutine body that submits an empty string to SignaturePendingHolder and sets signatureState to
 * false. create copies the view model into a fresh instance for the new continuation, and invoke
 * runs it once with Unit.
 */
package app.cashier;

import com.brarovik.opc.event.SignaturePendingHolder;

public final class SignatureClearJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final SignatureViewModel this$0;

    public SignatureClearJob(SignatureViewModel signatureViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = signatureViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new SignatureClearJob(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SignatureClearJob) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        SignaturePendingHolder.INSTANCE.submitSignature("");
        // setValue must be called on the main thread, so this body has to be dispatched there.
        this.this$0.signatureState.setValue(Boolean.FALSE);
        return kotlin.Unit.INSTANCE;
    }
}
