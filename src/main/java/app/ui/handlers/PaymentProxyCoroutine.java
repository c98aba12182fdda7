/*
 * Coroutine body that cancels the activity's current payment by calling cancelPayment(null) on its
 * payment proxy. The proxy is a late-initialised field, so if it is still unset the body throws an
 * uninitialised-property exception instead of doing nothing. It does not suspend and returns Unit
 * on success.
 */
package app.ui.handlers;

import app.payment7.PaymentProxy;
import com.brarovik.opc.ui.MainActivity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class PaymentProxyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public PaymentProxyCoroutine(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // Only the activity carries over; the scope argument is ignored.
        return new PaymentProxyCoroutine(this.activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((PaymentProxyCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        PaymentProxy paymentProxy;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Read once into a local, so the null check and the call use the same reference.
        paymentProxy = this.activity.paymentProxy;
        if (paymentProxy != null) {
            paymentProxy.cancelPayment(null);
            return Unit.INSTANCE;
        }
        // Reached only when the proxy is null; the exception propagates to whatever launched this
        // coroutine.
        Intrinsics.throwUninitializedPropertyAccessException("paymentProxy");
        throw null;
    }
}
