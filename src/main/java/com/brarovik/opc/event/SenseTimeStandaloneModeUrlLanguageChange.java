package com.brarovik.opc.event;

/**
 * Fired when the SenseTime standalone mode URL or language changes.
 */
public final class SenseTimeStandaloneModeUrlLanguageChange extends BaseEvent {}
