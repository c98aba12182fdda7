package app.payment7;

/**
 * The payment app kinds that PaymentRouter hands a payment to. PaymentRouter.getPayment switches on
 * the ordinal, so the order is fixed.
 */
public enum PaymentProviderType {
    DEFAULT_AIDL,
    KSNET,
    T05,
    YOLO,
    MINESEC,
    UBIVELOX,
    DEJAVOO,
    TSM,
    PAYRALLEL,
    OPC_QR,
    IG,
    YUN_GUAN_JIA
}
