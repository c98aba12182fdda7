/*
 * Carries a payment result between apps as one JSON string, as GlobalAidlRequest does: Gson writes
 * every field under its own capitalized name, and the Parcel constructor parses into a second
 * instance and copies its non-static fields across by reflection. The static builders produce the
 * answers this side makes itself (failure, cancel, print and local GetPosInfo) and hand back JSON
 * text rather than objects; parseResponse turns JSON from elsewhere into the same form. In every
 * builder RespCode is "00" on success and "FF" otherwise, and RespDesc carries the message.
 */
package com.brarovik.payment.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * A payment result as the payment apps give it: a JSON object whose keys are the field names
 * (TransResult, RespCode, RespDesc, TransType, ...).
 */
public class GlobalAidlResponse implements Parcelable {
    /**
     * Same creator class the request uses, built with 2 instead of 1.
     */
    public static final Parcelable.Creator<GlobalAidlResponse> CREATOR = new PaymentParcelableCreator(2);

    /**
     * A primitive, so the JSON always has TransResult, false unless set.
     */
    private boolean TransResult;
    /**
     * The builders here set "00" or "FF"; a parsed response keeps whatever code the other side
     * sent.
     */
    private String RespCode;
    private String RespDesc;
    /**
     * UnifiedCategory and UnifiedCode are filled only by the failure paths below, so a success
     * answer built here has neither key.
     */
    private String UnifiedCategory;
    private String UnifiedCode;
    private String TransType;
    private String TransAmount;
    private String TipAmount;
    private String OtherAmount;
    private String TaxAmount;
    private String SurchargeAmount;
    private String DutyFreeAmount;
    private String Balance;
    private String CurrencyCode;
    private String CountryCode;
    /**
     * Filled into failure and cancel answers when the caller gives it, and omitted from the JSON
     * when null.
     */
    private String TransIndexCode;
    private String TransID;
    private String TransDate;
    private String TransTime;
    private String TransScheme;
    private String TraceNum;
    private String InvoiceNum;
    private String BatchNum;
    private String RRN;
    private String AuthCode;
    private String ApprovalCode;
    private String CardNum;
    private String CardBrand;
    private String CardHolderName;
    private String CardUniqueId;
    private String ExpiryDate;
    private String AccountType;
    private String CvmResult;
    private String SignatureRequired;
    private String SignatureImage;
    private String ESign;
    private String Email;
    private String MID;
    private String TID;
    private String MerchantName;
    private String MerchantAddress;
    private String MerchantCity;
    private String MerchantCityCode;
    private String MerchantState;
    private String MerchantTelephone;
    private String OriTransType;
    private String OriTransIndexCode;
    private String OriTransId;
    private String OriRrn;
    private String OriInvoiceNum;
    private String EmvAid;
    private String EmvAppName;
    private String EmvTVR;
    private String EmvTSI;
    private String EmvCryptogram;
    private String DccOriAmount;
    private String DccOriCurrencyCode;
    private String DccFee;
    private String DccExchangeRate;
    private String DccMarkUp;
    private String DccFooterText;
    private String AppVersion;
    private String TransactionKey;
    private String CallerName;
    private String AdditionalInfo;
    private String PayloadData;
    private String TransExtend;
    /**
     * Like TransResult this is always written, as 0 when unset.
     */
    private int EntryMode;
    /**
     * Wrapper Booleans, unlike IsKeyLoaded below: they stay null and absent from the JSON until
     * set or parsed, so a reader can tell "not reported" from false; unboxing a null one throws
     * NullPointerException.
     */
    private Boolean HasMSR;
    private Boolean PosNetworkAvailable;
    private Boolean PaymentConfigured;
    private Boolean PaymentAppInstalled;
    private boolean IsKeyLoaded;
    /**
     * Written as a nested JSON object; the field shares its type's name, which reads as the type
     * in declarations and would read as the field in an expression.
     */
    private BatchDetailInfo BatchDetailInfo;

