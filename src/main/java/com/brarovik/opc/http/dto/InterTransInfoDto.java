/*
 * Carries twelve transaction-related text values as a mutable bean: each private field has a plain
 * getter and setter, nothing is checked, converted or derived, and any field never set reads back
 * as null.
 */
package com.brarovik.opc.http.dto;

/**
 * Only the implicit no-argument constructor exists, so an instance starts with every field null
 * and is filled field by field through the setters, in any order.
 */
public class InterTransInfoDto {
    private String callerName;
    private String currencyCode;
    private String merchantId;
    private String payPackageName;
    private String paywizardId;
    private String posId;
    private String sn;
    private String terminalId;
    private String tradeNo;
    /**
     * Kept as text, not a number: no parsing or range check happens here, so whatever string the
     * caller stores, including an empty or malformed one, comes back unchanged from
     * getTransAmount.
     */
    private String transAmount;
    private String transIndexCode;
    private String transType;

    public String getCallerName() {
        return this.callerName;
    }

    public String getCurrencyCode() {
        return this.currencyCode;
    }

    public String getMerchantId() {
        return this.merchantId;
    }

    public String getPayPackageName() {
        return this.payPackageName;
    }

    public String getPaywizardId() {
        return this.paywizardId;
    }

    public String getPosId() {
        return this.posId;
    }

    public String getSn() {
        return this.sn;
    }

    public String getTerminalId() {
        return this.terminalId;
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

    public String getTransType() {
        return this.transType;
    }

    /**
     * Each setter simply overwrites its field and accepts null, so a later call replaces an
     * earlier one.
     */
    public void setCallerName(String callerName) {
        this.callerName = callerName;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setPayPackageName(String payPackageName) {
        this.payPackageName = payPackageName;
    }

    public void setPaywizardId(String paywizardId) {
        this.paywizardId = paywizardId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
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

    public void setTransType(String transType) {
        this.transType = transType;
    }
}
