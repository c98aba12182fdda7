/*
 * Carries one terminal's status record as a mutable bean, with each property behind a plain getter
 * and setter and no logic or validation. HttpApiService.queryTerminalStatusBySn declares it as the
 * Bean payload of its reply. The three int status fields default to 0, and the String fields
 * default to null until set.
 */
package com.brarovik.opc.http.dto;

public class TerminalStatusDto {

    private String activatePackageName;
    /**
     * channelAppStatus, payParamsStatus and secretKeyStatus are primitive ints, so a status that
     * was never set reads 0; the code values are not defined in this class.
     */
    private int channelAppStatus;
    private String imei;
    private String installPackageName;
    private String mid;
    private int payParamsStatus;
    private String pushPasswd;
    private String pushServerUrl;
    /**
     * pushServerUrl, pushUserName and pushPasswd are independent strings, and nothing here checks
     * that they are set together.
     */
    private String pushUserName;
    private int secretKeyStatus;
    private String sn;
    private String tid;

    public String getActivatePackageName() {
        return activatePackageName;
    }

    public int getChannelAppStatus() {
        return channelAppStatus;
    }

    public String getImei() {
        return imei;
    }

    public String getInstallPackageName() {
        return installPackageName;
    }

    public String getMid() {
        return mid;
    }

    public int getPayParamsStatus() {
        return payParamsStatus;
    }

    public String getPushPasswd() {
        return pushPasswd;
    }

    public String getPushServerUrl() {
        return pushServerUrl;
    }

    public String getPushUserName() {
        return pushUserName;
    }

    /**
     * Returns 0 both for an unset status and for a real 0.
     */
    public int getSecretKeyStatus() {
        return secretKeyStatus;
    }

    public String getSn() {
        return sn;
    }

    public String getTid() {
        return tid;
    }

    public void setActivatePackageName(String activatePackageName) {
        this.activatePackageName = activatePackageName;
    }

    public void setChannelAppStatus(int channelAppStatus) {
        this.channelAppStatus = channelAppStatus;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setInstallPackageName(String installPackageName) {
        this.installPackageName = installPackageName;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setPayParamsStatus(int payParamsStatus) {
        this.payParamsStatus = payParamsStatus;
    }

    public void setPushPasswd(String pushPasswd) {
        this.pushPasswd = pushPasswd;
    }

    public void setPushServerUrl(String pushServerUrl) {
        this.pushServerUrl = pushServerUrl;
    }

    public void setPushUserName(String pushUserName) {
        this.pushUserName = pushUserName;
    }

    public void setSecretKeyStatus(int secretKeyStatus) {
        this.secretKeyStatus = secretKeyStatus;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * Stores the given value as is; null clears tid.
     */
    public void setTid(String tid) {
        this.tid = tid;
    }
}
