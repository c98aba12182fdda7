package com.meltatia.cashdrawer;

import com.meltatia.Device;
import com.meltatia.DeviceException;

/**
 * CashDrawerDevice controls the cash drawer<br>
 */
public interface CashDrawerDevice extends Device
{
    /**
     * Open the cash drawer
     *
     * @param catalog cash drawer catalog
     */
    void open(int catalog);

    /**
     * Open the cash box
     *
     * @throws DeviceException
     */
    void openCashBox() throws DeviceException;

    /**
     * Kick out the cash drawer
     */
    void kickOut();

    /**
     * Query the status of the cash drawer
     *
     */
    int queryStatus() throws DeviceException;
}
