package com.brarovik.opc.event;

/**
 * Fired when debug mode changes.
 */
public final class DebugModeChangedEvent extends BaseEvent {}
