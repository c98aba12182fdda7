/*
 * Links a receiver to the container it belongs to. dispose clears the link with getAndSet, so
 * container.remove runs at most once even under repeated or concurrent calls.
 */
package rx;

import disposables.Handle;
import reactive.Receiver;

import java.util.concurrent.atomic.AtomicReference;

public final class ResourceDisposable extends AtomicReference implements Handle {
    public final Receiver core;

    public ResourceDisposable(Receiver receiver, DisposableContainer disposableContainer) {
        this.core = receiver;
        lazySet(disposableContainer);
    }

    @Override
    public final void dispose() {
        DisposableContainer container = (DisposableContainer) getAndSet(null);
        if (container != null) {
            container.remove(this);
        }
    }
}
