package com.meltatia.secondarydisplay;

import com.meltatia.Device;

/**
 * The segment display facing the customer.
 */
public interface SecondaryDisplayDevice extends Device {


}
