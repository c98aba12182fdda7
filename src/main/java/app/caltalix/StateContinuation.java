package app.caltalix;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume frame for requestBindQr, which is resumed through a static call.
 */
public final class StateContinuation extends ContinuationImpl {
   public o7.n_2 flow;
   public o7.n_2 flow2;
   public final CaltaLixSession owner;
   public Object result;
   public int state;

   public StateContinuation(CaltaLixSession owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit makes requestBindQr continue from the saved state instead of starting over.
      this.state |= Integer.MIN_VALUE;
      return CaltaLixSession.requestBindQr(this.owner, this);
   }
}
