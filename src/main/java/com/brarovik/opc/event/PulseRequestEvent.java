/*
 * Immutable event carrying an integer amount, a pulse voltage and a flag marking the amount as
 * minor units; no value is range-checked.
 */
package com.brarovik.opc.event;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Pulse request carrying the amount and pulse voltage.
 */
public final class PulseRequestEvent extends BaseEvent {
    private final int amount;
    private final int pulseVoltage;
    private final boolean amountInMinorUnits;

    public PulseRequestEvent(int amount, int pulseVoltage, boolean amountInMinorUnits) {
        this.amount = amount;
        this.pulseVoltage = pulseVoltage;
        this.amountInMinorUnits = amountInMinorUnits;
    }

    public int getAmount() { return amount; }
    public int getPulseVoltage() { return pulseVoltage; }
    public boolean getAmountInMinorUnits() { return amountInMinorUnits; }

    public /* synthetic */ PulseRequestEvent(int amount, int pulseVoltage, boolean amountInMinorUnits, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Mask bit 4 defaults amountInMinorUnits to false, so an amount of 150 built that way is
        // not marked as minor units; amount and voltage are always kept.
        this(amount, pulseVoltage, (mask & 4) != 0 ? false : amountInMinorUnits);
    }
}
