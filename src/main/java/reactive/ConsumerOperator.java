/*
 * Subscribes an OfferingSubscriber to its source and gives this object as that subscriber's
 * fallback. Items that arrive without downstream demand reach the empty accept and are dropped.
 */
package reactive;

import core.ShapeRecord;
import function.Event;

public final class ConsumerOperator extends SourceOperator implements Event{

    public final ConsumerOperator self;

    public ConsumerOperator(SourceFlowable source){
        super(source);
        this.self = this;
    }

    @Override
    public final void subscribeActual(ShapeRecord subscriber){
        OfferingSubscriber flowableFIndLatest;
        flowableFIndLatest = new OfferingSubscriber(subscriber, this.self);
        source.subscribe(flowableFIndLatest);
    }

    @Override
    public final void accept(Object o){
    }
}
