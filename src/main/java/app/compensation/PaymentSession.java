package app.compensation;

import com.brarovik.payment.aidl.GlobalAidlResponse;

import contracts.RetrofitClient;
import coroutinekit.CancellableTask;
import coroutinekit.CancellableTaskImpl;

/**
 * One in-flight payment. TimeoutCancelHandler compares coroutineJob by identity to decide whether
 * this session is still the active one before clearing it.
 */
public final class PaymentSession {
    public final CancellableTask coroutineJob;
    public final RetrofitClient contract;
    public final GlobalAidlResponse response;
    public final String replyToken;
    public final String transIndexCode;
    public final String packageName;

    public PaymentSession(CancellableTaskImpl coroutineJob, RetrofitClient contract, GlobalAidlResponse response, String replyToken, String packageName, String transIndexCode) {
        this.coroutineJob = coroutineJob;
        this.contract = contract;
        this.response = response;
        this.replyToken = replyToken;
        this.packageName = packageName;
        this.transIndexCode = transIndexCode;
    }
}
