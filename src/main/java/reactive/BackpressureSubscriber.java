/*
 * Relays upstream items downstream and enforces downstream demand. The object itself is the demand
 * counter: downstream requests raise it through tick, each delivered item is recorded against it,
 * and upstream is asked for unlimited items. An item that arrives with no demand left cancels
 * upstream and becomes a MissingRequestException error.
 */
package reactive;

import core.ShapeRecord;
import errors.MissingRequestException;
import flow.SubscriptionValidator;
import app.timer.DelayedTaskHandle;
import util.NumberRadix;

import java.util.concurrent.atomic.AtomicLong;

public final class BackpressureSubscriber extends AtomicLong implements ShapeRecord, DelayedTaskHandle {
    public final ShapeRecord downstream;
    public DelayedTaskHandle upstream;
    /**
     * Set by the first terminal signal. After that, onNext is ignored and further errors go to
     * NumberRadix.reportError instead of downstream.
     */
    public boolean done;

    public BackpressureSubscriber(ShapeRecord subscriber){
        this.downstream = subscriber;
    }

    @Override
    public final void tick(long n) {
        if (SubscriptionValidator.validateRequest(n)) {
            NumberRadix.addRequested(this, n);
        }
    }

    @Override
    public final void onSubscribe(DelayedTaskHandle subscription) {
        if (SubscriptionValidator.validateSubscription(this.upstream, subscription)) {
            this.upstream = subscription;
            this.downstream.onSubscribe(this);
            subscription.tick(Long.MAX_VALUE);
        }
    }

    @Override
    public final void cancel() {
        this.upstream.cancel();
    }

    @Override
    public final void onComplete() {
        if (this.done) {
            return;
        }
        this.done = true;
        this.downstream.onComplete();
    }

    @Override
    public final void onError(Throwable t) {
        if (this.done) {
            NumberRadix.reportError(t);
            return;
        }
        this.done = true;
        this.downstream.onError(t);
    }

    @Override
    public final void onNext(Object t) {
        if (this.done) {
            return;
        }
        // Example: if downstream has requested nothing, the counter is 0, so the first item
        // cancels upstream and is reported as an error instead of being delivered.
        if (this.get() != 0L) {
            this.downstream.onNext(t);
            NumberRadix.produced(this, 1L);
        } else {
            this.upstream.cancel();
            this.onError(new MissingRequestException("could not emit value due to lack of requests"));
        }
    }
}
