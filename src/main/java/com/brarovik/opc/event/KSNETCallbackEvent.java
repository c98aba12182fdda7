/*
 * Event carrying a callback Uri, stored as given and returned unchanged by getData.
 */
package com.brarovik.opc.event;

import android.net.Uri;

public final class KSNETCallbackEvent extends BaseEvent {
    private final Uri data;

    public KSNETCallbackEvent(Uri data) {
        this.data = data;
    }

    public final Uri getData() {
        return this.data;
    }
}
