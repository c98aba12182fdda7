/*
 * A suspend lambda that waits delayMillis, then dismisses the dialog held in BaseFragment's static
 * loadingDialog and clears both that field and BaseFragment.coroutineScope. create copies
 * delayMillis into a fresh instance for each start. invoke runs that instance from label 0, and
 * invokeSuspend is entered again at label 1 once the delay ends.
 */
package app.home;

import android.app.Dialog;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.DelayKt;

/**
 * Closes the shared loading dialog (BaseFragment.loadingDialog) once delayMillis have passed. The
 * job is kept in BaseFragment.coroutineScope, so a newer dialog cancels the pending close.
 */
public final class DelayedDispatchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final long delayMillis;
    /**
     * 0 before the delay has started and 1 after it has been asked to suspend. Any other value
     * means resume came without invoke.
     */
    public int label;

    public DelayedDispatchCoroutine(long delayMillis, Continuation continuation) {
        super(2, continuation);
        this.delayMillis = delayMillis;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new DelayedDispatchCoroutine(this.delayMillis, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DelayedDispatchCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                this.label = 1;
                // When delay returns the suspended marker, this method returns it and is called
                // again with label 1. A cancelled delay comes back as a failed result that
                // throwOnFailure rethrows, so the dialog is left open.
                if (DelayKt.delay(this.delayMillis, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // This point is reached only after the full delay. The null check covers a dialog that was
        // already cleared.
        Dialog dialog = BaseFragment.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        BaseFragment.loadingDialog = null;
        BaseFragment.coroutineScope = null;
        return Unit.INSTANCE;
    }
}
