package com.brarovik.opc.event;

/**
 * Emitted when a QR payment is cancelled.
 */
public final class QrPayCancelledEvent extends BaseEvent {}
