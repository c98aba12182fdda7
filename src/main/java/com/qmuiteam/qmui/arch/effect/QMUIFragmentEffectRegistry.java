/*
 * Keeps a map, per ViewModel, from increasing integer ids to wrappers. Each wrapper pairs a
 * SwipeBackEffect with the Lifecycle it was registered against. Method b takes the next id, stores
 * the wrapper and hands a QMUIFragmentEffectRegistry$1 bound to that id to the lifecycle.
 * onCleared visits every stored wrapper and then empties the map.
 */
package com.qmuiteam.qmui.arch.effect;

import app.fragment.SwipeBackEffect;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import app.support.MultiRoleHandler;

public final class QMUIFragmentEffectRegistry extends ViewModel {
    /**
     * Source of registration ids. getAndIncrement yields 0, 1, 2 and so on, so concurrent callers
     * get distinct keys.
     */
    public final AtomicInteger a;
    /**
     * Maps each registration id to its wrapper. It is transient, so Java serialization skips it.
     */
    public final transient HashMap b;

    public QMUIFragmentEffectRegistry() {
        new ArrayList();
        this.a = new AtomicInteger(0);
        this.b = new HashMap();
    }

    public final MultiRoleHandler b(LifecycleOwner lifecycleOwner, SwipeBackEffect swipeBackEffect) {
        // The id is taken before the wrapper is stored, and the same id is captured by the
        // lifecycle callback so it can find this entry later.
        int andIncrement = a.getAndIncrement();
        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        b.put(Integer.valueOf(andIncrement), new QMUIFragmentEffectRegistry$EffectHandlerWrapper(swipeBackEffect, lifecycle));
        lifecycle.a(new QMUIFragmentEffectRegistry$1(this, andIncrement));
        return new MultiRoleHandler(19);
    }

    @Override // androidx.lifecycle.ViewModel
    public final void onCleared() {
        Iterator it = b.keySet().iterator();
        while (it.hasNext()) {
            Integer num = (Integer) it.next();
            // A null lookup is skipped, so a key whose value is null does not stop the loop.
            QMUIFragmentEffectRegistry$EffectHandlerWrapper qMUIFragmentEffectRegistry$EffectHandlerWrapper = (QMUIFragmentEffectRegistry$EffectHandlerWrapper) b.get(num);
            if (qMUIFragmentEffectRegistry$EffectHandlerWrapper != null) {
                qMUIFragmentEffectRegistry$EffectHandlerWrapper.b.b(qMUIFragmentEffectRegistry$EffectHandlerWrapper);
            }
        }
        // Cleared after the loop, not during it, so removing entries never disturbs the key
        // iterator.
        b.clear();
    }
}