    /**
     * Sets only the three fields every answer needs; the rest stay null, 0 or false until a
     * builder fills them.
     */
    public GlobalAidlResponse(boolean transResult, String respCode, String respDesc) {
        this.TransResult = transResult;
        this.RespCode = respCode;
        this.RespDesc = respDesc;
    }

    /** A failed result with RespCode "FF" and the message, as JSON. */
    public static String createStringErrorResponse(String message) {
        // Passes a null index code, so the JSON has no TransIndexCode key.
        return createStringErrorResponse(message, null);
    }

    public static String createStringErrorResponse(String message, String transIndexCode) {
        // For ("Timeout", "7") the JSON holds TransResult false, RespCode "FF", RespDesc
        // "Timeout", TransIndexCode "7", EntryMode 0 and IsKeyLoaded false; every null field is
        // left out.
        GlobalAidlResponse response = new GlobalAidlResponse(false, "FF", message);
        response.TransIndexCode = transIndexCode;
        return response.toString();
    }

    /**
     * Unlike the other error builder it sets no TransIndexCode; the caller chooses the category
     * and code.
     */
    public static String createErrorResponseWithUnifiedValue(String message, String unifiedCategory, String unifiedCode) {
        GlobalAidlResponse response = new GlobalAidlResponse(false, "FF", message);
        response.UnifiedCategory = unifiedCategory;
        response.UnifiedCode = unifiedCode;
        return response.toString();
    }

    /** The result of a transaction that the user or the terminal cancelled. */
    public static String createCancelledStringResponse(String transType, String transIndexCode) {
        // The text is fixed, the category is "CANCEL" and no UnifiedCode is set, so a reader sees
        // an "FF" answer whose UnifiedCategory is "CANCEL".
        GlobalAidlResponse response = new GlobalAidlResponse(false, "FF", "Transaction cancelled");
        response.TransType = transType;
        response.TransIndexCode = transIndexCode;
        response.UnifiedCategory = "CANCEL";
        return response.toString();
    }

    /** The answer to a print request: success, or the message with its unified code and category. */
    public static String buildPrintResponse(String transType, String transIndexCode, boolean success,
                                            String message, String unifiedCode, String unifiedCategory) {
        // success chooses both TransResult and RespCode: true gives "00", false gives "FF"; the
        // message goes into RespDesc either way.
        GlobalAidlResponse response = new GlobalAidlResponse(success, success ? "00" : "FF", message);
        response.TransType = transType;
        response.TransIndexCode = transIndexCode;
        // The unified values are taken only on failure; on success those two arguments are
        // ignored.
        if (!success) {
            response.UnifiedCode = unifiedCode;
            response.UnifiedCategory = unifiedCategory;
        }
        return response.toString();
    }

    /** The GetPosInfo answer given by the terminal itself when the payment app is not an AIDL one. */
    public static String createLocalPosInfoStringResponse() {
        // TransType is the request's GetPosInfo constant, so the caller can match this answer to
        // its request; HasMSR and the other status Booleans stay null and are not sent.
        GlobalAidlResponse response = new GlobalAidlResponse(true, "00", "Success");
        response.TransType = GlobalAidlRequest.GetPosInfo;
        return response.toString();
    }

    /** Reads a response sent back by another terminal; one that can't be read becomes an error. */
    public static String parseResponse(String json) {
        // The JSON is parsed and written out again, so keys this class has no field for are
        // dropped and every output has the shape of this class. Traced: "" or null parses to null
        // and ends at the "empty" error below; malformed text throws JsonSyntaxException, a
        // RuntimeException, caught here.
        try {
            GlobalAidlResponse response = new Gson().fromJson(json, GlobalAidlResponse.class);
            if (response != null) {
                return response.toString();
            }
        } catch (RuntimeException e) {
            // The parser's message follows "Invalid response: ", so the cause reaches RespDesc.
            return createStringErrorResponse("Invalid response: " + e.getMessage());
        }
        // Reached only when Gson returned null, as it does for empty input.
        return createStringErrorResponse("Invalid response: empty");
    }

