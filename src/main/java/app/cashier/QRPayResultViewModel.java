package app.cashier;

import app.keepalive.AppLogger;
import l7.s0_2;
import l7.y0_2;

public final class QRPayResultViewModel extends androidx.lifecycle.ViewModel {
    /**
     * Buttons start visible, the message starts empty, and the labels start as "Cancel" and
     * "Done".
     */
    public final androidx.lifecycle.C_2 showButtons = new androidx.lifecycle.C_2(Boolean.TRUE);
    public final androidx.lifecycle.C_2 message = new androidx.lifecycle.C_2("");
    public final androidx.lifecycle.C_2 cancelText;
    public final androidx.lifecycle.C_2 doneText;
    public final androidx.lifecycle.C_2 resultState = new androidx.lifecycle.C_2();
    public y0_2 pollJob;
    /**
     * Defaults to 10 seconds.
     */
    public long pollIntervalSeconds = 10;

    public QRPayResultViewModel() {
        androidx.lifecycle.C_2 cancel = new androidx.lifecycle.C_2("Cancel");

        this.cancelText = cancel;
        androidx.lifecycle.C_2 done = new androidx.lifecycle.C_2("Done");

        this.doneText = done;
    }

    @Override
    public final void onCleared() {
        // The pending pollJob gets N(null) and its reference is dropped, so a repeated onCleared
        // skips it.
        s0_2 job = this.pollJob;
        if (job != null) {
            job.N(null);
        }
        this.pollJob = null;
        AppLogger.debugLogTagged("QRPayResultViewModel", "ViewModel cleared");
    }
}
