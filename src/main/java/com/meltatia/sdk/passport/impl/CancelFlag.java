package com.meltatia.sdk.passport.impl;

/** Shared cancellation flag for one reader session. */
final class CancelFlag {
    /**
     * Volatile so a cancel set from another thread is seen here.
     */
    volatile boolean cancelled;
}
