/*
 * Implements PaymentApi by handing each transaction to an external payment app and suspending the
 * caller until the app's result arrives over EventBus. performPayment parses the JSON request,
 * registers the service on EventBus, stores a cancellable continuation in pendingContinuation and
 * launches a TransactionLauncher on the IO dispatcher. The launcher writes the request's type into
 * transType and posts the intent to start. payIntentCallbackEvent later reads transType to turn
 * the returned extras into a GlobalAidlResponse and resumes the stored continuation with its JSON.
 * Most other PaymentApi methods are no-ops or fixed answers.
 */
package solvevex.payment;

import app.payment7.PaymentApi;
import app.payment7.StaffedAidlTaskRestorer;

import android.content.Context;
import android.content.Intent;

import com.brarovik.opc.event.PayIntentCallbackEvent;
import com.brarovik.payment.aidl.GlobalAidlRequest;
import com.brarovik.payment.aidl.GlobalAidlResponse;
import com.brarovik.payment.aidl.IPaymentPayCallback;
import com.brarovik.payment.aidl.IPaymentPayCallbackV2;
import com.brarovik.payment.aidl.ISelectPaymentDataCallback;
import com.brarovik.util.GsonUtils;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class SolvevexPaymentService implements PaymentApi {
    /**
     * Set by performPayment before the launcher runs. It is resumed by the result handler or by
     * the launcher's unsupported-type path. It is volatile because the caller's thread, the IO
     * coroutine and the main thread all touch it. Nothing in this code resets it to null, so the
     * success path checks isCompleted before resuming.
     */
    public volatile CancellableContinuation pendingContinuation;
    /**
     * Used only by TransactionLauncher, and only for its package name, which goes into each
     * intent's PACKAGE extra.
     */
    public final Context context;
    /**
     * Type of the transaction in progress. TransactionLauncher writes it on the IO thread and
     * payIntentCallbackEvent reads it on the main thread. It holds the empty string until the
     * first launch stores a request's type.
     */
    public volatile String transType;

    public SolvevexPaymentService(Context context) {
        this.context = context;
        this.transType = "";
    }

    /**
     * Procedure and select-payment-data callbacks are ignored. This method and the next two
     * registration methods store nothing, and clearSelectPaymentDataCallbacks has nothing to
     * clear.
     */
    @Override
    public final void addProcedureCallback(IPaymentPayCallback callback) {}

    @Override
    public final void addProcedureCallbackV2(IPaymentPayCallbackV2 callback) {}

    @Override
    public final void addSelectPaymentDataCallback(String key, ISelectPaymentDataCallback callback) {}

    /**
     * Cancellation by request is not supported: params is ignored and false is returned. A caller
     * can still abort a waiting performPayment by cancelling its coroutine, which runs
     * PaymentCancelCallback.
     */
    @Override
    public final boolean cancelPayment(String params) {
        return false;
    }

    @Override
    public final void clearSelectPaymentDataCallbacks() {}

    /**
     * Undoes preparePaymentApp. After this call, a PayIntentCallbackEvent posted later is not
     * delivered here and cannot resume a waiting payment.
     */
    @Override
    public final void disconnectPayment() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * No work is done locally; each request is answered with
     * StaffedAidlTaskRestorer.unsupportedResponse built for that request.
     */
    @Override
    public final String handleLocally(String request) {
        return StaffedAidlTaskRestorer.unsupportedResponse(request);
    }

    /**
     * No connection state is kept, so the answer is always false.
     */
    @Override
    public final boolean isConnectedToCurrentPackage() {
        return false;
    }

    /**
     * Passes the request to StaffedAidlTaskRestorer.validateTransType, then returns false for
     * every request that gets past that call.
     */
    @Override
    public final boolean isLocalRequest(String request) {
        StaffedAidlTaskRestorer.validateTransType(request);
        return false;
    }

    // Result of the payment app, mapped to a response for the pending payment
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public final void payIntentCallbackEvent(PayIntentCallbackEvent event) {
        // MAIN_ORDERED delivery runs this on the main thread, queued behind the poster even when
        // the event is posted from the main thread. When no payment has been started, the event is
        // dropped here.
        if (this.pendingContinuation == null) {
            return;
        }
        // Stays null when transType matches none of the mapped types or the result carries no
        // intent. That null is then what gets serialized and handed back.
        GlobalAidlResponse response = null;
        // A failure action takes priority over every transaction type. The caller is resumed with
        // an error response built from the message extra, and the method returns before any type
        // mapping or currency code is applied.
        if (Intrinsics.areEqual(event.getData().getAction(), "action_failure")) {
            Continuation failedContinuation = this.pendingContinuation;
            if (failedContinuation != null) {
                failedContinuation.resumeWith(GlobalAidlResponse.createStringErrorResponse(event.getData().getStringExtra("message")));
            }
            return;
        } else if (Intrinsics.areEqual(this.transType, GlobalAidlRequest.Purchase)) {
            Intent data = event.getData();
            if (data != null) {
                // Each extra read here is copied into the response field of the same meaning, with
                // NC going to the transaction id. Any extra that is absent arrives as null and is
                // replaced by the empty string below.
                String cardDigits = data.getStringExtra("T_DIGIT");
                String message = data.getStringExtra("MESSAGE");
                String status = data.getStringExtra("STATUS");
                String transactionID = data.getStringExtra("NC");
                String errorMessage = data.getStringExtra("MESSAGE_ERROR");
                String responseCode = data.getStringExtra("RESULT_CODE");
                String authNumber = data.getStringExtra("NUM_AUTH");
                String transDate = data.getStringExtra("DATE");
                String amount = data.getStringExtra("AMOUNT");
                String cardBrand = data.getStringExtra("BRAND_CARD");
                String tipAmount = data.getStringExtra("TIPS");
                GlobalAidlResponse bean = new GlobalAidlResponse();
                // Success needs STATUS to equal one of two exact spellings, case included. Any
                // other value, or a missing STATUS, counts as a decline.
                bean.setTransResult(Intrinsics.areEqual(status, "Approved") || Intrinsics.areEqual(status, "ACEPTADA"));
                if (responseCode == null) {
                    responseCode = "";
                }
                bean.setRespCode(responseCode);
                // The description depends on the outcome. STATUS Approved with MESSAGE Ok gives
                // transResult true and respDesc Ok. STATUS Declined with MESSAGE_ERROR No funds
                // gives false and No funds. A decline without MESSAGE_ERROR gives an empty
                // respDesc even when MESSAGE is set.
                if (bean.getTransResult()) {
                    if (message == null) {
                        message = "";
                    }
                } else {
                    if (errorMessage == null) {
                        errorMessage = "";
                    }
                    message = errorMessage;
                }
                bean.setRespDesc(message);
                if (authNumber == null) {
                    authNumber = "";
                }
                bean.setAuthCode(authNumber);
                if (cardDigits == null) {
                    cardDigits = "";
                }
                bean.setCardNum(cardDigits);
                if (cardBrand == null) {
                    cardBrand = "";
                }
                bean.setCardBrand(cardBrand);
                if (transactionID == null) {
                    transactionID = "";
                }
                bean.setTransID(transactionID);
                if (amount == null) {
                    amount = "";
                }
                bean.setTransAmount(amount);
                if (tipAmount == null) {
                    tipAmount = "";
                }
                bean.setTipAmount(tipAmount);
                if (transDate == null) {
                    transDate = "";
                }
                bean.setTransDate(transDate);
                // The type is taken from this branch's constant, which equals transType here, not
                // from the intent.
                bean.setTransType(GlobalAidlRequest.Purchase);
                response = bean;
            }
        } else {
            // A reversal counts as successful when STATUS equals one of three cancellation
            // spellings. Unlike the purchase mapping, it sets no card brand, amount or tip.
            if (Intrinsics.areEqual(this.transType, GlobalAidlRequest.Reversal)) {
                Intent data2 = event.getData();
                if (data2 != null) {
                    String cardDigits = data2.getStringExtra("T_DIGIT");
                    String message = data2.getStringExtra("MESSAGE");
                    String status = data2.getStringExtra("STATUS");
                    String transactionID = data2.getStringExtra("NC");
                    String errorMessage = data2.getStringExtra("MESSAGE_ERROR");
                    String responseCode = data2.getStringExtra("RESULT_CODE");
                    String authCode = data2.getStringExtra("NUM_AUTH");
                    String transDate = data2.getStringExtra("DATE");
                    GlobalAidlResponse responseBean = new GlobalAidlResponse();
                    responseBean.setTransResult(Intrinsics.areEqual(status, "CANCELADA") || Intrinsics.areEqual(status, "Canceled") || Intrinsics.areEqual(status, "Cancelled"));
                    if (responseCode == null) {
                        responseCode = "";
                    }
                    responseBean.setRespCode(responseCode);
                    if (responseBean.getTransResult()) {
                        if (message == null) {
                            message = "";
                        }
                    } else {
                        if (errorMessage == null) {
                            errorMessage = "";
                        }
                        message = errorMessage;
                    }
                    responseBean.setRespDesc(message);
                    if (authCode == null) {
                        authCode = "";
                    }
                    responseBean.setAuthCode(authCode);
                    if (cardDigits == null) {
                        cardDigits = "";
                    }
                    responseBean.setCardNum(cardDigits);
                    if (transactionID == null) {
                        transactionID = "";
                    }
                    responseBean.setTransID(transactionID);
                    if (transDate == null) {
                        transDate = "";
                    }
                    responseBean.setTransDate(transDate);
                    responseBean.setTransType(GlobalAidlRequest.Reversal);
                    response = responseBean;
                }
            } else if (Intrinsics.areEqual(this.transType, GlobalAidlRequest.Refund)) {
                Intent data3 = event.getData();
                if (data3 != null) {
                    String cardDigits = data3.getStringExtra("T_DIGIT");
                    String message = data3.getStringExtra("MESSAGE");
                    String status = data3.getStringExtra("STATUS");
                    String transactionID = data3.getStringExtra("NC");
                    String errorMessage = data3.getStringExtra("MESSAGE_ERROR");
                    String responseCode = data3.getStringExtra("RESULT_CODE");
                    String operationCode = data3.getStringExtra("NUM_AUTH");
                    String transactionDate = data3.getStringExtra("DATE");
                    GlobalAidlResponse responseBean2 = new GlobalAidlResponse();
                    responseBean2.setTransResult(Intrinsics.areEqual(status, "Returned"));
                    if (responseCode == null) {
                        responseCode = "";
                    }
                    responseBean2.setRespCode(responseCode);
                    // The description starts empty and is replaced by MESSAGE on success or by
                    // MESSAGE_ERROR otherwise. A missing extra therefore leaves it empty, the same
                    // outcome as the null defaults of the other branches.
                    String errDesc = "";
                    if (Intrinsics.areEqual(status, "Returned")) {
                        if (!(message == null)) {
                            errDesc = message;
                        }
                    } else {
                        if (!(errorMessage == null)) {
                            errDesc = errorMessage;
                        }
                    }
                    responseBean2.setRespDesc(errDesc);
                    if (operationCode == null) {
                        operationCode = "";
                    }
                    responseBean2.setAuthCode(operationCode);
                    if (cardDigits == null) {
                        cardDigits = "";
                    }
                    responseBean2.setCardNum(cardDigits);
                    if (transactionID == null) {
                        transactionID = "";
                    }
                    responseBean2.setTransID(transactionID);
                    if (transactionDate == null) {
                        transactionDate = "";
                    }
                    responseBean2.setTransDate(transactionDate);
                    responseBean2.setTransType(GlobalAidlRequest.Refund);
                    response = responseBean2;
                }
            } else if (Intrinsics.areEqual(this.transType, GlobalAidlRequest.PreAuth)) {
                Intent data4 = event.getData();
                if (data4 != null) {
                    String amount = data4.getStringExtra("AMOUNT");
                    String cardDigits = data4.getStringExtra("T_DIGIT");
                    String message = data4.getStringExtra("MESSAGE");
                    String cardBrand = data4.getStringExtra("BRAND_CARD");
                    String status = data4.getStringExtra("STATUS");
                    String transactionID = data4.getStringExtra("NC");
                    String errorMessage = data4.getStringExtra("MESSAGE_ERROR");
                    String responseCode = data4.getStringExtra("RESULT_CODE");
                    String authCode = data4.getStringExtra("NUM_AUTH");
                    String transDate = data4.getStringExtra("DATE");
                    GlobalAidlResponse responseBean4 = new GlobalAidlResponse();
                    responseBean4.setTransResult(Intrinsics.areEqual(status, "Approved") || Intrinsics.areEqual(status, "ACEPTADA"));
                    if (responseCode == null) {
                        responseCode = "";
                    }
                    responseBean4.setRespCode(responseCode);
                    if (responseBean4.getTransResult()) {
                        if (message == null) {
                            message = "";
                        }
                    } else {
                        if (errorMessage == null) {
                            errorMessage = "";
                        }
                        message = errorMessage;
                    }
                    responseBean4.setRespDesc(message);
                    if (authCode == null) {
                        authCode = "";
                    }
                    responseBean4.setAuthCode(authCode);
                    if (cardDigits == null) {
                        cardDigits = "";
                    }
                    responseBean4.setCardNum(cardDigits);
                    if (cardBrand == null) {
                        cardBrand = "";
                    }
                    responseBean4.setCardBrand(cardBrand);
                    if (transactionID == null) {
                        transactionID = "";
                    }
                    responseBean4.setTransID(transactionID);
                    if (amount == null) {
                        amount = "";
                    }
                    responseBean4.setTransAmount(amount);
                    if (transDate == null) {
                        transDate = "";
                    }
                    responseBean4.setTransDate(transDate);
                    responseBean4.setTransType(GlobalAidlRequest.PreAuth);
                    response = responseBean4;
                }
            } else if (Intrinsics.areEqual(this.transType, GlobalAidlRequest.AuthCompletion)) {
                Intent data5 = event.getData();
                if (data5 != null) {
                    String cardDigits = data5.getStringExtra("T_DIGIT");
                    String message = data5.getStringExtra("MESSAGE");
                    String status = data5.getStringExtra("STATUS");
                    String transactionID = data5.getStringExtra("NC");
                    String errorMsg2 = data5.getStringExtra("MESSAGE_ERROR");
                    String responseCode = data5.getStringExtra("RESULT_CODE");
                    String authCode = data5.getStringExtra("NUM_AUTH");
                    String transDate = data5.getStringExtra("DATE");
                    GlobalAidlResponse responseBean3 = new GlobalAidlResponse();
                    responseBean3.setTransResult(Intrinsics.areEqual(status, "Post-authorized") || Intrinsics.areEqual(status, "POSTAUTORIZADA"));
                    if (responseCode == null) {
                        responseCode = "";
                    }
                    responseBean3.setRespCode(responseCode);
                    if (responseBean3.getTransResult()) {
                        if (message == null) {
                            message = "";
                        }
                    } else {
                        if (errorMsg2 == null) {
                            errorMsg2 = "";
                        }
                        message = errorMsg2;
                    }
                    responseBean3.setRespDesc(message);
                    if (authCode == null) {
                        authCode = "";
                    }
                    responseBean3.setAuthCode(authCode);
                    if (cardDigits == null) {
                        cardDigits = "";
                    }
                    responseBean3.setCardNum(cardDigits);
                    if (transactionID == null) {
                        transactionID = "";
                    }
                    responseBean3.setTransID(transactionID);
                    if (transDate == null) {
                        transDate = "";
                    }
                    responseBean3.setTransDate(transDate);
                    responseBean3.setTransType(GlobalAidlRequest.AuthCompletion);
                    response = responseBean3;
                }
            }
        }
        // Only a response built by one of the mapping branches gets the currency code; a null
        // response is passed on unchanged.
        if (response != null) {
            // ISO 4217 numeric code of the Mexican peso
            response.setCurrencyCode("484");
        }
        // Skips a continuation that is already complete, either cancelled or resumed earlier by
        // the launcher's unsupported-type path. The response reaches the caller as a JSON string,
        // not as an object.
        CancellableContinuation continuation = this.pendingContinuation;
        if (continuation != null && !continuation.isCompleted()) {
            Continuation resultContinuation = this.pendingContinuation;
            if (resultContinuation != null) {
                resultContinuation.resumeWith(GsonUtils.getInstance().toJson(response));
            }
        }
    }

    /**
     * Suspends the caller until the payment app answers, the type is rejected or the caller's
     * coroutine is cancelled.
     */
    @Override
    public final Object performPayment(String requestJson, Continuation completion) {
        // A request that parses to null fails checkNotNull with a NullPointerException before any
        // state changes.
        GlobalAidlRequest request = (GlobalAidlRequest) GsonUtils.getInstance().fromJson(requestJson, GlobalAidlRequest.class);
        Intrinsics.checkNotNull(request);
        // Registration comes before the launch; EventBus drops an event that has no subscriber, so
        // a result posted before registration would be lost.
        preparePaymentApp();
        // Suspends until payIntentCallbackEvent resumes the continuation with the result
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl(IntrinsicsKt.intercepted(completion), 1);
        // Links the continuation to the caller's Job, so cancelling the caller cancels the wait
        // and runs PaymentCancelCallback.
        cancellable.initCancellability();
        // Stored before the launch, so both the launcher's error path and the result handler can
        // find it.
        this.pendingContinuation = cancellable;
        cancellable.invokeOnCancellation(PaymentCancelCallback.instance);
        // Launched in a new IO scope that is not a child of the caller. TransactionLauncher only
        // posts the start request and returns, so the result arrives later as an event.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TransactionLauncher(this, request, null));
        // Returns the suspension marker while waiting. It returns the value directly if the
        // continuation was already resumed, for example by an unsupported type rejected on the IO
        // thread first.
        return cancellable.getResult();
    }

    /**
     * The isRegistered guard lets every performPayment call this, because registering the same
     * subscriber twice makes EventBus throw.
     */
    @Override
    public final void preparePaymentApp() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Parameters are not stored, and the answer is always the empty string.
     */
    @Override
    public final String setParam(String params) {
        return "";
    }
}
