package com.brarovik.opc.event;

/**
 * Fired when the goods in SenseTime pro mode change.
 */
public final class SenseTimeProModeGoodsChange extends BaseEvent {}
