/*
 * A one-pass coroutine body that hands the captured code to
 * MainActivity.Companion.showConfirmOrRun, together with two MainActivityAction callbacks built on
 * the same activity. It never suspends, so the whole body runs on its first resume and returns
 * Unit.
 */
package app.ui.handlers;

import com.brarovik.opc.ui.MainActivity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ActivityDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final int code;

    public ActivityDialogCoroutine(MainActivity mainActivity, int i, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
        this.code = i;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // create copies the captured activity and code into a fresh instance bound to the new
        // continuation; the scope argument is not used.
        return new ActivityDialogCoroutine(this.activity, this.code, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // invoke builds a fresh instance through create and runs its body at once, with Unit as
        // the starting result.
        return ((ActivityDialogCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, before any UI work starts.
        kotlin.ResultKt.throwOnFailure(obj);
        MainActivity mainActivity = this.activity;
        // Index 4 maps to dismissLoading and index 5 to startLoading in MainActivityAction;
        // showConfirmOrRun decides which of the two runs for this code.
        MainActivity.Companion.showConfirmOrRun(mainActivity, this.code, new MainActivityAction(mainActivity, 4), new MainActivityAction(mainActivity, 5));
        return Unit.INSTANCE;
    }
}
