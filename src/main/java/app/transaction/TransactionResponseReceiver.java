/*
 * Coroutine body that takes a transaction-result broadcast and hands it on. It reads the "result"
 * and "requestId" string extras, treating missing ones as empty, logs both, and passes them to
 * TransactionResultHelper.onResponse. A broadcast without a request id is logged and dropped, and
 * any exception is logged, so the coroutine ends with Unit.
 */
package app.transaction;

import android.content.Intent;

import app.keepalive.AppLogger;

public final class TransactionResponseReceiver extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final Intent intent;

    public TransactionResponseReceiver(Intent intent, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.intent = intent;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new TransactionResponseReceiver(this.intent, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unlike the other coroutine bodies here, this returns invokeSuspend's own value, which is
        // always Unit.
        return ((TransactionResponseReceiver) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Intent intent = this.intent;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        try {
            String stringExtra = intent.getStringExtra("result");
            if (stringExtra == null) {
                stringExtra = "";
            }
            String stringExtra2 = intent.getStringExtra("requestId");
            String str = stringExtra2 != null ? stringExtra2 : "";
            AppLogger.debugLogTagged("TransactionResponseReceiver", "receive a broadcast, requestId:".concat(str));
            AppLogger.debugLogTagged("TransactionResponseReceiver", stringExtra);
            // An empty request id, whether missing or sent as "", stops here, before
            // TransactionResultHelper is reached.
            if (str.length() == 0) {
                return unit;
            }
            TransactionResultHelper transactionResultHelper = TransactionResultHelper.INSTANCE;
            // The result string may be empty; it is forwarded as it is.
            TransactionResultHelper.INSTANCE.onResponse(stringExtra, str);
            return unit;
        } catch (Exception e) {
            AppLogger.errorLogTagged(e, "TransactionResponseReceiver");
            return unit;
        }
    }
}
