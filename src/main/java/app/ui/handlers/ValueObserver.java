package app.ui.handlers;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/**
 * An Observer of view-model state that hands each value to a handler.
 */
public final class ValueObserver implements Observer {
    public final int kind;
    public final Function1 handler;

    public ValueObserver(int kind, Function1 handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final void onChanged(Object value) {
        handler.invoke(value);
    }
}
