/*
 * Passes one upstream's completion or error on to the downstream held in the g_2 base field b. It
 * keeps the upstream disposable from onSubscribe, so dispose releases both this object and the
 * upstream.
 */
package rx.subscriber;

import N1.l_2;

import l6.i_2;
import l6.r_2;
import l6.y_2;

import m6.b_2;

import s6.g_2;

public final class SwitchingSubscriber extends g_2 implements i_2, y_2 {
   public b_2 subscription;
   public final int mode;

   public SwitchingSubscriber(r_2 downstream, int mode) {
      super(downstream);
      this.mode = mode;
   }

   @Override
   public final void dispose() {
      // subscription is null until onSubscribe has stored it, so disposing earlier throws after
      // super.dispose.
      switch (mode) {
         case 0:
            super.dispose();
            subscription.dispose();
            break;
         default:
            super.dispose();
            subscription.dispose();
            break;
      }
   }

   @Override
   public void onComplete() {
      // Forwards only while no bit of 54 is set, and lazySet(2) marks completion first: after one
      // onComplete, get() & 54 is 2, so a later onComplete or onError is not forwarded.
      if ((get() & 54) == 0) {
         lazySet(2);
         b.onComplete();
      }
   }

   @Override
   public final void onError(Throwable e) {
      switch (mode) {
         case 0:
            // When any bit of 54 is set, the error goes to l_2.H instead of downstream.
            if ((get() & 54) != 0) {
               l_2.H(e);
            } else {
               lazySet(2);
               b.onError(e);
            }
            break;
         default:
            if ((get() & 54) != 0) {
               l_2.H(e);
            } else {
               lazySet(2);
               b.onError(e);
            }
            break;
      }
   }

   @Override
   public final void onSubscribe(b_2 upstream) {
      switch (mode) {
         case 0:
            // The upstream is stored and downstream is told only when p6.b_2.f accepts the pair.
            if (p6.b_2.f(subscription, upstream)) {
               subscription = upstream;

               b.onSubscribe(this);
            }
            break;
         default:
            if (p6.b_2.f(subscription, upstream)) {
               subscription = upstream;

               b.onSubscribe(this);
            }
            break;
      }
   }
}
