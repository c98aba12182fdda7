/*
 * Adapts an MdbTransProcessor action to a no-argument function chosen by kind. Kind 0 returns
 * handleVend's result, kind 1 cancels the vend through the processor's vend canceller, and 2 or
 * any other value cancels the payment through the payment client.
 */
package app.transaction;

import app.keepalive.AppLogger;

public final class MdbTransCallback implements kotlin.jvm.functions.Function0 {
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
                return kotlin.Unit.INSTANCE;
            case 2:
                MdbTransProcessor mdbTransProcessor2 = this.processor;
                mdbTransProcessor2.getPaymentClient().cancelPayment(null);
                // The log line reports true without inspecting the outcome of the cancel call.
                AppLogger.debugLogTagged("MdbTransProcessor", "cancelResult: true");
                return kotlin.Unit.INSTANCE;
            default:
                MdbTransProcessor mdbTransProcessor3 = this.processor;
                mdbTransProcessor3.getPaymentClient().cancelPayment(null);
                AppLogger.debugLogTagged("MdbTransProcessor", "cancelResult: true");
                return kotlin.Unit.INSTANCE;
        }
    }
}
