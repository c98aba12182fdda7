/*
 * Contract for the customer display: bitmaps drawn whole or at an x, y position, plus a beep, a
 * reset and a background colour.
 */
package com.meltatia.secondarydisplay;

import android.graphics.Bitmap;

import com.meltatia.Device;
import com.meltatia.DeviceException;

/**
 * The segment display facing the customer.
 */
public interface SecondaryDisplayDevice extends Device {

    void display(Bitmap bitmap) throws DeviceException;

    void display(Bitmap bitmap, int x, int y) throws DeviceException;

    void beep();

    void resetDisplay();

    void setBackgroundColor(int bgcolor);
}
