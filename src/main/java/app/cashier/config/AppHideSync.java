/*
 * Runs as a coroutine body that pushes the app-hide flag to the payment side by calling
 * PaymentAppHideSync.syncAppHideParam with the owner and flag captured at construction. create
 * copies both into a fresh instance bound to a new continuation. invoke builds one and runs it
 * straight away. invokeSuspend makes the single call, logs any Exception instead of rethrowing it,
 * and finishes with Unit.
 */
package app.cashier.config;

import app.keepalive.AppLogger;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class AppHideSync extends SuspendLambda implements Function2<Object, Object, Object> {

    public final PaymentAppHideSync owner;
    public final boolean hide;

    public AppHideSync(PaymentAppHideSync paymentAppHideSync, boolean z, Continuation continuation) {
        super(2, continuation);
        this.owner = paymentAppHideSync;
        this.hide = z;
    }

    @Override 
    public final Continuation create(Object obj, Continuation continuation) {
        return new AppHideSync(this.owner, this.hide, continuation);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        return ((AppHideSync) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resumed result carries a failure it is rethrown here, so a failed resume never
        // reaches the sync call.
        ResultKt.throwOnFailure(obj);
        try {
            PaymentAppHideSync.syncAppHideParam(this.owner, this.hide);
        } catch (Exception e) {
            // Exceptions are logged and swallowed so the coroutine still completes normally with
            // Unit; Errors are not caught and still propagate.
            AppLogger.errorLogWithThrowable("PaymentAppHideParamAidlSync", "syncAppHide", e);
        }
        return Unit.INSTANCE;
    }
}
