package app.transaction;

import app.keepalive.AppLogger;

/**
 * Callback kinds: 0 handles a vend, 1 cancels through the vend canceller, and 2 or any other value
 * cancels the payment.
 */
public final class MdbTransCallback implements b7.a_2 {
    public final int kind;
    public final MdbTransProcessor processor;

    public MdbTransCallback(MdbTransProcessor mdbTransProcessor, int kind) {
        this.kind = kind;
        this.processor = mdbTransProcessor;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.processor.handleVend();
            case 1:
                MdbTransProcessor mdbTransProcessor = this.processor;
                mdbTransProcessor.getVendCanceller().cancel("MDB VendCancel");
                return N6.n_2.a;
            case 2:
                MdbTransProcessor mdbTransProcessor2 = this.processor;
                mdbTransProcessor2.getPaymentClient().cancelPayment(null);
                // Always logged as true. The outcome of cancelPayment is not checked.
                AppLogger.debugLogTagged("MdbTransProcessor", "cancelResult: true");
                return N6.n_2.a;
            default:
                MdbTransProcessor mdbTransProcessor3 = this.processor;
                mdbTransProcessor3.getPaymentClient().cancelPayment(null);
                AppLogger.debugLogTagged("MdbTransProcessor", "cancelResult: true");
                return N6.n_2.a;
        }
    }
}
