package app.presentation;

/**
 * What the customer-facing display shows.
 */
public enum ScreenType {
    AD,
    QR_PAY,
    PAY_RESULT
}
