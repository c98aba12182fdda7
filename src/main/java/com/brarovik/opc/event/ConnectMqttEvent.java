/*
 * Event type with no payload of its own, distinguished only by its class.
 */
package com.brarovik.opc.event;

public final class ConnectMqttEvent extends BaseEvent {
}
