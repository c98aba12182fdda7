package zcredit;

/**
 * Stand-in for the ZCredit library's receipt choice (see BillingType): print no receipt or both.
 * Only the values that the app names.
 */
public enum PaymentsCount {
    No,
    Both
}
