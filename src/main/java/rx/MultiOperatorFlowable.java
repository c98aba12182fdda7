/*
 * Combines a main source with a second one in one of three ways chosen by kind: 0 gates the main
 * stream through GuardedSubscriber, 1 uses SwitchSubscriber, and any other value uses
 * CombineSubscriber. In each case the receiver gets its handle before any source is subscribed. In
 * case 0 and the default case, the other source is subscribed before the main one.
 */
package rx;

import disposal.HandleArray;
import observers.SerializedReceiver;
import reactive.Receiver;
import reactive.Source;

public final class MultiOperatorFlowable extends SourceFlowable {
    public final int kind;
    public final Source other;

    public MultiOperatorFlowable(Source source, Source other, int kind) {
        super(source);
        this.kind = kind;
        this.other = other;
    }

    @Override
    public final void subscribeActual(Receiver receiver) {
        switch (this.kind) {
            case 0: {
                SerializedReceiver serializedSubscriber = new SerializedReceiver(receiver);
                HandleArray handles = new HandleArray(2);
                // Both sides share this two-slot array, which is also the handle the receiver
                // gets; GuardedSubscriber puts the main upstream in slot 0.
                serializedSubscriber.onSubscribe(handles);
                GuardedSubscriber guarded = new GuardedSubscriber(serializedSubscriber, handles);
                GuardedUpstreamSubscriber upstreamSubscriber = new GuardedUpstreamSubscriber(handles, guarded, serializedSubscriber);
                // The other source is subscribed first so its gate can open before the main source
                // starts emitting. Main items that arrive before the gate opens are dropped by
                // GuardedSubscriber.
                this.other.subscribe(upstreamSubscriber);
                this.source.subscribe(guarded);
                return;
            }
            case 1: {
                SwitchSubscriber switchSubscriber = new SwitchSubscriber(this.other, receiver);
                receiver.onSubscribe(switchSubscriber.subscription);
                this.source.subscribe(switchSubscriber);
                return;
            }
            default: {
                CombineSubscriber combineSubscriber = new CombineSubscriber(receiver);
                receiver.onSubscribe(combineSubscriber);
                this.other.subscribe(combineSubscriber.subscription);
                this.source.subscribe(combineSubscriber);
                return;
            }
        }
    }
}
