/*
 * Holds one transaction record as a mutable bean whose value identity is eleven fields: invoice,
 * mid, tid, packageName, batch, cardPan, sn, dateTime, type, amount and currencyCode. The full
 * constructor sets exactly those eleven, and equals and hashCode compare and hash the same set, so
 * two records that match on them are interchangeable as map keys or set members. transScheme, rrn,
 * transId, cardUniqueId and trace are reachable through accessors but play no part in equality,
 * and toString adds only transScheme to the eleven.
 */
package com.brarovik.opc.http;

import java.util.Objects;

public class Transaction
{

    private String invoice;
    private String dateTime;
    private String packageName;
    private String tid;
    private String mid;
    private String batch;
    private String signPic;
    private String phone;
    private String email;
    private String appName;
    private String currencyCode;
    private String aid;
    private String atc;
    private String tsi;
    private String tvr;
    private String transScheme;
    /**
     * Boxed Long, so amount may be null; equality treats two null amounts as matching.
     */
    private Long amount;
    private String transId;
    private String cardPan;
    private String rrn;
    private String sn;
    private String type;
    private String expDate;
    private String oriDate;
    private String trace;
    private String approvalCode;
    private String apsn;
    private String cardUniqueId;
    private String merchantName;
    private String storeName;
    private String currencyName;

    /**
     * Leaves every field null; two instances built this way are equal and share a hash code until
     * a field in the identity set is changed.
     */
    public Transaction() {
    }

    @Override
    public String toString() {
        return "Transaction{" +
                "invoice='" + invoice + '\'' +
                ", mid='" + mid + '\'' +
                ", tid='" + tid + '\'' +
                ", packageName='" + packageName + '\'' +
                ", batch='" + batch + '\'' +
                ", cardPan='" + cardPan + '\'' +
                ", sn='" + sn + '\'' +
                ", dateTime='" + dateTime + '\'' +
                ", type='" + type + '\'' +
                ", amount=" + amount +
                ", currencyCode='" + currencyCode + '\'' +
                ", transScheme='" + transScheme + '\'' +
                '}';
    }

    /**
     * Parameter order is invoice, mid, tid, then the rest, which differs from the field
     * declaration order; every field not listed stays null.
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

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        // Uses getClass rather than instanceof, so an instance of any subclass never equals a
        // plain Transaction.
        if (object == null || getClass() != object.getClass()) return false;
        Transaction that = (Transaction) object;
        // Objects.equals makes each comparison null-tolerant, so a field that is null on both
        // sides counts as matching.
        return Objects.equals(invoice, that.invoice) && Objects.equals(mid, that.mid) && Objects.equals(tid, that.tid) && Objects.equals(packageName, that.packageName) && Objects.equals(batch, that.batch) && Objects.equals(cardPan, that.cardPan) && Objects.equals(sn, that.sn) && Objects.equals(dateTime, that.dateTime) && Objects.equals(type, that.type) && Objects.equals(amount, that.amount) && Objects.equals(currencyCode, that.currencyCode);
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields that equals compares, keeping the two consistent; changing
        // any of them on an object held in a HashSet or used as a HashMap key makes later lookups
        // miss it.
        return Objects.hash(invoice, mid, tid, packageName, batch, cardPan, sn, dateTime, type, amount, currencyCode);
    }

    public String getTransScheme() {
        return transScheme;
    }

    /**
     * transScheme appears in toString but not in equals, so two records that differ only in scheme
     * are equal yet print differently.
     */
    public void setTransScheme(String transScheme) {
        this.transScheme = transScheme;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public Long getAmount() {
        return amount;
    }

    /**
     * Accepts null as well as any long value, with no sign or range check.
     */
    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public String getType() {
        return type;
    }


    public void setType(String type) {
        this.type = type;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getCardPan() {
        return cardPan;
    }

    public void setCardPan(String cardPan) {
        this.cardPan = cardPan;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    /**
     * rrn, like transId, cardUniqueId and trace below, is outside equals and hashCode, so updating
     * it leaves the object's equality and hash unchanged.
     */
    public String getRrn() {
        return rrn;
    }

    public void setRrn(String rrn) {
        this.rrn = rrn;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public String getCardUniqueId() {
        return cardUniqueId;
    }

    public void setCardUniqueId(String cardUniqueId) {
        this.cardUniqueId = cardUniqueId;
    }

    public String getTrace() {
        return trace;
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }
}
