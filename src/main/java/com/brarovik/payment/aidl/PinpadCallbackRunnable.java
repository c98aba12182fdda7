/*
 * Runnable that forwards a PIN progress value to one of two static notify methods on
 * GlobalAidlPayment$pinpadCallback$1.
 */
package com.brarovik.payment.aidl;

public final class PinpadCallbackRunnable implements Runnable {
    public final int mode;
    public final int argument;

    /**
     * The parameters are crossed: the first is the value passed on and the second picks the
     * target. For example, new PinpadCallbackRunnable(3, 0) calls notifyOnlinePinProgress(3).
     */
    public PinpadCallbackRunnable(int i, int i2) {
        this.mode = i2;
        this.argument = i;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                GlobalAidlPayment$pinpadCallback$1.notifyOnlinePinProgress(this.argument);
                return;
            // Any mode other than 0 goes to the offline path.
            default:
                GlobalAidlPayment$pinpadCallback$1.notifyOfflinePinProgress(this.argument);
                return;
        }
    }
}
