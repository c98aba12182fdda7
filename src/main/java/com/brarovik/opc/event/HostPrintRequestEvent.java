/*
 * Event pairing a transaction record with a CompletableDeferred<Integer>, so that a subscriber can
 * complete the deferred with an integer print result for whoever is awaiting it.
 * RESULT_NOT_HANDLED is defined as Integer.MIN_VALUE.
 */
package com.brarovik.opc.event;

import app.batch2.TransactionRecord;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.coroutines.CompletableDeferred;

/**
 * Carries the transaction and its CompletableDeferred result. Both references are stored as given.
 */
public final class HostPrintRequestEvent extends BaseEvent {
    public static final Companion Companion = new Companion(null);
    public static final int RESULT_NOT_HANDLED = Integer.MIN_VALUE;

    private final TransactionRecord transaction;
    private final CompletableDeferred<Integer> result;

    public HostPrintRequestEvent(TransactionRecord transaction, CompletableDeferred<Integer> result) {
        this.transaction = transaction;
        this.result = result;
    }

    public final CompletableDeferred<Integer> getResult() {
        return result;
    }

    public final TransactionRecord getTransaction() {
        return transaction;
    }

    /**
     * Empty companion holder; its public constructor takes a DefaultConstructorMarker only to
     * create the single static instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
