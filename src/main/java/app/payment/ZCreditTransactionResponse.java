/*
 * A plain holder for a transaction response, with every field public and starting as null. Its
 * toString prints each field in a fixed order as key=value, and null fields print as "null".
 */
package app.payment;


public final class ZCreditTransactionResponse {
    public String approvalNumber;
    public String cardBrandCode;
    public String cardFinancerCode;
    public String cardIssuerCode;
    public String cardName;
    public String cardNumber;
    public String clientReceipt;
    public Integer code;
    public String expDate;
    public String intotJson;
    public Boolean isTelApprovalNeeded;
    public String message;
    public Boolean result;
    public String sellerReceipt;
    public String tpn;
    public String transactionUniqueId;
    public String transactionUniqueIdForQuery;
    public Boolean useAdvancedDuplicatesCheck;
    /**
     * These three are set to null explicitly, the same value the other fields get by default.
     */
    public String referenceNumber = null;
    public String voucherNumber = null;
    public String token = null;

    @Override
    public final String toString() {
        // Most keys match the field names, but intotJson prints as intot_json and
        // transactionUniqueId prints as transactionUniqueID. The last three pairs use " = " with
        // spaces, so a fresh instance ends with ", transactionUniqueIdForQuery = null)".
        return new StringBuilder("ZCreditTransactionResponse(result=").append(result).append(", code=")
                .append(code).append(", message=").append(message).append(", cardNumber=").append(cardNumber)
                .append(", expDate=").append(expDate).append(", cardName=").append(cardName).append(", cardIssuerCode=")
                .append(cardIssuerCode).append(", cardFinancerCode=").append(cardFinancerCode).append(", cardBrandCode=")
                .append(cardBrandCode).append(", referenceNumber=").append(referenceNumber).append(", voucherNumber=")
                .append(voucherNumber).append(", approvalNumber=").append(approvalNumber)
                .append(", isTelApprovalNeeded=").append(isTelApprovalNeeded).append(", token=").append(token)
                .append(", clientReceipt=").append(clientReceipt).append(", sellerReceipt=").append(sellerReceipt)
                .append(", tpn=").append(tpn).append(", intot_json=").append(intotJson)
                .append(", useAdvancedDuplicatesCheck = ").append(useAdvancedDuplicatesCheck)
                .append(", transactionUniqueID = ").append(transactionUniqueId)
                .append(", transactionUniqueIdForQuery = ").append(transactionUniqueIdForQuery).append(')').toString();
    }
}
