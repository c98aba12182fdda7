package com.meltatia.rfcardreader;

import com.meltatia.Device;

/**
 * The contactless card reader.
 */
public interface RFCardReaderDevice extends Device {

    boolean enableLowPowerCardDetect();

    boolean disableLowPowerCardDetect();
}
