package com.brarovik.opc.util;

import androidx.lifecycle.f;
import androidx.lifecycle.v_2;

import com.brarovik.opc.util.InsertCardAnimation;

/**
 * Stops the owner's animation when the lifecycle reaches stop. Every other callback does nothing.
 */
public final class InsertCardAnimation$bindLifecycle$1 implements f {

    public final InsertCardAnimation owner;

    public InsertCardAnimation$bindLifecycle$1(InsertCardAnimation owner) {
        this.owner = owner;
    }

    @Override
    public final void a(v_2 lifecycleOwner) {

    }

    @Override
    public final void b(v_2 lifecycleOwner) {

    }

    @Override
    public final void c(v_2 lifecycleOwner) {

    }

    @Override
    public final void onDestroy(v_2 lifecycleOwner) {

    }

    @Override
    public final void onStart(v_2 lifecycleOwner) {

    }

    @Override
    public final void onStop(v_2 lifecycleOwner) {
        owner.stopAnimation();
    }
}
