/*
 * Suspend frame for the static CaltaLixSession.login: invokeSuspend stores the resumed value in
 * status rather than result, sets the top bit of state and re-enters login with the session, a
 * null argument and this frame.
 */
package app.caltalix;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.io.IOException;

public final class StatusContinuation extends ContinuationImpl {
   public CaltaLixSession owner;
   public final CaltaLixSession owner2;
   public Object result;
   public Object status;
   public int state;

   public StatusContinuation(CaltaLixSession owner, Continuation completion) {
      super(completion);
      this.owner2 = owner;
   }

   @Override
   public final Object invokeSuspend(Object status) {
      this.status = status;
      this.state |= Integer.MIN_VALUE;
      return CaltaLixSession.login(this.owner2, null, this);
   }
}
