/*
 * Pushes a drawable resource to the customer display as a 320x240 PNG at the origin, opening the
 * native device on demand. The handle field is the only state: 0 means closed, and close sets it
 * back to 0. writePng writes nothing if opening still leaves the handle at 0 or the resource
 * cannot be loaded, and it only logs the native result.
 */
package com.meltatia.sdk.customerdisplay.impl;

import android.content.Context;

import com.meltatia.jniinterface.CustomerDisplayInterface;
import com.meltatia.sdk.util.Logger;

public class CustomerDisplayHelper
{
  private static volatile CustomerDisplayHelper instance = null;
  /**
   * Any nonzero value counts as opened, because isOpened compares with 0 only.
   */
  private int handle = 0;

  public static CustomerDisplayHelper getInstance() {
    if (instance == null) {
      synchronized (CustomerDisplayHelper.class) {
        if (instance == null)
          instance = new CustomerDisplayHelper();
      }
    }
    return instance;
  }

  private byte[] getPngDate(Context context, int id)
  {
    return ImageUtil.loadPngAsBytes(context, id);
  }

  private CustomerDisplayHelper()
  {
  }

  public void close() {
    if (isOpened()) {
      CustomerDisplayInterface.close(this.handle);
      this.handle = 0;
    }
  }

  public boolean isOpened() {
    return this.handle != 0;
  }

  public void open() {
    this.handle = CustomerDisplayInterface.open();
  }

  public void writePng(Context context, int id) {
    if (!isOpened())
      open();
    if (isOpened()) {
      byte[] date = getPngDate(context, id);
      // A null result from the loader means the resource could not be decoded; the handle stays
      // open.
      if (date == null)
        return;
      // The 320x240 size matches the size that loadPngAsBytes scales every resource to.
      int result = CustomerDisplayInterface.writePng(this.handle, 0, 0, 320, 240, date);
      Logger.debug("writePng(%s)", new Object[] { Integer.valueOf(result) });
    }
  }
}
