/*
 * Coroutine body that sends one message through CaltaLixSession.sendEncrypted, passing the sendAck
 * flag along. create builds a fresh copy with the same session, message and flag, and invoke runs
 * that copy at once.
 */
package app.caltalix;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class NotifyContinuation extends SuspendLambda implements Function2 {
   public final CaltaLixSession owner;
   public final CaltaLixMessage message;
   public final boolean sendAck;

   public NotifyContinuation(CaltaLixSession owner, CaltaLixMessage message, boolean sendAck, Continuation completion) {
      super(2, completion);
      this.owner = owner;
      this.message = message;
      this.sendAck = sendAck;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      CaltaLixMessage message = this.message;
      boolean sendAck = this.sendAck;
      return new NotifyContinuation(this.owner, message, sendAck, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      NotifyContinuation lambda = (NotifyContinuation)this.create((kotlinx.coroutines.CoroutineScope)scope, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      // The body never suspends, so invoke drops its return value and reports Unit.
      lambda.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // A failure in the resume value is rethrown here, so sendEncrypted is not reached.
      ResultKt.throwOnFailure(result);
      this.owner.sendEncrypted(this.message, this.sendAck);
      return Unit.INSTANCE;
   }
}
