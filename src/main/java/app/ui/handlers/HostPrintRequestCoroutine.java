/*
 * Completes a pending host print request from the UI side. It dismisses the activity's loading
 * view and then completes the event's result deferred with the stored code, which resumes any code
 * awaiting that deferred. The body does not suspend and returns Unit.
 */
package app.ui.handlers;

import com.brarovik.opc.event.HostPrintRequestEvent;
import com.brarovik.opc.ui.MainActivity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// Hides the loading view and completes the print request with the given result code.
public final class HostPrintRequestCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final HostPrintRequestEvent event;
    /**
     * Value delivered to waiters on the event's result, boxed as an Integer on completion.
     */
    public final int resultCode;

    public HostPrintRequestCoroutine(MainActivity mainActivity, HostPrintRequestEvent hostPrintRequestEvent, int i, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
        this.event = hostPrintRequestEvent;
        this.resultCode = i;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // Each new instance gets the same activity, event and code.
        return new HostPrintRequestCoroutine(this.activity, this.event, this.resultCode, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((HostPrintRequestCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        boolean firstResume = MainActivity.firstResume;
        // Loading is dismissed first, so the view is closed before the result is delivered.
        // CompletableDeferred.complete only succeeds once, so a second run for the same event
        // keeps the first code.
        this.activity.dismissLoading();
        ((kotlinx.coroutines.CompletableDeferred) this.event.getResult()).complete(Integer.valueOf(this.resultCode));
        return Unit.INSTANCE;
    }
}
