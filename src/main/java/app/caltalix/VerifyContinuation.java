/*
 * Suspend frame for CaltaLixSession.sendRequest that keeps the pending deferred, order number and
 * message between suspensions; on resume it sets the top bit of state and calls sendRequest again
 * with null, false and this frame.
 */
package app.caltalix;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.io.IOException;

public final class VerifyContinuation extends ContinuationImpl {
   public kotlinx.coroutines.CompletableDeferred pending;
   public String orderNo;
   public CaltaLixMessage message;
   public CaltaLixSession owner;
   public final CaltaLixSession owner2;
   public Object result;
   public int state;

   public VerifyContinuation(CaltaLixSession owner, Continuation completion) {
      super(completion);
      this.owner2 = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      return this.owner2.sendRequest(null, false, this);
   }
}
