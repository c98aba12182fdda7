/*
 * Classifies image bytes by their leading signature and converts bitmaps or drawable resources
 * into PNG byte arrays. loadPngAsBytes chains resource decoding, scaling to 320x240 and PNG
 * encoding, and it returns null if decoding or encoding fails.
 */
package com.meltatia.sdk.customerdisplay.impl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meltatia.sdk.util.Logger;

import java.io.ByteArrayOutputStream;

public class ImageUtil
{
  public static final String TYPE_JPG = "jpg";
  public static final String TYPE_PNG = "png";
  public static final String TYPE_UNKNOWN = "unknown";

  public static String getImageType(byte[] imageData)
  {
    // The eight-byte minimum applies to both types, so a JPEG buffer shorter than eight bytes is
    // still reported as unknown.
    if ((imageData == null) || (imageData.length < 8)) {
      return "unknown";
    }

    // Compares against the standard eight-byte PNG file signature, written here as Java signed
    // bytes.
    if ((imageData[0] == -119) && (imageData[1] == 80) && (imageData[2] == 78) && (imageData[3] == 71) && (imageData[4] == 13) && (imageData[5] == 10) && (imageData[6] == 26) && (imageData[7] == 10))
    {
      return "png";
    }

    // Checks the two-byte JPEG start-of-image marker, again as signed bytes.
    if ((imageData[0] == -1) && (imageData[1] == -40))
    {
      return "jpg";
    }

    return "unknown";
  }

  public static byte[] bitmapToPngBytes(Bitmap bitmap) {
    if (bitmap == null) {
      return null;
    }

    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    // Returns null when compress reports failure, so callers must handle a null array.
    boolean success = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
    if (success) {
      return outputStream.toByteArray();
    }
    return null;
  }

  public static Bitmap loadPngAsBitmap(Context context, int resId)
  {
    try {
      Resources resources = context.getResources();
      // decodeResource returns null for data it cannot decode; thrown exceptions are printed and
      // also end in null.
      return BitmapFactory.decodeResource(resources, resId);
    }
    catch (Exception e) {
      e.printStackTrace(); }
    return null;
  }

  public static byte[] loadPngAsBytes(Context context, int resId)
  {
    Bitmap bitmap = loadPngAsBitmap(context, resId);
    if (bitmap == null) {
      return null;
    }

    // Scales to a fixed 320x240 with filtering and ignores the aspect ratio: a 640x480 image is
    // halved, while a 400x400 image is stretched to fit.
    Bitmap bm = Bitmap.createScaledBitmap(bitmap, 320, 240, true);
    Logger.debug("loadPngAsBytes(%s, %s)", new Object[] { Integer.valueOf(bm.getWidth()), Integer.valueOf(bm.getHeight()) });
    return bitmapToPngBytes(bm);
  }
}
