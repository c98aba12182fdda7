/*
 * Holds the result of one payment transaction as a mutable bean: each property is a private field
 * with a public getter and setter, and nothing else runs between them. The class has only the
 * implicit no-argument constructor, so an instance starts empty and is filled through the setters
 * or by a library that sets fields reflectively. The class does no validation, so any mix of
 * values, including nulls, can be stored. Reference fields start as null, while primitive fields
 * start as 0 or false.
 */
package com.brarovik.opc.http.dto;

public class PayResultBean {
    private String authCode;
    /**
     * Long, so an absent balance stays null; unboxing it into a long, as in long b = getBalance(),
     * throws NullPointerException.
     */
    private Long balance;
    private String batch;
    private String batchDetailInfo;
    private String callerName;
    private String cardBrand;
    private String cardNum;
    private String cardUniqueId;
    private String countryCode;
    private String currencyCode;
    /**
     * Kept as text, so a rate such as "7.1234" stays exactly as given with no floating-point
     * rounding; callers must parse it before doing arithmetic.
     */
    private String dccExchangeRate;
    /**
     * dccFee and dccOriAmount are Long wrappers, so each can be null independently of the other
     * DCC fields; nothing here ties them to dccOriCurrencyCode.
     */
    private Long dccFee;
    private String dccFooterText;
    private String dccMarkUp;
    private Long dccOriAmount;
    private String dccOriCurrencyCode;
    /**
     * The only amount held as a String, unlike the Long and int amounts. Arithmetic on it needs
     * parsing, which fails on null or non-numeric text.
     */
    private String dutyFreeAmount;
    private String emvAid;
    private String emvAppName;
    private String emvCryptogram;
    private String emvTVR;
    private String encryptedCardNo;
    /**
     * A primitive int, so it reads 0 when never set, and an unset value cannot be told apart from
     * a real code of 0.
     */
    private int entryMode;
    private String expiryDate;
    /**
     * Three states: true, false or null. The getter returns the wrapper, so if (getHasMSR())
     * throws NullPointerException when unset, while Boolean.TRUE.equals(getHasMSR()) does not.
     */
    private Boolean hasMSR;
    private String invoiceNum;
    private String localPanCipher;
    private String merchantAddress;
    private String merchantId;
    private String merchantName;
    /**
     * The five ori-prefixed fields share their suffixes with invoiceNum, rrn, transId,
     * transIndexCode and transType; the class neither links nor checks any pair against each
     * other.
     */
    private String oriInvoiceNum;
    private String oriRrn;
    private String oriTransId;
    private String oriTransIndexCode;
    private String oriTransType;
    /**
     * otherAmount and tipAmount are nullable Longs; the class never combines them with
     * transAmount.
     */
    private Long otherAmount;
    private String payloadData;
    private String paywizardId;
    private String posId;
    private String respCode;
    private String respDesc;
    private String rrn;
    private String signatureImage;
    private String sn;
    private String terminalDateTime;
    private String terminalId;
    private String terminalTimezone;
    private Long tipAmount;
    private String tradeNo;
    /**
     * A primitive int, unlike the Long amounts, so it tops out at 2,147,483,647. Casting
     * 3,000,000,000L to int for the setter wraps it to -1,294,967,296, and transAmount +
     * getTipAmount() unboxes the tip, throwing if it is null.
     */
    private int transAmount;
    private String transDate;
    private String transId;
    private String transIndexCode;
    /**
     * Defaults to false, so a result that was never set reads the same as a failed one.
     */
    private boolean transResult;
    private String transScheme;
    private String transTime;
    private String transType;
    private String unifiedCategory;
    private String unifiedCode;

    public String getAuthCode() {
        return authCode;
    }

    public Long getBalance() {
        return balance;
    }

    public String getBatch() {
        return batch;
    }

    public String getBatchDetailInfo() {
        return batchDetailInfo;
    }

    public String getCallerName() {
        return callerName;
    }

