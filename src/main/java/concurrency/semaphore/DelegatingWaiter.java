/*
 * Wraps a delegate so that resuming a waiter also records this waiter's token as the OwnedLock
 * owner, forwarding every other call unchanged. i records the owner before resuming; g records it
 * only when the delegate returns a non-null token. Both replace the caller's onCancellation with a
 * CancelHandler, so a cancelled resume unlocks the lock instead.
 */
package concurrency.semaphore;

import B8.G_2;

import b7.Function1;

import l7.H0_2;
import l7.v_2;

import q7.u_2;

public final class DelegatingWaiter implements l7.g_2, H0_2 {
   public final OwnedLock semaphore;
   /**
    * Always null from the only constructor, so both the recorded owner and the unlock use null.
    */
   public final Object token;
   public final l7.h_2 delegate;

   @Override
   public final void b(v_2 cancelHandler) {
      delegate.b(cancelHandler);
   }

   public DelegatingWaiter(OwnedLock ts, l7.h_2 delegate) {
      semaphore = ts;
      this.delegate = delegate;
      token = null;
   }

   @Override
   public final boolean a() {
      return delegate.a();
   }

   @Override
   public final void d(Function1 handler) {
      delegate.d(handler);
   }

   @Override
   public final boolean e(Throwable cause) {
      return delegate.e(cause);
   }

   @Override
   public final boolean f() {
      return delegate.f();
   }

   @Override
   public final void j(Object token) {
      delegate.j(token);
   }

   @Override
   public final G_2 g(Object value, Function1 onCancellation) {
      OwnedLock lock = semaphore;
      CancelHandler handler = new CancelHandler(lock, 1, this);
      G_2 resumeToken = delegate.g(value, handler);
      // With a null result, ownership is left unchanged.
      if (resumeToken != null) {
         OwnedLock.ownerUpdater.set(lock, this.token);
      }

      return resumeToken;
   }

   @Override
   public final void c(u_2 segment, int index) {
      delegate.c(segment, index);
   }

   @Override
   public final void i(Object value, Function1 onCancellation) {
      OwnedLock.ownerUpdater.set(this.semaphore, this.token);
      CancelHandler handler = new CancelHandler(semaphore, 0, this);
      delegate.i(value, handler);
   }

   @Override
   public final R6.i_2 getContext() {
      return delegate.j;
   }

   @Override
   public final void resumeWith(Object obj) {
      delegate.resumeWith(obj);
   }
}
