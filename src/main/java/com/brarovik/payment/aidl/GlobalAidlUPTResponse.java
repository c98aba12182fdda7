package com.brarovik.payment.aidl;

/**
 * Holds the fields of a UPT transaction result. Each value is stored as given, with no parsing or
 * checks, and fields keep their capitalized names.
 */
public class GlobalAidlUPTResponse {

    private String AdditionalInfo;
    private String AuthCode;
    private String CardBrand;
    private String CardNum;
    /**
     * Boxed, unlike TransResult, so it stays null until set. A caller that unboxes getHasMSR()
     * into a boolean throws NullPointerException on an unset value.
     */
    private Boolean HasMSR;
    private String OriTransId;
    /**
     * The amount is kept as text. Any numeric format or currency rule is up to the caller.
     */
    private String TransAmount;
    private String TransDate;
    private String TransID;
    /**
     * Primitive, so it starts false. An unset result cannot be told apart from an explicit false.
     */
    private boolean TransResult;
    private String TransTime;
    private String TransType;

    /**
     * Gets the value of the additionalInfo property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAdditionalInfo() {
        return AdditionalInfo;
    }

    /**
     * Gets the value of the authCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAuthCode() {
        return AuthCode;
    }

    /**
     * Gets the value of the cardBrand property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCardBrand() {
        return CardBrand;
    }

    /**
     * Gets the value of the cardNum property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCardNum() {
        return CardNum;
    }

    /**
     * Gets the value of the hasMSR property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean getHasMSR() {
        // Returns null when setHasMSR was never called or was given null.
        return HasMSR;
    }

    /**
     * Gets the value of the oriTransId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOriTransId() {
        return OriTransId;
    }

    /**
     * Gets the value of the transAmount property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTransAmount() {
        return TransAmount;
    }

    /**
     * Gets the value of the transDate property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTransDate() {
        return TransDate;
    }

    /**
     * Gets the value of the transID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTransID() {
        return TransID;
    }

    /**
     * Gets the value of the transResult property.
     * 
     */
    public boolean getTransResult() {
        // Uses the get prefix on a primitive boolean, while GlobalOpcResponse names the same field
        // isTransResult. Code that finds accessors by name must allow for both.
        return TransResult;
    }

    /**
     * Gets the value of the transTime property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTransTime() {
        return TransTime;
    }

    /**
     * Gets the value of the transType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTransType() {
        return TransType;
    }

    /**
     * Sets the value of the additionalInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAdditionalInfo(String value) {
        this.AdditionalInfo = value;
    }

    /**
     * Sets the value of the authCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAuthCode(String value) {
        this.AuthCode = value;
    }

    /**
     * Sets the value of the cardBrand property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCardBrand(String value) {
        this.CardBrand = value;
    }

    /**
     * Sets the value of the cardNum property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCardNum(String value) {
        this.CardNum = value;
    }

    /**
     * Sets the value of the hasMSR property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setHasMSR(Boolean value) {
        // Null is accepted and is later returned unchanged by getHasMSR.
        this.HasMSR = value;
    }

    /**
     * Sets the value of the oriTransId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOriTransId(String value) {
        this.OriTransId = value;
    }

    /**
     * Sets the value of the transAmount property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTransAmount(String value) {
        this.TransAmount = value;
    }

    /**
     * Sets the value of the transDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTransDate(String value) {
        this.TransDate = value;
    }

    /**
     * Sets the value of the transID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTransID(String value) {
        this.TransID = value;
    }

    /**
     * Sets the value of the transResult property.
     * 
     */
    public void setTransResult(boolean value) {
        this.TransResult = value;
    }

    /**
     * Sets the value of the transTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTransTime(String value) {
        this.TransTime = value;
    }

    /**
     * Sets the value of the transType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTransType(String value) {
        this.TransType = value;
    }

}
