/*
 * Passes the app index currently chosen in SelectAppActivity to ISelectDataResult.doSelect inside
 * a coroutine body with no suspension points, so the call runs on whichever dispatcher launched
 * it. invoke creates a new instance bound to the given continuation and runs it immediately.
 */
package app.ui.handlers;

import app.keepalive.AppLogger;
import com.brarovik.opc.ui.SelectAppActivity;
import com.brarovik.payment.aidl.ISelectDataResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SelectAppJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final SelectAppActivity activity;
    public final ISelectDataResult result;

    public SelectAppJob(ISelectDataResult iSelectDataResult, SelectAppActivity selectAppActivity, Continuation continuation) {
        super(2, continuation);
        this.result = iSelectDataResult;
        this.activity = selectAppActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SelectAppJob(this.result, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((SelectAppJob) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows if the job was resumed with a failure, before doSelect is
        // attempted.
        kotlin.ResultKt.throwOnFailure(obj);
        // Any Exception, including one from the logging line, is caught, logged under the
        // SelectAppActivity tag and not rethrown; Unit is returned either way.
        try {
            // selectedPosition is read when the job runs and read again for the log line.
            this.result.doSelect(this.activity.selectedPosition);
            AppLogger.debugLogTagged("SelectAppActivity", "doSelect index=" + this.activity.selectedPosition);
        } catch (Exception e) {
            AppLogger.errorLogWithThrowable("SelectAppActivity", "doSelect error", e);
        }
        return Unit.INSTANCE;
    }
}
