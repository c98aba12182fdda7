package app.transaction.model;

/**
 * One row of a batch's transaction list (batch screen and detail receipt), built from a settled or
 * open batch line. Amounts are in minor units. Cash rows have no card: they are shown as a manual
 * entry under the label CASH.
 */
public final class TransactionItem {
    public final String transId;
    public final String dateTime;
    public final long amount;
    public final String transactionType;
    public final String transactionStatus;
    public final String cardType;
    public final String cardScheme;
    public final String cardNumber;
    public final String cardLast4;
    public final String cardLabel;
    public final String label;
    public final boolean manualEntry;

    public TransactionItem(String transId, String dateTime, long amount, String transactionType, String oriTransType,
                           String cardType, String cardNumber, boolean isCash) {
        this.transId = transId;
        this.dateTime = dateTime;
        this.amount = amount;
        this.transactionType = transactionType;
        // The original's type stands for the status: a reversal of a sale reads as a voided sale.
        this.transactionStatus = oriTransType;
        this.cardType = cardType;
        this.cardScheme = cardType;
        this.cardNumber = cardNumber;
        this.cardLast4 = cardNumber != null && cardNumber.length() >= 4 ? cardNumber.substring(cardNumber.length() - 4) : cardNumber;
        this.cardLabel = isCash ? "CASH" : cardType;
        this.label = this.cardLabel;
        this.manualEntry = isCash;
    }
}
