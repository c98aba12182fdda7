/*
 * Carries the suspended state of DexAuditManager.readAuditRound. On resume, invokeSuspend saves
 * the value, sets the sign bit of resultState and calls readAuditRound again with false and this
 * continuation.
 */
package app.dex;

import concurrency.semaphore.FlowCollector;
import app.coroutine.Continuation;
import app.coroutine.internal.ContinuationImpl;

public final class ContinuationWithOwner extends ContinuationImpl {
    public FlowCollector collector;
    public boolean needsSetup;
    public final DexAuditManager owner;
    public Object result;
    public int resultState;

    public ContinuationWithOwner(DexAuditManager dexAuditManager, Continuation continuation) {
        super(continuation);
        this.owner = dexAuditManager;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState |= Integer.MIN_VALUE;
        return this.owner.readAuditRound(false, this);
    }
}
