package com.brarovik.opc.event;

/**
 * Fired when the device enters or exits low-power mode.
 */
public final class LowPowerModeChange extends BaseEvent {}
