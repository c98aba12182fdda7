package zcredit;

/**
 * Stand-in for the ZCredit library's currencies (see BillingType). Only the values that the app
 * names.
 */
public enum Currency {
    NIS,
    USD,
    Euro
}
