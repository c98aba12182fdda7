package com.brarovik.opc.event;

/**
 * Fired when the device connection state changes.
 */
public final class ConnectStateUpdateEvent extends BaseEvent {}
