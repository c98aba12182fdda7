/*
 * Suspend frame for BindingComponent.start: invokeSuspend stores the result, sets the top bit of
 * state and calls start again with this frame.
 */
package app.caltalix;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StartContinuation extends ContinuationImpl {
   public BindingComponent owner;
   public final BindingComponent owner2;
   public Object result;
   public int state;

   public StartContinuation(BindingComponent owner, Continuation completion) {
      super(completion);
      this.owner2 = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      return this.owner2.start(this);
   }
}
