/*
 * Bridges a JSON payment request to an external T05 payment app through EventBus and a suspended
 * coroutine. performPayment parses the request into a GlobalAidlRequest and validates its type and
 * amount. It then either returns a JSON failure at once, or builds an intent action and a
 * URL-encoded query and suspends on a CancellableContinuationImpl while StartActivityCoroutine
 * runs on the main dispatcher. That coroutine stores the continuation in this service and posts a
 * StartActivityCallbackEvent. Later, the T05CallbackEvent subscriber maps the result intent's
 * "response" JSON onto globalResponse and resumes the continuation with it. Both fields are shared
 * between these paths, so a result event is acted on only after performPayment has launched the
 * coroutine.
 */
package payment.t05;

import org.greenrobot.eventbus.Subscribe;

import com.google.gson.Gson;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import com.brarovik.opc.event.T05CallbackEvent;
import com.brarovik.payment.aidl.GlobalAidlRequest;
import com.brarovik.payment.aidl.GlobalAidlResponse;
import com.brarovik.payment.aidl.IPaymentPayCallback;
import com.brarovik.payment.aidl.IPaymentPayCallbackV2;
import com.brarovik.payment.aidl.ISelectPaymentDataCallback;
import com.brarovik.util.GsonUtils;

import kotlin.text.StringsKt;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import app.keepalive.MoneyUtils;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import org.greenrobot.eventbus.ThreadMode;

import app.payment7.PaymentApi;
import app.payment7.StaffedAidlTaskRestorer;

import payment.providers.PaymentCancelHandler;

/**
 * Apart from performPayment and the T05CallbackEvent subscriber, the PaymentApi methods here do
 * nothing, return a constant, or delegate to StaffedAidlTaskRestorer.
 */
public final class T05PaymentService implements PaymentApi {
    /**
     * Holds the payment waiting for a T05 result. StartActivityCoroutine sets it just before the
     * start event is posted, and T05CallbackEvent resumes it and sets it to null at the end of its
     * action branches. While it is null, result events are ignored.
     */
    public CancellableContinuation continuation;
    /**
     * Holds the response for the latest performPayment call. It is replaced on each call, seeded
     * with the request's index code, type and amount, and then overwritten field by field by the
     * result handler. Every read is null-checked, and the check throws
     * UninitializedPropertyAccessException naming the field.
     */
    public GlobalAidlResponse globalResponse;

    /**
     * Callback registration is ignored; the caller gets the outcome only as the JSON string that
     * performPayment returns or resumes with.
     */
    @Override
    public final void addProcedureCallback(IPaymentPayCallback callback) {
    }

    @Override
    public final void addProcedureCallbackV2(IPaymentPayCallbackV2 callback) {
    }

    @Override
    public final void addSelectPaymentDataCallback(String key, ISelectPaymentDataCallback callback) {
    }

    /**
     * Returns false without touching any pending payment. Cancelling the caller's coroutine
     * instead triggers the PaymentCancelHandler registered in performPayment.
     */
    @Override
    public final boolean cancelPayment(String transId) {
        return false;
    }

    @Override
    public final void clearSelectPaymentDataCallbacks() {
    }

    @Override
    public final void disconnectPayment() {
    }

    /**
     * Every request is answered with whatever StaffedAidlTaskRestorer.unsupportedResponse builds
     * from it.
     */
    @Override
    public final String handleLocally(String request) {
        return StaffedAidlTaskRestorer.unsupportedResponse(request);
    }

    /**
     * Always false, whichever package is current.
     */
    @Override
    public final boolean isConnectedToCurrentPackage() {
        return false;
    }

    /**
     * validateTransType still runs on the request, but its result is dropped and false is returned
     * for every request.
     */
    @Override
    public final boolean isLocalRequest(String request) {
        StaffedAidlTaskRestorer.validateTransType(request);
        return false;
    }

