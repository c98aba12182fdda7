/*
 * Stores a flat set of transaction-detail values as plain strings. Each field carries a FieldName
 * annotation whose upper-case name often differs from the Java name: tid is TERMINALID, mid is
 * MERCHANTID, and respCode is RSPCODE. Getters and setters only pass references, with no parsing
 * or checking. toString prints every field in declaration order. The base class PaxEcrBaseData
 * declares no members, so all state lives here.
 */
package com.brarovik.payment.components.serialport.bean;

import annotation.FieldName;

public final class PaxEcrDetailData extends PaxEcrBaseData {
    
    /**
     * The annotation name and the Java field name are separate. Renaming the field status leaves
     * STATUS unchanged, while editing the annotation string changes the key.
     */
    @FieldName(name = "STATUS") 
    private String status;
    
    @FieldName(name = "RSPCODE") 
    private String respCode;
    
    @FieldName(name = "RSPTEXT") 
    private String respText;
    
    @FieldName(name = "TXNID") 
    private String txnId;
    
    @FieldName(name = "TXNTYPE") 
    private String txnType;
    
    @FieldName(name = "TXNDATE") 
    private String txnDate;
    
    @FieldName(name = "TXNTIME") 
    private String txnTime;
    
    /**
     * The key APPCODE is a shortened form, while the Java field is approvalCode.
     */
    @FieldName(name = "APPCODE") 
    private String approvalCode;
    
    /**
     * pan and cardHolderName are printed in full by toString, like every other field.
     */
    @FieldName(name = "PAN") 
    private String pan;
    
    @FieldName(name = "EXPDATE") 
    private String expDate;
    
    /**
     * amt and adjustAmt stay text, so a value with leading zeros keeps them. No numeric conversion
     * or rounding happens in this class.
     */
    @FieldName(name = "AMT") 
    private String amt;
    
    @FieldName(name = "ADJAMT") 
    private String adjustAmt;
    
    @FieldName(name = "ENTRYMODE") 
    private String entryMode;
    
    /**
     * tid and mid use the keys TERMINALID and MERCHANTID, so searching for the Java names will not
     * find the keys.
     */
    @FieldName(name = "TERMINALID") 
    private String tid;
    
    @FieldName(name = "MERCHANTID") 
    private String mid;
    
    @FieldName(name = "CARDTYPE") 
    private String cardType;
    
    @FieldName(name = "CARDHOLDERNAME") 
    private String cardHolderName;
    
    /**
     * batchNum, refNum and txnNum map to BATCHNO, REFERENCENO and TXNNO. The Java names end in Num
     * where the keys end in NO.
     */
    @FieldName(name = "BATCHNO") 
    private String batchNum;
    
    @FieldName(name = "REFERENCENO") 
    private String refNum;
    
    @FieldName(name = "TXNNO") 
    private String txnNum;
    
    /**
     * The key TXNCONSEQUENTIALNO and the field name txnConsequenceNum are spelled differently, so
     * neither can be derived from the other.
     */
    @FieldName(name = "TXNCONSEQUENTIALNO") 
    private String txnConsequenceNum;
    
    @FieldName(name = "RRN") 
    private String rrn;
    
    /**
     * From app through stt, each key is simply the Java name in upper case, e.g. noSign becomes
     * NOSIGN.
     */
    @FieldName(name = "APP") 
    private String app;
    
    @FieldName(name = "AID") 
    private String aid;
    
    @FieldName(name = "TC") 
    private String tc;
    
    @FieldName(name = "TVR") 
    private String tvr;
    
    @FieldName(name = "TSI") 
    private String tsi;
    
    @FieldName(name = "ATC") 
    private String atc;
    
    @FieldName(name = "NOSIGN") 
    private String noSign;
    
    @FieldName(name = "STT") 
    private String stt;

    /**
     * Each getter returns the stored reference, which is null until the matching setter runs.
     */
    public final String getAdjustAmt() {
        return adjustAmt;
    }

    public final String getAid() {
        return aid;
    }

    public final String getAmt() {
        return amt;
    }

    public final String getApp() {
        return app;
    }

    public final String getApprovalCode() {
        return approvalCode;
    }

    public final String getAtc() {
        return atc;
    }

    public final String getBatchNum() {
        return batchNum;
    }

    public final String getCardHolderName() {
        return cardHolderName;
    }

    public final String getCardType() {
        return cardType;
    }

    public final String getEntryMode() {
        return entryMode;
    }

    public final String getExpDate() {
        return expDate;
    }

    public final String getMid() {
        return mid;
    }

    public final String getNoSign() {
        return noSign;
    }

    public final String getPan() {
        return pan;
    }

    public final String getRefNum() {
        return refNum;
    }

    public final String getRespCode() {
        return respCode;
    }

    public final String getRespText() {
        return respText;
    }

    public final String getRrn() {
        return rrn;
    }

    public final String getStatus() {
        return status;
    }

    public final String getStt() {
        return stt;
    }

