/*
 * Suspend frame for CaltaLixSession.runHeartbeat: on resume it saves the result, sets the top bit
 * of state and re-enters runHeartbeat with this frame.
 */
package app.caltalix;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DisconnectContinuation extends ContinuationImpl {
   public CaltaLixSession owner;
   public final CaltaLixSession owner2;
   public Object result;
   public int state;

   public DisconnectContinuation(CaltaLixSession owner, Continuation completion) {
      super(completion);
      this.owner2 = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      CaltaLixSession.runHeartbeat(this.owner2, this);
      // Always reports suspension to the caller; whatever runHeartbeat returned is dropped.
      return CoroutineSingletons.COROUTINE_SUSPENDED;
   }
}
