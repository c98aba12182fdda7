/*
 * Records completed payment responses through TransactionLogger. Only successful results whose
 * type is one of the five supported ones are kept; failures and other types are ignored.
 */
package app.compensation;

import com.brarovik.payment.aidl.GlobalAidlRequest;
import com.brarovik.payment.aidl.GlobalAidlResponse;

import java.util.Set;

import app.batch2.TransactionLogger;
import app.keepalive.AppLogger;
import kotlin.jvm.internal.Intrinsics;
import app.payment7.PaymentProviderType;

public final class MineSecTransStore {
    public static final Set<String> SUPPORTED_TYPES = kotlin.collections.SetsKt.setOf(new String[]{GlobalAidlRequest.Purchase, GlobalAidlRequest.PreAuth, GlobalAidlRequest.AuthCompletion, GlobalAidlRequest.Reversal, GlobalAidlRequest.Refund});
    public final TransactionLogger repository;

    public MineSecTransStore(TransactionLogger transactionLogger) {
        Intrinsics.checkNotNullParameter(transactionLogger, "repository");
        this.repository = transactionLogger;
    }

    /**
     * Errors from recordTransaction are logged and swallowed, so the caller never sees a storage
     * failure and cannot tell whether the record was written. source is passed to
     * recordTransaction unchanged.
     */
    public final void save(GlobalAidlResponse globalAidlResponse, String source) {
        if (globalAidlResponse.getTransResult() && SUPPORTED_TYPES.contains(globalAidlResponse.getTransType())) {
            try {
                PaymentProviderType providerType = PaymentProviderType.DEFAULT_AIDL;
                this.repository.recordTransaction(globalAidlResponse, source);
                AppLogger.debugLogTagged("MineSecTransStore", "saved type=" + globalAidlResponse.getTransType() + " index=" + globalAidlResponse.getTransIndexCode());
            } catch (Exception e) {
                AppLogger.errorLogWithThrowable("MineSecTransStore", "save failed: " + e.getMessage(), e);
            }
        }
    }
}
