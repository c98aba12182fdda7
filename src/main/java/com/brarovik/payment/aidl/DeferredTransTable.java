/*
 * Plain row describing one deferred transaction, with getters and setters, carried inside
 * DeferredSummaryInfo's list by Java serialization. The no-argument constructor resets fields
 * through init, while the full constructor sets every field from its arguments.
 */
package com.brarovik.payment.aidl;

import java.io.Serializable;

/**
 * Serializable so that DeferredSummaryInfo's writeList and readList can carry it in a parcel.
 */
public class DeferredTransTable implements Serializable {
    private int batchNum;
    /**
     * Boxed so it can be null, which init uses for an unset id.
     */
    private Long id;
    private int trace;
    private long transAmount;
    private String authID;
    private int uploadedFlag;
    private long timeMillis;
    private int transType;

    public DeferredTransTable() {
        // Running init here gives a new row a null id and an empty authID rather than a null one.
        init();
    }

    /**
     * The parameter order differs from the field order: transType comes before transAmount and
     * authID.
     */
    public DeferredTransTable(Long id, int batchNum, int trace, int transType, long transAmount, String authID, int uploadedFlag, long timeMillis) {
        this.id = id;
        this.batchNum = batchNum;
        this.trace = trace;
        this.transType = transType;
        this.transAmount = transAmount;
        this.authID = authID;
        this.uploadedFlag = uploadedFlag;
        this.timeMillis = timeMillis;
    }

    /**
     * transType is not printed.
     */
    public String toString() {
        return "DeferredTransTable{id=" + this.id + ", batchNum=" + this.batchNum + ", trace=" + this.trace + ", transAmount=" + this.transAmount + ", authID='" + this.authID + "', uploadedFlag=" + this.uploadedFlag + ", timeMillis=" + this.timeMillis + '}';
    }

    /**
     * Clears id, batchNum, trace, transType, authID and transAmount but leaves uploadedFlag and
     * timeMillis as they were, so calling it on a used row keeps those two values.
     */
    public void init() {
        this.id = null;
        this.batchNum = 0;
        this.trace = 0;
        this.transType = 0;
        this.authID = "";
        this.transAmount = 0L;
    }

    public int getBatchNum() {
        return this.batchNum;
    }

    public void setBatchNum(int batchNum) {
        this.batchNum = batchNum;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getTransType() {
        return this.transType;
    }

    public void setTransType(int transType) {
        this.transType = transType;
    }

    public long getTransAmount() {
        return this.transAmount;
    }

    public void setTransAmount(long transAmount) {
        this.transAmount = transAmount;
    }

    public String getAuthID() {
        return this.authID;
    }

    public void setAuthID(String authID) {
        this.authID = authID;
    }

    public int getUploadedFlag() {
        return this.uploadedFlag;
    }

    public void setUploadedFlag(int uploadedFlag) {
        this.uploadedFlag = uploadedFlag;
    }

    public long getTimeMillis() {
        return this.timeMillis;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public int getTrace() {
        return this.trace;
    }

    public void setTrace(int trace) {
        this.trace = trace;
    }
}
