/*
 * Suspend frame for BindingComponent.performPayment that keeps the service, request, order number
 * and a start time between suspensions; on resume it sets the top bit of state and calls
 * performPayment again with a null argument and this frame.
 */
package app.caltalix;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.brarovik.payment.aidl.GlobalAidlRequest;

public final class PerformPaymentContinuation extends ContinuationImpl {
   public BindingComponent service;
   public long startTime;
   public final BindingComponent owner;
   public GlobalAidlRequest request;
   public Object result;
   public String orderNo;
   public int state;

   public PerformPaymentContinuation(BindingComponent owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      return this.owner.performPayment(null, this);
   }
}
