/*
 * Suspend frame for CaltaLixSession.bindDeviceCode: when resumed it stores the result, sets the
 * top bit of state and calls bindDeviceCode again with this frame and a null argument.
 */
package app.caltalix;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CloseContinuation extends ContinuationImpl {
   public CaltaLixSession owner;
   public final CaltaLixSession owner2;
   public Object result;
   public int state;

   public CloseContinuation(CaltaLixSession owner, Continuation completion) {
      super(completion);
      this.owner2 = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      return this.owner2.bindDeviceCode(null, this);
   }
}
