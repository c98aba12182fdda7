/*
 * Event with no payload; only its type carries meaning to subscribers.
 */
package com.brarovik.opc.event;

public final class SerialProtocolChangedEvent extends BaseEvent {
}
