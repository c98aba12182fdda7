/*
 * Groups what is needed to finish one payment handed to the payment app. That is the continuation
 * resumed with a String, the contract that parses the activity result and the response being
 * filled. It also holds the currency code, the package to stop and the index code used for logging
 * and for marking the pending record. TimeoutCancelHandler compares coroutineJob by reference to
 * tell whether a session is still the active one.
 */
package app.compensation;

import com.brarovik.payment.aidl.GlobalAidlResponse;

import androidx.activity.result.contract.ActivityResultContract;
import kotlinx.coroutines.CancellableContinuation;

public final class PaymentSession {
    public final CancellableContinuation<String> coroutineJob;
    public final ActivityResultContract contract;
    public final GlobalAidlResponse response;
    public final String currencyCode;
    public final String transIndexCode;
    public final String packageName;

    public PaymentSession(CancellableContinuation<String> coroutineJob, ActivityResultContract contract, GlobalAidlResponse response, String currencyCode, String packageName, String transIndexCode) {
        this.coroutineJob = coroutineJob;
        this.contract = contract;
        this.response = response;
        this.currencyCode = currencyCode;
        this.packageName = packageName;
        this.transIndexCode = transIndexCode;
    }
}
