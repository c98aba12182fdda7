package app.batch2;

/**
 * One row of staffed_current_batch_trans: a card or cash transaction of the open batch. The rows are
 * written and read by BatchDao and the batch queries; a settle archives and clears them.
 */
public final class TransactionRecord {
    public final long id;
    public final String receiptNo;
    public final boolean isCash;
    public final String merchantName;
    public final String merchantAddress;
    public final String merchantCity;
    public final String merchantState;
    public final String merchantCityCode;
    public final String merchantTelephone;
    public final String mid;
    public final String tid;
    public final String transId;
    public final String transIndexCode;
    public final String transScheme;
    public final String transType;
    public final String oriTransId;
    public final String oriTransType;
    public final String invoiceNum;
    public final String cardNum;
    public final String cardUniqueId;
    public final Integer entryMode;
    public final String accountType;
    public final String cardBrand;
    public final String transAmount;
    public final String tipAmount;
    public final String otherAmount;
    public final String emvAid;
    public final String authCode;
    public final String respCode;
    public final String traceNum;
    public final String emvTvr;
    public final String emvTsi;
    public final String transDate;
    public final String currencyCode;
    public final String cvmResult;
    public final String cardHolderName;
    public final String surchargeAmount;
    public final String signatureRequired;
    public final String appVersion;
    public final String appName;
    public final String signatureImage;
    public final String status;
    public final long createdAt;

    public TransactionRecord(long id, String receiptNo, boolean isCash, String merchantName, String merchantAddress, String merchantCity, String merchantState, String merchantCityCode, String merchantTelephone, String mid, String tid, String transId, String transIndexCode, String transScheme, String transType, String oriTransId, String oriTransType, String invoiceNum, String cardNum, String cardUniqueId, Integer entryMode, String accountType, String cardBrand, String transAmount, String tipAmount, String otherAmount, String emvAid, String authCode, String respCode, String traceNum, String emvTvr, String emvTsi, String transDate, String currencyCode, String cvmResult, String cardHolderName, String surchargeAmount, String signatureRequired, String appVersion, String appName, String signatureImage, String status, long createdAt) {
        this.id = id;
        this.receiptNo = receiptNo;
        this.isCash = isCash;
        this.merchantName = merchantName;
        this.merchantAddress = merchantAddress;
        this.merchantCity = merchantCity;
        this.merchantState = merchantState;
        this.merchantCityCode = merchantCityCode;
        this.merchantTelephone = merchantTelephone;
        this.mid = mid;
        this.tid = tid;
        this.transId = transId;
        this.transIndexCode = transIndexCode;
        this.transScheme = transScheme;
        this.transType = transType;
        this.oriTransId = oriTransId;
        this.oriTransType = oriTransType;
        this.invoiceNum = invoiceNum;
        this.cardNum = cardNum;
        this.cardUniqueId = cardUniqueId;
        this.entryMode = entryMode;
        this.accountType = accountType;
        this.cardBrand = cardBrand;
        this.transAmount = transAmount;
        this.tipAmount = tipAmount;
        this.otherAmount = otherAmount;
        this.emvAid = emvAid;
        this.authCode = authCode;
        this.respCode = respCode;
        this.traceNum = traceNum;
        this.emvTvr = emvTvr;
        this.emvTsi = emvTsi;
        this.transDate = transDate;
        this.currencyCode = currencyCode;
        this.cvmResult = cvmResult;
        this.cardHolderName = cardHolderName;
        this.surchargeAmount = surchargeAmount;
        this.signatureRequired = signatureRequired;
        this.appVersion = appVersion;
        this.appName = appName;
        this.signatureImage = signatureImage;
        this.status = status;
        this.createdAt = createdAt;
    }

    /** A new row: the database assigns the id, and createdAt is now. The last argument is unused. */
    public TransactionRecord(String receiptNo, boolean isCash, String merchantName, String merchantAddress, String merchantCity, String merchantState, String merchantCityCode, String merchantTelephone, String mid, String tid, String transId, String transIndexCode, String transScheme, String transType, String oriTransId, String oriTransType, String invoiceNum, String cardNum, String cardUniqueId, Integer entryMode, String accountType, String cardBrand, String transAmount, String tipAmount, String otherAmount, String emvAid, String authCode, String respCode, String traceNum, String emvTvr, String emvTsi, String transDate, String currencyCode, String cvmResult, String cardHolderName, String surchargeAmount, String signatureRequired, String appVersion, String appName, String signatureImage, String status, int unused) {
        this(0L, receiptNo, isCash, merchantName, merchantAddress, merchantCity, merchantState, merchantCityCode, merchantTelephone, mid, tid, transId, transIndexCode, transScheme, transType, oriTransId, oriTransType, invoiceNum, cardNum, cardUniqueId, entryMode, accountType, cardBrand, transAmount, tipAmount, otherAmount, emvAid, authCode, respCode, traceNum, emvTvr, emvTsi, transDate, currencyCode, cvmResult, cardHolderName, surchargeAmount, signatureRequired, appVersion, appName, signatureImage, status, System.currentTimeMillis());
    }

    // The names the receipt printer reads for these columns.
    public String getCardType() { return cardBrand; }
    public String getTransactionType() { return transType; }
    public String getTransactionStatus() { return status; }
    public String getTransactionId() { return transId; }
    public String getInvoiceNumber() { return invoiceNum; }
    public String getOrigTransactionId() { return oriTransId; }
    public String getCardNumber() { return cardNum; }
    public String getApplicationPreferredName() { return appName; }
    public String getMerchantZipCode() { return merchantCityCode; }
    public String getAmount() { return transAmount; }
    public String totalAmount() { return transAmount; }
    public String getCashbackAmount() { return otherAmount; }
    public String cashbackOrChangeAmount() { return otherAmount; }
    public String getAid() { return emvAid; }
    public String getBankResponseCode() { return respCode; }
    public String getSequenceNumber() { return traceNum; }
    public String getTvr() { return emvTvr; }
    public String getTsi() { return emvTsi; }
    public String getDateTime() { return transDate; }
    public String getCardholderName() { return cardHolderName; }
    // No column holds a custom receipt footer, so a record has none.
    public String getCustomLabel() { return null; }
    public String getCustomValue() { return null; }
}
