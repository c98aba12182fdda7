/*
 * Coroutine body that inserts a PendingTransEntity through the given DAO and, only after the
 * insert returns, asks OpcUploadScheduler to run an upload at once. create builds a fresh instance
 * for each launch with the same DAO and entity, and invoke runs that instance straight through,
 * because the body never suspends.
 */
package app.payment5;

import app.batch2.PendingTransEntity;
import app.batch2.PendingTransDao;
import app.keepalive.AppLogger;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import opc.OpcUploadScheduler;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * 保存数据并进行上传的任务
 */
public final class SaveAndUploadAction extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * 成员变量：服务
     */
    public final PendingTransDao service;

    /**
     * 成员变量：请求
     */
    public final PendingTransEntity request;

    public SaveAndUploadAction(PendingTransDao service, PendingTransEntity request, Continuation completion) {
        super(2, completion);
        this.service = service;
        this.request = request;
    }

    public final Continuation create(Object value, Continuation completion) {
        return new SaveAndUploadAction(this.service, this.request, completion);
    }

    public final Object invoke(Object scope, Object completion) {
        return ((SaveAndUploadAction)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any work is done.
        ResultKt.throwOnFailure(result);

        try {
            PendingTransDao service = this.service;
            PendingTransEntity request = this.request;
            // 在数据库事务中执行保存
            service.insert(request);
            OpcUploadScheduler.scheduleNow();
        } catch (Exception exception) {
            AppLogger.errorLogWithThrowable("PaymentResponseHelper", "saveAndScheduleUpload failed", exception);
        }

        return Unit.INSTANCE;
    }
}
