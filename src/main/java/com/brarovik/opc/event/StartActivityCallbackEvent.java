/*
 * Event carrying an Intent to launch and an action string; PayIntentHelper stores the action and
 * launches the intent when AppWideEventProcessor receives it.
 */
package com.brarovik.opc.event;

import android.content.Intent;

public final class StartActivityCallbackEvent extends BaseEvent {
    private final Intent intent;
    private final String action;

    public StartActivityCallbackEvent(Intent intent, String action) {
        super();
        this.intent = intent;
        this.action = action;
    }

    public final String getAction() {
        return action;
    }

    public final Intent getIntent() {
        return intent;
    }
}
