package app.transaction;

import android.content.Intent;

import app.keepalive.AppLogger;

/**
 * Coroutine body that passes a broadcast's "result" and "requestId" extras to
 * TransactionResultHelper.
 */
public final class TransactionResponseReceiver extends T6.h_2 implements b7.p_2 {

    public final Intent intent;

    public TransactionResponseReceiver(Intent intent, R6.d_2 continuation) {
        super(2, continuation);
        this.intent = intent;
    }

    @Override
    public final R6.d_2 create(Object obj, R6.d_2 continuation) {
        return new TransactionResponseReceiver(this.intent, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TransactionResponseReceiver) create((l7.z_2) obj, (R6.d_2) obj2)).invokeSuspend(N6.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N6.n_2 unit = N6.n_2.a;
        Intent intent = this.intent;
        S6.a_2 coroutineSingletons = S6.a_2.COROUTINE_SUSPENDED;
        D7.m_2.E(obj);
        try {
            // Missing extras become empty strings, so the log calls below never get null.
            String stringExtra = intent.getStringExtra("result");
            if (stringExtra == null) {
                stringExtra = "";
            }
            String stringExtra2 = intent.getStringExtra("requestId");
            String str = stringExtra2 != null ? stringExtra2 : "";
            AppLogger.debugLogTagged("TransactionResponseReceiver", "receive a broadcast, requestId:".concat(str));
            AppLogger.debugLogTagged("TransactionResponseReceiver", stringExtra);
            // A response with an empty request id is dropped after logging. Only non-empty ids
            // reach onResponse.
            if (str.length() == 0) {
                return unit;
            }
            TransactionResultHelper transactionResultHelper = TransactionResultHelper.INSTANCE;
            TransactionResultHelper.onResponse(stringExtra, str);
            return unit;
        } catch (Exception e) {
            AppLogger.errorLogTagged(e, "TransactionResponseReceiver");
            return unit;
        }
    }
}
