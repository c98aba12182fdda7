package com.brarovik.opc.event;

/**
 * Fired when the MDB bus is reset.
 */
public final class MdbResetEvent extends BaseEvent {}
