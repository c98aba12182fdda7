package com.brarovik.opc.event;

/**
 * Published when an MDB vend completes.
 */
public final class MdbVendCompleteEvent extends BaseEvent {}
