/*
 * Receives signals from a secondary source and forwards them to one of two buffering parents
 * chosen by kind: 0 means BufferExactSubscriber, any other value BufferTimedSubscriber. For the
 * exact parent, each item is a boundary that swaps in a fresh buffer and emits the full one. For
 * the timed parent, items go into its queue and are drained.
 */
package rx;

import checks.NullChecks;
import drain.QueueDrainReceiver;
import observers.DisposableReceiver;

import java.util.Collection;

public final class BufferSubscriber extends DisposableReceiver {
    public final int kind;
    public final QueueDrainReceiver parent;

    public BufferSubscriber(QueueDrainReceiver parent, int kind) {
        this.kind = kind;
        this.parent = parent;
    }

    @Override
    public final void onComplete() {
        switch (this.kind) {
            case 0:
                ((BufferExactSubscriber) this.parent).onComplete();
                return;
            default:
                ((BufferTimedSubscriber) this.parent).onComplete();
                return;
        }
    }

    @Override
    public final void onError(Throwable th) {
        switch (this.kind) {
            case 0:
                ((BufferExactSubscriber) this.parent).onError(th);
                return;
            default: {
                BufferTimedSubscriber timedSubscriber = (BufferTimedSubscriber) this.parent;
                // The timed parent's timer and upstream are disposed before the error is
                // forwarded, so no further ticks or items reach it after the terminal signal.
                timedSubscriber.timer.dispose();
                timedSubscriber.upstream.dispose();
                timedSubscriber.onError(th);
                return;
            }
        }
    }

    @Override
    public final void onNext(Object obj) {
        switch (this.kind) {
            case 0: {
                BufferExactSubscriber exactSubscriber = (BufferExactSubscriber) this.parent;
                Collection collection;
                // A fresh buffer comes from the parent's supplier. If the supplier throws or
                // returns null, the parent is disposed and the error goes downstream, so no
                // boundary is handled without a buffer.
                try {
                    Object supplied = exactSubscriber.bufferSupplier.call();
                    NullChecks.requireNonNull(supplied, "The buffer supplied is null");
                    collection = (Collection) supplied;
                } catch (Throwable th) {
                    com.bumptech.glide.d_2.x(th);
                    exactSubscriber.dispose();
                    exactSubscriber.downstream.onError(th);
                    return;
                }
                Collection previous;
                // The old buffer is read and replaced under the parent's lock. A null buffer ends
                // the boundary with nothing emitted, and the fresh collection is left unused.
                synchronized (exactSubscriber) {
                    previous = exactSubscriber.buffer;
                    if (previous == null) {
                        return;
                    }
                    exactSubscriber.buffer = collection;
                }
                // The previous buffer is emitted outside the lock.
                exactSubscriber.emit(previous, exactSubscriber);
                return;
            }
            default: {
                BufferTimedSubscriber timedSubscriber = (BufferTimedSubscriber) this.parent;
                // The item is wrapped with a null first field before queueing; drain runs only
                // when canEmit allows it.
                BufferedItem item = new BufferedItem(null, obj);
                timedSubscriber.queue.offer(item);
                if (timedSubscriber.canEmit()) {
                    timedSubscriber.drain();
                }
                return;
            }
        }
    }
}
