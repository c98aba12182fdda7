/*
 * Declares the operations PaymentRouter hands out for each payment provider: parameter setup, a
 * check plus a local handler for requests, a suspending performPayment yielding a String,
 * connection lifecycle, cancellation by transaction id and callback registration. performPayment
 * follows the suspend convention, returning either the String or the suspension marker.
 */
package app.payment7;

import com.brarovik.payment.aidl.IPaymentPayCallback;
import com.brarovik.payment.aidl.IPaymentPayCallbackV2;
import com.brarovik.payment.aidl.ISelectPaymentDataCallback;

import kotlin.coroutines.Continuation;

public interface PaymentApi {
    String setParam(String param);
    boolean isLocalRequest(String requestJson);
    String handleLocally(String requestJson);
    Object performPayment(String requestJson, Continuation<? super String> continuation);
    void preparePaymentApp();
    boolean cancelPayment(String transactionId);
    void disconnectPayment();
    boolean isConnectedToCurrentPackage();
    void addSelectPaymentDataCallback(String requestId, ISelectPaymentDataCallback callback);
    void clearSelectPaymentDataCallbacks();
    void addProcedureCallback(IPaymentPayCallback callback);
    void addProcedureCallbackV2(IPaymentPayCallbackV2 callback);
}
