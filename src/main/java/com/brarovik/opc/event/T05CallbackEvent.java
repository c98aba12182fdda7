/*
 * Event carrying a result Intent, possibly null, which PayIntentHelper posts back for three action
 * strings.
 */
package com.brarovik.opc.event;

import android.content.Intent;

public final class T05CallbackEvent extends BaseEvent {
    private final Intent data;

    public T05CallbackEvent(Intent intent) {
        this.data = intent;
    }

    public final Intent getData() {
        return data;
    }
}
