/*
 * Gives every event subclass post, postSticky and removeSticky, each passing this event to the
 * default EventBus instance.
 */
package com.brarovik.opc.event;

import org.greenrobot.eventbus.EventBus;

public class BaseEvent {

    public final void postSticky() {
        EventBus.getDefault().postSticky(this);
    }

    public final void removeSticky() {
        EventBus.getDefault().removeStickyEvent(this);
    }

    public final void post() {
        EventBus.getDefault().post(this);
    }
}
