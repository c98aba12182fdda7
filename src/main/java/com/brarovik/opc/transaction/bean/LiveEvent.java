package com.brarovik.opc.transaction.bean;

/**
 * A LiveData value that is acted on once: the first getContentIfNotHandled returns it, later
 * calls (after a configuration change, another observer) return null.
 */
public class LiveEvent<T> {
    private final T content;
    private boolean handled;

    public LiveEvent(T content) {
        this.content = content;
    }

    public synchronized T getContentIfNotHandled() {
        if (handled) {
            return null;
        }
        handled = true;
        return content;
    }
}
