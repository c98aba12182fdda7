/*
 * Keeps the suspended state of DexAuditManager.runSchedule. On resume, it stores the value, sets
 * the sign bit of resultState and calls runSchedule again with itself.
 */
package app.dex;

import app.coroutine.Continuation;
import app.coroutine.internal.ContinuationImpl;

public final class StaticContinuation extends ContinuationImpl {
    public DexAuditManager owner;
    public Object result;
    public int resultState;

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState |= Integer.MIN_VALUE;
        return DexAuditManager.runSchedule(this);
    }

    public StaticContinuation(Continuation continuation) {
        super(continuation);
    }
}
