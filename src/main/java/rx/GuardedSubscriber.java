/*
 * Forwards a main source's items to a serialized receiver only after requested has turned true,
 * dropping items that arrive before then. The first item that passes latches fused, so later items
 * skip the volatile read. A terminal signal disposes the shared guard array before reaching
 * downstream. The upstream handle is stored in slot 0 of that array.
 */
package rx;

import disposables.Handle;
import disposal.HandleArray;
import disposal.Handles;
import observers.SerializedReceiver;
import reactive.Receiver;

public final class GuardedSubscriber implements Receiver {
    public final HandleArray guard;
    public boolean fused;
    public volatile boolean requested;
    public Handle upstream;
    public final Receiver downstream;

    public GuardedSubscriber(SerializedReceiver serializedSubscriber, HandleArray guard) {
        this.downstream = serializedSubscriber;
        this.guard = guard;
    }

    @Override
    public final void onComplete() {
        this.guard.dispose();
        this.downstream.onComplete();
    }

    @Override
    public final void onError(Throwable th) {
        this.guard.dispose();
        this.downstream.onError(th);
    }

    @Override
    public final void onNext(Object object) {
        if (!this.fused) {
            if (!this.requested) {
                return;
            }
            this.fused = true;
        }
        this.downstream.onNext(object);
    }

    @Override
    public final void onSubscribe(Handle handle) {
        if (Handles.validate(this.upstream, handle)) {
            this.upstream = handle;
            this.guard.put(0, handle);
        }
    }
}
