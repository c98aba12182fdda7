package app.payment;

/** The ways the staffed screen takes a payment: a card, a QR code, or a gift card. */
public enum PaymentMethod {
    CARD,
    QR,
    GIFT
}
