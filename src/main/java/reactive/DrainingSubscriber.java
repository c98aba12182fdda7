/*
 * Delivers only the newest upstream item when downstream demand allows, and drops values that are
 * overwritten before they can be emitted. Upstream is asked for unlimited items. onNext, terminal
 * signals, requests and cancel all call drain, which uses the inherited integer as a
 * work-in-progress counter so that only one thread emits at a time.
 */
package reactive;

import core.ShapeRecord;
import flow.SubscriptionValidator;
import app.timer.DelayedTaskHandle;
import util.NumberRadix;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class DrainingSubscriber extends AtomicInteger implements ShapeRecord, DelayedTaskHandle{
    public final ShapeRecord downstream;
    public final AtomicLong requested;
    /**
     * Single slot for the latest undelivered item. With no demand, onNext(A) then onNext(B) leaves
     * only B, which is emitted once tick(1) arrives.
     */
    public final AtomicReference queue;
    public volatile boolean cancelled;
    public DelayedTaskHandle upstream;
    public volatile boolean done;
    public Throwable error;

    public DrainingSubscriber(ShapeRecord subscriber){
        this.downstream = subscriber;
        this.requested = new AtomicLong();
        this.queue = new AtomicReference();
    }

    /**
     * Returns true when draining must stop. Cancellation clears the slot. After done, a stored
     * error is delivered even if an item is pending, and an empty slot completes downstream. Done
     * with an item still pending returns false, so that item is emitted first.
     */
    public final boolean checkTerminated(boolean outerDone, boolean empty, ShapeRecord subscriber, AtomicReference element){
        if(cancelled){
            element.lazySet(null);
            return true;
        }
        if(outerDone){
            Throwable throwable = error;
            if(throwable != null){
                element.lazySet(null);
                subscriber.onError(throwable);
                return true;
            }
            if(empty){
                subscriber.onComplete();
                return true;
            }
        }
        return false;
    }

    @Override
    public final void tick(long amount){
        if (SubscriptionValidator.validateRequest(amount)) {
            NumberRadix.addRequested(this.requested, amount);
            this.drain();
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
        if(!cancelled){
            cancelled = true;
            upstream.cancel();

            // A zero counter means no drain is running, so the slot is cleared here; otherwise the
            // running drain sees cancelled and clears it. The counter stays nonzero, so later
            // drain calls return at once.
            if(getAndIncrement() == 0){
                queue.lazySet(null);
            }
        }
    }

    // emits only the most recent item while there are outstanding requests
    public final void drain(){
        // Only the caller that moves the counter from 0 runs the loop. Concurrent callers just
        // increment it, which makes the running loop take another pass.
        if(getAndIncrement() != 0){
            return;
        }
        ShapeRecord shapeRecord = downstream;
        AtomicLong atomicLong = requested;
        AtomicReference atomicReference = queue;

        int fallThroughFlag = 1;

        while(true){
            boolean tempBoolean = true ;
            int flag = 0;
            long delta2 = 0L;

            while(delta2 != atomicLong.get()){

                boolean outerDone = this.done;

                Object item = atomicReference.getAndSet(null);

                boolean empty = item == null;

                if(checkTerminated(outerDone, empty, shapeRecord, atomicReference)){
                    return;
                }

                if(empty){
                    break;
                }

                shapeRecord.onNext(item);

                ++delta2;

            }

            // Demand is used up, but termination is still checked, so completion or an error
            // reaches downstream without requests. tempBoolean is false while an item is pending,
            // which holds completion back.
            if(delta2 == atomicLong.get()){
                boolean outerDone = done;
                if(atomicReference.get() != null){
                    tempBoolean = false;
                }
                if(checkTerminated(outerDone, tempBoolean, shapeRecord, atomicReference)){
                    return;
                }
            }

            if(delta2 != 0L){
                NumberRadix.produced(atomicLong, delta2);
            }

            // Example: two signals arrive during a pass, so the counter is 3 and fallThroughFlag
            // is 1. addAndGet(-1) gives 2, so another pass runs; a result of 0 ends draining.
            flag = addAndGet(-fallThroughFlag);

            if(flag == 0){
                break;
            }

            fallThroughFlag = flag;
        }

    }

    @Override
    public final void onComplete(){
        done = true;
        drain();
    }

    @Override
    public final void onError(Throwable e){
        // error is written before the volatile done, so a drain that reads done as true also sees
        // the error.
        error = e;
        done = true;
        drain();
    }

    @Override
    public final void onNext(Object item){
        queue.lazySet(item);
        drain();
    }
}
