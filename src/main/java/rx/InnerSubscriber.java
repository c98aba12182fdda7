/*
 * One inner subscriber of a flat-map parent: it feeds its items to the parent either directly or
 * through its own queue, and reports completion and errors so the parent's drain loop can finish
 * it. The parent's atomic counter serializes emission. A thread that moves it from 0 to 1 owns
 * downstream, and any other thread enqueues and bumps the counter so the owner drains the extra
 * work.
 */
package rx;

import disposables.Handle;
import disposal.Handles;
import errors.ErrorHelper;
import errors.ErrorHolder;
import fusion.FusableQueue;
import fusion.FusedHandle;
import fusion.OfferQueue;
import queues.LinkedArrayQueue;
import reactive.Receiver;
import util.NumberRadix;

import java.util.concurrent.atomic.AtomicReference;

public final class InnerSubscriber extends AtomicReference implements Receiver {
    public volatile boolean done;
    public volatile OfferQueue queue;
    public int sourceMode;
    public final long index;
    public final FlatMapOuter parent;

    public InnerSubscriber(FlatMapOuter flatMapSubscriber, long index) {
        this.index = index;
        this.parent = flatMapSubscriber;
    }

    @Override
    public final void onComplete() {
        done = true;
        parent.drain();
    }

    @Override
    public final void onError(Throwable th) {
        ErrorHolder errors = parent.errors;
        // An error that cannot be added to the parent's holder is reported globally instead.
        // Without delayErrors, every inner source is disposed before the drain.
        if (ErrorHelper.addThrowable(errors, th)) {
            FlatMapOuter flatMapSubscriber = parent;
            if (!flatMapSubscriber.delayErrors) {
                flatMapSubscriber.disposeAll();
            }
            done = true;
            parent.drain();
        } else {
            NumberRadix.reportError(th);
        }
    }

    @Override
    public final void onNext(Object object) {
        if (sourceMode == 0) {
            FlatMapOuter flatMapSubscriber = parent;
            // 无竞争时直接下发，否则入队交给 drainLoop
            if (flatMapSubscriber.get() == 0 && flatMapSubscriber.compareAndSet(0, 1)) {
                flatMapSubscriber.downstream.onNext(object);
                // A nonzero count after the decrement means other signals came in during the
                // direct emission, so the owner falls through to drainLoop.
                if (flatMapSubscriber.decrementAndGet() == 0) {
                    return;
                }
            } else {
                OfferQueue pending = this.queue;
                if (pending == null) {
                    pending = new LinkedArrayQueue(flatMapSubscriber.bufferSize);
                    this.queue = pending;
                }
                pending.offer(object);
                // Only the thread that raises the counter from zero runs drainLoop; otherwise the
                // current owner picks up the queued item.
                if (flatMapSubscriber.getAndIncrement() != 0) {
                    return;
                }
            }
            flatMapSubscriber.drainLoop();
        } else {
            // In a fused mode the items sit in the fused queue, so onNext only signals the parent
            // to drain.
            this.parent.drain();
        }
    }

    @Override
    public final void onSubscribe(Handle handle) {
        if (Handles.setOnce(this, handle) && handle instanceof FusedHandle) {
            FusableQueue fusable = (FusedHandle) handle;
            // Asks for any fusion mode (7). In mode 1 (synchronous) the queue already holds every
            // item, so the inner is marked done and drained at once. In mode 2 (asynchronous) the
            // queue is adopted, and later onNext calls signal a drain.
            int mode = fusable.requestFusion(7);
            if (mode == 1) {
                sourceMode = mode;
                queue = fusable;
                done = true;
                parent.drain();
                return;
            }
            if (mode == 2) {
                sourceMode = mode;
                queue = fusable;
            }
        }
    }
}
