package app.transaction.model;

/** Which receipt copy a reprint produces. */
public enum PrintCopy {
    MERCHANT,
    CUSTOMER,
    BOTH
}
