/*
 * Lets callers register and remove listeners for multi-window mode changes.
 */
package app.core;

import pool.ActionCallback;

public interface MultiWindowModeHost {
    void addOnMultiWindowModeChangedListener(ActionCallback callback);

    void removeOnMultiWindowModeChangedListener(ActionCallback callback);
}
