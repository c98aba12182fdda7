/*
 * Drives a customer-facing display through native CustomerDisplayInterface calls keyed by the
 * handle that open() stores in openId. Each public operation other than cancelRequest first calls
 * checkNotOpened, and open calls checkOpened. The image methods validate their input, optionally
 * clear, then send bytes through writeImg to the native writePng, passing any negative native
 * result to throwsExceptionByErrorResult. The two keep methods store their choice in keepValue,
 * which clear later passes to the native clear command. The methods that touch the device are
 * synchronized, so calls on the shared instance from getInstance run one at a time.
 */
package com.meltatia.sdk.customerdisplay.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Size;

import com.meltatia.DeviceException;
import com.meltatia.customerdisplay.CustomerDisplayDevice;
import com.meltatia.jniinterface.CustomerDisplayInterface;
import com.meltatia.sdk.helper.SystemPropertyHelper;
import com.meltatia.sdk.impl.AbstractDevice;
import com.meltatia.sdk.util.Debug;

public class CustomerDisplayDeviceImpl extends AbstractDevice
  implements CustomerDisplayDevice
{
  private static final String TAG = "CustomerDisplayDeviceImpl";
  private static final int CMD_CLEAR = 8;
  private static final int CMD_CHECK_TOUCH = 10;
  private static final int CMD_KEEP_ON_CLOSE = 6;
  private static final int CMD_KEEP_ON_SLEEP = 7;
  private static final int RESULT_NO_TP = -19;
  /**
   * Native handle from open(); it is -1 before open and is set back to -1 after a successful
   * close.
   */
  private int openId = -1;
  /**
   * Last choice made by keepImageOnClose or keepImageOnSleep, 1 to keep and 0 not to; it starts at
   * 1 and is reused by clear.
   */
  private int keepValue = 1;

  /**
   * Volatile so that the double-checked locking in getInstance publishes a fully built object.
   */
  private static volatile CustomerDisplayDevice instance = null;

  /**
   * Only negatives are rejected; zero passes, so a width or height of 0 reaches the native call.
   */
  private void checkParams(String param, int value)
    throws DeviceException
  {
    if (value < 0)
      throw new DeviceException("The parameter " + param + " must not be less than 0.");
  }

  /**
   * Returns the native result unchanged; every caller treats a negative value as an error.
   */
  private int writeImg(int x, int y, int w, int h, byte[] data)
  {
    String message = ">>>>>CustomerDisplayDeviceImpl writeImg x: " + x + " y: " + y + " w: " + w + " h: " + h;
    Debug.debug(message);
    return CustomerDisplayInterface.writePng(this.openId, x, y, w, h, data);
  }

  @Override
  public synchronized void displayImageOnCustomerScreen(boolean isClear, int x, int y, int w, int h, Bitmap bitmap)
    throws DeviceException
  {
    Debug.debug("<<<<<CustomerDisplayDeviceImpl displayImageOnCustomerScreen x,y Bitmap");
    checkNull(bitmap);
    checkNotOpened();
    checkParams("x", x);
    checkParams("y", y);
    checkParams("width", w);
    checkParams("height", h);
    // Clearing happens only after all checks pass, so a rejected call leaves the current screen
    // content untouched.
    if (isClear) {
      clear();
    }
    // The bitmap is re-encoded as PNG before sending, while the byte[] overload sends the caller's
    // bytes as they are.
    int result = writeImg(x, y, w, h, ImageUtil.bitmapToPngBytes(bitmap));
    if (result < 0) {
      throwsExceptionByErrorResult(result);
    }
    Debug.debug(">>>>>CustomerDisplayDeviceImpl displayImageOnCustomerScreen x,y Bitmap end");
  }

  @Override
  public synchronized void displayImageOnCustomerScreen(boolean isClear, int x, int y, int w, int h, byte[] imageData)
    throws DeviceException
  {
    Debug.debug("<<<<<CustomerDisplayDeviceImpl displayImageOnCustomerScreen x,y byte[]");
    checkNull(imageData);
    checkNotOpened();
    checkParams("x", x);
    checkParams("y", y);
    checkParams("width", w);
    checkParams("height", h);

    // Only the PNG or JPEG signature is checked here; the bytes are not decoded, so w and h come
    // from the caller.
    String imageType = ImageUtil.getImageType(imageData);
    if (imageType.equals("unknown")) {
      throw new DeviceException("Invalid image type");
    }
    if (isClear) {
      clear();
    }
    int result = writeImg(x, y, w, h, imageData);
    if (result < 0) {
      throwsExceptionByErrorResult(result);
    }
    Debug.debug(">>>>>CustomerDisplayDeviceImpl displayImageOnCustomerScreen x,y byte[] end");
  }

  @Override
  public synchronized boolean displayImageOnCustomerScreen(Bitmap bitmap)
    throws DeviceException
  {
    Debug.debug("<<<<<CustomerDisplayDeviceImpl displayImageOnCustomerScreen Bitmap");

    checkNull(bitmap);
    // Draws the whole bitmap at the origin without clearing; the method returns true whenever it
    // returns at all, because failures throw.
    displayImageOnCustomerScreen(false, 0, 0, bitmap.getWidth(), bitmap.getHeight(), bitmap);
    return true;
  }

  @Override
  public synchronized boolean displayImageOnCustomerScreen(byte[] bitmapData) throws DeviceException {
    Debug.debug("<<<<<CustomerDisplayDeviceImpl displayImageOnCustomerScreen byte[]");
    checkNull(bitmapData);
    checkNotOpened();

    String imageType = ImageUtil.getImageType(bitmapData);
    if (imageType.equals("unknown")) {
      throw new DeviceException("Invalid image type");
    }
    // Decoding serves only to learn the width and height; the original bytes, not the decoded
    // bitmap, are what is sent on the next write. A null result means the data could not be
    // decoded.
    Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
    if (bitmap == null) {
      throw new DeviceException("Invalid image data");
    }

    int result = writeImg(0, 0, bitmap.getWidth(), bitmap.getHeight(), bitmapData);
    if (result < 0) {
      throwsExceptionByErrorResult(result);
    }
    return true;
  }

  public static CustomerDisplayDevice getInstance()
  {
    if (instance == null) {
      synchronized (CustomerDisplayDeviceImpl.class) {
        if (instance == null) {
          instance = new CustomerDisplayDeviceImpl();
        }
      }
    }
    return instance;
  }

  @Override
  public void cancelRequest()
  {
    Debug.debug("<<<<<CustomerDisplayDeviceImpl cancelRequest");
    Debug.debug(">>>>>CustomerDisplayDeviceImpl cancelRequest end");
  }

  @Override
  public void checkNotOpened()
  {
    super.checkNotOpened();
  }

  @Override
  public synchronized void clear()
  {
    Debug.debug("<<<<<CustomerDisplayDeviceImpl clear");
    checkNotOpened();
    // The third argument is the current keep setting.
    int result = CustomerDisplayInterface.ctrlDevs(this.openId, CMD_CLEAR, this.keepValue);
    if (result < 0) {
      throwsExceptionByErrorResult(result);
    }

    // After the native clear succeeds, a three-byte buffer is written as a 1x1 image at the
    // origin, and a failure of that write is raised as well.
    byte[] bitmapBytes = { -1, -1, -1 };

    int drawResult = writeImg(0, 0, 1, 1, bitmapBytes);
    if (drawResult < 0) {
      String message = "<<<<<CustomerDisplayDeviceImpl clear draw error " + drawResult;
      Debug.debug(message);
      throwsExceptionByErrorResult(drawResult);
    }

    Debug.debug(">>>>>CustomerDisplayDeviceImpl clear");
  }

  @Override
  public synchronized void close()
  {
    Debug.debug("<<<<<CustomerDisplayDeviceImpl close");
    checkNotOpened();
    // The flag is cleared before the native close, so if the close fails and throws, the object
    // already counts as closed while openId keeps its old value.
    this.isOpened = false;
    int result = CustomerDisplayInterface.close(this.openId);
    if (result < 0) {
      throwsExceptionByErrorResult(result);
    }
    this.openId = -1;
    Debug.debug(">>>>>CustomerDisplayDeviceImpl close end");
  }

  @Override
  public synchronized Size getSize() {
    Debug.debug("<<<<<CustomerDisplayDeviceImpl getSize");
    checkNotOpened();
    // Expects a value such as "size:800x480", which gives Size(800, 480). A missing prefix, a
    // split that does not yield exactly two parts ("size:800x480x2"), or a non-numeric part gives
    // Size(0, 0).
    String value = SystemPropertyHelper.get("persist.wp.hw.customerdisplay");

    if ((value == null) || (!value.startsWith("size:"))) {
      Debug.debug(">>>>>CustomerDisplayDeviceImpl getSize");
      return new Size(0, 0);
    }
    value = value.replace("size:", "");
    String[] values = value.split("x");
    if (values.length != 2) {
      Debug.debug(">>>>>CustomerDisplayDeviceImpl getSize");
      return new Size(0, 0);
    }

    try
    {
      Size size = new Size(Integer.parseInt(values[0]), Integer.parseInt(values[1]));
      return size;
    } catch (NumberFormatException e) {
      String message = ">>>>>CustomerDisplayDeviceImpl error: " + e.getMessage();
      Debug.debug(message);
    }
    Debug.debug(">>>>>CustomerDisplayDeviceImpl getSize");
    return new Size(0, 0);
  }

  @Override
  public synchronized boolean isTouchSupported() {
    Debug.debug("<<<<<CustomerDisplayDeviceImpl isTouchSupported");
    checkNotOpened();
    // 0 means touch is present, RESULT_NO_TP means no touch panel, and any other code is raised
    // as an error.
    int result = CustomerDisplayInterface.ctrlDevs(this.openId, CMD_CHECK_TOUCH, 0);
    String message = "isTouchSupported result = " + result + ">>>>>";
    Debug.debug(message);
    if (result == 0)
      return true;
    if (result == RESULT_NO_TP) {
      return false;
    }
    throwsExceptionByErrorResult(result);
    return false;
  }

  @Override
  public synchronized void keepImageOnClose(boolean isKeep) {
    Debug.debug("<<<<<CustomerDisplayDeviceImpl keepImageOnClose");
    checkNotOpened();
    String message = "isKeep: " + isKeep;
    Debug.debug(message);
    // Both keep methods write keepValue, so the most recent call decides what clear passes. The
    // field is updated before the native call and stays changed even if that call fails.
    this.keepValue = (isKeep ? 1 : 0);
    // 1 keeps the image, 0 does not.
    int result = CustomerDisplayInterface.ctrlDevs(this.openId, CMD_KEEP_ON_CLOSE, isKeep ? 1 : 0);
    if (result < 0) {
      throwsExceptionByErrorResult(result);
    }
    Debug.debug(">>>>>CustomerDisplayDeviceImpl keepImageOnClose");
  }

  @Override
  public synchronized void keepImageOnSleep(boolean isKeep) {
    Debug.debug("<<<<<CustomerDisplayDeviceImpl keepImageOnSleep");
    checkNotOpened();
    String message = "isKeep: " + isKeep;
    Debug.debug(message);
    this.keepValue = (isKeep ? 1 : 0);
    // 1 keeps the image, 0 does not.
    int result = CustomerDisplayInterface.ctrlDevs(this.openId, CMD_KEEP_ON_SLEEP, isKeep ? 1 : 0);
    if (result < 0) {
      throwsExceptionByErrorResult(result);
    }
    Debug.debug(">>>>>CustomerDisplayDeviceImpl keepImageOnSleep");
  }

  @Override
  public synchronized void open() {
    Debug.debug("<<<<<CustomerDisplayDeviceImpl open");
    checkOpened();
    // Here a handle of 0 also counts as failure, unlike the other native calls where only
    // negatives do; isOpened is set only when the handle is positive.
    this.openId = CustomerDisplayInterface.open();
    if (this.openId <= 0)
      throwsExceptionByErrorResult(this.openId);
    else {
      this.isOpened = true;
    }
    Debug.debug(">>>>>CustomerDisplayDeviceImpl open end");
  }
}