    /**
     * This is a suspend function in compiled form. It returns a JSON response string directly for
     * rejected requests, or COROUTINE_SUSPENDED, after which the caller's completion is resumed
     * with the JSON built in T05CallbackEvent. Checks run in this order: transaction type,
     * non-empty amount, positive amount, then a non-empty index code for AuthCompletion.
     */
    @Override
    public final Object performPayment(String request, Continuation completion) {
        // Gson yields null for an empty or literal null JSON input, so the checkNotNull below
        // turns such a request into a NullPointerException before any response is built.
        GlobalAidlRequest request2 = (GlobalAidlRequest) GsonUtils.getInstance().fromJson(request, GlobalAidlRequest.class);
        Intrinsics.checkNotNull(request2);
        Log.i("T05Payment", "performPayment");
        // A fresh response is built for each call, so fields from an earlier payment do not carry
        // over. The request's index code, type and amount are copied first, so even the early
        // failure replies echo them.
        globalResponse = new GlobalAidlResponse();
        globalResponse.setTransIndexCode(request2.getTransIndexCode());
        GlobalAidlResponse response;
        Object json;
        GlobalAidlResponse globalAidlResponse2 = globalResponse;
        if (globalAidlResponse2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
            throw null;
        }
        globalAidlResponse2.setTransType(request2.getTransType());
        GlobalAidlResponse globalAidlResponse3 = globalResponse;
        if (globalAidlResponse3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
            throw null;
        }
        globalAidlResponse3.setTransAmount(request2.getTransAmount());
        // Only Purchase, PreAuth and AuthCompletion are handled. Any other type, including null,
        // gets transResult false, respCode FF and "Unsupported TransType", and the reply is
        // serialized and returned without suspending.
        if (!Intrinsics.areEqual(request2.getTransType(), GlobalAidlRequest.Purchase) && !Intrinsics.areEqual(request2.getTransType(), GlobalAidlRequest.PreAuth) && !Intrinsics.areEqual(request2.getTransType(), GlobalAidlRequest.AuthCompletion)) {
            Log.e("T05Payment", "T05Payment does not support trans type:" + request2.getTransType());
            GlobalAidlResponse response2 = globalResponse;
            if (response2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                throw null;
            }
            response2.setTransResult(false);
            GlobalAidlResponse response3 = globalResponse;
            if (response3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                throw null;
            }
            response3.setRespCode("FF");
            GlobalAidlResponse response4 = globalResponse;
            if (response4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                throw null;
            }
            response4.setRespDesc("Unsupported TransType");
            // The rejection is serialized with a plain Gson and leaves through the shared return
            // at the end of the method.
            Gson jsonCodec2 = new Gson();
            response = globalResponse;
            if (response == null) {
                Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                throw null;
            }
            json = jsonCodec2.toJson(response);
        } else {
            String transAmount = request2.getTransAmount();
            // A null or empty amount fails fast with "TransAmount is empty"; this branch returns
            // directly instead of reaching the shared return.
            if (transAmount == null || transAmount.length() == 0) {
                Log.e("T05Payment", "T05Payment TransAmount is empty:" + request2.getTransAmount());
                GlobalAidlResponse response5 = globalResponse;
                if (response5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                    throw null;
                }
                response5.setTransResult(false);
                GlobalAidlResponse response6 = globalResponse;
                if (response6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                    throw null;
                }
                response6.setRespCode("FF");
                GlobalAidlResponse response7 = globalResponse;
                if (response7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                    throw null;
                }
                response7.setRespDesc("TransAmount is empty");
                Gson jsonCodec3 = new Gson();
                GlobalAidlResponse response8 = globalResponse;
                if (response8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                    throw null;
                }
                Object json2 = jsonCodec3.toJson(response8);
                Intrinsics.checkNotNullExpressionValue(json2, "toJson(...)");
                return json2;
            }
            // parseLong accepts only an optional sign and digits. "1250" gives 1250, while "12.50"
            // or "1,250" throws NumberFormatException out of this method instead of producing an
            // FF reply.
            long amount = Long.parseLong(request2.getTransAmount());
            // Zero and negative amounts are rejected: "0" or "-5" gets respCode FF and "Invalid
            // TransAmount".
            if (amount <= 0) {
                Log.e("T05Payment", "T05Payment amount error");
                GlobalAidlResponse response9 = globalResponse;
                if (response9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                    throw null;
                }
                response9.setTransResult(false);
                GlobalAidlResponse response10 = globalResponse;
                if (response10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                    throw null;
                }
                response10.setRespCode("FF");
                GlobalAidlResponse response11 = globalResponse;
                if (response11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                    throw null;
                }
                response11.setRespDesc("Invalid TransAmount");
                Gson jsonCodec4 = new Gson();
                response = globalResponse;
                if (response == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                    throw null;
                }
                json = jsonCodec4.toJson(response);
            } else {
                // These holders are handed to StartActivityCoroutine, which reads them only when
                // it runs. Both start as "", so if encoding fails the query stays empty and no
                // queryString extra is added.
                ObjectRef encodedRequest = new ObjectRef();
                encodedRequest.element = "";
                ObjectRef actionRef = new ObjectRef();
                actionRef.element = "";
                // Purchase sends the parsed long, so leading zeros disappear ("0100" is sent as
                // amount=100), while PreAuth and AuthCompletion forward the raw amount string.
                if (Intrinsics.areEqual(request2.getTransType(), GlobalAidlRequest.Purchase)) {
                    actionRef.element = "com.t05.t05pay.PAY";
                    // The order id is the current epoch milliseconds followed by the text of the
                    // ro.serialno system property. It is not kept here; the PAY_RESULT handler
                    // copies any returned customOrderId into transIndexCode.
                    String customOrderId = System.currentTimeMillis() + MoneyUtils.getSystemProperty("ro.serialno");
                    try {
                        // The whole query is encoded, not just the values, so separators are
                        // escaped too. For example, amount=1250&customOrderId=X&printEnabled=false
                        // becomes amount%3D1250%26customOrderId%3DX%26printEnabled%3Dfalse.
                        encodedRequest.element = URLEncoder.encode("amount=" + amount + "&customOrderId=" + customOrderId + "&printEnabled=false", "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        // Every Java platform must support UTF-8, so this catch is not expected to
                        // run. If it did, the query would stay "" and the payment would still be
                        // launched.
                        e.printStackTrace();
                    }
                } else if (Intrinsics.areEqual(request2.getTransType(), GlobalAidlRequest.PreAuth)) {
                    // Pre-authorization sends only the ceiling: "500" is encoded as
                    // maxAmount%3D500.
                    actionRef.element = "com.t05.t05pay.PRE_AUTH";
                    try {
                        encodedRequest.element = URLEncoder.encode("maxAmount=" + request2.getTransAmount(), "UTF-8");
                    } catch (UnsupportedEncodingException e2) {
                        e2.printStackTrace();
                    }
                } else if (Intrinsics.areEqual(request2.getTransType(), GlobalAidlRequest.AuthCompletion)) {
                    // The request's transIndexCode is forwarded as sessionId, so it must be
                    // present.
                    actionRef.element = "com.t05.t05pay.POST_AUTH";
                    String TransIndexCode = request2.getTransIndexCode();
                    // A missing index code ends the call with respCode FF and "SessionId is empty"
                    // before anything is launched. The action already set in actionRef is
                    // discarded with the rest of this call.
                    if (TransIndexCode == null || TransIndexCode.length() == 0) {
                        Log.e("T05Payment", "T05Payment SessionId is empty:" + request2.getTransAmount());
                        GlobalAidlResponse response12 = globalResponse;
                        if (response12 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                            throw null;
                        }
                        response12.setTransResult(false);
                        GlobalAidlResponse response13 = globalResponse;
                        if (response13 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                            throw null;
                        }
                        response13.setRespCode("FF");
                        GlobalAidlResponse response14 = globalResponse;
                        if (response14 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                            throw null;
                        }
                        response14.setRespDesc("SessionId is empty");
                        Gson jsonCodec5 = new Gson();
                        GlobalAidlResponse response15 = globalResponse;
                        if (response15 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                            throw null;
                        }
                        Object json3 = jsonCodec5.toJson(response15);
                        Intrinsics.checkNotNullExpressionValue(json3, "toJson(...)");
                        return json3;
                    }
                    try {
                        // For example, amount "500" with index code "S1" encodes to
                        // amount%3D500%26sessionId%3DS1.
                        encodedRequest.element = URLEncoder.encode("amount=" + request2.getTransAmount() + "&sessionId=" + request2.getTransIndexCode(), "UTF-8");
                    } catch (UnsupportedEncodingException e3) {
                        e3.printStackTrace();
                    }
                }
                // Suspend until the T05 result event resumes this continuation; the activity is started on the main dispatcher.
                CancellableContinuationImpl continuation = new CancellableContinuationImpl(IntrinsicsKt.intercepted(completion), 1);
                // Links the continuation to the caller's Job before suspending, so cancelling the
                // caller cancels this wait and runs the handler registered next.
                continuation.initCancellability();
                // Runs if the wait is cancelled before T05CallbackEvent resumes it; the handler
                // receives this service and the code 4.
                continuation.invokeOnCancellation(new PaymentCancelHandler(4, this));
                // The null completion makes this instance only a template: launch calls create
                // with its own completion, which produces the instance that actually runs.
                StartActivityCoroutine startActivityCoroutine = new StartActivityCoroutine(this, continuation, actionRef, encodedRequest, null);
                // Launched in GlobalScope on the main dispatcher, so the job is not a child of the
                // caller and runs on the main thread. Its only link back to this call is the
                // continuation it stores in this service.
                BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, startActivityCoroutine);
                // This is normally COROUTINE_SUSPENDED, since nothing has resumed the continuation
                // yet, so performPayment returns that marker. If the continuation was already
                // resumed, its value is returned here; if it was cancelled, getResult throws.
                Object result = continuation.getResult();
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                return result == coroutineSingletons ? coroutineSingletons : result;
            }
        }
        // Shared exit for the unsupported-type and invalid-amount replies; the other early
        // failures return directly above.
        Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");
        return json;
    }

