package com.brarovik.opc.event;

import bus.EventDispatcher;

import java.util.concurrent.ConcurrentHashMap;

public class BaseEvent {

    /**
     * Stores this as the sticky entry for its class, replacing any earlier one, then posts it. The
     * entry exists before post runs.
     */
    public final void postSticky() {
        EventDispatcher bus = EventDispatcher.getInstance();
        ConcurrentHashMap stickyEvents = bus.stickyEvents;
        synchronized (stickyEvents) {
            bus.stickyEvents.put(this.getClass(), this);
        }
        bus.post(this);
    }

    /**
     * Removes the entry only if it equals this event, so a newer sticky of the same class stays.
     */
    public final void removeSticky() {
        EventDispatcher bus = EventDispatcher.getInstance();
        ConcurrentHashMap stickyEvents = bus.stickyEvents;
        synchronized (stickyEvents) {
            Class<?> eventType = this.getClass();
            if (this.equals(bus.stickyEvents.get(eventType))) {
                bus.stickyEvents.remove(eventType);
            }
        }
    }

    public final void post() {
        EventDispatcher bus = EventDispatcher.getInstance();
        bus.post(this);
    }
}
