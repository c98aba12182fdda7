package com.meltatia.customerdisplay;

import android.graphics.Bitmap;
import android.util.Size;

import com.meltatia.Device;
import com.meltatia.DeviceException;

/**
 *
 * Hardware supported: Customer Screen<br>
 *
 */
public interface CustomerDisplayDevice extends Device
{

    /**
     * displayImageOnCustomerScreen
     *
     * @param fit
     * @param startX
     * @param startY
     * @param width
     * @param height
     * @param bitmap
     * @throws DeviceException
     */
    void displayImageOnCustomerScreen(boolean fit, int startX, int startY, int width, int height, Bitmap bitmap) throws DeviceException;

    /***
     * displayImageOnCustomerScreen
     *
     * @param fit
     * @param startX
     * @param startY
     * @param width
     * @param height
     * @param bytes
     * @throws DeviceException
     */
    void displayImageOnCustomerScreen(boolean fit, int startX, int startY, int width, int height, byte[] bytes) throws DeviceException;



    /**
     * displayImageOnCustomerScreen
     *
     * @param bitmap
     * @return
     * @throws DeviceException
     */
    boolean displayImageOnCustomerScreen(Bitmap bitmap) throws DeviceException;

    /**
     * displayImageOnCustomerScreen
     *
     * @param bytes
     * @return
     * @throws DeviceException
     */
    boolean displayImageOnCustomerScreen(byte[] bytes) throws DeviceException;

    /**
     * isTouchSupported
     *
     * @return
     */
    boolean isTouchSupported();

    /**
     * getSize
     *
     * @return
     */
    Size getSize();

    /**
     * keepImageOnClose
     *
     * @param keep
     */
    void keepImageOnClose(boolean keep);

    /**
     * keepImageOnSleep
     *
     * @param keep
     */
    void keepImageOnSleep(boolean keep);

    /**
     * clear
     */
    void clear();
}
