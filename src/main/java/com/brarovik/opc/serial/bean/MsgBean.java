/*
 * A plain mutable holder for 28 text-valued fields that describe a payment message. Every field is
 * a String that starts as null, and each has one getter and one setter that store or return the
 * reference with no parsing, validation or conversion. Amounts, dates, times and yes/no-style
 * switches all stay as text here, so any number formatting or flag interpretation happens in the
 * code that reads the bean. There is no constructor beyond the implicit one and no shared state,
 * so an instance is filled field by field through the setters.
 */
package com.brarovik.opc.serial.bean;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class MsgBean {
    private String appendingReceiptInfo;
    private String backUrl;
    private String callerName;
    private String currencyCode;
    // enableReceipt, isPulse and skipConfirmProcedure are Strings rather than booleans, so null,
    // an empty string and any other text are distinct states that this class never collapses;
    // readers must decide which values count as set.
    private String enableReceipt;
    private String encryptedCardNo;
    private String isPulse;
    private String merchantId;
    // The ori-prefixed fields are stored separately from their unprefixed counterparts, for
    // example oriTransIndexCode and transIndexCode; setting one never copies into or clears the
    // other.
    private String oriInvoiceNum;
    private String oriRrn;
    private String oriTraceNum;
    private String oriTransDate;
    private String oriTransId;
    private String oriTransIndexCode;
    // otherAmount, tipAmount and transAmount are held as text, so no rounding, scale or currency
    // check is applied here; a value such as "12.50" comes back exactly as it was stored.
    private String otherAmount;
    private String payPackageName;
    private String payloadData;
    private String paywizardId;
    private String posId;
    // The request date and time are kept as two separate strings, and nothing here combines them
    // or checks that both are present.
    private String reqTransDate;
    private String reqTransTime;
    private String skipConfirmProcedure;
    private String tipAmount;
    private String tradeNo;
    private String transAmount;
    private String transIndexCode;
    private String transScheme;
    private String transType;

    // Getters return the stored reference directly; since String is immutable, callers cannot
    // change the bean through the returned value.
    public String getAppendingReceiptInfo() {
        return this.appendingReceiptInfo;
    }

    public String getBackUrl() {
        return this.backUrl;
    }

    public String getCallerName() {
        return this.callerName;
    }

    public String getCurrencyCode() {
        return this.currencyCode;
    }

    public String getEnableReceipt() {
        return this.enableReceipt;
    }

    public String getEncryptedCardNo() {
        return this.encryptedCardNo;
    }

    // Bean naming for a field called isPulse gives the accessor pair getIsPulse and setIsPulse,
    // and this getter returns a String, not a boolean.
    public String getIsPulse() {
        return this.isPulse;
    }

    public String getMerchantId() {
        return this.merchantId;
    }

    public String getOriInvoiceNum() {
        return this.oriInvoiceNum;
    }

    public String getOriRrn() {
        return this.oriRrn;
    }

    public String getOriTraceNum() {
        return this.oriTraceNum;
    }

    public String getOriTransDate() {
        return this.oriTransDate;
    }

    public String getOriTransId() {
        return this.oriTransId;
    }

    public String getOriTransIndexCode() {
        return this.oriTransIndexCode;
    }

    public String getOtherAmount() {
        return this.otherAmount;
    }

    public String getPayPackageName() {
        return this.payPackageName;
    }

    public String getPayloadData() {
        return this.payloadData;
    }

    public String getPaywizardId() {
        return this.paywizardId;
    }

    public String getPosId() {
        return this.posId;
    }

    public String getReqTransDate() {
        return this.reqTransDate;
    }

    public String getReqTransTime() {
        return this.reqTransTime;
    }

    public String getSkipConfirmProcedure() {
        return this.skipConfirmProcedure;
    }

    public String getTipAmount() {
        return this.tipAmount;
    }

    public String getTradeNo() {
        return this.tradeNo;
    }

    public String getTransAmount() {
        return this.transAmount;
    }

    public String getTransIndexCode() {
        return this.transIndexCode;
    }

    public String getTransScheme() {
        return this.transScheme;
    }

    public String getTransType() {
        return this.transType;
    }

    // Setters accept any value, including null, and overwrite the previous one without checks, so
    // the last call for a field wins.
    public void setAppendingReceiptInfo(String appendingReceiptInfo) {
        this.appendingReceiptInfo = appendingReceiptInfo;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public void setCallerName(String callerName) {
        this.callerName = callerName;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setEnableReceipt(String enableReceipt) {
        this.enableReceipt = enableReceipt;
    }

    public void setEncryptedCardNo(String encryptedCardNo) {
        this.encryptedCardNo = encryptedCardNo;
    }

    public void setIsPulse(String isPulse) {
        this.isPulse = isPulse;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setOriInvoiceNum(String oriInvoiceNum) {
        this.oriInvoiceNum = oriInvoiceNum;
    }

    public void setOriRrn(String oriRrn) {
        this.oriRrn = oriRrn;
    }

    public void setOriTraceNum(String oriTraceNum) {
        this.oriTraceNum = oriTraceNum;
    }

    public void setOriTransDate(String oriTransDate) {
        this.oriTransDate = oriTransDate;
    }

    public void setOriTransId(String oriTransId) {
        this.oriTransId = oriTransId;
    }

    public void setOriTransIndexCode(String oriTransIndexCode) {
        this.oriTransIndexCode = oriTransIndexCode;
    }

    public void setOtherAmount(String otherAmount) {
        this.otherAmount = otherAmount;
    }

    public void setPayPackageName(String payPackageName) {
        this.payPackageName = payPackageName;
    }

    public void setPayloadData(String payloadData) {
        this.payloadData = payloadData;
    }

    public void setPaywizardId(String paywizardId) {
        this.paywizardId = paywizardId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setReqTransDate(String reqTransDate) {
        this.reqTransDate = reqTransDate;
    }

    public void setReqTransTime(String reqTransTime) {
        this.reqTransTime = reqTransTime;
    }

    public void setSkipConfirmProcedure(String skipConfirmProcedure) {
        this.skipConfirmProcedure = skipConfirmProcedure;
    }

    public void setTipAmount(String tipAmount) {
        this.tipAmount = tipAmount;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setTransAmount(String transAmount) {
        this.transAmount = transAmount;
    }

    public void setTransIndexCode(String transIndexCode) {
        this.transIndexCode = transIndexCode;
    }

    public void setTransScheme(String transScheme) {
        this.transScheme = transScheme;
    }

    // Setting a field to null restores it to the same state as in a freshly constructed bean.
    public void setTransType(String transType) {
        this.transType = transType;
    }

}
