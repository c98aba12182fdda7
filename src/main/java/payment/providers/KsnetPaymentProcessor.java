package payment.providers;

import app.keepalive.AppLogger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.cashier.config.AppSettings;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import com.google.gson.Gson;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.LongRef;

import com.brarovik.opc.event.KSNETCallbackEvent;
import com.brarovik.opc.event.ResumeEvent;
import com.brarovik.payment.aidl.GlobalAidlRequest;
import com.brarovik.payment.aidl.GlobalAidlResponse;
import com.brarovik.payment.aidl.IPaymentPayCallback;
import com.brarovik.payment.aidl.IPaymentPayCallbackV2;
import com.brarovik.payment.aidl.ISelectPaymentDataCallback;
import com.brarovik.util.GsonUtils;

import java.net.URLDecoder;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import org.greenrobot.eventbus.ThreadMode;

import app.payment7.PaymentApi;
import app.payment7.StaffedAidlTaskRestorer;

/**
 * One instance carries one payment at a time: continuation and globalResponse are single fields,
 * so each new performPayment replaces the response object that the event handlers fill.
 */
public final class KsnetPaymentProcessor implements PaymentApi {
    /**
     * Starts every activity here and in KsnetSettleLambda; each Intent gets
     * FLAG_ACTIVITY_NEW_TASK, which Android requires when startActivity is called on a context
     * that is not an Activity.
     */
    public final Context context;
    /**
     * Supplies the two codes put into every outgoing URL; it must be assigned before cancelPayment
     * or a settle launch, because a null value is turned into
     * UninitializedPropertyAccessException.
     */
    public AppSettings cashierConfig;
    /**
     * The parked caller of performPayment. KsnetSettleLambda sets it just before opening the
     * external app; either event handler sets it back to null after resuming, and
     * PaymentCancelHandler does so when the caller is cancelled. While it is null, both handlers
     * ignore their events.
     */
    public CancellableContinuation continuation;
    /**
     * The response being built for the current payment: recreated by each performPayment, then
     * filled by onKSNETCallback or marked failed by onUIResume before Gson serializes it.
     */
    public GlobalAidlResponse globalResponse;

    public KsnetPaymentProcessor(Context context2) {
        Intrinsics.checkNotNullParameter(context2, "context");
        this.context = context2;
        EventBus.getDefault().register(this);
    }

    /**
     * Registering callbacks has no effect here; this processor reports a payment outcome only as
     * the value that performPayment returns.
     */
    @Override // app.payment7.PaymentApi
    public final void addProcedureCallback(IPaymentPayCallback iPaymentPayCallback) {
    }

    @Override // app.payment7.PaymentApi
    public final void addProcedureCallbackV2(IPaymentPayCallbackV2 iPaymentPayCallbackV2) {
    }

    @Override // app.payment7.PaymentApi
    public final void addSelectPaymentDataCallback(String requestId, ISelectPaymentDataCallback iSelectPaymentDataCallback) {
    }

