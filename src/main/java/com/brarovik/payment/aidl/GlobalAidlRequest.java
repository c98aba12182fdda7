/*
 * Sent between apps as a single JSON string: writeToParcel serializes the whole object with Gson,
 * and the Parcel constructor parses that string into a second instance and copies each non-static
 * declared field into this one by reflection. toString yields the same JSON. Gson keys on field
 * names, not on the getters, so the capitalized field names are the wire keys and renaming one
 * changes what the other app reads.
 */
package com.brarovik.payment.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * A payment request as the payment apps take it: a JSON object whose keys are the field names
 * (TransType, TransAmount, ...). TransType takes one of the constants below; amounts are minor
 * units as text.
 */
public class GlobalAidlRequest implements Parcelable {
    /**
     * The platform rebuilds instances through this creator; GlobalAidlResponse uses the same
     * creator class with 2 in place of 1.
     */
    public static final Parcelable.Creator<GlobalAidlRequest> CREATOR = new PaymentParcelableCreator(1);

    /**
     * Stored in TransType unchanged and written as plain text, so the receiving side matches on
     * these exact strings, case included.
     */
    public static final String Purchase = "Purchase";
    public static final String PreAuth = "PreAuth";
    public static final String AuthCompletion = "AuthCompletion";
    public static final String AuthVoid = "AuthVoid";
    public static final String IncrementalAuth = "IncrementalAuth";
    public static final String Refund = "Refund";
    public static final String Reversal = "Reversal";
    public static final String TipAdjust = "TipAdjust";
    public static final String Settle = "Settle";
    public static final String QueryTransaction = "QueryTransaction";
    public static final String GetPosInfo = "GetPosInfo";
    public static final String GetLastSettleInfo = "GetLastSettleInfo";
    public static final String GetCurrentBatchInfo = "GetCurrentBatchInfo";
    public static final String PrintLast = "PrintLast";
    public static final String PrintByInvoice = "PrintByInvoice";
    public static final String ReadCard = "ReadCard";
    /**
     * These three values name networks, not transaction kinds; no field of this class holds them.
     */
    public static final String PreferNetworkWifi = "Wifi";
    public static final String PreferNetworkEthernet = "Ethernet";
    public static final String PreferNetworkMobile = "Mobile";

    /**
     * String fields left null are dropped from the JSON, since Gson omits nulls by default; an
     * unset TipAmount sends no TipAmount key at all.
     */
    private String TransType;
    private String TransAmount;
    private String TipAmount;
    private String OtherAmount;
    private String TaxAmount;
    private String SurchargeAmount;
    private String CurrencyCode;
    private String TransIndexCode;
    private String TransScheme;
    private String QrPayChannel;
    private String CallerName;
    private String ReqTransDate;
    private String ReqTransTime;
    private String OriTransIndexCode;
    private String OriTransId;
    private String OriTraceNum;
    private String OriInvoiceNum;
    private String OriRrn;
    private String OriTransDate;
    private String OriAuthCode;
    private String AdditionalInfo;
    private String AppendingReceiptInfo;
    private String PayloadData;
    /**
     * The primitive fields are always written: a request with nothing set still carries EntryMode
     * 0 and the four flags as false.
     */
    private int EntryMode;
    private boolean EnableReceipt;
    private boolean SkipUI;
    private boolean SkipConfirmProcedure;
    private boolean EnableCancelInPayment;
    private String Track2Data;
    /**
     * Written as a JSON array of GoodsInformation objects, or left out when null.
     */
    private java.util.List<GoodsInformation> GoodsInfoList;


    /**
     * Leaves every string and the list null, EntryMode 0 and each flag false; callers fill it
     * through the setters.
     */
    public GlobalAidlRequest() {
    }

    /** Reads what writeToParcel wrote: the object's JSON. */
    public GlobalAidlRequest(Parcel in) {
        // Gson can't fill an existing object, so the JSON is parsed into a separate instance first
        // and copied across.
        GlobalAidlRequest src = new Gson().fromJson(in.readString(), GlobalAidlRequest.class);
        try {
            // getDeclaredFields gives only this class's own fields; static ones are skipped so
            // CREATOR and the constants are left alone.
            for (Field field : GlobalAidlRequest.class.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    // Reflection reaches the private fields without setAccessible because the
                    // calling code is the declaring class; references are copied, so this request
                    // shares the parsed GoodsInfoList.
                    field.set(this, field.get(src));
                }
            }
        } catch (IllegalAccessException e) {
            // field.set declares the checked IllegalAccessException; wrapping it keeps the
            // constructor free of a throws clause.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int describeContents() {
        // Nothing in the parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One string holds the whole request, matching the single readString in the Parcel
        // constructor; a second write here would put the two sides out of step.
        dest.writeString(new Gson().toJson(this));
    }

    /**
     * Returns the raw string; nothing here checks it against the constants above, so any text
     * passes through.
     */
    public String getTransType() {
        return TransType;
    }

    public void setTransType(String value) {
        this.TransType = value;
    }

