/*
 * Keeps two state flows between suspensions; invokeSuspend saves the result, sets the top bit of
 * state and passes this frame back to requestBindQr as its only argument.
 */
package app.caltalix;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume frame for requestBindQr, resumed on its session.
 */
public final class StateContinuation extends ContinuationImpl {
   public kotlinx.coroutines.flow.MutableStateFlow flow;
   public kotlinx.coroutines.flow.MutableStateFlow flow2;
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
      this.state |= Integer.MIN_VALUE;
      return this.owner.requestBindQr(this);
   }
}
