/*
 * Loads the tsmso native library and exposes one native key getter.
 */
package com.elvinia.keymanagement;

public class keymgmt {
    public final native String getTSMEDCKey();

    static {
        System.loadLibrary("tsmso");
    }
}