    /**
     * Leaves TransResult false, so an empty response reads as a failure.
     */
    public GlobalAidlResponse() {
    }

    /** Reads what writeToParcel wrote: the object's JSON. */
    public GlobalAidlResponse(Parcel in) {
        // Same parse-then-copy as the request's Parcel constructor: one JSON string in, a
        // temporary instance, then its fields copied.
        GlobalAidlResponse src = new Gson().fromJson(in.readString(), GlobalAidlResponse.class);
        try {
            for (Field field : GlobalAidlResponse.class.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    // Copies references, so BatchDetailInfo is the parsed temporary's object, not
                    // a copy.
                    field.set(this, field.get(src));
                }
            }
        } catch (IllegalAccessException e) {
            // Wrapped into an unchecked exception so callers need no throws clause; the declaring
            // class reading its own private fields passes the access check.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Exactly one string, matching the single readString on the reading side.
        dest.writeString(new Gson().toJson(this));
    }

    /**
     * Defaults to false, so parsed JSON without TransResult reads as failed.
     */
    public boolean getTransResult() {
        return TransResult;
    }

    public void setTransResult(boolean value) {
        this.TransResult = value;
    }

    /**
     * For answers built here, "00" marks success and "FF" every failure or cancel.
     */
    public String getRespCode() {
        return RespCode;
    }

    public void setRespCode(String value) {
        this.RespCode = value;
    }

    /**
     * RespDesc is where the builders put the message, including the cancel text and parse errors.
     */
    public String getRespDesc() {
        return RespDesc;
    }

    public void setRespDesc(String value) {
        this.RespDesc = value;
    }

    public String getUnifiedCategory() {
        return UnifiedCategory;
    }

    public void setUnifiedCategory(String value) {
        this.UnifiedCategory = value;
    }

    public String getUnifiedCode() {
        return UnifiedCode;
    }

    public void setUnifiedCode(String value) {
        this.UnifiedCode = value;
    }

    public String getTransType() {
        return TransType;
    }

    public void setTransType(String value) {
        this.TransType = value;
    }

    /**
     * Amounts are kept as the text that was parsed or set; nothing here converts or checks them,
     * so "1250" stays a string.
     */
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

    public String getDutyFreeAmount() {
        return DutyFreeAmount;
    }

