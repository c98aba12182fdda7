/*
 * Lists three payment instruments, each with a string value. Card's value is upper-case CARD; the
 * other two values equal their constant names, and there is no lookup by value.
 */
package com.peltero.app.poslib.model;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum PreferredInstrument {
    Card("CARD"),
    QR_GUEST_SCAN("QR_GUEST_SCAN"),
    QR_MERCHANT_SCAN("QR_MERCHANT_SCAN");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final String value;

    public static EnumEntries getEntries() {
        return entries;
    }

    private PreferredInstrument(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
