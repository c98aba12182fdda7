/*
 * Shared empty source: each receiver is completed straight away with no items, and as a scalar
 * value it reports null.
 */
package rx;

import disposal.EmptyHandle;
import fusion.ScalarValue;
import reactive.BaseTask;
import reactive.Receiver;

public final class EmptyFlowable extends BaseTask implements ScalarValue {
    public static final EmptyFlowable EMPTY = new EmptyFlowable();

    @Override
    public final Object call() {
        return null;
    }

    @Override
    public final void subscribeActual(Receiver receiver) {
        EmptyHandle.complete(receiver);
    }
}
