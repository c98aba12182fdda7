/*
 * Holds one transaction's data as a mutable bean of boxed, string and decimal fields, each with a
 * plain getter and setter and no checks on what is stored. Every field starts as null. The
 * eleven-argument constructor fills the same eleven fields that equals and hashCode compare, so
 * those fields act as the object's identity and every other field is carried data only. toString
 * prints those eleven fields plus transScheme. The identity fields stay settable, so an instance
 * used as a hash key or set member must not have them changed while it is stored.
 */
package com.brarovik.opc.http.dto;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * Has no final fields and no synchronization, so any caller holding a reference can change any
 * field, and an instance shared between threads needs outside coordination.
 */
public class Transaction {
    private String additionalInfo;
    private String aid;
    /**
     * Amounts use Long rather than long so that null can mean the value was never set; unboxing
     * one of them while it is null, for example in arithmetic, throws NullPointerException.
     */
    private Long amount;
    private String appName;
    private String approvalCode;
    private String apsn;
    private String atc;
    private String authCode;
    private Long balance;
    private String batch;
    private String batchDetailInfo;
    private String callerName;
    private String cardBrand;
    private String cardPan;
    /**
     * The only BigDecimal field. It is not part of equals or hashCode, so the scale-sensitive
     * comparison of BigDecimal.equals, where 1.0 and 1.00 differ, never affects whether two
     * transactions are equal.
     */
    private BigDecimal cardProcessRate;
    private String cardType;
    private String cardUniqueId;
    private String countryCode;
    private String currencyCode;
    private String currencyName;
    /**
     * Date and time values here and below are kept as plain strings, so no format is enforced and
     * equality compares the text, not the moment it describes.
     */
    private String dateTime;
    private String dccExchangeRate;
    private Long dccFee;
    private String dccFooterText;
    private String dccMarkUp;
    private Long dccOriAmount;
    private String dccOriCurrencyCode;
    /**
     * Unlike the Long amount fields around it, this one is held as text, so no numeric parsing or
     * range rule applies to it and callers convert it themselves.
     */
    private String dutyFreeAmount;
    private String eSign;
    private String email;
    private String emvAid;
    private String emvAppName;
    private String emvCryptogram;
    private String emvTvr;
    private String encryptedCardNo;
    /**
     * Integer rather than int, so an unset entry mode reads back as null instead of 0.
     */
    private Integer entryMode;
    private String expDate;
    private Long fixedFeeAmount;
    /**
     * Boolean wrappers such as this one have three states: true, false, and null when never set.
     * Testing it directly in an if statement unboxes it and throws NullPointerException on null.
     */
    private Boolean hasMSR;
    private String invoice;
    private String localPanCipher;
    private String mdbCode;
    private String merchantAddress;
    private String merchantName;
    private String mid;
    private String oriDate;
    private String oriInvoiceNum;
    private String oriRrn;
    private String oriTraceNum;
    private String oriTransDate;
    private String oriTransId;
    private String oriTransIndexCode;
    private String oriTransTime;
    private String oriTransType;
    private Long otherAmount;
    private String packageName;
    private String payloadData;
    private String phone;
    private String posId;
    private String respCode;
    private String respDesc;
    private String rrn;
    private String signPic;
    private String sn;
    private String storeName;
    private Long taxAmount;
    private String terminalDateTime;
    private String terminalTimezone;
    private String tid;
    private Long tipAmount;
    private String trace;
    private String transId;
    private String transIndexCode;
    private Boolean transResult;
    private String transScheme;
    private String tsi;
    private String tvr;
    private String type;
    private String unifiedCategory;
    private String unifiedCode;
    /**
     * The field name starts with a capital letter, unlike every other field; it is only reached
     * through getIsKeyLoaded and setIsKeyLoaded, which map it to and from a lower-case parameter.
     */
    private Boolean IsKeyLoaded;

    /**
     * Leaves every field null, including the eleven identity fields, so two instances made this
     * way and left untouched are equal and share a hash code.
     */
    public Transaction() {
    }

