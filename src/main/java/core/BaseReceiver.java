/*
 * Injects the receiver once, lazily, from the app component, using double-checked locking so that
 * two first broadcasts arriving at the same time inject only once. The cast means every subclass
 * must be a ParamBroadcastReceiver, and an override of onReceive has to call super.
 */
package core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core4.AppComponentImpl;

import com.brarovik.receiver.ParamBroadcastReceiver;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

/**
 * Base of ParamBroadcastReceiver: injects it from the app component on its first broadcast,
 * before its own onReceive goes on.
 */
public abstract class BaseReceiver extends BroadcastReceiver {
    /**
     * volatile makes a true value set inside the lock visible to the unlocked first check on other
     * threads.
     */
    private volatile boolean injected = false;
    private final Object injectedLock = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        inject(context);
    }

    protected void inject(Context context) {
        if (!injected) {
            synchronized (injectedLock) {
                if (!injected) {
                    ((AppComponentImpl) BroadcastReceiverComponentManager.generatedComponent(context)).injectParamReceiver((ParamBroadcastReceiver) this);
                    // This is set only after injection returns, so if injection throws, the flag
                    // stays false and the next broadcast tries again.
                    injected = true;
                }
            }
        }
    }
}
