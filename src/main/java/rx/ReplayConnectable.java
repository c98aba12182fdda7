/*
 * Connects a shared replay state to its upstream on demand. handle finds the live ReplayState in
 * the shared reference, or installs a new one when none exists or the old one has terminated, and
 * passes it to the caller's event. Only the first call that flips the state's connected flag
 * subscribes that state to upstream, and it does so after the event has run. Receivers subscribe
 * through the wrapped ReplaySource.
 */
package rx;

import app.event.EventHandler;
import errors.ErrorHelper;
import functions.Event;
import reactive.Receiver;
import reactive.Source;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class ReplayConnectable extends EventHandler {
    public final Source source;
    public final Source upstream;
    public final AtomicReference current;

    public ReplayConnectable(ReplaySource sourceFlowable, Source upstream, AtomicReference atomicReference) {
        this.source = sourceFlowable;
        this.upstream = upstream;
        this.current = atomicReference;
    }

    @Override
    public final void handle(Event event) {
        ReplayState replayState;
        retry:
        while (true) {
            AtomicReference ref = this.current;
            replayState = (ReplayState) ref.get();
            // A state whose observer array is EMPTY has terminated and cannot take new
            // subscribers, so it is replaced just like a missing one.
            if (replayState != null && replayState.observers.get() != ReplayState.EMPTY) {
                break;
            }
            ReplayState replay = new ReplayState(ref);
            // If the swap fails and another thread has already changed the reference, the outer
            // loop re-reads it instead of overwriting that thread's state.
            do {
                if (ref.compareAndSet(replayState, replay)) {
                    replayState = replay;
                    break retry;
                }
            } while (ref.get() == replayState);
        }
        AtomicBoolean atomicBoolean = replayState.connected;
        boolean shouldConnect = false;
        // The compare-and-set lets only one caller connect a given state, even when several handle
        // calls race.
        if (!atomicBoolean.get() && atomicBoolean.compareAndSet(false, true)) {
            shouldConnect = true;
        }
        try {
            // The event receives the state before upstream is subscribed, so the caller holds it
            // before any item is emitted.
            event.accept(replayState);
        } catch (Throwable th) {
            com.bumptech.glide.d_2.x(th);
            throw ErrorHelper.wrap(th);
        }
        // 只有首次连接时才订阅上游
        if (shouldConnect) {
            this.upstream.subscribe(replayState);
        }
    }

    @Override
    public final void subscribeActual(Receiver receiver) {
        this.source.subscribe(receiver);
    }
}
