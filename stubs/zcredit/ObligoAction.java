package zcredit;

/**
 * Stand-in for the ZCredit library's obligo actions on a held amount (see BillingType): None, or
 * Capture / Release of an earlier pre-authorization.
 */
public enum ObligoAction {
    None,
    Capture,
    Release
}
