package zcredit;

/**
 * Stand-in for the ZCredit library's billing types (the DejaPay/ZCredit library that the Dejavoo
 * payment path uses is served by no registry). Only the values that the app names.
 */
public enum BillingType {
    Regular,
    AuthenticationOnly,
    Authorization
}
