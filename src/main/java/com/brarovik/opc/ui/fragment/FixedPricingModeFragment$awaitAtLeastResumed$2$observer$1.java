package com.brarovik.opc.ui.fragment;

import androidx.lifecycle.n_2;
import androidx.lifecycle.o_2;
import androidx.lifecycle.p_2;
import androidx.lifecycle.t_2;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.x_2;

import app.home.IgnoreErrorHandler;

import kotlin.Unit;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class FixedPricingModeFragment$awaitAtLeastResumed$2$observer$1 implements t_2 {
    public final p_2 $this_awaitAtLeastResumed;
    public final CancellableContinuation $continuation;

    public FixedPricingModeFragment$awaitAtLeastResumed$2$observer$1(p_2 lifecycle, CancellableContinuationImpl continuation) {
        this.$this_awaitAtLeastResumed = lifecycle;
        this.$continuation = continuation;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, androidx.lifecycle.n_2 event) {
        // Runs on every lifecycle event and does nothing until the check against RESUMED passes.
        if (((x_2) this.$this_awaitAtLeastResumed).d.a(o_2.RESUMED)) {
            this.$this_awaitAtLeastResumed.b(this);
            CancellableContinuation continuation = this.$continuation;
            Unit instance = Unit.INSTANCE;
            IgnoreErrorHandler onCancellation = IgnoreErrorHandler.INSTANCE;
            // Resumes the waiting coroutine with no result value. IgnoreErrorHandler is passed as
            // its cancellation handler.
            continuation.resume(instance, onCancellation);
        }
    }
}
