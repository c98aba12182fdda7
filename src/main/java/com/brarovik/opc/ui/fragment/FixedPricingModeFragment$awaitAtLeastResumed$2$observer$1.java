/*
 * Lifecycle observer that suspends a coroutine until its lifecycle is at least RESUMED. On every
 * event it checks the lifecycle's current state rather than the event itself. Once resumed, it
 * unregisters itself and then resumes the continuation with Unit.
 */
package com.brarovik.opc.ui.fragment;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.home.IgnoreErrorHandler;

import kotlin.Unit;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class FixedPricingModeFragment$awaitAtLeastResumed$2$observer$1 implements LifecycleEventObserver {
    public final Lifecycle $this_awaitAtLeastResumed;
    public final CancellableContinuation $continuation;

    public FixedPricingModeFragment$awaitAtLeastResumed$2$observer$1(Lifecycle lifecycle, CancellableContinuationImpl continuation) {
        this.$this_awaitAtLeastResumed = lifecycle;
        this.$continuation = continuation;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (this.$this_awaitAtLeastResumed.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            // Removing the observer before resuming means later events cannot reach a continuation
            // that has already been resumed.
            this.$this_awaitAtLeastResumed.removeObserver(this);
            CancellableContinuation continuation = this.$continuation;
            Unit instance = Unit.INSTANCE;
            IgnoreErrorHandler onCancellation = IgnoreErrorHandler.INSTANCE;
            // The handler passed to resume runs only if the continuation was cancelled before this
            // resume takes effect.
            continuation.resume(instance, onCancellation);
        }
    }
}
