/*
 * Runnable that turns kiosk mode back on after a payment. It does so only when no payment is still
 * in progress, the top activity is in front, kiosk mode is not already on, and the stored settings
 * say the OPC workflow needs kiosk. Each skipped case logs its reason instead.
 */
package app.payment7;

import app.keepalive.AppLogger;
import com.brarovik.util.ActivityManager;
import com.brarovik.util.KioskManager;
import com.brarovik.util.MMKVHelper;

public final class KioskRestorer implements Runnable {
    public final boolean hasPayingTransaction;

    public KioskRestorer(boolean hasPayingTransaction) {
        this.hasPayingTransaction = hasPayingTransaction;
    }

    @Override
    public final void run() {
        // Each skip branch sets this and falls through to the single log call at the end; only the
        // restore branch returns early.
        String message;

        if (hasPayingTransaction) {
            message = "Skip restore kiosk: still has paying transaction";
        } else {
            ActivityManager activityManager = ActivityManager.getInstance();
            if (!activityManager.isFront()) {
                message = "Skip restore kiosk: top activity is not in front";
            } else {
                KioskManager kioskManager = KioskManager.INSTANCE;
                // isKioskMode returns an int, and only the value 1 counts as already in kiosk
                // mode.
                if (kioskManager.isKioskMode() == 1) {
                    message = "Skip restore kiosk: already in kiosk mode";
                } else if (!MMKVHelper.getInstance().shouldEnableKioskForOpcWorkflow()) {
                    message = "Skip restore kiosk: current mode does not require kiosk";
                } else {
                    AppLogger.debugLogTagged("KioskRestoreAfterPayment", "Restore kiosk after payment return");
                    kioskManager.startKiosk();
                    return;
                }
            }
        }

        AppLogger.debugLogTagged("KioskRestoreAfterPayment", message);
    }
}