    /**
     * Sets exactly the eleven fields that equals and hashCode read, in the same order they appear
     * there; all other fields stay null until their setters are called. Arguments are stored as
     * given, with no null or format checks, and amount keeps whatever sign and size the caller
     * passes.
     */
    public Transaction(String invoice, String mid, String tid, String packageName, String batch, String cardPan, String sn, String dateTime, String type, Long amount, String currencyCode) {
        this.invoice = invoice;
        this.mid = mid;
        this.tid = tid;
        this.packageName = packageName;
        this.batch = batch;
        this.cardPan = cardPan;
        this.sn = sn;
        this.dateTime = dateTime;
        this.type = type;
        this.amount = amount;
        this.currencyCode = currencyCode;
    }

    public String getAdditionalInfo() {
        return this.additionalInfo;
    }

    public String getAid() {
        return this.aid;
    }

    /**
     * Returns the boxed amount as stored, or null if neither the constructor nor setAmount
     * supplied one.
     */
    public Long getAmount() {
        return this.amount;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getApprovalCode() {
        return this.approvalCode;
    }

    public String getApsn() {
        return this.apsn;
    }

    public String getAtc() {
        return this.atc;
    }

    public String getAuthCode() {
        return this.authCode;
    }

    public Long getBalance() {
        return this.balance;
    }

    public String getBatch() {
        return this.batch;
    }

    public String getBatchDetailInfo() {
        return this.batchDetailInfo;
    }

    public String getCallerName() {
        return this.callerName;
    }

    public String getCardBrand() {
        return this.cardBrand;
    }

    public String getCardPan() {
        return this.cardPan;
    }

    public BigDecimal getCardProcessRate() {
        return this.cardProcessRate;
    }

    public String getCardType() {
        return this.cardType;
    }

    public String getCardUniqueId() {
        return this.cardUniqueId;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public String getCurrencyCode() {
        return this.currencyCode;
    }

    public String getCurrencyName() {
        return this.currencyName;
    }

    public String getDateTime() {
        return this.dateTime;
    }

    public String getDccExchangeRate() {
        return this.dccExchangeRate;
    }

    public Long getDccFee() {
        return this.dccFee;
    }

    public String getDccFooterText() {
        return this.dccFooterText;
    }

    public String getDccMarkUp() {
        return this.dccMarkUp;
    }

    public Long getDccOriAmount() {
        return this.dccOriAmount;
    }

    public String getDccOriCurrencyCode() {
        return this.dccOriCurrencyCode;
    }

    public String getDutyFreeAmount() {
        return this.dutyFreeAmount;
    }

    /**
     * The getter name keeps the upper-case E of the eSign field, so under JavaBeans naming rules,
     * which leave a name whose first two letters are capitals unchanged, the property is seen as
     * ESign rather than eSign.
     */
    public String getESign() {
        return this.eSign;
    }

    public String getEmail() {
        return this.email;
    }

    public String getEmvAid() {
        return this.emvAid;
    }

    public String getEmvAppName() {
        return this.emvAppName;
    }

    public String getEmvCryptogram() {
        return this.emvCryptogram;
    }

    public String getEmvTvr() {
        return this.emvTvr;
    }

    public String getEncryptedCardNo() {
        return this.encryptedCardNo;
    }

    public Integer getEntryMode() {
        return this.entryMode;
    }

    public String getExpDate() {
        return this.expDate;
    }

    public Long getFixedFeeAmount() {
        return this.fixedFeeAmount;
    }

    public Boolean getHasMSR() {
        return this.hasMSR;
    }

    public String getInvoice() {
        return this.invoice;
    }

    /**
     * Returns the capitalised IsKeyLoaded field. Because the return type is the Boolean wrapper,
     * the accessor uses the get prefix, and null means the flag was never set.
     */
    public Boolean getIsKeyLoaded() {
        return this.IsKeyLoaded;
    }

    public String getLocalPanCipher() {
        return this.localPanCipher;
    }

    public String getMdbCode() {
        return this.mdbCode;
    }

    public String getMerchantAddress() {
        return this.merchantAddress;
    }

    public String getMerchantName() {
        return this.merchantName;
    }

    public String getMid() {
        return this.mid;
    }

    public String getOriDate() {
        return this.oriDate;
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

    public String getOriTransTime() {
        return this.oriTransTime;
    }

    public String getOriTransType() {
        return this.oriTransType;
    }

    public Long getOtherAmount() {
        return this.otherAmount;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getPayloadData() {
        return this.payloadData;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getPosId() {
        return this.posId;
    }

    public String getRespCode() {
        return this.respCode;
    }

    public String getRespDesc() {
        return this.respDesc;
    }

    public String getRrn() {
        return this.rrn;
    }

    public String getSignPic() {
        return this.signPic;
    }

    public String getSn() {
        return this.sn;
    }

    public String getStoreName() {
        return this.storeName;
    }

    public Long getTaxAmount() {
        return this.taxAmount;
    }

    public String getTerminalDateTime() {
        return this.terminalDateTime;
    }

    public String getTerminalTimezone() {
        return this.terminalTimezone;
    }

    public String getTid() {
        return this.tid;
    }

    public Long getTipAmount() {
        return this.tipAmount;
    }

    public String getTrace() {
        return this.trace;
    }

    public String getTransId() {
        return this.transId;
    }

    public String getTransIndexCode() {
        return this.transIndexCode;
    }

    public Boolean getTransResult() {
        return this.transResult;
    }

    public String getTransScheme() {
        return this.transScheme;
    }

    public String getTsi() {
        return this.tsi;
    }

    public String getTvr() {
        return this.tvr;
    }

    public String getType() {
        return this.type;
    }

    public String getUnifiedCategory() {
        return this.unifiedCategory;
    }

    public String getUnifiedCode() {
        return this.unifiedCode;
    }

    /**
     * Each setter below stores its argument directly, with no validation or copying; passing null
     * clears the field.
     */
    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    /**
     * amount is one of the identity fields, so changing it changes the results of equals and
     * hashCode. For example, an instance added to a HashSet with amount 100 and then set to 250 is
     * no longer found by contains, because its hash bucket was chosen from the old value.
     */
    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setApprovalCode(String approvalCode) {
        this.approvalCode = approvalCode;
    }

    public void setApsn(String apsn) {
        this.apsn = apsn;
    }

    public void setAtc(String atc) {
        this.atc = atc;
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

    /**
     * cardPan is both compared in equals and printed by toString, so the value set here appears
     * exactly as stored in any text built from toString.
     */
    public void setCardPan(String cardPan) {
        this.cardPan = cardPan;
    }

    public void setCardProcessRate(BigDecimal cardProcessRate) {
        this.cardProcessRate = cardProcessRate;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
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

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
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

    /**
     * Paired with getESign. Both keep the capital E, so reflective bean tools see a matching
     * getter and setter for the same property.
     */
    public void setESign(String eSign) {
        this.eSign = eSign;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public void setEmvTvr(String emvTvr) {
        this.emvTvr = emvTvr;
    }

    public void setEncryptedCardNo(String encryptedCardNo) {
        this.encryptedCardNo = encryptedCardNo;
    }

    public void setEntryMode(Integer entryMode) {
        this.entryMode = entryMode;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public void setFixedFeeAmount(Long fixedFeeAmount) {
        this.fixedFeeAmount = fixedFeeAmount;
    }

    public void setHasMSR(Boolean hasMSR) {
        this.hasMSR = hasMSR;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    /**
     * Writes the capitalised IsKeyLoaded field from the lower-case parameter isKeyLoaded. Because
     * the two names differ in case, the parameter does not shadow the field.
     */
    public void setIsKeyLoaded(Boolean isKeyLoaded) {
        this.IsKeyLoaded = isKeyLoaded;
    }

    public void setLocalPanCipher(String localPanCipher) {
        this.localPanCipher = localPanCipher;
    }

    public void setMdbCode(String mdbCode) {
        this.mdbCode = mdbCode;
    }

    public void setMerchantAddress(String merchantAddress) {
        this.merchantAddress = merchantAddress;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setOriDate(String oriDate) {
        this.oriDate = oriDate;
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

    public void setOriTransTime(String oriTransTime) {
        this.oriTransTime = oriTransTime;
    }

    public void setOriTransType(String oriTransType) {
        this.oriTransType = oriTransType;
    }

    public void setOtherAmount(Long otherAmount) {
        this.otherAmount = otherAmount;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPayloadData(String payloadData) {
        this.payloadData = payloadData;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public void setSignPic(String signPic) {
        this.signPic = signPic;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setTaxAmount(Long taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setTerminalDateTime(String terminalDateTime) {
        this.terminalDateTime = terminalDateTime;
    }

    public void setTerminalTimezone(String terminalTimezone) {
        this.terminalTimezone = terminalTimezone;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTipAmount(Long tipAmount) {
        this.tipAmount = tipAmount;
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setTransIndexCode(String transIndexCode) {
        this.transIndexCode = transIndexCode;
    }

    /**
     * transResult is not among the identity fields, so two transactions that differ only in their
     * result still compare equal.
     */
    public void setTransResult(Boolean transResult) {
        this.transResult = transResult;
    }

    public void setTransScheme(String transScheme) {
        this.transScheme = transScheme;
    }

    public void setTsi(String tsi) {
        this.tsi = tsi;
    }

    public void setTvr(String tvr) {
        this.tvr = tvr;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnifiedCategory(String unifiedCategory) {
        this.unifiedCategory = unifiedCategory;
    }

    public void setUnifiedCode(String unifiedCode) {
        this.unifiedCode = unifiedCode;
    }

    /**
     * Builds a single-line summary of the eleven identity fields plus transScheme, the one extra
     * field printed. String fields are wrapped in single quotes, amount is printed unquoted, and
     * null fields print as the text null, as in amount=null.
     */
    public String toString() {
        return "Transaction{invoice='" + this.invoice + "', mid='" + this.mid + "', tid='" + this.tid + "', packageName='" + this.packageName + "', batch='" + this.batch + "', cardPan='" + this.cardPan + "', sn='" + this.sn + "', dateTime='" + this.dateTime + "', type='" + this.type + "', amount=" + this.amount + ", currencyCode='" + this.currencyCode + "', transScheme='" + this.transScheme + "'}";
    }

    /**
     * Compares only the eleven fields set by the constructor. Every other field, such as rrn,
     * respCode or tipAmount, is ignored, so two transactions that differ only in those fields are
     * equal.
     */
    public boolean equals(Object obj) {
        // Returns at once for the same reference, which keeps equals reflexive without comparing
        // any fields.
        if (this == obj) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of any subclass is never equal to a
        // plain Transaction. This keeps equals symmetric across subclasses and also returns false
        // for null.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Transaction transaction = (Transaction) obj;
        // Objects.equals treats two nulls as equal and a null against a value as unequal, so a
        // field left unset on both sides does not block equality. Long amounts are compared by
        // value, so two separately boxed 100L values match. The chain stops at the first mismatch.
        return Objects.equals(this.invoice, transaction.invoice) && Objects.equals(this.mid, transaction.mid) && Objects.equals(this.tid, transaction.tid) && Objects.equals(this.packageName, transaction.packageName) && Objects.equals(this.batch, transaction.batch) && Objects.equals(this.cardPan, transaction.cardPan) && Objects.equals(this.sn, transaction.sn) && Objects.equals(this.dateTime, transaction.dateTime) && Objects.equals(this.type, transaction.type) && Objects.equals(this.amount, transaction.amount) && Objects.equals(this.currencyCode, transaction.currencyCode);
    }

    /**
     * Hashes the same eleven fields as equals, in the same order, so equal instances always get
     * equal hash codes. Objects.hash accepts null fields and counts each as zero, so unset fields
     * never throw here.
     */
    public int hashCode() {
        return Objects.hash(this.invoice, this.mid, this.tid, this.packageName, this.batch, this.cardPan, this.sn, this.dateTime, this.type, this.amount, this.currencyCode);
    }
}
