/*
 * Holds the suspended state of MineSecPaymentService.performPayment. Resuming saves the delivered
 * value in result, sets the sign bit of label and calls performPayment again with this object.
 * L$0, L$1 and L$2 keep their values across the suspension.
 */
package app.compensation;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PerformPaymentContinuation extends ContinuationImpl {
    public MineSecPaymentService L$0;
    public String L$1;
    public String L$2;
    public Object result;
    public int label;
    public final MineSecPaymentService this$0;

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.performPayment(null, this);
    }

    public PerformPaymentContinuation(MineSecPaymentService mineSecPaymentService, Continuation continuation) {
        super(continuation);
        this.this$0 = mineSecPaymentService;
    }
}
