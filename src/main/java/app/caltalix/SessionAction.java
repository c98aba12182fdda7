/*
 * Performs a session action chosen by kind: kind 0 sets the login state flow to IdleState.STOPPED,
 * and any other kind launches a SessionRunCoroutine on the session scope. ReadLoop uses kind 0 for
 * b messages and kind 1 for ub messages.
 */
package app.caltalix;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SessionAction implements Function0 {
    public final int kind;
    public final CaltaLixSession owner;

    public SessionAction(CaltaLixSession caltaLixSession, int kind) {
        this.kind = kind;
        this.owner = caltaLixSession;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                CaltaLixSession owner = this.owner;
                IdleState stopped = IdleState.STOPPED;
                kotlinx.coroutines.flow.MutableStateFlow state = owner._loginState;
                state.setValue(stopped);
                return Unit.INSTANCE;
            }
            default: {
                CaltaLixSession owner = this.owner;
                SessionRunCoroutine wake = new SessionRunCoroutine(owner);
                // launch returns at once; the coroutine runs on the session scope with no added
                // context and the default start mode.
                kotlinx.coroutines.BuildersKt.launch(owner.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, c) -> wake.run(c));
                return Unit.INSTANCE;
            }
        }
    }
}
