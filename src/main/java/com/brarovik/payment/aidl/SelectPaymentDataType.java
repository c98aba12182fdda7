/*
 * Names the four kinds of payment data selection, each holding a string value equal to its
 * constant name.
 */
package com.brarovik.payment.aidl;

public enum SelectPaymentDataType {
    AppSelect("AppSelect"),
    AccountSelect("AccountSelect"),
    PanActionSelect("PanActionSelect"),
    PreTap("PreTap");

    private final String value;

    public final String getValue() {
        return this.value;
    }

    /**
     * Kotlin's entries list, built once from values() and returned by getEntries, so callers can
     * iterate the constants without copying the array each time.
     */
    private static final kotlin.enums.EnumEntries<SelectPaymentDataType> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<SelectPaymentDataType> getEntries() {
        return $ENTRIES;
    }

    SelectPaymentDataType(String value) {
        this.value = value;
    }
}