    public final String getTc() {
        return tc;
    }

    public final String getTid() {
        return tid;
    }

    public final String getTsi() {
        return tsi;
    }

    public final String getTvr() {
        return tvr;
    }

    public final String getTxnConsequenceNum() {
        return txnConsequenceNum;
    }

    public final String getTxnDate() {
        return txnDate;
    }

    public final String getTxnId() {
        return txnId;
    }

    public final String getTxnNum() {
        return txnNum;
    }

    public final String getTxnTime() {
        return txnTime;
    }

    public final String getTxnType() {
        return txnType;
    }

    /**
     * Each setter stores the given string as-is, including null or empty, with no trimming or
     * validation.
     */
    public final void setAdjustAmt(String adjustAmt) {
        this.adjustAmt = adjustAmt;
    }

    public final void setAid(String aid) {
        this.aid = aid;
    }

    public final void setAmt(String amt) {
        this.amt = amt;
    }

    public final void setApp(String app) {
        this.app = app;
    }

    public final void setApprovalCode(String approvalCode) {
        this.approvalCode = approvalCode;
    }

    public final void setAtc(String atc) {
        this.atc = atc;
    }

    public final void setBatchNum(String batchNum) {
        this.batchNum = batchNum;
    }

    public final void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    public final void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public final void setEntryMode(String entryMode) {
        this.entryMode = entryMode;
    }

    public final void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public final void setMid(String mid) {
        this.mid = mid;
    }

    public final void setNoSign(String noSign) {
        this.noSign = noSign;
    }

    public final void setPan(String pan) {
        this.pan = pan;
    }

    public final void setRefNum(String refNum) {
        this.refNum = refNum;
    }

    public final void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public final void setRespText(String respText) {
        this.respText = respText;
    }

    public final void setRrn(String rrn) {
        this.rrn = rrn;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setStt(String stt) {
        this.stt = stt;
    }

    public final void setTc(String tc) {
        this.tc = tc;
    }

    public final void setTid(String tid) {
        this.tid = tid;
    }

    public final void setTsi(String tsi) {
        this.tsi = tsi;
    }

    public final void setTvr(String tvr) {
        this.tvr = tvr;
    }

    public final void setTxnConsequenceNum(String txnConsequenceNum) {
        this.txnConsequenceNum = txnConsequenceNum;
    }

    public final void setTxnDate(String txnDate) {
        this.txnDate = txnDate;
    }

    public final void setTxnId(String txnId) {
        this.txnId = txnId;
    }

    public final void setTxnNum(String txnNum) {
        this.txnNum = txnNum;
    }

    public final void setTxnTime(String txnTime) {
        this.txnTime = txnTime;
    }

    public final void setTxnType(String txnType) {
        this.txnType = txnType;
    }

    @Override
    public String toString() {
        // Fields are appended in declaration order, and a null field prints as the text null. For
        // example, a new object's output starts with PaxEcrDetailData(status=null, respCode=null.
        StringBuilder sb = new StringBuilder("PaxEcrDetailData(status=");
        sb.append(status);
        sb.append(", respCode=");
        sb.append(respCode);
        sb.append(", respText=");
        sb.append(respText);
        sb.append(", txnId=");
        sb.append(txnId);
        sb.append(", txnType=");
        sb.append(txnType);
        sb.append(", txnDate=");
        sb.append(txnDate);
        sb.append(", txnTime=");
        sb.append(txnTime);
        sb.append(", approvalCode=");
        sb.append(approvalCode);
        sb.append(", pan=");
        sb.append(pan);
        sb.append(", expDate=");
        sb.append(expDate);
        sb.append(", amt=");
        sb.append(amt);
        sb.append(", adjustAmt=");
        sb.append(adjustAmt);
        sb.append(", entryMode=");
        sb.append(entryMode);
        sb.append(", tid=");
        sb.append(tid);
        sb.append(", mid=");
        sb.append(mid);
        sb.append(", cardType=");
        sb.append(cardType);
        sb.append(", cardHolderName=");
        sb.append(cardHolderName);
        sb.append(", batchNum=");
        sb.append(batchNum);
        sb.append(", refNum=");
        sb.append(refNum);
        sb.append(", txnNum=");
        sb.append(txnNum);
        sb.append(", txnConsequenceNum=");
        sb.append(txnConsequenceNum);
        sb.append(", rrn=");
        sb.append(rrn);
        sb.append(", app=");
        sb.append(app);
        sb.append(", aid=");
        sb.append(aid);
        sb.append(", tc=");
        sb.append(tc);
        sb.append(", tvr=");
        sb.append(tvr);
        sb.append(", tsi=");
        sb.append(tsi);
        sb.append(", atc=");
        sb.append(atc);
        sb.append(", noSign=");
        sb.append(noSign);
        sb.append(", stt=");
        // stt is the last field before the closing parenthesis. A new field must also be appended
        // here, or it will be missing from the output.
        sb.append(stt);
        sb.append(')');
        return sb.toString();
    }
}
