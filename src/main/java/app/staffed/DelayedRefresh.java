package app.staffed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.DelayKt;

/**
 * The success screen's job when no receipt is printed: the result is already submitted, so after
 * a short pause the screen goes back to the cashier. StaffedPaymentSuccessFragment keeps it in
 * settleJob, and stopSettle or onDestroyView cancel it.
 */
public final class DelayedRefresh extends SuspendLambda implements Function2<Object, Object, Object> {
    public static final long DELAY_MILLIS = 3000L;
    public final StaffedPaymentSuccessFragment fragment;
    public int label;

    public DelayedRefresh(StaffedPaymentSuccessFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new DelayedRefresh(this.fragment, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DelayedRefresh) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                this.label = 1;
                if (DelayKt.delay(DELAY_MILLIS, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        this.fragment.backToBefore();
        return Unit.INSTANCE;
    }
}
