/*
 * Passes upstream items downstream while the demand held in this AtomicLong is nonzero. When
 * demand is zero, the item goes to the Event given at construction instead. Upstream is asked for
 * unlimited items, and the done flag lets only the first terminal signal reach downstream; later
 * errors go to NumberRadix.reportError.
 */
package reactive;

import core.ShapeRecord;
import flow.SubscriptionValidator;
import function.Event;
import app.timer.DelayedTaskHandle;
import util.NumberRadix;

import java.util.concurrent.atomic.AtomicLong;

public final class OfferingSubscriber extends AtomicLong implements ShapeRecord, DelayedTaskHandle{

    public final ShapeRecord downstream;
    public final Event queue;
    public DelayedTaskHandle upstream;
    public boolean done;

    public OfferingSubscriber(ShapeRecord subscriber, Event offer){
        this.downstream = subscriber;
        this.queue = offer;
    }

    @Override
    public final void tick(long amount){
        if(SubscriptionValidator.validateRequest(amount)){
            NumberRadix.addRequested(this, amount);
        }
    }

    @Override
    public final void onSubscribe(DelayedTaskHandle subscription){
        if(SubscriptionValidator.validateSubscription(upstream, subscription)){
            upstream = subscription;
            downstream.onSubscribe(this);
            subscription.tick(Long.MAX_VALUE);
        }
    }

    @Override
    public final void cancel(){
        upstream.cancel();
    }

    @Override
    public final void onComplete(){
        if(done){
            return;
        }
        done = true;
        downstream.onComplete();
    }

    @Override
    public final void onError(Throwable e) {
        if (this.done) {
            NumberRadix.reportError(e);
            return;
        }
        this.done = true;
        this.downstream.onError(e);
    }

    @Override
    public final void onNext(Object item){
        // With demand, control breaks out of block7 to emit and record the item. Without demand,
        // the item goes to queue.accept and block8 is left, so nothing is emitted.
        block: {
            block8: {
                block7: {
                    if (this.done) {
                        return;
                    }
                    if (this.get() != 0L) break block7;
                    try {
                        this.queue.accept(item);
                    }
                    catch (Throwable context) {
                        com.bumptech.glide.d_2.x(context);
                        // If accept throws, upstream is cancelled and the throwable becomes the
                        // terminal error, so no further items are relayed.
                        this.cancel();
                        this.onError(context);
                    }
                    break block8;
                }
                this.downstream.onNext(item);
                NumberRadix.produced(this, 1L);
            }
            return;
        }
    }
}
