/*
 * Mostly String getters for the terminal's identity and versions, plus a few calls that act:
 * setSelfRebootTime, requestGeofenceBroadcast and the vending-device check.
 */
package com.meltatia;


/**
 * The terminal's own data: serial number, model, IMEI, versions and ids.
 */
public interface TerminalSpec {

    String getAPILevel();

    String getEMVLevel1ContactID();

    String getEMVLevel1ContactlessID();

    String getEMVLevel2();

    String getEMVLevel2CheckSum();

    String getFLashID();

    String getHardwareVersion();

    String getIFMVersion();

    /**
     * Takes an int selector, unlike getMEID which takes none; getSIMCardSN takes one the same way.
     */
    String getIMEI(int paramInt);

    String getMEID();

    String getManufacturer();

    String getModel();

    String getModuleVersion();

    String getOSVersion();

    String getPCDVersion();

    String getPCIID();

    String getPCIVersion();

    String getSIMCardSN(int paramInt);

    String getSelfRebootTime();

    String getSerialNumber();

    String getUniqueCode();

    boolean isDetachedFromVendingDevice();

    void requestGeofenceBroadcast();

    /**
     * Takes the time as hour, minute and second ints, while getSelfRebootTime returns a String, so
     * callers convert between the two forms.
     */
    boolean setSelfRebootTime(int hour, int minute, int second);
}