    public String getCardBrand() {
        return cardBrand;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getCardUniqueId() {
        return cardUniqueId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getDccExchangeRate() {
        return dccExchangeRate;
    }

    public Long getDccFee() {
        return dccFee;
    }

    public String getDccFooterText() {
        return dccFooterText;
    }

    public String getDccMarkUp() {
        return dccMarkUp;
    }

    public Long getDccOriAmount() {
        return dccOriAmount;
    }

    public String getDccOriCurrencyCode() {
        return dccOriCurrencyCode;
    }

    public String getDutyFreeAmount() {
        return dutyFreeAmount;
    }

    public String getEmvAid() {
        return emvAid;
    }

    public String getEmvAppName() {
        return emvAppName;
    }

    public String getEmvCryptogram() {
        return emvCryptogram;
    }

    public String getEmvTVR() {
        return emvTVR;
    }

    public String getEncryptedCardNo() {
        return encryptedCardNo;
    }

    /**
     * Returns 0 for an entry mode that was never set.
     */
    public int getEntryMode() {
        return entryMode;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public Boolean getHasMSR() {
        return hasMSR;
    }

    public String getInvoiceNum() {
        return invoiceNum;
    }

    public String getLocalPanCipher() {
        return localPanCipher;
    }

    public String getMerchantAddress() {
        return merchantAddress;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getOriInvoiceNum() {
        return oriInvoiceNum;
    }

    public String getOriRrn() {
        return oriRrn;
    }

    public String getOriTransId() {
        return oriTransId;
    }

    public String getOriTransIndexCode() {
        return oriTransIndexCode;
    }

    public String getOriTransType() {
        return oriTransType;
    }

    public Long getOtherAmount() {
        return otherAmount;
    }

    public String getPayloadData() {
        return payloadData;
    }

    public String getPaywizardId() {
        return paywizardId;
    }

    public String getPosId() {
        return posId;
    }

    public String getRespCode() {
        return respCode;
    }

    public String getRespDesc() {
        return respDesc;
    }

    public String getRrn() {
        return rrn;
    }

    public String getSignatureImage() {
        return signatureImage;
    }

    public String getSn() {
        return sn;
    }

    public String getTerminalDateTime() {
        return terminalDateTime;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getTerminalTimezone() {
        return terminalTimezone;
    }

    public Long getTipAmount() {
        return tipAmount;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    /**
     * Returns 0 when unset, the same as a real zero amount.
     */
    public int getTransAmount() {
        return transAmount;
    }

    public String getTransDate() {
        return transDate;
    }

    public String getTransId() {
        return transId;
    }

    public String getTransIndexCode() {
        return transIndexCode;
    }

    public String getTransScheme() {
        return transScheme;
    }

    public String getTransTime() {
        return transTime;
    }

    public String getTransType() {
        return transType;
    }

    public String getUnifiedCategory() {
        return unifiedCategory;
    }

    public String getUnifiedCode() {
        return unifiedCode;
    }

    /**
     * Named with "is" because the field is a primitive boolean, while hasMSR, a Boolean wrapper,
     * uses getHasMSR.
     */
    public boolean isTransResult() {
        return transResult;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setBalance(Long balance) {
        this.balance = balance;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public void setBatchDetailInfo(String batchDetailInfo) {
        this.batchDetailInfo = batchDetailInfo;
    }

    public void setCallerName(String callerName) {
        this.callerName = callerName;
    }

    public void setCardBrand(String cardBrand) {
        this.cardBrand = cardBrand;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setCardUniqueId(String cardUniqueId) {
        this.cardUniqueId = cardUniqueId;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setDccExchangeRate(String dccExchangeRate) {
        this.dccExchangeRate = dccExchangeRate;
    }

    public void setDccFee(Long dccFee) {
        this.dccFee = dccFee;
    }

    public void setDccFooterText(String dccFooterText) {
        this.dccFooterText = dccFooterText;
    }

    public void setDccMarkUp(String dccMarkUp) {
        this.dccMarkUp = dccMarkUp;
    }

    public void setDccOriAmount(Long dccOriAmount) {
        this.dccOriAmount = dccOriAmount;
    }

    public void setDccOriCurrencyCode(String dccOriCurrencyCode) {
        this.dccOriCurrencyCode = dccOriCurrencyCode;
    }

    public void setDutyFreeAmount(String dutyFreeAmount) {
        this.dutyFreeAmount = dutyFreeAmount;
    }

    public void setEmvAid(String emvAid) {
        this.emvAid = emvAid;
    }

    public void setEmvAppName(String emvAppName) {
        this.emvAppName = emvAppName;
    }

    public void setEmvCryptogram(String emvCryptogram) {
        this.emvCryptogram = emvCryptogram;
    }

    public void setEmvTVR(String emvTVR) {
        this.emvTVR = emvTVR;
    }

    public void setEncryptedCardNo(String encryptedCardNo) {
        this.encryptedCardNo = encryptedCardNo;
    }

    public void setEntryMode(int entryMode) {
        this.entryMode = entryMode;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    /**
     * Accepts null, which puts hasMSR back into its unset state.
     */
    public void setHasMSR(Boolean hasMSR) {
        this.hasMSR = hasMSR;
    }

    public void setInvoiceNum(String invoiceNum) {
        this.invoiceNum = invoiceNum;
    }

    public void setLocalPanCipher(String localPanCipher) {
        this.localPanCipher = localPanCipher;
    }

    public void setMerchantAddress(String merchantAddress) {
        this.merchantAddress = merchantAddress;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setOriInvoiceNum(String oriInvoiceNum) {
        this.oriInvoiceNum = oriInvoiceNum;
    }

    public void setOriRrn(String oriRrn) {
        this.oriRrn = oriRrn;
    }

    public void setOriTransId(String oriTransId) {
        this.oriTransId = oriTransId;
    }

    public void setOriTransIndexCode(String oriTransIndexCode) {
        this.oriTransIndexCode = oriTransIndexCode;
    }

    public void setOriTransType(String oriTransType) {
        this.oriTransType = oriTransType;
    }

    public void setOtherAmount(Long otherAmount) {
        this.otherAmount = otherAmount;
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

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public void setRespDesc(String respDesc) {
        this.respDesc = respDesc;
    }

    public void setRrn(String rrn) {
        this.rrn = rrn;
    }

    public void setSignatureImage(String signatureImage) {
        this.signatureImage = signatureImage;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setTerminalDateTime(String terminalDateTime) {
        this.terminalDateTime = terminalDateTime;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setTerminalTimezone(String terminalTimezone) {
        this.terminalTimezone = terminalTimezone;
    }

    public void setTipAmount(Long tipAmount) {
        this.tipAmount = tipAmount;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    /**
     * Takes an int, so a long amount must be narrowed by the caller, with the wrap-around shown on
     * the field.
     */
    public void setTransAmount(int transAmount) {
        this.transAmount = transAmount;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setTransIndexCode(String transIndexCode) {
        this.transIndexCode = transIndexCode;
    }

    /**
     * Setting false is indistinguishable afterwards from never calling this setter.
     */
    public void setTransResult(boolean transResult) {
        this.transResult = transResult;
    }

    public void setTransScheme(String transScheme) {
        this.transScheme = transScheme;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public void setUnifiedCategory(String unifiedCategory) {
        this.unifiedCategory = unifiedCategory;
    }

    /**
     * Like every setter here, stores the given reference as is; passing null clears the field.
     */
    public void setUnifiedCode(String unifiedCode) {
        this.unifiedCode = unifiedCode;
    }
}
