package com.brarovik.opc.event;

/**
 * Fired when the SenseTime mode changes.
 */
public final class SenseTimeModeChange extends BaseEvent {}
