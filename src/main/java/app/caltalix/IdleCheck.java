/*
 * Suspend predicate over a SessionState that answers false for IdleState.IDLE and true for
 * anything it does not equal, STOPPED among them. create copies the given state into a fresh
 * instance, and invoke runs that instance straight away.
 */
package app.caltalix;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class IdleCheck extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object value;

   public IdleCheck(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      IdleCheck check = new IdleCheck(2, completion);
      check.value = value;
      return check;
   }

   @Override
   public final Object invoke(Object state, Object completion) {
      return ((IdleCheck)this.create((SessionState)state, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // A failure carried in the resume value is rethrown before the state is examined.
      ResultKt.throwOnFailure(result);
      return !Intrinsics.areEqual((SessionState)this.value, IdleState.IDLE);
   }
}
