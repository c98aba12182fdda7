/*
 * Adapts a BaseTask for KeyHolder subscribers. Each subscriber is wrapped in a kind-0
 * SwitchingSubscriber, which forwards signals and ignores request amounts.
 */
package reactive;

import core.BaseTask;
import core.KeyHolder;
import core.ShapeRecord;

public final class SourceFlowable extends KeyHolder{

    public final BaseTask source;

    public SourceFlowable(BaseTask source){
        this.source = source;
    }

    @Override
    public final void subscribeActual(ShapeRecord subscriber){
        SwitchingSubscriber switchingSubscriber = new SwitchingSubscriber(subscriber);
        source.subscribe(switchingSubscriber);
    }
}
