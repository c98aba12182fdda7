/*
 * A coroutine body that inserts one pending transaction record through the DAO and then asks
 * OpcUploadScheduler to run an upload now. create copies the DAO and entity into a fresh instance
 * for each launch. invoke runs the body at once. Any exception from the insert or the scheduling
 * is logged and not passed on.
 */
package app.settlement;

import app.batch2.PendingTransEntity;
import app.batch2.PendingTransDao;


import kotlin.jvm.functions.Function2;



import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import opc.OpcUploadScheduler;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.keepalive.AppLogger;

public final class SaveAndScheduleUploadAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PendingTransDao repository;
    public final PendingTransEntity params;

    public SaveAndScheduleUploadAction(PendingTransDao sharedRegistry, PendingTransEntity pendingTransEntity, Continuation continuation) {
        // Arity 2 matches the Function2 signature of scope plus continuation.
        super(2, continuation);
        this.repository = sharedRegistry;
        this.params = pendingTransEntity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveAndScheduleUploadAction(this.repository, this.params, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SaveAndScheduleUploadAction saveAndScheduleUploadAction = (SaveAndScheduleUploadAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend never suspends, so the block has finished by the time Unit is returned.
        saveAndScheduleUploadAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            PendingTransDao sharedRegistry = this.repository;
            PendingTransEntity pendingTransEntity = this.params;
            Long l = sharedRegistry.insert(pendingTransEntity);
            // If insert returns null, unboxing throws here and the catch logs it. scheduleNow is
            // then skipped.
            l.longValue();
            // Scheduling happens only after a successful insert, so an upload is never triggered
            // for a record that was not saved.
            OpcUploadScheduler.scheduleNow();
        } catch (Exception e) {
            AppLogger.errorLogWithThrowable("SubscribeResult", "saveAndScheduleUpload failed", e);
        }
        return Unit.INSTANCE;
    }
}
