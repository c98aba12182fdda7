/*
 * Attaches receivers to the current shared ReplayState, creating one when the reference is empty
 * or holds a terminated state. The receiver gets its ReplaySubscription before it is added. Adding
 * uses copy-on-write: the observer array is copied one slot longer and swapped in by
 * compare-and-set, retrying on contention.
 */
package rx;

import reactive.Receiver;
import reactive.Source;

import java.util.concurrent.atomic.AtomicReference;

public final class ReplaySource implements Source {
    public final AtomicReference subscribers;

    public ReplaySource(AtomicReference atomicReference) {
        subscribers = atomicReference;
    }

    @Override
    public final void subscribe(Receiver receiver) {
        ReplaySubscription subscription = new ReplaySubscription(receiver);
        receiver.onSubscribe(subscription);
        outer:
        while (true) {
            AtomicReference subscribers = this.subscribers;
            ReplayState replayState = (ReplayState) subscribers.get();
            // 没有可用的状态（为空或已终止）时创建新的状态
            if (replayState == null || replayState.observers.get() == ReplayState.EMPTY) {
                ReplayState fresh = new ReplayState(subscribers);
                do {
                    if (subscribers.compareAndSet(replayState, fresh)) {
                        replayState = fresh;
                        break;
                    }
                } while (subscribers.get() == replayState);
                // Another thread installed a state first, so the outer loop restarts to check that
                // one.
                if (replayState != fresh) {
                    continue;
                }
            }
            while (true) {
                AtomicReference observers = replayState.observers;
                ReplaySubscription[] current = (ReplaySubscription[]) observers.get();
                // The state terminated between reads, so the outer loop looks for or creates a
                // live one.
                if (current == ReplayState.EMPTY) {
                    continue outer;
                }
                int length = current.length;
                // Example: with two observers, a three-slot array is built and the new
                // subscription goes in slot 2.
                ReplaySubscription[] next = new ReplaySubscription[length + 1];
                System.arraycopy(current, 0, next, 0, length);
                next[length] = subscription;
                do {
                    if (observers.compareAndSet(current, next)) {
                        // After joining, the subscription is bound to this state; if it already
                        // holds a value, it is taken back out of the array.
                        if (!subscription.compareAndSet(null, replayState)) {
                            replayState.remove(subscription);
                        }
                        return;
                    }
                } while (observers.get() == current);
            }
        }
    }
}
