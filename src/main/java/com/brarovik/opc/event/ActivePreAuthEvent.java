/*
 * Marker event with no data; subscribers react to its type alone.
 */
package com.brarovik.opc.event;

public final class ActivePreAuthEvent extends BaseEvent {}
