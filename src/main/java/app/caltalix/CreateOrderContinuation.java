/*
 * Suspend frame for BindingComponent.createOrder that keeps the service, request, order number and
 * built order between suspensions; on resume it sets the top bit of state and re-enters
 * createOrder with null and zero arguments plus this frame.
 */
package app.caltalix;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.brarovik.payment.aidl.GlobalAidlRequest;

public final class CreateOrderContinuation extends ContinuationImpl {
   public BindingComponent service;
   public GlobalAidlRequest request;
   public String orderNo;
   public final BindingComponent owner;
   public Object result;
   public CaltaLixPayOrder order;
   public int state;

   public CreateOrderContinuation(BindingComponent owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      return this.owner.createOrder(null, null, 0L, this);
   }
}
