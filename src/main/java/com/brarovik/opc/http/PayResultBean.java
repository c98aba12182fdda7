/*
 * Holds the result fields of one transaction as a mutable bean: every field has a plain getter and
 * setter, with no validation, defaults or derived values. Until a setter runs, strings read null,
 * transResult reads false, and entryMode and transAmount read 0, so a freshly created bean reads
 * as an unsuccessful, zero-amount result. The class defines no equals, hashCode or toString, so
 * instances compare by reference.
 */
package com.brarovik.opc.http;

public class PayResultBean {
    private String callerName;          // 调用者标示

    private boolean transResult;        // 交易结果
    /**
     * Kept as a bare int with no range check; what each value means is decided by whoever fills
     * the bean.
     */
    private int     entryMode;          // 输入方式
    /**
     * Card and EMV fields are free-form strings stored exactly as given, with no formatting or
     * masking applied here.
     */
    private String cardBrand;
    private String cardNum;
    private String emvAppName;
    private String emvAid;
    private String emvCryptogram;
    private String emvTVR;
    /**
     * Merchant, terminal and device identifiers; none is checked for presence, so any of them may
     * stay null.
     */
    private String merchantName;
    private String merchantId;
    private String terminalId;
    private String paywizardId;
    private String posId;
    private String sn;
    private String transType;
    /**
     * OriTransId is the only capitalised field, but its accessors are still getOriTransId and
     * setOriTransId, so accessor-based mapping sees the property oriTransId while a tool that
     * reads field names directly sees OriTransId.
     */
    private String OriTransId;
    private String transId;
    private String oriTransIndexCode;
    private String transIndexCode;
    private String transScheme;
    private String tradeNo;
    private String invoiceNum;
    /**
     * Date and time are separate strings that are never parsed here, so their format is whatever
     * the caller supplies.
     */
    private String transDate;
    private String transTime;
    private String currencyCode;
    /**
     * An int amount cannot exceed Integer.MAX_VALUE; its unit and scale come from the caller, with
     * currencyCode stored alongside it.
     */
    private int     transAmount;

    /**
     * respCode and respDesc are set independently of transResult, and nothing here keeps the three
     * consistent.
     */
    private String respCode;
    private String respDesc;

    // 获取调用方的标示
    public String getCallerName() {
        return callerName;
    }

    public void setCallerName(String callerName) {
        this.callerName = callerName;
    }

    /**
     * The boolean getter uses the is prefix, which bean conventions treat as the reader for the
     * transResult property.
     */
    public boolean isTransResult() {
        return transResult;
    }

    public void setTransResult(boolean transResult) {
        this.transResult = transResult;
    }

    public int getEntryMode() {
        return entryMode;
    }

    public void setEntryMode(int entryMode) {
        this.entryMode = entryMode;
    }

    public String getCardBrand() {
        return cardBrand;
    }

    public void setCardBrand(String cardBrand) {
        this.cardBrand = cardBrand;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getEmvAppName() {
        return emvAppName;
    }

    public void setEmvAppName(String emvAppName) {
        this.emvAppName = emvAppName;
    }

    public String getEmvAid() {
        return emvAid;
    }

    public void setEmvAid(String emvAid) {
        this.emvAid = emvAid;
    }

    public String getEmvCryptogram() {
        return emvCryptogram;
    }

    public void setEmvCryptogram(String emvCryptogram) {
        this.emvCryptogram = emvCryptogram;
    }

    public String getEmvTVR() {
        return emvTVR;
    }

    public void setEmvTVR(String emvTVR) {
        this.emvTVR = emvTVR;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getPaywizardId() {
        return paywizardId;
    }

    public void setPaywizardId(String paywizardId) {
        this.paywizardId = paywizardId;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public String getOriTransId() {
        return OriTransId;
    }

    /**
     * The parameter differs from the field only in letter case, so plain assignment without this
     * still reaches the field.
     */
    public void setOriTransId(String oriTransId) {
        OriTransId = oriTransId;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public String getOriTransIndexCode() {
        return oriTransIndexCode;
    }

    public void setOriTransIndexCode(String oriTransIndexCode) {
        this.oriTransIndexCode = oriTransIndexCode;
    }

    public String getTransIndexCode() {
        return transIndexCode;
    }

    public void setTransIndexCode(String transIndexCode) {
        this.transIndexCode = transIndexCode;
    }

    public String getTransScheme() {
        return transScheme;
    }

    public void setTransScheme(String transScheme) {
        this.transScheme = transScheme;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getInvoiceNum() {
        return invoiceNum;
    }

    public void setInvoiceNum(String invoiceNum) {
        this.invoiceNum = invoiceNum;
    }

    public String getTransDate() {
        return transDate;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public String getTransTime() {
        return transTime;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public int getTransAmount() {
        return transAmount;
    }

    /**
     * Accepts any int, including zero and negatives, without checks.
     */
    public void setTransAmount(int transAmount) {
        this.transAmount = transAmount;
    }

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String getRespDesc() {
        return respDesc;
    }

    public void setRespDesc(String respDesc) {
        this.respDesc = respDesc;
    }
}
