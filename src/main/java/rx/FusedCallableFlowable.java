/*
 * Adapts a source to a single-value task. Subscribing wraps the receiver in a ScalarSubscriber
 * that carries the stored time and value and attaches it to the source. toFuseable puts the same
 * three fields into an IndexedElementStream with its flag set to true. The fields are final, so
 * both paths see the same configuration.
 */
package rx;

import fusion.FuseToStream;
import reactive.BaseTask;
import reactive.Source;
import reactive.ValueReceiver;
import reactive.ValueTask;

public final class FusedCallableFlowable extends ValueTask implements FuseToStream {
    public final Source source;
    public final long time;
    public final Object value;

    public FusedCallableFlowable(Source source, long time, Object value) {
        this.source = source;
        this.time = time;
        this.value = value;
    }

    @Override
    public final void subscribeWith(ValueReceiver receiver) {
        Source currentSource = source;
        ScalarSubscriber subscriber = new ScalarSubscriber(receiver, time, value);
        currentSource.subscribe(subscriber);
    }

    @Override
    public final BaseTask toFuseable() {
        Object currentValue = value;
        Source currentSource = source;
        long currentTime = time;
        IndexedElementStream stream = new IndexedElementStream(currentSource, currentTime, currentValue, true);
        return stream;
    }
}
