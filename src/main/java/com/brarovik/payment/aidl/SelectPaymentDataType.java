package com.brarovik.payment.aidl;

/**
 * Each constant's value equals its own name; for example, AppSelect has the value "AppSelect".
 */
public enum SelectPaymentDataType {
    AppSelect("AppSelect"),
    AccountSelect("AccountSelect"),
    PanActionSelect("PanActionSelect"),
    PreTap("PreTap");

    private final String value;

    public final String getValue() {
        return this.value;
    }

    private static final U6.a_2 $ENTRIES = g7.d_2.f(values());

    public static U6.a_2 getEntries() {
        return $ENTRIES;
    }

    SelectPaymentDataType(String value) {
        this.value = value;
    }
}
