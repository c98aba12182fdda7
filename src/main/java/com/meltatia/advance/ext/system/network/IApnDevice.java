/*
 * Adds, lists, removes and selects entries of the system APN list through an opened manager. The
 * add methods return a String, while clear, remove and setSelected return booleans.
 */
package com.meltatia.advance.ext.system.network;

import com.meltatia.advance.ext.IAdvanceDevice;
import com.meltatia.DeviceException;
import java.util.List;
import java.util.Map;

/**
 * The APN list of the system.
 */
public interface IApnDevice extends IAdvanceDevice {

    String add(String name, String apn) throws DeviceException;

    String addByMCCAndMNC(String name, String apnInfo, String MCC, String MNC) throws DeviceException;

    boolean clear() throws DeviceException;

    /**
     * Limits the clear to one slot, whereas clear takes none.
     */
    boolean clearWithSlot(int slot) throws DeviceException;

    /**
     * Returns a raw List, so this signature does not fix the element type; callers must cast.
     */
    List query(String mcc, String mnc) throws DeviceException;

    List queryByName(String name) throws DeviceException;

    /**
     * Removes by int id, while removeByName and setSelected go by name.
     */
    boolean removeByID(int id) throws DeviceException;

    boolean removeByName(String name) throws DeviceException;

    /**
     * Takes every APN field as a String in this fixed positional order; swapping two arguments
     * still compiles but fills the wrong field.
     */
    String addByAllArgs(String NAME, String MCC, String MNC, String PROXY, String PORT, String USER, String SERVER, String PASSWORD, String MMSC, String MMSPROXY, String MMSPORT, String APN, String CURRENT, String AUTH_TYPE, String TYPE, String PROTOCOL, String ROAMING_PROTOCOL, String CARRIER_ENABLED, String MVNO_MATCH_DATA) throws DeviceException;

    /**
     * Returns a raw Map with no typed keys or values.
     */
    Map getSelected() throws DeviceException;

    boolean setSelected(String name) throws DeviceException;
}
