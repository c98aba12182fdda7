package com.brarovik.opc.event;

/**
 * Fired after remote parameters have been updated.
 */
public final class RemoteParamUpdatedEvent extends BaseEvent {}
