/*
 * Lifecycle observer that stops the InsertCardAnimation it was built with once the observed owner
 * reaches the stopped state; every other callback is empty.
 */
package com.brarovik.opc.util;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.icon.InsertCardAnimation;

public final class InsertCardAnimation$bindLifecycle$1 implements DefaultLifecycleObserver {

    public final InsertCardAnimation owner;

    public InsertCardAnimation$bindLifecycle$1(InsertCardAnimation owner) {
        this.owner = owner;
    }

    @Override
    public final void onCreate(@NonNull LifecycleOwner lifecycleOwner) {

    }

    @Override
    public final void onResume(@NonNull LifecycleOwner lifecycleOwner) {

    }

    @Override
    public final void onPause(@NonNull LifecycleOwner lifecycleOwner) {

    }

    @Override
    public final void onDestroy(@NonNull LifecycleOwner lifecycleOwner) {

    }

    @Override
    public final void onStart(@NonNull LifecycleOwner lifecycleOwner) {

    }

    @Override
    public final void onStop(@NonNull LifecycleOwner lifecycleOwner) {
        // Runs on each onStop, so the animation halts whenever the owner is no longer visible;
        // nothing in this observer restarts it in onStart.
        owner.stopAnimation();
    }
}
