/*
 * Immutable event carrying the amount and currency code as strings, stored as given. The amount is
 * not parsed here, so its format is up to whoever handles the event.
 */
package com.brarovik.opc.event;

/**
 * Requests a SenseTime pre-authorisation for an amount and currency.
 */
public final class SenseTimePreAuthEvent extends BaseEvent {
    private final String amount;
    private final String currencyCode;

    public SenseTimePreAuthEvent(String amount, String currencyCode) {
        this.amount = amount;
        this.currencyCode = currencyCode;
    }

    public final String getAmount() {
        return amount;
    }

    public final String getCurrencyCode() {
        return currencyCode;
    }
}
