/*
 * A table of entry-mode codes, mostly bytes, with PREPAID_ENTRY an int, exposed as static fields
 * on a class that has a single INSTANCE.
 */
package com.brarovik.opc.transaction.bean;

@SuppressWarnings({"unused", "RedundantSuppression"})
public final class AidlEntryMode {
  public static final byte CONTACTLESS_ENTRY = -104;

  public static final int PREPAID_ENTRY = 153;

  public static final byte QPBOC_ENTRY = 7;

  public static final AidlEntryMode INSTANCE = new AidlEntryMode();
  public static final byte INSERT_ENTRY = 5;
  public static final byte MANUAL_ENTRY = 1;
  public static final byte SCAN_ENTRY = 3;
  public static final byte SWIPE_ENTRY = -112;
  public static final byte UPCARD_ENTRY = -106;

  // Private, so INSTANCE is the only object.
  private AidlEntryMode() {
  }

}
