/*
 * Holds one staffed_current_batch_trans row as final fields, and the full constructor copies those
 * columns into a second set of fields under the names the receipt and list code read. Most copies
 * are direct. cardLabel, date, time and manualEntry are derived, and transTime and timestamp both
 * repeat createdAt. The shorter constructor is for a row not yet stored: it delegates with id 0
 * and the current wall-clock time, so every derived field is computed in one place. Nothing can
 * change after construction, so changing a column means building a new record.
 */
package app.batch2;

import com.brarovik.opc.transaction.bean.AidlEntryMode;

/**
 * One row of staffed_current_batch_trans: a card or cash transaction of the open batch. The rows are
 * written and read by BatchDao and the batch queries; a settle archives and clears them.
 */
public final class TransactionRecord {
    public final long id;
    public final String receiptNo;
    /**
     * Drives cardLabel and is copied to cash. For a cash row the card columns are still stored as
     * passed; only the label is replaced.
     */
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
    /**
     * Boxed and nullable. manualEntry treats a null here as not key-entered.
     */
    public final Integer entryMode;
    public final String accountType;
    public final String cardBrand;
    /**
     * Amounts stay the strings they arrive as. totalAmount returns this one unchanged, with no tip
     * or surcharge added.
     */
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
    /**
     * Milliseconds since the epoch. The shorter constructor fills it from
     * System.currentTimeMillis, and transTime and timestamp repeat it.
     */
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
        this.amount = transAmount;
        this.transactionType = transType;
        this.transactionStatus = status;
        this.transactionId = transId;
        this.invoiceNumber = invoiceNum;
        this.origTransactionId = oriTransId;
        // origTransactionId and originalTransId both take oriTransId, so readers under either name
        // see the same value.
        this.originalTransId = oriTransId;
        this.cardNumber = cardNum;
        this.cardType = cardBrand;
        // Cash rows have no card: they are labelled CASH.
        this.cardLabel = isCash ? "CASH" : cardBrand;
        this.applicationPreferredName = appName;
        this.merchantZipCode = merchantCityCode;
        this.cashbackAmount = otherAmount;
        this.aid = emvAid;
        this.bankResponseCode = respCode;
        this.sequenceNumber = traceNum;
        this.tvr = emvTvr;
        this.tsi = emvTsi;
        // The whole transDate string, unsplit; date and time are its two parts.
        this.dateTime = transDate;
        // transDate is yyyyMMddHHmmss: the day and the time of day.
        this.date = transDate != null && transDate.length() >= 8 ? transDate.substring(0, 8) : transDate;
        // Worked cases: a 14-character transDate such as 11112233445566 gives date 11112233 and
        // time 445566. Exactly 8 characters gives the whole string as date and a null time. Fewer
        // than 8, such as 1234, gives date 1234 and a null time. A null transDate gives null for
        // both.
        this.time = transDate != null && transDate.length() > 8 ? transDate.substring(8) : null;
        this.cardholderName = cardHolderName;
        this.signature = signatureImage;
        // voidStatus and voidReason carry transType and status as they are, with no mapping.
        this.voidStatus = transType;
        this.voidReason = status;
        this.cash = isCash;
        this.transTime = createdAt;
        this.cardScheme = cardBrand;
        // The null check comes first, so a row without an entry mode reads as not key-entered
        // instead of failing to unbox.
        this.manualEntry = entryMode != null && entryMode == AidlEntryMode.MANUAL_ENTRY;
        this.timestamp = createdAt;
    }

    /** A new row: the database assigns the id, and createdAt is now. The last argument is unused. */
    public TransactionRecord(String receiptNo, boolean isCash, String merchantName, String merchantAddress, String merchantCity, String merchantState, String merchantCityCode, String merchantTelephone, String mid, String tid, String transId, String transIndexCode, String transScheme, String transType, String oriTransId, String oriTransType, String invoiceNum, String cardNum, String cardUniqueId, Integer entryMode, String accountType, String cardBrand, String transAmount, String tipAmount, String otherAmount, String emvAid, String authCode, String respCode, String traceNum, String emvTvr, String emvTsi, String transDate, String currencyCode, String cvmResult, String cardHolderName, String surchargeAmount, String signatureRequired, String appVersion, String appName, String signatureImage, String status, int unused) {
        // Passes 0 as the id and the current time as createdAt, so a new row's derived fields come
        // from the same code as a stored row's.
        this(0L, receiptNo, isCash, merchantName, merchantAddress, merchantCity, merchantState, merchantCityCode, merchantTelephone, mid, tid, transId, transIndexCode, transScheme, transType, oriTransId, oriTransType, invoiceNum, cardNum, cardUniqueId, entryMode, accountType, cardBrand, transAmount, tipAmount, otherAmount, emvAid, authCode, respCode, traceNum, emvTvr, emvTsi, transDate, currencyCode, cvmResult, cardHolderName, surchargeAmount, signatureRequired, appVersion, appName, signatureImage, status, System.currentTimeMillis());
    }

    // The names the receipt printer, the batch lists, the dialogs and ReceiptPrinter read for these
    // columns (set from them in the constructor).
    public final String amount;
    public final String transactionType;
    public final String transactionStatus;
    public final String transactionId;
    public final String invoiceNumber;
    public final String origTransactionId;
    public final String originalTransId;
    public final String cardNumber;
    public final String cardType;
    public final String cardLabel;
    public final String applicationPreferredName;
    public final String merchantZipCode;
    public final String cashbackAmount;
    public final String aid;
    public final String bankResponseCode;
    public final String sequenceNumber;
    public final String tvr;
    public final String tsi;
    public final String dateTime;
    public final String date;
    public final String time;
    public final String cardholderName;
    public final String signature;
    public final String voidStatus;
    public final String voidReason;
    public final boolean cash;
    public final long transTime;
    // The staffed lists' names: the card scheme, a key-entered card, the row's time for ordering.
    public final String cardScheme;
    public final boolean manualEntry;
    public final long timestamp;
    // The hold dialog's pre-auth expiry: no column of the row holds it, so none is shown.
    public final String expirationDate = null;

    /**
     * Returns transAmount as stored; tipAmount, otherAmount and surchargeAmount are not added.
     */
    public String totalAmount() { return transAmount; }
    /**
     * Returns otherAmount, the same value cashbackAmount holds.
     */
    public String cashbackOrChangeAmount() { return otherAmount; }
    // No column holds a custom receipt footer, so a record has none.
    public String getCustomLabel() { return null; }
    /**
     * Null like getCustomLabel, so a reader that checks either one finds no footer line.
     */
    public String getCustomValue() { return null; }
}