    public String getTransAmount() {
        return TransAmount;
    }

    public void setTransAmount(String value) {
        this.TransAmount = value;
    }

    public String getTipAmount() {
        return TipAmount;
    }

    public void setTipAmount(String value) {
        this.TipAmount = value;
    }

    public String getOtherAmount() {
        return OtherAmount;
    }

    public void setOtherAmount(String value) {
        this.OtherAmount = value;
    }

    public String getTaxAmount() {
        return TaxAmount;
    }

    public void setTaxAmount(String value) {
        this.TaxAmount = value;
    }

    public String getSurchargeAmount() {
        return SurchargeAmount;
    }

    public void setSurchargeAmount(String value) {
        this.SurchargeAmount = value;
    }

    public String getCurrencyCode() {
        return CurrencyCode;
    }

    public void setCurrencyCode(String value) {
        this.CurrencyCode = value;
    }

    public String getTransIndexCode() {
        return TransIndexCode;
    }

    public void setTransIndexCode(String value) {
        this.TransIndexCode = value;
    }

    public String getTransScheme() {
        return TransScheme;
    }

    public void setTransScheme(String value) {
        this.TransScheme = value;
    }

    public String getQrPayChannel() {
        return QrPayChannel;
    }

    public void setQrPayChannel(String value) {
        this.QrPayChannel = value;
    }

    public String getCallerName() {
        return CallerName;
    }

    public void setCallerName(String value) {
        this.CallerName = value;
    }

    public String getReqTransDate() {
        return ReqTransDate;
    }

    public void setReqTransDate(String value) {
        this.ReqTransDate = value;
    }

    public String getReqTransTime() {
        return ReqTransTime;
    }

    public void setReqTransTime(String value) {
        this.ReqTransTime = value;
    }

    public String getOriTransIndexCode() {
        return OriTransIndexCode;
    }

    public void setOriTransIndexCode(String value) {
        this.OriTransIndexCode = value;
    }

    public String getOriTransId() {
        return OriTransId;
    }

    public void setOriTransId(String value) {
        this.OriTransId = value;
    }

    public String getOriTraceNum() {
        return OriTraceNum;
    }

    public void setOriTraceNum(String value) {
        this.OriTraceNum = value;
    }

    public String getOriInvoiceNum() {
        return OriInvoiceNum;
    }

    public void setOriInvoiceNum(String value) {
        this.OriInvoiceNum = value;
    }

    public String getOriRrn() {
        return OriRrn;
    }

    public void setOriRrn(String value) {
        this.OriRrn = value;
    }

    public String getOriTransDate() {
        return OriTransDate;
    }

    public void setOriTransDate(String value) {
        this.OriTransDate = value;
    }

    public String getOriAuthCode() {
        return OriAuthCode;
    }

    public void setOriAuthCode(String value) {
        this.OriAuthCode = value;
    }

    public String getAdditionalInfo() {
        return AdditionalInfo;
    }

    public void setAdditionalInfo(String value) {
        this.AdditionalInfo = value;
    }

    public String getAppendingReceiptInfo() {
        return AppendingReceiptInfo;
    }

    public void setAppendingReceiptInfo(String value) {
        this.AppendingReceiptInfo = value;
    }

    public String getPayloadData() {
        return PayloadData;
    }

    public void setPayloadData(String value) {
        this.PayloadData = value;
    }

    /**
     * Returns 0 when the request never set an entry mode.
     */
    public int getEntryMode() {
        return EntryMode;
    }

    public void setEntryMode(int value) {
        this.EntryMode = value;
    }

    /**
     * The boolean getters use the get prefix; Gson ignores accessors, so their names do not affect
     * the JSON.
     */
    public boolean getEnableReceipt() {
        return EnableReceipt;
    }

    public void setEnableReceipt(boolean value) {
        this.EnableReceipt = value;
    }

    public boolean getSkipUI() {
        return SkipUI;
    }

    public void setSkipUI(boolean value) {
        this.SkipUI = value;
    }

    public boolean getSkipConfirmProcedure() {
        return SkipConfirmProcedure;
    }

    public void setSkipConfirmProcedure(boolean value) {
        this.SkipConfirmProcedure = value;
    }

    public boolean getEnableCancelInPayment() {
        return EnableCancelInPayment;
    }

    public void setEnableCancelInPayment(boolean value) {
        this.EnableCancelInPayment = value;
    }

    public String getTrack2Data() {
        return Track2Data;
    }

    public void setTrack2Data(String value) {
        this.Track2Data = value;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this request.
     */
    public java.util.List<GoodsInformation> getGoodsInfoList() {
        return GoodsInfoList;
    }

    /**
     * Keeps the caller's list rather than a copy.
     */
    public void setGoodsInfoList(java.util.List<GoodsInformation> value) {
        this.GoodsInfoList = value;
    }

    @Override
    public String toString() {
        // The same JSON that writeToParcel sends; a new Gson is built on each call.
        return new Gson().toJson(this);
    }
}
