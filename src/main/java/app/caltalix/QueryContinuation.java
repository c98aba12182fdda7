/*
 * Suspend frame for CaltaLixSession.resolveQrCode: invokeSuspend saves the result, sets the top
 * bit of state and re-enters resolveQrCode with this frame.
 */
package app.caltalix;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.io.IOException;

public final class QueryContinuation extends ContinuationImpl {
   public final CaltaLixSession owner;
   public Object result;
   public int state;

   public QueryContinuation(CaltaLixSession owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      return this.owner.resolveQrCode(null, this);
   }
}
