/*
 * Parcelable summary of a deferred batch: its batch number, success and failed counts and amounts,
 * and the list of DeferredTransTable rows. The Parcel constructor and writeToParcel must handle
 * the same fields in the same order, because a Parcel stores values without names. CREATOR is the
 * field Android looks up to rebuild the object on the receiving side.
 */
package com.brarovik.payment.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DeferredSummaryInfo implements Parcelable {
    public static final Parcelable.Creator<DeferredSummaryInfo> CREATOR = new PaymentParcelableCreator(0);
    private int batchNum;
    private int deferredSuccessAccount;
    private long deferredSuccessAmount;
    private int deferredFailedAccount;
    private long deferredFailedAmount;
    private List<DeferredTransTable> deferredList;

    /**
     * These defaults are overwritten right after by the reads, and deferredList is replaced by a
     * fresh list before readList so that it starts empty.
     */
    public DeferredSummaryInfo(Parcel in) {
        this.batchNum = 0;
        this.deferredSuccessAccount = 0;
        this.deferredSuccessAmount = 0L;
        this.deferredFailedAccount = 0;
        this.deferredFailedAmount = 0L;
        this.deferredList = new ArrayList<>();
        this.batchNum = in.readInt();
        this.deferredSuccessAccount = in.readInt();
        this.deferredSuccessAmount = in.readLong();
        this.deferredFailedAccount = in.readInt();
        this.deferredFailedAmount = in.readLong();
        this.deferredList = new ArrayList<>();
        // readList needs a class loader to resolve the elements, which are DeferredTransTable
        // objects that writeList wrote as Serializable.
        in.readList(this.deferredList, DeferredTransTable.class.getClassLoader());
    }

    public DeferredSummaryInfo() {
        this.batchNum = 0;
        this.deferredSuccessAccount = 0;
        this.deferredSuccessAmount = 0L;
        this.deferredFailedAccount = 0;
        this.deferredFailedAmount = 0L;
        this.deferredList = new ArrayList<>();
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order int, int, long, int, long, list must match the Parcel constructor; changing
        // one side alone shifts every later read.
        dest.writeInt(this.batchNum);
        dest.writeInt(this.deferredSuccessAccount);
        dest.writeLong(this.deferredSuccessAmount);
        dest.writeInt(this.deferredFailedAccount);
        dest.writeLong(this.deferredFailedAmount);
        // Each element must be a type writeList can handle, which DeferredTransTable is by being
        // Serializable.
        dest.writeList(this.deferredList);
    }

    public String toString() {
        return "DeferredSummaryInfo{batchNum=" + this.batchNum + ", deferredSuccessAccount=" + this.deferredSuccessAccount + ", deferredSuccessAmount=" + this.deferredSuccessAmount + ", deferredFailedAccount=" + this.deferredFailedAccount + ", deferredFailedAmount=" + this.deferredFailedAmount + ", deferredList=" + this.deferredList + '}';
    }

    public int getBatchNum() {
        return this.batchNum;
    }

    public void setBatchNum(int batchNum) {
        this.batchNum = batchNum;
    }

    public int getDeferredSuccessAccount() {
        return this.deferredSuccessAccount;
    }

    public void setDeferredSuccessAccount(int deferredSuccessAccount) {
        this.deferredSuccessAccount = deferredSuccessAccount;
    }

    public long getDeferredSuccessAmount() {
        return this.deferredSuccessAmount;
    }

    public void setDeferredSuccessAmount(long deferredSuccessAmount) {
        this.deferredSuccessAmount = deferredSuccessAmount;
    }

    public int getDeferredFailedAccount() {
        return this.deferredFailedAccount;
    }

    public void setDeferredFailedAccount(int deferredFailedAccount) {
        this.deferredFailedAccount = deferredFailedAccount;
    }

    public long getDeferredFailedAmount() {
        return this.deferredFailedAmount;
    }

    public void setDeferredFailedAmount(long deferredFailedAmount) {
        this.deferredFailedAmount = deferredFailedAmount;
    }

    public List<DeferredTransTable> getDeferredList() {
        return this.deferredList;
    }

    public void setDeferredList(List<DeferredTransTable> deferredList) {
        // Stores the caller's list object itself, and the getter returns that same object, so
        // later changes to it show up in the next parcel written.
        this.deferredList = deferredList;
    }
}
