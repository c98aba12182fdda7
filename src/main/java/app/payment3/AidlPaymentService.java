package app.payment3;

import kotlinx.coroutines.CancellableContinuation;

/**
 * The Payrallel payment provider (PaymentProviderType.PAYRALLEL). Only its pending-result slot is
 * used in this build: PaymentCancelHandler clears it when the payment is cancelled.
 */
public final class AidlPaymentService {
    public volatile CancellableContinuation pendingResult;
}
