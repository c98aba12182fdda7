/*
 * Holds three cancellation callbacks in one lambda, chosen by kind: 0 unlocks the OwnedLock with
 * the waiter's token, 1 first records that token as the lock's owner and then unlocks, and any
 * other value passes target to removeCallbacks on the h field of semaphore.
 */
package concurrency.semaphore;

import N6.Unit;

import b7.Function1;

import c7.Lambda;

public final class CancelHandler extends Lambda implements Function1 {
   public final Object semaphore;
   public final int kind;
   public final Object target;

   @Override
   public final Object invoke(Object value) {
      switch (kind) {
         // Kind 0 comes from DelegatingWaiter.i and kind 1 from DelegatingWaiter.g.
         case 0: {
            // Release the lock held for the waiter's token
            Object token = ((DelegatingWaiter) target).token;
            ((OwnedLock) semaphore).unlock(token);
            return Unit.a;
         }
         case 1: {
            DelegatingWaiter waiter = (DelegatingWaiter) target;
            OwnedLock lock = (OwnedLock) semaphore;
            OwnedLock.ownerUpdater.set(lock, waiter.token);
            lock.unlock(waiter.token);
            return Unit.a;
         }
         default:
            ((m7.d_2) semaphore).h.removeCallbacks((Runnable) target);
            return Unit.a;
      }
   }

   public CancelHandler(Object semaphore, int kind, Object target) {
      super(1);
      this.kind = kind;
      this.semaphore = semaphore;
      this.target = target;
   }
}
