/*
 * Holds two fully qualified activity class names as constants, with INSTANCE as the only instance.
 */
package com.peltero.app.poslib;

public final class MsaCompClassName {
    public static final String APP_TO_APP = "com.minesec.appmain.app2app.view.QueryEntryActivity";
    public static final String MAIN = "com.minesec.appmain.payment.view.MainActivity";
    public static final MsaCompClassName INSTANCE = new MsaCompClassName();

    private MsaCompClassName() {
    }
}
