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

    String getManufacturer();

    String getModel();

    String getModuleVersion();

    String getOSVersion();

    String getPCDVersion();

    String getPCIID();

    String getPCIVersion();

    String getSelfRebootTime();

    String getSerialNumber();

    String getUniqueCode();
}
