/*
 * Terminal models, each with a numeric code and an intent action. The first two share one action
 * and the third has an empty one.
 */
package app.payment;

import com.welrador.dejapay.terminals.DvPaymentActivity;

public enum TerminalModel {
    Aura(1, "android.intent.action.dejavoo.dvandroid.CGI_LOCAL"),
    DvAndroid(2, "android.intent.action.dejavoo.dvandroid.CGI_LOCAL"),
    IPos(3, "");

    public static final String activityName;
    public final String action;
    public final int code;

    static {
        String canonicalName = DvPaymentActivity.class.getCanonicalName();
        // Falls back to the simple name when the class has no canonical name.
        activityName = canonicalName == null ? "DvPaymentActivity" : canonicalName;
    }

    TerminalModel(int code, String action) {
        this.code = code;
        this.action = action;
    }
}