    public void setDutyFreeAmount(String value) {
        this.DutyFreeAmount = value;
    }

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String value) {
        this.Balance = value;
    }

    public String getCurrencyCode() {
        return CurrencyCode;
    }

    public void setCurrencyCode(String value) {
        this.CurrencyCode = value;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(String value) {
        this.CountryCode = value;
    }

    public String getTransIndexCode() {
        return TransIndexCode;
    }

    public void setTransIndexCode(String value) {
        this.TransIndexCode = value;
    }

    /**
     * TransID and TransIndexCode are separate keys; the builders here fill only TransIndexCode.
     */
    public String getTransID() {
        return TransID;
    }

    public void setTransID(String value) {
        this.TransID = value;
    }

    public String getTransDate() {
        return TransDate;
    }

    public void setTransDate(String value) {
        this.TransDate = value;
    }

    public String getTransTime() {
        return TransTime;
    }

    public void setTransTime(String value) {
        this.TransTime = value;
    }

    public String getTransScheme() {
        return TransScheme;
    }

    public void setTransScheme(String value) {
        this.TransScheme = value;
    }

    public String getTraceNum() {
        return TraceNum;
    }

    public void setTraceNum(String value) {
        this.TraceNum = value;
    }

    public String getInvoiceNum() {
        return InvoiceNum;
    }

    public void setInvoiceNum(String value) {
        this.InvoiceNum = value;
    }

    public String getBatchNum() {
        return BatchNum;
    }

    public void setBatchNum(String value) {
        this.BatchNum = value;
    }

    /**
     * Gson reads the key "RRN" into this field because the field name is all capitals; a key "Rrn"
     * would not match.
     */
    public String getRRN() {
        return RRN;
    }

    public void setRRN(String value) {
        this.RRN = value;
    }

    public String getAuthCode() {
        return AuthCode;
    }

    public void setAuthCode(String value) {
        this.AuthCode = value;
    }

    public String getApprovalCode() {
        return ApprovalCode;
    }

    public void setApprovalCode(String value) {
        this.ApprovalCode = value;
    }

    public String getCardNum() {
        return CardNum;
    }

    public void setCardNum(String value) {
        this.CardNum = value;
    }

    public String getCardBrand() {
        return CardBrand;
    }

    public void setCardBrand(String value) {
        this.CardBrand = value;
    }

    public String getCardHolderName() {
        return CardHolderName;
    }

    public void setCardHolderName(String value) {
        this.CardHolderName = value;
    }

    public String getCardUniqueId() {
        return CardUniqueId;
    }

    public void setCardUniqueId(String value) {
        this.CardUniqueId = value;
    }

    public String getExpiryDate() {
        return ExpiryDate;
    }

    public void setExpiryDate(String value) {
        this.ExpiryDate = value;
    }

    public String getAccountType() {
        return AccountType;
    }

    public void setAccountType(String value) {
        this.AccountType = value;
    }

    public String getCvmResult() {
        return CvmResult;
    }

    public void setCvmResult(String value) {
        this.CvmResult = value;
    }

    public String getSignatureRequired() {
        return SignatureRequired;
    }

    public void setSignatureRequired(String value) {
        this.SignatureRequired = value;
    }

    public String getSignatureImage() {
        return SignatureImage;
    }

    public void setSignatureImage(String value) {
        this.SignatureImage = value;
    }

    /**
     * The key is "ESign", the field name, whatever the getter is called.
     */
    public String getESign() {
        return ESign;
    }

    public void setESign(String value) {
        this.ESign = value;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String value) {
        this.Email = value;
    }

    public String getMID() {
        return MID;
    }

    public void setMID(String value) {
        this.MID = value;
    }

    public String getTID() {
        return TID;
    }

    public void setTID(String value) {
        this.TID = value;
    }

    public String getMerchantName() {
        return MerchantName;
    }

    public void setMerchantName(String value) {
        this.MerchantName = value;
    }

    public String getMerchantAddress() {
        return MerchantAddress;
    }

    public void setMerchantAddress(String value) {
        this.MerchantAddress = value;
    }

    public String getMerchantCity() {
        return MerchantCity;
    }

    public void setMerchantCity(String value) {
        this.MerchantCity = value;
    }

    public String getMerchantCityCode() {
        return MerchantCityCode;
    }

    public void setMerchantCityCode(String value) {
        this.MerchantCityCode = value;
    }

    public String getMerchantState() {
        return MerchantState;
    }

    public void setMerchantState(String value) {
        this.MerchantState = value;
    }

    public String getMerchantTelephone() {
        return MerchantTelephone;
    }

    public void setMerchantTelephone(String value) {
        this.MerchantTelephone = value;
    }

    /**
     * The Ori fields are never set by the builders here; they come only from setters or parsed
     * JSON.
     */
    public String getOriTransType() {
        return OriTransType;
    }

    public void setOriTransType(String value) {
        this.OriTransType = value;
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

    public String getOriRrn() {
        return OriRrn;
    }

    public void setOriRrn(String value) {
        this.OriRrn = value;
    }

    public String getOriInvoiceNum() {
        return OriInvoiceNum;
    }

    public void setOriInvoiceNum(String value) {
        this.OriInvoiceNum = value;
    }

    public String getEmvAid() {
        return EmvAid;
    }

    public void setEmvAid(String value) {
        this.EmvAid = value;
    }

    public String getEmvAppName() {
        return EmvAppName;
    }

    public void setEmvAppName(String value) {
        this.EmvAppName = value;
    }

    public String getEmvTVR() {
        return EmvTVR;
    }

    public void setEmvTVR(String value) {
        this.EmvTVR = value;
    }

    public String getEmvTSI() {
        return EmvTSI;
    }

    public void setEmvTSI(String value) {
        this.EmvTSI = value;
    }

    public String getEmvCryptogram() {
        return EmvCryptogram;
    }

    public void setEmvCryptogram(String value) {
        this.EmvCryptogram = value;
    }

    /**
     * The Dcc fields are plain text as received; no rate or fee arithmetic happens in this class.
     */
    public String getDccOriAmount() {
        return DccOriAmount;
    }

    public void setDccOriAmount(String value) {
        this.DccOriAmount = value;
    }

    public String getDccOriCurrencyCode() {
        return DccOriCurrencyCode;
    }

    public void setDccOriCurrencyCode(String value) {
        this.DccOriCurrencyCode = value;
    }

    public String getDccFee() {
        return DccFee;
    }

    public void setDccFee(String value) {
        this.DccFee = value;
    }

    public String getDccExchangeRate() {
        return DccExchangeRate;
    }

    public void setDccExchangeRate(String value) {
        this.DccExchangeRate = value;
    }

    public String getDccMarkUp() {
        return DccMarkUp;
    }

    public void setDccMarkUp(String value) {
        this.DccMarkUp = value;
    }

    public String getDccFooterText() {
        return DccFooterText;
    }

    public void setDccFooterText(String value) {
        this.DccFooterText = value;
    }

    /**
     * No builder here fills AppVersion, so the local GetPosInfo answer does not send it.
     */
    public String getAppVersion() {
        return AppVersion;
    }

    public void setAppVersion(String value) {
        this.AppVersion = value;
    }

    public String getTransactionKey() {
        return TransactionKey;
    }

    public void setTransactionKey(String value) {
        this.TransactionKey = value;
    }

    /**
     * Plain text passed through; no builder here sets it.
     */
    public String getCallerName() {
        return CallerName;
    }

    public void setCallerName(String value) {
        this.CallerName = value;
    }

    public String getAdditionalInfo() {
        return AdditionalInfo;
    }

    public void setAdditionalInfo(String value) {
        this.AdditionalInfo = value;
    }

    public String getPayloadData() {
        return PayloadData;
    }

    public void setPayloadData(String value) {
        this.PayloadData = value;
    }

    public String getTransExtend() {
        return TransExtend;
    }

    public void setTransExtend(String value) {
        this.TransExtend = value;
    }

    /**
     * 0 when the other side sent no EntryMode, since the field is a primitive.
     */
    public int getEntryMode() {
        return EntryMode;
    }

    public void setEntryMode(int value) {
        this.EntryMode = value;
    }

    /**
     * May return null; assign it to a boolean only after a null check.
     */
    public Boolean getHasMSR() {
        return HasMSR;
    }

    public void setHasMSR(Boolean value) {
        this.HasMSR = value;
    }

    /**
     * PosNetworkAvailable, PaymentConfigured and PaymentAppInstalled have getters but no setters,
     * so only Gson parsing or the Parcel copy fills them.
     */
    public Boolean getPosNetworkAvailable() {
        return PosNetworkAvailable;
    }

    public Boolean getPaymentConfigured() {
        return PaymentConfigured;
    }

    public Boolean getPaymentAppInstalled() {
        return PaymentAppInstalled;
    }

    /**
     * Always present in the JSON, false by default, unlike the Boolean flags above.
     */
    public boolean getIsKeyLoaded() {
        return IsKeyLoaded;
    }

    public void setIsKeyLoaded(boolean value) {
        this.IsKeyLoaded = value;
    }

    /**
     * Returns the stored object, so changes made through it change this response.
     */
    public BatchDetailInfo getBatchDetailInfo() {
        return BatchDetailInfo;
    }

    public void setBatchDetailInfo(BatchDetailInfo value) {
        this.BatchDetailInfo = value;
    }

    @Override
    public String toString() {
        // Every builder above returns this text; each call builds a new Gson and writes all
        // non-null fields plus the primitives.
        return new Gson().toJson(this);
    }
}
