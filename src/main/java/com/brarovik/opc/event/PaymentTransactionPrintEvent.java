/*
 * Marker event with no fields; only its type reaches subscribers.
 */
package com.brarovik.opc.event;

public final class PaymentTransactionPrintEvent extends BaseEvent {}
