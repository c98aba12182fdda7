/*
 * Marker event carrying no data; subscribers react to its type.
 */
package com.brarovik.opc.event;

public final class ResumeEvent extends BaseEvent {}
