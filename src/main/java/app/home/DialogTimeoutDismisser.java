/*
 * A coroutine body that logs the timeout and whether its scope is still active, then dismisses the
 * shared loading dialog held in BaseFragment.loadingDialog and clears that static field. Running
 * it goes through invoke, which builds a new instance via create with the same timeout and the
 * given scope, then runs invokeSuspend. It has no suspension points, so it finishes in one pass.
 */
package app.home;

import android.util.Log;

import org.jetbrains.annotations.NotNull;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import app.dialog.BaseDialog;

/**
 * 超时后关闭 BaseFragment 的加载对话框。
 */
public final class DialogTimeoutDismisser extends SuspendLambda implements Function2<Object, Object, Object> {
    private final long timeoutMillis;
    private Object scope;

    public DialogTimeoutDismisser(long timeoutMillis, Continuation continuation) {
        super(2, continuation);
        this.timeoutMillis = timeoutMillis;
    }

    @NotNull
    @Override
    public final Continuation create(Object value, @NotNull Continuation completion) {
        DialogTimeoutDismisser dialogTimeoutDismisser = new DialogTimeoutDismisser(this.timeoutMillis, completion);
        // The scope is kept on the new instance so that invokeSuspend can read it and check
        // isActive for the log line.
        dialogTimeoutDismisser.scope = value;
        return dialogTimeoutDismisser;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((DialogTimeoutDismisser) this.create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        // Rethrows if the continuation resumed with a failure, before any dismiss work.
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        Log.i("BaseFragment", "dialog timeout " + timeoutMillis + ", isActive:" + CoroutineScopeKt.isActive(coroutineScope) + " dismiss");

        {
            BaseDialog loadingDialog = BaseFragment.loadingDialog;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // Clearing the field after dismiss means a later run finds null and skips dismissing.
            BaseFragment.loadingDialog = null;
        }

        return Unit.INSTANCE;
    }
}
