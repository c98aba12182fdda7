package com.brarovik.opc.transaction.bean;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class AidlPayRequest implements Parcelable {
  // Android uses this to rebuild requests on the receiving side; newArray returns an array whose
  // slots are all null.
  public static final Parcelable.Creator<AidlPayRequest> CREATOR = new Parcelable.Creator<AidlPayRequest>() {

    @Override
    public AidlPayRequest createFromParcel(Parcel parcel) {
      return new AidlPayRequest(parcel);
    }

    @Override
    public AidlPayRequest[] newArray(int i) {
      return new AidlPayRequest[i];
    }
  };
  private String CallerName;
  private int CurrencyCode;
  private int NoCancelOperation;
  private int NoConfirmProcedure;
  private int NoEmptySettleReport;
  private int NoPrintReceipt;
  private int OriBatch;
  private int OriShift;
  private int OriTrace;
  private String OriTransId;
  private String OtherAmount;
  private int ReturnAfterReceipt;
  private String TransAmount;
  private String TransIndexCode;
  private int TransType;

  // Leaves the string fields null and the int fields 0; null strings survive a parcel round trip
  // because readString returns null for what writeString(null) wrote.
  public AidlPayRequest() {
  }

  @Override
  public String toString() {
    // Lists fields in parcel order, not declaration order, and prints ReturnAfterReceipt under the
    // label ReturnAfterPrint, so search logs for that label.
    return "AidlPayRequest{" +
        "CallerName='" + CallerName + '\'' +
        ", TransIndexCode='" + TransIndexCode + '\'' +
        ", TransType=" + TransType +
        ", TransAmount='" + TransAmount + '\'' +
        ", OtherAmount='" + OtherAmount + '\'' +
        ", NoPrintReceipt=" + NoPrintReceipt +
        ", CurrencyCode=" + CurrencyCode +
        ", OriTransId='" + OriTransId + '\'' +
        ", OriShift=" + OriShift +
        ", OriBatch=" +
        OriBatch +
        ", OriTrace=" + OriTrace +
        ", NoConfirmProcedure=" + NoConfirmProcedure +
        ", NoEmptySettleReport=" + NoEmptySettleReport +
        ", NoCancelOperation=" +
        NoCancelOperation +
        ", ReturnAfterPrint=" + ReturnAfterReceipt +
        '}';
  }

  // Reads must follow writeToParcel exactly in type and position: with 15 values, swapping any
  // two, or adding a field on only one side, misaligns every value read after that point.
  public AidlPayRequest(Parcel parcel) {
    CallerName = parcel.readString();
    TransIndexCode = parcel.readString();
    TransType = parcel.readInt();
    TransAmount = parcel.readString();
    OtherAmount = parcel.readString();
    NoPrintReceipt = parcel.readInt();
    CurrencyCode = parcel.readInt();
    OriTransId = parcel.readString();
    OriShift = parcel.readInt();
    OriBatch = parcel.readInt();
    OriTrace = parcel.readInt();
    NoConfirmProcedure = parcel.readInt();
    NoEmptySettleReport = parcel.readInt();
    NoCancelOperation = parcel.readInt();
    ReturnAfterReceipt = parcel.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  // Getters return stored values unchanged; an int that was never set reads as 0, so 0 cannot be
  // told apart from unset.
  @SuppressWarnings("unused")
  public String getCallerName() {
    return this.CallerName;
  }

  @SuppressWarnings("unused")
  public int getCurrencyCode() {
    return this.CurrencyCode;
  }

  @SuppressWarnings("unused")
  public int getNoCancelOperation() {
    return this.NoCancelOperation;
  }

  @SuppressWarnings("unused")
  public int getNoConfirmProcedure() {
    return this.NoConfirmProcedure;
  }

  public int getNoEmptySettleReport() {
    return this.NoEmptySettleReport;
  }

  public int getNoPrintReceipt() {
    return this.NoPrintReceipt;
  }

  @SuppressWarnings("unused")
  public int getOriBatch() {
    return this.OriBatch;
  }

  public int getOriShift() {
    return this.OriShift;
  }

  public int getOriTrace() {
    return this.OriTrace;
  }

  @SuppressWarnings("unused")
  public String getOriTransId() {
    return this.OriTransId;
  }

  public String getOtherAmount() {
    return this.OtherAmount;
  }

  public int getReturnAfterReceipt() {
    return this.ReturnAfterReceipt;
  }

  public String getTransAmount() {
    return this.TransAmount;
  }

  public String getTransIndexCode() {
    return this.TransIndexCode;
  }

  public int getTransType() {
    return this.TransType;
  }

  // Setters store values without range or format checks; amounts stay in whatever text form the
  // caller passes.
  public void setCallerName(String str) {
    this.CallerName = str;
  }

  public void setCurrencyCode(int i) {
    this.CurrencyCode = i;
  }

  public void setNoCancelOperation(int i) {
    this.NoCancelOperation = i;
  }

  public void setNoConfirmProcedure(int i) {
    this.NoConfirmProcedure = i;
  }

  public void setNoEmptySettleReport(int i) {
    this.NoEmptySettleReport = i;
  }

  public void setNoPrintReceipt(int i) {
    this.NoPrintReceipt = i;
  }

  public void setOriBatch(int i) {
    this.OriBatch = i;
  }

  public void setOriShift(int i) {
    this.OriShift = i;
  }

  public void setOriTrace(int i) {
    this.OriTrace = i;
  }

  public void setOriTransId(String str) {
    this.OriTransId = str;
  }

  public void setOtherAmount(String str) {
    this.OtherAmount = str;
  }

  public void setReturnAfterReceipt(int i) {
    this.ReturnAfterReceipt = i;
  }

  public void setTransAmount(String str) {
    this.TransAmount = str;
  }

  public void setTransIndexCode(String str) {
    this.TransIndexCode = str;
  }

  public void setTransType(int i) {
    this.TransType = i;
  }

  // The flags argument is not consulted, so the layout written is the same however the parcel is
  // used.
  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(this.CallerName);
    parcel.writeString(this.TransIndexCode);
    parcel.writeInt(this.TransType);
    parcel.writeString(this.TransAmount);
    parcel.writeString(this.OtherAmount);
    parcel.writeInt(this.NoPrintReceipt);
    parcel.writeInt(this.CurrencyCode);
    parcel.writeString(this.OriTransId);
    parcel.writeInt(this.OriShift);
    parcel.writeInt(this.OriBatch);
    parcel.writeInt(this.OriTrace);
    parcel.writeInt(this.NoConfirmProcedure);
    parcel.writeInt(this.NoEmptySettleReport);
    // ReturnAfterReceipt is written last, so any field appended after it must also be read last in
    // the Parcel constructor.
    parcel.writeInt(this.NoCancelOperation);
    parcel.writeInt(this.ReturnAfterReceipt);
  }

}
