/*
 * Suspend frame for CaltaLixSession.submitDeviceCode that keeps a state flow between suspensions;
 * on resume it sets the top bit of state and re-enters submitDeviceCode with a null argument and
 * this frame.
 */
package app.caltalix;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadPaymentContinuation extends ContinuationImpl {
   public kotlinx.coroutines.flow.MutableStateFlow flow;
   public final CaltaLixSession owner;
   public Object result;
   public int state;

   public ReadPaymentContinuation(CaltaLixSession owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      return this.owner.submitDeviceCode(null, this);
   }
}
