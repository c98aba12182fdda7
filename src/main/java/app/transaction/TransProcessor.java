/*
 * Base contract for transaction processors: availability, start, stop, and a weakly held
 * view-update target that starts empty.
 */
package app.transaction;

import java.lang.ref.WeakReference;

public abstract class TransProcessor {

    public WeakReference viewUpdate = new WeakReference(null);

    public abstract boolean isAvailable();

    public abstract void startProcessing();

    public abstract void stopProcessing();
}
