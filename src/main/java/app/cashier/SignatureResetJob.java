/*
 * Coroutine body that acts only while signatureState holds no value. It then submits an empty
 * string to SignaturePendingHolder and sets signatureState to false. An existing true or false is
 * left as it is, so an earlier submit or clear is not overwritten. invoke runs a fresh copy once.
 */
package app.cashier;

import com.brarovik.opc.event.SignaturePendingHolder;

public final class SignatureResetJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final SignatureViewModel this$0;

    public SignatureResetJob(SignatureViewModel signatureViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = signatureViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new SignatureResetJob(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SignatureResetJob signatureResetJob = (SignatureResetJob) create(obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The body's result is discarded, and invoke returns Unit.
        signatureResetJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        SignatureViewModel signatureViewModel = this.this$0;
        // When this branch is taken, setValue must be called on the main thread.
        if (signatureViewModel.signatureState.getValue() == null) {
            SignaturePendingHolder.INSTANCE.submitSignature("");
            signatureViewModel.signatureState.setValue(Boolean.FALSE);
        }
        return kotlin.Unit.INSTANCE;
    }
}
