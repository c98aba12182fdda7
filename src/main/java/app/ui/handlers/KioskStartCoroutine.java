/*
 * Coroutine body that starts kiosk mode through the shared KioskManager singleton, but only when
 * isKioskMode does not report 1. It does no suspending work and returns Unit after one pass.
 */
package app.ui.handlers;

import com.brarovik.opc.ui.MainActivity;
import com.brarovik.util.KioskManager;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// Starts kiosk mode unless it is already active.
public final class KioskStartCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Activity passed to startKiosk.
     */
    public final MainActivity activity;

    public KioskStartCoroutine(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is ignored; only the activity carries over to the new instance.
        return new KioskStartCoroutine(this.activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((KioskStartCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Only the value 1 skips the start; any other return value, such as 0, leads to
        // startKiosk.
        if (KioskManager.INSTANCE.isKioskMode() != 1) {
            KioskManager.INSTANCE.startKiosk(this.activity);
        }
        return Unit.INSTANCE;
    }
}
