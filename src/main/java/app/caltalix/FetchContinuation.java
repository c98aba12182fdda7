/*
 * Suspend frame for CaltaLixSession.requestPayQr that keeps the order deferred and order number
 * between suspensions; invokeSuspend stores the result, sets the top bit of state and calls
 * requestPayQr again with null and zero arguments plus this frame.
 */
package app.caltalix;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.io.IOException;

public final class FetchContinuation extends ContinuationImpl {
   public kotlinx.coroutines.CompletableDeferred order;
   public String orderNo;
   public CaltaLixSession owner;
   public final CaltaLixSession owner2;
   public Object result;
   public int state;

   public FetchContinuation(CaltaLixSession owner, Continuation completion) {
      super(completion);
      this.owner2 = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      return this.owner2.requestPayQr(null, 0L, null, this);
   }
}
