/*
 * Closeable whose close does nothing, shared through the single NOOP instance.
 */
package app.io;

import java.io.Closeable;

public final class NoopCloseable implements Closeable {

    public static final NoopCloseable NOOP = new NoopCloseable();

    @Override
    public final void close() {
        // nothing to do
    }
}
