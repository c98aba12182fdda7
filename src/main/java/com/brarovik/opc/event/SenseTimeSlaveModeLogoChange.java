package com.brarovik.opc.event;

/**
 * SenseTime logo change event fired when the logo in slave mode is updated.
 */
public final class SenseTimeSlaveModeLogoChange extends BaseEvent {}
