/*
 * Runs ISelectDataResult.doSelect with the account index currently chosen in
 * SelectAccountActivity, as a coroutine body. invoke builds a fresh copy through create and
 * executes it at once. On success the index is logged at debug level; any Exception from the call
 * is caught and logged with its stack. The job returns Unit either way.
 */
package app.ui.handlers;

import app.keepalive.AppLogger;
import com.brarovik.opc.ui.SelectAccountActivity;
import com.brarovik.payment.aidl.ISelectDataResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SelectAccountJob extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * The activity is held for the job's lifetime and supplies selectedPosition at run time.
     */
    public final SelectAccountActivity activity;
    public final ISelectDataResult result;

    public SelectAccountJob(ISelectDataResult iSelectDataResult, SelectAccountActivity selectAccountActivity, Continuation continuation) {
        super(2, continuation);
        this.result = iSelectDataResult;
        this.activity = selectAccountActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SelectAccountJob(this.result, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((SelectAccountJob) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Catching Exception keeps a failed call from propagating out of the coroutine, so the
        // caller sees Unit whether doSelect succeeded or not.
        try {
            // selectedPosition is read when the job runs, not when it was created. It is read again
            // for the log line, so a change in between would log a different index.
            this.result.doSelect(this.activity.selectedPosition);
            AppLogger.debugLogTagged("SelectAccountActivity", "doSelect index=" + this.activity.selectedPosition);
        } catch (Exception e) {
            AppLogger.errorLogWithThrowable("SelectAccountActivity", "doSelect error", e);
        }
        return Unit.INSTANCE;
    }
}
