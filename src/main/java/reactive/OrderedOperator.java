/*
 * Subscribes a new DefaultAidlTimeoutQueryHelper to its source for each subscriber. The helper is
 * configured with the prefetch count as buffer size, ordered set to true, eager set to false, and
 * Defaults.EMPTY_ACTION as its callback.
 */
package reactive;

import common.Defaults;
import core.ShapeRecord;
import function.ActionCallback;

public final class OrderedOperator extends SourceOperator{

    public final boolean ordered;
    public final int bufferSize;
    public final boolean eager;
    public final ActionCallback scheduler;

    public OrderedOperator(SourceFlowable source, int prefetch){
        super(source);
        ActionCallback scheduler = Defaults.EMPTY_ACTION;
        this.ordered = true;
        this.bufferSize = prefetch;
        this.eager = false;
        this.scheduler = scheduler;
    }

    @Override
    public final void subscribeActual(ShapeRecord subscriber){
        DefaultAidlTimeoutQueryHelper flowableT0 = new DefaultAidlTimeoutQueryHelper(subscriber, this.bufferSize, this.ordered, this.eager, scheduler);
        source.subscribe(flowableT0);
    }
}
