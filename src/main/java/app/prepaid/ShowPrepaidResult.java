/*
 * Coroutine body that shows a prepaid transaction's result through the payment flow. It picks
 * procedure 3850 for a successful response and 3820 for a failed one, passes the response
 * description, and logs the outcome under the PrepaidCardCoordinator tag. Nothing in it suspends.
 */
package app.prepaid;

import app.keepalive.AppLogger;

import app.payment7.PaymentFlowKt;

import com.brarovik.payment.aidl.GlobalAidlResponse;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ShowPrepaidResult extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GlobalAidlResponse response;

    public ShowPrepaidResult(GlobalAidlResponse globalaidlresponse, Continuation continuation) {
        super(2, continuation);
        response = globalaidlresponse;
    }

    /**
     * A new instance per invocation carries the same response.
     */
    public Continuation create(Object obj, Continuation continuation) {
        return new ShowPrepaidResult(response, continuation);
    }

    public Object invoke(Object obj, Object obj2) {
        return ((ShowPrepaidResult) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        GlobalAidlResponse globalaidlresponse = response;
        // For example, getTransResult() true with description "OK" launches 3850 with "OK"; false
        // launches 3820.
        int code = globalaidlresponse.getTransResult() ? 3850 : 3820;
        String respDesc = globalaidlresponse.getRespDesc();
        // A null description is passed as an empty string.
        PaymentFlowKt.launchProcedure(code, respDesc == null ? "" : respDesc, false);
        AppLogger.debugLogTagged("PrepaidCardCoordinator", "showPrepaidResultViaHost success=" + globalaidlresponse.getTransResult() + " msg=" + globalaidlresponse.getRespDesc());
        return Unit.INSTANCE;
    }
}
