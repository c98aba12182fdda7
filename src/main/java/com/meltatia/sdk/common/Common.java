/*
 * Reads device model properties through TerminalHelper and provides small integer helpers,
 * wrapping most steps in Debug entry and exit logs. getType picks which property to read by first
 * checking the product model, and getTimes rounds a millisecond count up to whole seconds.
 */
package com.meltatia.sdk.common;

import com.meltatia.sdk.helper.TerminalHelper;
import com.meltatia.sdk.util.Debug;

public class Common
{
  public static String getModel()
  {
    Debug.debug("<<<<< Common getModel");
    String model = TerminalHelper.getProductModel("ro.product.model");
    Debug.debug("getModel", model);
    Debug.debug(" Common getModel>>>>>");
    return model;
  }

  /**
   * Reads the same property as getModel but logs only the value, with no entry or exit markers.
   */
  public static String getProductModel()
  {
    String model = TerminalHelper.getProductModel("ro.product.model");
    Debug.debug("getProductModel", model);
    return model;
  }

  public static int getTimes(int time)
  {
    Debug.debug("<<<<< Common getTimes");
    // Integer division truncates, and any remainder adds one: 1500 gives 1, then the 500 remainder
    // makes it 2; 2000 gives exactly 2. A negative input such as -1500 stays at -1, because its
    // remainder is -500 and not greater than 0.
    int count = time / 1000;
    if (time % 1000 > 0) {
      count++;
    }
    Debug.debug(" Common getTimes >>>>>");
    return count;
  }

  public static String getType()
  {
    Debug.debug("<<<<< Common getType");
    String type = "";
    String producer = getProductModel();
    // Only MELTATIA_D3 reads ro.wp.product.type; every other model falls back to
    // ro.wp.product.model.
    if (producer.equalsIgnoreCase("MELTATIA_D3"))
      type = TerminalHelper.getProductModel("ro.wp.product.type");
    else {
      type = getWPModel();
    }
    Debug.debug("getType", type);
    Debug.debug(" Common getType>>>>>");
    return type;
  }

  public static String getWPModel()
  {
    Debug.debug("<<<<< Common getWPModel");
    String model = TerminalHelper.getProductModel("ro.wp.product.model");
    Debug.debug("getWPModel", model);
    Debug.debug(" Common getWPModel>>>>>");
    return model;
  }

  public static boolean isInner(int btid, int[] arr)
  {
    Debug.debug("<<<<< Common isInner");
    // Linear scan that returns true on the first equal entry; an empty array gives false.
    for (int item : arr) {
      if (btid == item)
        return true;
    }
    Debug.debug(" Common isInner>>>>>");
    return false;
  }

  public static boolean isOpened(int[] devs)
  {
    Debug.debug("<<<<< Common isOpened");
    // True as soon as any entry equals 1; an empty array gives false.
    for (int dev : devs) {
      if (dev == 1)
        return true;
    }
    Debug.debug(" Common isOpened>>>>>");
    return false;
  }
}
