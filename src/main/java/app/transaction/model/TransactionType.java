package app.transaction.model;

/**
 * The operations of the staffed cashier menus. Screens switch on the ordinal: 0-2 are the sales,
 * 3-5 the refunds, 8 the incremental auth and 10 the completion.
 */
public enum TransactionType {
    SALE,
    SALE_CREDIT,
    SALE_DEBIT,
    REFUND,
    REFUND_CREDIT,
    REFUND_DEBIT,
    VOID,
    PRE_AUTH,
    INCREMENTAL_AUTH,
    TIP_ADJUST,
    AUTH_COMPLETION,
    CAPTURE,
    SETTLE,
    LAST_BATCH_INFO,
    CURRENT_BATCH_INFO,
    BATCH_DETAIL,
    SETTLEMENT_REPORT,
    BATCH,
    REPRINT,
    SHOW_TRANS_RECORDS,
    QR_SCAN,
    QR_SHOW,
    QR_REFUND,
    QR_QUERY,
    GIFT_PAY,
    GIFT_VOID,
    GIFT_TOP_UP,
    GIFT_ACTIVATE,
    GIFT_QUERY,
    GIFT_ADD_TIP,
    GIFT_ISSUE_POINTS,
    GIFT_REDEEM_POINTS
}
