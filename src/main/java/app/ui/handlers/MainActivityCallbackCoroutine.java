/*
 * Coroutine body that forwards a code and a caller's callback to MainActivity.showConfirmOrRun.
 * The callback is wrapped twice: with index 0, which dismisses loading and then runs it, and with
 * index 1, which hands it to showLoadingWithCallback. showConfirmOrRun decides which wrapper runs.
 * The body finishes in one pass and returns Unit.
 */
package app.ui.handlers;

import com.brarovik.opc.ui.MainActivity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class MainActivityCallbackCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final int code;
    /**
     * The same callback instance is shared by both wrappers, so whichever path runs invokes this
     * object.
     */
    public final Function0 callback;

    public MainActivityCallbackCoroutine(MainActivity mainActivity, int i, Function0 function0, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
        this.code = i;
        this.callback = function0;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // All three captured values carry over to the new instance; the scope argument is not
        // used.
        return new MainActivityCallbackCoroutine(this.activity, this.code, this.callback, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((MainActivityCallbackCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before showConfirmOrRun is reached.
        kotlin.ResultKt.throwOnFailure(obj);
        MainActivity mainActivity = this.activity;
        MainActivity.showConfirmOrRun(mainActivity, this.code, new MainActivityCallback(mainActivity, this.callback, 0), new MainActivityCallback(mainActivity, this.callback, 1));
        return Unit.INSTANCE;
    }
}
