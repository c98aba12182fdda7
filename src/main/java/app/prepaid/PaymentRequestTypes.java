/*
 * Splits request transaction types into two fixed sets: those that start a payment (purchase,
 * pre-auth) and those that act on an earlier one.
 */
package app.prepaid;

import com.brarovik.payment.aidl.GlobalAidlRequest;

import java.util.Set;

public abstract class PaymentRequestTypes {
    public static final Set purchaseTypes = kotlin.collections.SetsKt.setOf(new String[]{GlobalAidlRequest.Purchase, GlobalAidlRequest.PreAuth});
    /**
     * Incremental auth, completion, reversal and refund all refer back to a prior transaction.
     */
    public static final Set followUpTypes = kotlin.collections.SetsKt.setOf(new String[]{GlobalAidlRequest.IncrementalAuth, GlobalAidlRequest.AuthCompletion, GlobalAidlRequest.Reversal, GlobalAidlRequest.Refund});
}