    @Override // app.payment7.PaymentApi
    public final boolean cancelPayment(String transactionId) {
        try {
            StringBuilder sb = new StringBuilder("q2swipepay://appclose?crtftCode=");
            AppSettings appSettings = this.cashierConfig;
            if (appSettings != null) {
                sb.append(appSettings.readString("KsnetCrtftCode"));
                sb.append("&mberCode=");
                AppSettings appSettings2 = this.cashierConfig;
                if (appSettings2 != null) {
                    sb.append(appSettings2.readString("KsnetMberCode"));
                    AppLogger.debugLog(sb.toString());
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(sb.toString()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // With no app registered for the scheme, startActivity throws
                    // ActivityNotFoundException, which the catch below turns into false.
                    this.context.startActivity(intent);
                    AppLogger.debugLog("ksnet cancel");
                    return true;
                }
                Intrinsics.throwUninitializedPropertyAccessException("cashierConfig");
                throw null;
            }
            // Both null-config branches throw into the catch below, so an unset cashierConfig
            // makes this method return false instead of failing.
            Intrinsics.throwUninitializedPropertyAccessException("cashierConfig");
            throw null;
        } catch (Exception e) {
            AppLogger.errorLog(e);
            return false;
        }
    }

    @Override // app.payment7.PaymentApi
    public final void clearSelectPaymentDataCallbacks() {
    }

    @Override // app.payment7.PaymentApi
    public final void disconnectPayment() {
    }

    /**
     * Ignores its argument and gives an empty string for every call.
     */
    @Override // app.payment7.PaymentApi
    public final String setParam(String param) {
        return "";
    }

    /**
     * Reports false on every call, whatever the connection state.
     */
    @Override // app.payment7.PaymentApi
    public final boolean isConnectedToCurrentPackage() {
        return false;
    }

    /**
     * Delegates to StaffedAidlTaskRestorer.unsupportedResponse with the raw request JSON and adds
     * nothing of its own.
     */
    @Override // app.payment7.PaymentApi
    public final String handleLocally(String requestJson) {
        return StaffedAidlTaskRestorer.unsupportedResponse(requestJson);
    }

    /**
     * Whatever validateTransType does with the type, a call that gets past it returns false, so no
     * trans type is classed as local here.
     */
    @Override // app.payment7.PaymentApi
    public final boolean isLocalRequest(String transType) {
        StaffedAidlTaskRestorer.validateTransType(transType);
        return false;
    }

    /**
     * Returns either a finished JSON string or the coroutine suspension marker. Rejections
     * (unsupported type, empty amount, non-positive net amount) return at once with TransResult
     * false and code FF. Otherwise the caller stays suspended until an event handler resumes it
     * with the serialized globalResponse.
     */
    @Override // app.payment7.PaymentApi
    public final Object performPayment(String requestJson, kotlin.coroutines.Continuation continuation2) {
        // If parsing yields null, checkNotNull throws NullPointerException out of this method;
        // nothing here catches it.
        GlobalAidlRequest globalAidlRequest = (GlobalAidlRequest) GsonUtils.getInstance().fromJson(requestJson, GlobalAidlRequest.class);
        Intrinsics.checkNotNull(globalAidlRequest);
        Log.i("KSNETPayment", "performPayment");
        // A fresh object for each call; the handlers read this field rather than a local, so they
        // fill whichever payment started last.
        this.globalResponse = new GlobalAidlResponse();
        GlobalAidlResponse globalAidlResponse = this.globalResponse;
        if (globalAidlResponse != null) {
            // The echo fields are copied before any check, so even a rejection response carries
            // the request's caller name, index code, type, scheme and amount.
            globalAidlResponse.setCallerName(globalAidlRequest.getCallerName());
            GlobalAidlResponse globalAidlResponse2 = this.globalResponse;
            if (globalAidlResponse2 != null) {
                globalAidlResponse2.setTransIndexCode(globalAidlRequest.getTransIndexCode());
                GlobalAidlResponse globalAidlResponse3 = this.globalResponse;
                if (globalAidlResponse3 != null) {
                    globalAidlResponse3.setTransType(globalAidlRequest.getTransType());
                    GlobalAidlResponse globalAidlResponse4 = this.globalResponse;
                    if (globalAidlResponse4 != null) {
                        globalAidlResponse4.setTransScheme(globalAidlRequest.getTransScheme());
                        GlobalAidlResponse globalAidlResponse5 = this.globalResponse;
                        if (globalAidlResponse5 != null) {
                            globalAidlResponse5.setTransAmount(globalAidlRequest.getTransAmount());
                            // dealType becomes delngSe in the settle URL: 1 for Purchase, 0 for
                            // Reversal. The initial 1 is rewritten on every branch that continues.
                            IntRef intRef = new IntRef();
                            intRef.element = 1;
                            if (Intrinsics.areEqual(globalAidlRequest.getTransType(), GlobalAidlRequest.Purchase)) {
                                intRef.element = 1;
                            } else if (Intrinsics.areEqual(globalAidlRequest.getTransType(), GlobalAidlRequest.Reversal)) {
                                intRef.element = 0;
                            } else {
                                // Any other type, null included, ends here with a rejection JSON
                                // and the caller never suspends.
                                Log.e("KSNETPayment", "KSNET does not support trans type:" + globalAidlRequest.getTransType());
                                GlobalAidlResponse globalAidlResponse6 = this.globalResponse;
                                if (globalAidlResponse6 != null) {
                                    globalAidlResponse6.setTransResult(false);
                                    GlobalAidlResponse globalAidlResponse7 = this.globalResponse;
                                    if (globalAidlResponse7 != null) {
                                        globalAidlResponse7.setRespCode("FF");
                                        GlobalAidlResponse globalAidlResponse8 = this.globalResponse;
                                        if (globalAidlResponse8 != null) {
                                            globalAidlResponse8.setRespDesc("Unsupported TransType");
                                            Gson jsonCodec = new Gson();
                                            GlobalAidlResponse globalAidlResponse9 = this.globalResponse;
                                            if (globalAidlResponse9 != null) {
                                                Object json = jsonCodec.toJson(globalAidlResponse9);
                                                Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");
                                                return json;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                                throw null;
                            }
                            if (Intrinsics.areEqual(globalAidlRequest.getTransType(), GlobalAidlRequest.Purchase) || Intrinsics.areEqual(globalAidlRequest.getTransType(), GlobalAidlRequest.Reversal)) {
                                String transAmount = globalAidlRequest.getTransAmount();
                                // A null or empty amount skips this block and reaches the
                                // TransAmount is empty rejection further down.
                                if (!(transAmount == null || transAmount.length() == 0)) {
                                    LongRef longRef = new LongRef();
                                    String transAmount2 = globalAidlRequest.getTransAmount();
                                    Intrinsics.checkNotNullExpressionValue(transAmount2, "getTransAmount(...)");
                                    // The amount must be a plain integer string: "11000" parses,
                                    // but "110.00" or " 11000" throws NumberFormatException, which
                                    // this method does not catch.
                                    longRef.element = Long.parseLong(transAmount2);
                                    LongRef longRef2 = new LongRef();
                                    String taxAmount = globalAidlRequest.getTaxAmount();
                                    // Tax is optional: without it vat stays 0 and the whole amount
                                    // goes out as splpc. With it the amount is split, e.g. amount
                                    // 11000 and tax 1000 give splpc 10000 and vat 1000.
                                    if (!(taxAmount == null || taxAmount.length() == 0)) {
                                        String taxAmount2 = globalAidlRequest.getTaxAmount();
                                        Intrinsics.checkNotNullExpressionValue(taxAmount2, "getTaxAmount(...)");
                                        long parseLong = Long.parseLong(taxAmount2);
                                        longRef2.element = parseLong;
                                        longRef.element -= parseLong;
                                    }
                                    // Only a positive remainder proceeds; amount 1000 with tax
                                    // 1000 leaves 0 and is rejected below, as is any tax larger
                                    // than the amount.
                                    if (longRef.element > 0) {
                                        // The suspendCancellableCoroutine pattern: wrap the
                                        // intercepted caller in cancellable mode, call
                                        // initCancellability before anything can resume it, and
                                        // register a handler so a cancelled caller clears the
                                        // continuation field.
                                        CancellableContinuationImpl cancellableContinuation = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation2), 1);
                                        cancellableContinuation.initCancellability();
                                        cancellableContinuation.invokeOnCancellation(new PaymentCancelHandler(0, this));
                                        // start the settle request on a standalone coroutine and suspend until a callback resumes it
                                        CoroutineContext mainContext = Dispatchers.getMain();
                                        KsnetSettleLambda settleBlock = new KsnetSettleLambda(this, cancellableContinuation, intRef, longRef, longRef2, globalAidlRequest, null);
                                        // launch queues the block on the main dispatcher and
                                        // returns without running it, so continuation is assigned
                                        // later, on the main thread where both event handlers also
                                        // run.
                                        BuildersKt.launch(GlobalScope.INSTANCE, mainContext, CoroutineStart.DEFAULT, settleBlock);
                                        // getResult gives COROUTINE_SUSPENDED unless the
                                        // continuation was already resumed, in which case it gives
                                        // that value, or cancelled, in which case it throws; the
                                        // suspended caller then waits for onKSNETCallback or
                                        // onUIResume.
                                        Object result = cancellableContinuation.getResult();
                                        return result;
                                    }
                                    // Reached when the amount minus tax is zero or negative.
                                    Log.e("KSNETPayment", "KSNET amount error");
                                    GlobalAidlResponse globalAidlResponse10 = this.globalResponse;
                                    if (globalAidlResponse10 != null) {
                                        globalAidlResponse10.setTransResult(false);
                                        GlobalAidlResponse globalAidlResponse11 = this.globalResponse;
                                        if (globalAidlResponse11 != null) {
                                            globalAidlResponse11.setRespCode("FF");
                                            GlobalAidlResponse globalAidlResponse12 = this.globalResponse;
                                            if (globalAidlResponse12 != null) {
                                                globalAidlResponse12.setRespDesc("Invalid TransAmount/TaxAmount");
                                                Gson jsonCodec2 = new Gson();
                                                GlobalAidlResponse globalAidlResponse13 = this.globalResponse;
                                                if (globalAidlResponse13 != null) {
                                                    Object json2 = jsonCodec2.toJson(globalAidlResponse13);
                                                    Intrinsics.checkNotNullExpressionValue(json2, "toJson(...)");
                                                    return json2;
                                                }
                                                Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                                                throw null;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                                    throw null;
                                }
                            } else {
                                Log.e("KSNETPayment", "KSNET does not support trans type:" + globalAidlRequest.getTransType());
                                GlobalAidlResponse globalAidlResponse18 = this.globalResponse;
                                if (globalAidlResponse18 != null) {
                                    globalAidlResponse18.setTransResult(false);
                                    GlobalAidlResponse globalAidlResponse19 = this.globalResponse;
                                    if (globalAidlResponse19 != null) {
                                        globalAidlResponse19.setRespCode("FF");
                                        GlobalAidlResponse globalAidlResponse20 = this.globalResponse;
                                        if (globalAidlResponse20 != null) {
                                            globalAidlResponse20.setRespDesc("Unsupported TransType");
                                            Gson jsonCodec4 = new Gson();
                                            GlobalAidlResponse globalAidlResponse21 = this.globalResponse;
                                            if (globalAidlResponse21 != null) {
                                                Object json4 = jsonCodec4.toJson(globalAidlResponse21);
                                                Intrinsics.checkNotNullExpressionValue(json4, "toJson(...)");
                                                return json4;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                                throw null;
                            }
                            // Reached when the amount string is null or empty.
                            Log.e("KSNETPayment", "KSNET TransAmount is empty:" + globalAidlRequest.getTransAmount());
                            GlobalAidlResponse globalAidlResponse14 = this.globalResponse;
                            if (globalAidlResponse14 != null) {
                                globalAidlResponse14.setTransResult(false);
                                GlobalAidlResponse globalAidlResponse15 = this.globalResponse;
                                if (globalAidlResponse15 != null) {
                                    globalAidlResponse15.setRespCode("FF");
                                    GlobalAidlResponse globalAidlResponse16 = this.globalResponse;
                                    if (globalAidlResponse16 != null) {
                                        globalAidlResponse16.setRespDesc("TransAmount is empty");
                                        Gson jsonCodec3 = new Gson();
                                        GlobalAidlResponse globalAidlResponse17 = this.globalResponse;
                                        if (globalAidlResponse17 != null) {
                                            Object json3 = jsonCodec3.toJson(globalAidlResponse17);
                                            Intrinsics.checkNotNullExpressionValue(json3, "toJson(...)");
                                            return json3;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
        throw null;
    }

    @Override // app.payment7.PaymentApi
    public final void preparePaymentApp() {
    }

    /**
     * A ResumeEvent that arrives while a payment is pending fails that payment with code FF. Both
     * handlers are MAIN_ORDERED, so they run on the main thread in posting order; if a
     * KSNETCallbackEvent was handled first, it has already cleared continuation and this handler
     * returns at the null check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public final void onUIResume(ResumeEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        if (this.continuation == null) {
            return;
        }
        Log.i("KSNETPayment", "on KSNET return with unknown error");
        GlobalAidlResponse globalAidlResponse = this.globalResponse;
        if (globalAidlResponse != null) {
            globalAidlResponse.setTransResult(false);
            GlobalAidlResponse globalAidlResponse2 = this.globalResponse;
            if (globalAidlResponse2 != null) {
                globalAidlResponse2.setRespCode("FF");
                GlobalAidlResponse globalAidlResponse3 = this.globalResponse;
                if (globalAidlResponse3 != null) {
                    globalAidlResponse3.setRespDesc("Transaction Failed In KSNET!");
                    // isCompleted skips the resume when the continuation has already finished, for
                    // example after a cancellation; the field is cleared in either case.
                    CancellableContinuation cancellableContinuation = this.continuation;
                    Intrinsics.checkNotNull(cancellableContinuation);
                    if (!cancellableContinuation.isCompleted()) {
                        kotlin.coroutines.Continuation continuation2 = this.continuation;
                        if (continuation2 != null) {
                            Gson jsonCodec = new Gson();
                            GlobalAidlResponse globalAidlResponse4 = this.globalResponse;
                            if (globalAidlResponse4 != null) {
                                // The JSON string becomes the successful Result value, so the
                                // suspended performPayment returns that string to its caller.
                                continuation2.resumeWith(jsonCodec.toJson(globalAidlResponse4));
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                                throw null;
                            }
                        }
                    }
                    this.continuation = null;
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
        throw null;
    }

    /**
     * Maps the query parameters of the reply URI onto globalResponse and resumes the pending
     * caller with its JSON. Most fields are set only when their parameter is present, but cardNo
     * and setleMssage are written even when absent, as null. Events that arrive with no pending
     * payment are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public final void onKSNETCallback(KSNETCallbackEvent event) {
        try {
            Intrinsics.checkNotNullParameter(event, "event");
            if (this.continuation == null) {
                return;
            }
            Log.i("KSNETPayment", "onKSNETCallback: " + event.getData());
            Uri data = event.getData();
            GlobalAidlResponse globalAidlResponse = this.globalResponse;
            if (globalAidlResponse != null) {
                // Success needs the exact value "O"; a missing parameter or any other value,
                // lowercase included, gives false.
                globalAidlResponse.setTransResult(Intrinsics.areEqual(data.getQueryParameter("setleSuccesAt"), "O"));
                String queryParameter = data.getQueryParameter("splpc");
                String queryParameter2 = data.getQueryParameter("vat");
                // vat is stored as the tax amount whenever it is present, even when splpc is
                // missing.
                if (queryParameter2 != null) {
                    GlobalAidlResponse globalAidlResponse2 = this.globalResponse;
                    if (globalAidlResponse2 != null) {
                        globalAidlResponse2.setTaxAmount(queryParameter2);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                        throw null;
                    }
                }
                // With both present the amount is rebuilt as their sum, e.g. splpc=10000 and
                // vat=1000 give "11000"; otherwise the request amount copied earlier stays. A
                // non-numeric value throws NumberFormatException, which the outer catch rethrows.
                if (!(queryParameter == null || queryParameter2 == null)) {
                    GlobalAidlResponse globalAidlResponse3 = this.globalResponse;
                    if (globalAidlResponse3 != null) {
                        long parseLong = Long.parseLong(queryParameter2);
                        globalAidlResponse3.setTransAmount(String.valueOf(Long.parseLong(queryParameter) + parseLong));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                        throw null;
                    }
                }
                GlobalAidlResponse globalAidlResponse4 = this.globalResponse;
                if (globalAidlResponse4 != null) {
                    globalAidlResponse4.setCardNum(data.getQueryParameter("cardNo"));
                    GlobalAidlResponse globalAidlResponse5 = this.globalResponse;
                    if (globalAidlResponse5 != null) {
                        // getQueryParameter has already percent-decoded the value once; this
                        // second UTF-8 pass also turns '+' into a space, and if a stray '%' cannot
                        // be decoded, the once-decoded text is kept instead.
                        String setleMssage = data.getQueryParameter("setleMssage");
                        try {
                            globalAidlResponse5.setRespDesc(setleMssage == null ? null : URLDecoder.decode(setleMssage, "UTF-8"));
                        } catch (IllegalArgumentException e) {
                            globalAidlResponse5.setRespDesc(setleMssage);
                        }
                        // rciptNo, confmNo, confmDe and confmTime fill TransID, ApprovalCode,
                        // TransDate and TransTime only when present; absent ones stay as
                        // performPayment left them.
                        String queryParameter3 = data.getQueryParameter("rciptNo");
                        if (queryParameter3 != null) {
                            GlobalAidlResponse globalAidlResponse6 = this.globalResponse;
                            if (globalAidlResponse6 != null) {
                                globalAidlResponse6.setTransID(queryParameter3);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                                throw null;
                            }
                        }
                        String queryParameter4 = data.getQueryParameter("confmNo");
                        if (queryParameter4 != null) {
                            GlobalAidlResponse globalAidlResponse7 = this.globalResponse;
                            if (globalAidlResponse7 != null) {
                                globalAidlResponse7.setApprovalCode(queryParameter4);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                                throw null;
                            }
                        }
                        String queryParameter5 = data.getQueryParameter("confmDe");
                        if (queryParameter5 != null) {
                            GlobalAidlResponse globalAidlResponse8 = this.globalResponse;
                            if (globalAidlResponse8 != null) {
                                globalAidlResponse8.setTransDate(queryParameter5);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                                throw null;
                            }
                        }
                        String queryParameter6 = data.getQueryParameter("confmTime");
                        if (queryParameter6 != null) {
                            GlobalAidlResponse globalAidlResponse9 = this.globalResponse;
                            if (globalAidlResponse9 != null) {
                                globalAidlResponse9.setTransTime(queryParameter6);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                                throw null;
                            }
                        }
                        // Same resume-once rule as onUIResume: skip the resume if the continuation
                        // already completed, then clear the field so later events for this payment
                        // are ignored.
                        CancellableContinuation cancellableContinuation = this.continuation;
                        Intrinsics.checkNotNull(cancellableContinuation);
                        if (!cancellableContinuation.isCompleted()) {
                            kotlin.coroutines.Continuation continuation2 = this.continuation;
                            if (continuation2 != null) {
                                Gson jsonCodec = new Gson();
                                GlobalAidlResponse globalAidlResponse10 = this.globalResponse;
                                if (globalAidlResponse10 != null) {
                                    continuation2.resumeWith(jsonCodec.toJson(globalAidlResponse10));
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                                    throw null;
                                }
                            }
                        }
                        this.continuation = null;
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("globalResponse");
            throw null;
        } catch (Throwable thrown) {
            // URLDecoder.decode declares a checked exception; everything is rethrown unchanged
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Generic erasure makes the cast unchecked, so the original throwable leaves unwrapped even
     * when checked. The declared return type lets callers write throw sneakyThrow(t), so Java's
     * flow checks treat the branch as ending.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
