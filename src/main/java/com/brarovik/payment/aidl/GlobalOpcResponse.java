package com.brarovik.payment.aidl;

/**
 * Holds the result of an OPC action, with its version name and code kept as strings.
 */
public class GlobalOpcResponse {

    private String OpcAction;
    private String OpcVersionCode;
    private String OpcVersionName;
    /**
     * Primitive, so it reads false until setTransResult is called.
     */
    private boolean TransResult;
    private String TransType;

    /**
     * Gets the value of the opcAction property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getOpcAction() {
        return OpcAction;
    }

    /**
     * Gets the value of the opcVersionCode property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getOpcVersionCode() {
        return OpcVersionCode;
    }

    /**
     * Gets the value of the opcVersionName property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getOpcVersionName() {
        return OpcVersionName;
    }


    public String getTransType() {
        return TransType;
    }


    /**
     * Named with the is prefix, while GlobalAidlUPTResponse uses getTransResult for the same
     * field.
     */
    public boolean isTransResult() {
        return TransResult;
    }

    /**
     * Sets the value of the opcAction property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setOpcAction(String value) {
        this.OpcAction = value;
    }

    /**
     * Sets the value of the opcVersionCode property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setOpcVersionCode(String value) {
        this.OpcVersionCode = value;
    }

    /**
     * Sets the value of the opcVersionName property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setOpcVersionName(String value) {
        this.OpcVersionName = value;
    }

    /**
     * Sets the value of the transResult property.
     */
    public void setTransResult(boolean value) {
        this.TransResult = value;
    }

    /**
     * Sets the value of the transType property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTransType(String value) {
        this.TransType = value;
    }

    /**
     * Lists every field. Unset string fields print as 'null' with quotes, because concatenation
     * turns a null reference into that text.
     */
    @Override
    public String toString() {
        return "GlobalOpcResponse{" +
                "TransType='" + TransType + '\'' +
                ", TransResult=" + TransResult +
                ", OpcAction='" + OpcAction + '\'' +
                ", OpcVersionName='" + OpcVersionName + '\'' +
                ", OpcVersionCode='" + OpcVersionCode + '\'' +
                '}';
    }
}