    @Override
    public final void preparePaymentApp() {
    }

    /**
     * Parameters are not applied; every call yields an empty string.
     */
    @Override
    public final String setParam(String param) {
        return "";
    }

    // Receives the T05 app's result and resumes the pending payment with the response JSON.
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public final void T05CallbackEvent(T05CallbackEvent event) {
        // EventBus delivers this with MAIN_ORDERED, so it runs on the main thread after work
        // already queued there. That is the same thread on which StartActivityCoroutine sets
        // continuation.
        Intrinsics.checkNotNullParameter(event, "event");
        // With no pending payment the event is dropped. This also drops a repeated result event
        // that arrives after an action branch below has reset the field.
        if (continuation == null) {
            return;
        }

        // A result event with no intent gets transResult false, respCode FF and "T05 Back Intent
        // null".
        if (event.getData() == null) {
            GlobalAidlResponse globalAidlResponse = globalResponse;
            if (globalAidlResponse == null) {
                Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                throw null;
            }
            globalAidlResponse.setTransResult(false);
            GlobalAidlResponse globalAidlResponse2 = globalResponse;
            if (globalAidlResponse2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                throw null;
            }
            globalAidlResponse2.setRespCode("FF");
            GlobalAidlResponse globalAidlResponse3 = globalResponse;
            if (globalAidlResponse3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                throw null;
            }
            globalAidlResponse3.setRespDesc("T05 Back Intent null");
            CancellableContinuation cancellableContinuation = continuation;
            Intrinsics.checkNotNull(cancellableContinuation);
            // The isCompleted guard avoids resuming a continuation that was already resumed or
            // cancelled; a second resume would throw IllegalStateException.
            if (!cancellableContinuation.isCompleted()) {
                Continuation cont = continuation;
                if (cont != null) {
                    GlobalAidlResponse globalAidlResponse4 = globalResponse;
                    if (globalAidlResponse4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                        throw null;
                    }
                    Object json = new Gson().toJson(globalAidlResponse4);
                    // Resuming with the plain JSON string counts as a successful Result, so the
                    // suspended performPayment call hands this string to its caller.
                    cont.resumeWith(json);
                }
            }
            // This returns before the reset at the end of the method, so continuation still refers
            // to the completed continuation. A later event then finds it completed and does not
            // resume it again.
            return;
        }
        // The extras are checked before the action dispatch because the "response" JSON is itself
        // an extra. An intent without extras gets the same FF reply, described as "T05 Back Extras
        // null".
        Bundle bundle = event.getData().getExtras();
        if (bundle == null) {
            GlobalAidlResponse globalAidlResponse = globalResponse;
            if (globalAidlResponse == null) {
                Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                throw null;
            }
            globalAidlResponse.setTransResult(false);
            GlobalAidlResponse globalAidlResponse2 = globalResponse;
            if (globalAidlResponse2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                throw null;
            }
            globalAidlResponse2.setRespCode("FF");
            GlobalAidlResponse globalAidlResponse3 = globalResponse;
            if (globalAidlResponse3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                throw null;
            }
            globalAidlResponse3.setRespDesc("T05 Back Extras null");
            CancellableContinuation continuation2 = continuation;
            Intrinsics.checkNotNull(continuation2);
            if (!continuation2.isCompleted()) {
                Continuation cont = continuation;
                if (cont != null) {
                    GlobalAidlResponse globalAidlResponse4 = globalResponse;
                    if (globalAidlResponse4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                        throw null;
                    }
                    Object json2 = new Gson().toJson(globalAidlResponse4);
                    cont.resumeWith(json2);
                }
            }
            return;
        }
        // Dispatch is on the result intent's action. Any other action leaves globalResponse as it
        // is and only reaches the reset of continuation at the end.
        if (Intrinsics.areEqual(event.getData().getAction(), "com.t05.t05pay.PRE_AUTH_RESULT")) {
            Intent intent2 = event.getData();
            // String.valueOf turns a missing "response" extra into the text "null". Gson parses
            // that to null, so the checkNotNullExpressionValue below throws NullPointerException.
            String stringData = String.valueOf(intent2 != null ? intent2.getStringExtra("response") : null);
            // Parsed into an untyped Map: JSON strings stay strings and JSON numbers become
            // Double, so the status is matched against exact strings.
            Object fromJson2 = new Gson().fromJson(stringData, Map.class);
            Intrinsics.checkNotNullExpressionValue(fromJson2, "fromJson(...)");
            Map map = (Map) fromJson2;
            // The match is exact and case-sensitive, so "failed" satisfies neither this branch nor
            // the "Approved" one.
            if (Intrinsics.areEqual(map.get("status"), "Failed")) {
                GlobalAidlResponse globalAidlResponse2 = globalResponse;
                if (globalAidlResponse2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                    throw null;
                }
                globalAidlResponse2.setTransResult(false);
                GlobalAidlResponse globalAidlResponse3 = globalResponse;
                if (globalAidlResponse3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                    throw null;
                }
                globalAidlResponse3.setRespCode("FF");
                GlobalAidlResponse globalAidlResponse4 = globalResponse;
                if (globalAidlResponse4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                    throw null;
                }
                // String.valueOf writes "null" as the description when the message key is absent.
                globalAidlResponse4.setRespDesc(String.valueOf(map.get("message")));
                CancellableContinuation cancellableContinuation2 = continuation;
                Intrinsics.checkNotNull(cancellableContinuation2);
                if (!cancellableContinuation2.isCompleted()) {
                    Continuation cont2 = continuation;
                    if (cont2 != null) {
                        GlobalAidlResponse globalAidlResponse5 = globalResponse;
                        if (globalAidlResponse5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                            throw null;
                        }
                        Object json4 = new Gson().toJson(globalAidlResponse5);
                        cont2.resumeWith(json4);
                    }
                }
            } else if (Intrinsics.areEqual(map.get("status"), "Approved")) {
                GlobalAidlResponse globalAidlResponse6 = globalResponse;
                if (globalAidlResponse6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                    throw null;
                }
                globalAidlResponse6.setTransResult(Intrinsics.areEqual(map.get("status"), "Approved"));
                Object message = map.get("message");
                if (message != null) {
                    GlobalAidlResponse globalAidlResponse7 = globalResponse;
                    if (globalAidlResponse7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                        throw null;
                    }
                    globalAidlResponse7.setRespDesc(message.toString());
                }
                // The returned sessionId becomes authCode. AuthCompletion requests send their
                // transIndexCode as sessionId.
                Object sessionId = map.get("sessionId");
                if (sessionId != null) {
                    GlobalAidlResponse globalAidlResponse8 = globalResponse;
                    if (globalAidlResponse8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                        throw null;
                    }
                    globalAidlResponse8.setAuthCode(sessionId.toString());
                }
                CancellableContinuation cancellableContinuation3 = continuation;
                Intrinsics.checkNotNull(cancellableContinuation3);
                if (!cancellableContinuation3.isCompleted()) {
                    Continuation cont3 = continuation;
                    if (cont3 != null) {
                        GlobalAidlResponse globalAidlResponse9 = globalResponse;
                        if (globalAidlResponse9 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                            throw null;
                        }
                        Object json5 = new Gson().toJson(globalAidlResponse9);
                        cont3.resumeWith(json5);
                    }
                }
            }
        } else if (Intrinsics.areEqual(event.getData().getAction(), "com.t05.t05pay.POST_AUTH_RESULT")) {
            // getData() was checked non-null above. A missing extra still becomes "null" and fails
            // the same way as in the pre-auth branch.
            String json6 = String.valueOf(event.getData().getStringExtra("response"));
            Object fromJson3 = new Gson().fromJson(json6, Map.class);
            Intrinsics.checkNotNullExpressionValue(fromJson3, "fromJson(...)");
            Map map2 = (Map) fromJson3;
            if (Intrinsics.areEqual(map2.get("status"), "Failed")) {
                GlobalAidlResponse globalAidlResponse10 = globalResponse;
                if (globalAidlResponse10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                    throw null;
                }
                globalAidlResponse10.setTransResult(false);
                GlobalAidlResponse globalAidlResponse11 = globalResponse;
                if (globalAidlResponse11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                    throw null;
                }
                globalAidlResponse11.setRespCode("FF");
                // Unlike the pre-auth failure path, an absent message leaves respDesc unset
                // instead of writing "null".
                Object message = map2.get("message");
                if (message != null) {
                    GlobalAidlResponse globalAidlResponse12 = globalResponse;
                    if (globalAidlResponse12 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                        throw null;
                    }
                    globalAidlResponse12.setRespDesc(message.toString());
                }
                CancellableContinuation cancellableContinuation4 = continuation;
                Intrinsics.checkNotNull(cancellableContinuation4);
                if (!cancellableContinuation4.isCompleted()) {
                    Continuation cont4 = continuation;
                    if (cont4 != null) {
                        GlobalAidlResponse globalAidlResponse13 = globalResponse;
                        if (globalAidlResponse13 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                            throw null;
                        }
                        Object json7 = new Gson().toJson(globalAidlResponse13);
                        cont4.resumeWith(json7);
                    }
                }
            } else if (Intrinsics.areEqual(map2.get("status"), "Approved")) {
                GlobalAidlResponse globalAidlResponse14 = globalResponse;
                if (globalAidlResponse14 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                    throw null;
                }
                // transResult is always true in this branch, for the same reason as in the
                // pre-auth success path.
                globalAidlResponse14.setTransResult(Intrinsics.areEqual(map2.get("status"), "Approved"));
                Object message = map2.get("message");
                if (message != null) {
                    GlobalAidlResponse globalAidlResponse15 = globalResponse;
                    if (globalAidlResponse15 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                        throw null;
                    }
                    globalAidlResponse15.setRespDesc(message.toString());
                }
                Object sessionId = map2.get("sessionId");
                if (sessionId != null) {
                    GlobalAidlResponse globalAidlResponse16 = globalResponse;
                    if (globalAidlResponse16 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                        throw null;
                    }
                    globalAidlResponse16.setAuthCode(String.valueOf(sessionId));
                }
                // Copied with Gson's toString, replacing the amount seeded from the request.
                Object amountInCents = map2.get("amountInCents");
                if (amountInCents != null) {
                    GlobalAidlResponse globalAidlResponse17 = globalResponse;
                    if (globalAidlResponse17 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                        throw null;
                    }
                    globalAidlResponse17.setTransAmount(amountInCents.toString());
                }
                GlobalAidlResponse globalAidlResponse18 = globalResponse;
                if (globalAidlResponse18 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                    throw null;
                }
                // Set to the literal "AuthCompletion" whatever type the request carried.
                globalAidlResponse18.setTransType("AuthCompletion");
                // pan goes to cardNum and date to transDate, each only when the key is present.
                Object pan = map2.get("pan");
                if (pan != null) {
                    GlobalAidlResponse globalAidlResponse19 = globalResponse;
                    if (globalAidlResponse19 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                        throw null;
                    }
                    globalAidlResponse19.setCardNum(pan.toString());
                }
                Object date = map2.get("date");
                if (date != null) {
                    GlobalAidlResponse globalAidlResponse20 = globalResponse;
                    if (globalAidlResponse20 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                        throw null;
                    }
                    globalAidlResponse20.setTransDate(date.toString());
                }
                CancellableContinuation cancellableContinuation5 = continuation;
                Intrinsics.checkNotNull(cancellableContinuation5);
                if (!cancellableContinuation5.isCompleted()) {
                    Continuation cont5 = continuation;
                    if (cont5 != null) {
                        GlobalAidlResponse globalAidlResponse21 = globalResponse;
                        if (globalAidlResponse21 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                            throw null;
                        }
                        Object json8 = new Gson().toJson(globalAidlResponse21);
                        cont5.resumeWith(json8);
                    }
                }
            }
        } else if (Intrinsics.areEqual(event.getData().getAction(), "com.t05.t05pay.PAY_RESULT")) {
            Intent intent3 = event.getData();
            // This follows the same null-to-"null" path as the other result branches when the
            // "response" extra is missing.
            String json9 = String.valueOf(intent3 != null ? intent3.getStringExtra("response") : null);
            Object fromJson = new Gson().fromJson(json9, Map.class);
            Intrinsics.checkNotNullExpressionValue(fromJson, "fromJson(...)");
            Map map3 = (Map) fromJson;
            if (Intrinsics.areEqual(map3.get("status"), "Failed")) {
                GlobalAidlResponse globalAidlResponse22 = globalResponse;
                if (globalAidlResponse22 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                    throw null;
                }
                globalAidlResponse22.setTransResult(false);
                GlobalAidlResponse globalAidlResponse23 = globalResponse;
                if (globalAidlResponse23 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                    throw null;
                }
                globalAidlResponse23.setRespCode("FF");
                Object message = map3.get("message");
                if (message != null) {
                    GlobalAidlResponse globalAidlResponse24 = globalResponse;
                    if (globalAidlResponse24 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                        throw null;
                    }
                    globalAidlResponse24.setRespDesc(message.toString());
                }
                CancellableContinuation cancellableContinuation6 = continuation;
                Intrinsics.checkNotNull(cancellableContinuation6);
                if (!cancellableContinuation6.isCompleted()) {
                    Continuation cont6 = continuation;
                    if (cont6 != null) {
                        GlobalAidlResponse globalAidlResponse25 = globalResponse;
                        if (globalAidlResponse25 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                            throw null;
                        }
                        Object json10 = new Gson().toJson(globalAidlResponse25);
                        cont6.resumeWith(json10);
                    }
                }
            } else if (Intrinsics.areEqual(map3.get("status"), "Approved")) {
                GlobalAidlResponse globalAidlResponse26 = globalResponse;
                if (globalAidlResponse26 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                    throw null;
                }
                globalAidlResponse26.setTransResult(Intrinsics.areEqual(map3.get("status"), "Approved"));
                // transactionId becomes transID, and a returned customOrderId replaces the
                // transIndexCode copied from the request at the start of performPayment.
                Object transactionId = map3.get("transactionId");
                if (transactionId != null) {
                    GlobalAidlResponse globalAidlResponse27 = globalResponse;
                    if (globalAidlResponse27 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                        throw null;
                    }
                    globalAidlResponse27.setTransID(transactionId.toString());
                }
                Object customOrderId = map3.get("customOrderId");
                if (customOrderId != null) {
                    GlobalAidlResponse globalAidlResponse28 = globalResponse;
                    if (globalAidlResponse28 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                        throw null;
                    }
                    globalAidlResponse28.setTransIndexCode(customOrderId.toString());
                }
                // For example, an amountInCents of 1250 arrives as the Double 1250.0, and its text
                // "1250.0" is stored as "1250".
                Object amountInCents = map3.get("amountInCents");
                if (amountInCents != null) {
                    GlobalAidlResponse globalAidlResponse29 = globalResponse;
                    if (globalAidlResponse29 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                        throw null;
                    }
                    // The parsed number comes back as a double, so its ".0" suffix is stripped.
                    globalAidlResponse29.setTransAmount(StringsKt.replace(amountInCents.toString(), ".0", "", false));
                }
                GlobalAidlResponse globalAidlResponse30 = globalResponse;
                if (globalAidlResponse30 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                    throw null;
                }
                // Set to the literal "Purchase" whatever type the request carried.
                globalAidlResponse30.setTransType("Purchase");
                Object date = map3.get("date");
                if (date != null) {
                    GlobalAidlResponse globalAidlResponse31 = globalResponse;
                    if (globalAidlResponse31 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                        throw null;
                    }
                    globalAidlResponse31.setTransDate(date.toString());
                }
                Object pan = map3.get("pan");
                if (pan != null) {
                    GlobalAidlResponse globalAidlResponse32 = globalResponse;
                    if (globalAidlResponse32 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                        throw null;
                    }
                    globalAidlResponse32.setCardNum(pan.toString());
                }
                CancellableContinuation cancellableContinuation7 = continuation;
                Intrinsics.checkNotNull(cancellableContinuation7);
                if (!cancellableContinuation7.isCompleted()) {
                    Continuation cont7 = continuation;
                    if (cont7 != null) {
                        GlobalAidlResponse globalAidlResponse33 = globalResponse;
                        if (globalAidlResponse33 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                            throw null;
                        }
                        Object json11 = new Gson().toJson(globalAidlResponse33);
                        cont7.resumeWith(json11);
                    }
                }
            }
        }
        // Reached after every action branch, including unrecognized actions and statuses. Later
        // events are then ignored until StartActivityCoroutine stores the next payment's
        // continuation.
        continuation = null;
    }

}
