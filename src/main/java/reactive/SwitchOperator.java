/*
 * Picks the demand policy by mode. 0 wraps each subscriber in a BackpressureSubscriber, which
 * errors when items outrun requests; any other value uses a DrainingSubscriber, which keeps only
 * the newest item.
 */
package reactive;

import core.ShapeRecord;

public final class SwitchOperator extends SourceOperator{

    public final int mode;

    public SwitchOperator(SourceFlowable source, int mode){
        super(source);
        this.mode = mode;
    }

    @Override
    public final void subscribeActual(ShapeRecord subscriber) {
        ShapeRecord flowableSwitch;
        switch (mode) {
            default: {
                flowableSwitch = new DrainingSubscriber(subscriber);
                source.subscribe(flowableSwitch);
                break;
            }
            case 0: {
                flowableSwitch = new BackpressureSubscriber(subscriber);
                source.subscribe(flowableSwitch);
            }
        }
    }
}
