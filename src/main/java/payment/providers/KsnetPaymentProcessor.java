package payment.providers;

import app.keepalive.AppLogger;

import D9.d_2;
import org.greenrobot.eventbus.Subscribe;

import app.cashier.config.AppSettings;

import kotlin.coroutines.CoroutineContext;
import R6.j_2;

import M3.l_2;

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
import l7.C_2;
import l7.L_2;
import l7.g_2;
import l7.y0_2;

import org.greenrobot.eventbus.ThreadMode;

import q7.o_2;

import app.payment7.PaymentApi;
import app.payment7.StaffedAidlTaskRestorer;

public final class KsnetPaymentProcessor implements PaymentApi {
    public final Context context;
    public AppSettings cashierConfig;
    public g_2 continuation;
    public GlobalAidlResponse globalResponse;

    public KsnetPaymentProcessor(Context context2) {
        h_2.f(context2, "context");
        this.context = context2;
        d_2.b().l(this);
    }

    @Override // app.payment7.PaymentApi
    public final void addProcedureCallback(IPaymentPayCallback iPaymentPayCallback) {
    }

    @Override // app.payment7.PaymentApi
    public final void addProcedureCallbackV2(IPaymentPayCallbackV2 iPaymentPayCallbackV2) {
    }

    @Override // app.payment7.PaymentApi
    public final void addSelectPaymentDataCallback(String str, ISelectPaymentDataCallback iSelectPaymentDataCallback) {
    }

    @Override // app.payment7.PaymentApi
    public final boolean cancelPayment(String str) {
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
                    intent.addFlags(268435456);
                    this.context.startActivity(intent);
                    AppLogger.debugLog("ksnet cancel");
                    return true;
                }
                h_2.l("cashierConfig");
                throw null;
            }
            h_2.l("cashierConfig");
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

    @Override // app.payment7.PaymentApi
    public final String setParam(String str) {
        return "";
    }

    @Override // app.payment7.PaymentApi
    public final boolean isConnectedToCurrentPackage() {
        return false;
    }

    @Override // app.payment7.PaymentApi
    public final String handleLocally(String str) {
        return StaffedAidlTaskRestorer.unsupportedResponse(str);
    }

    @Override // app.payment7.PaymentApi
    public final boolean isLocalRequest(String transType) {
        StaffedAidlTaskRestorer.validateTransType(transType);
        return false;
    }

    @Override // app.payment7.PaymentApi
    public final Object performPayment(String str, kotlin.coroutines.Continuation continuation2) {
        GlobalAidlRequest globalAidlRequest = (GlobalAidlRequest) GsonUtils.getInstance().b(GlobalAidlRequest.class, str);
        h_2.c(globalAidlRequest);
        Log.i("KSNETPayment", "performPayment");
        this.globalResponse = new GlobalAidlResponse();
        GlobalAidlResponse globalAidlResponse = this.globalResponse;
        if (globalAidlResponse != null) {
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
                            IntRef intRef = new IntRef();
                            intRef.b = 1;
                            if (h_2.a(globalAidlRequest.getTransType(), GlobalAidlRequest.Purchase)) {
                                intRef.b = 1;
                            } else if (h_2.a(globalAidlRequest.getTransType(), GlobalAidlRequest.Reversal)) {
                                intRef.b = 0;
                            } else {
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
                                            l_2 jsonCodec = new l_2();
                                            GlobalAidlResponse globalAidlResponse9 = this.globalResponse;
                                            if (globalAidlResponse9 != null) {
                                                Object json = jsonCodec.g(globalAidlResponse9);
                                                h_2.e(json, "toJson(...)");
                                                return json;
                                            }
                                            h_2.l("globalResponse");
                                            throw null;
                                        }
                                        h_2.l("globalResponse");
                                        throw null;
                                    }
                                    h_2.l("globalResponse");
                                    throw null;
                                }
                                h_2.l("globalResponse");
                                throw null;
                            }
                            if (h_2.a(globalAidlRequest.getTransType(), GlobalAidlRequest.Purchase) || h_2.a(globalAidlRequest.getTransType(), GlobalAidlRequest.Reversal)) {
                                String transAmount = globalAidlRequest.getTransAmount();
                                if (!(transAmount == null || transAmount.length() == 0)) {
                                    LongRef longRef = new LongRef();
                                    String transAmount2 = globalAidlRequest.getTransAmount();
                                    h_2.e(transAmount2, "getTransAmount(...)");
                                    longRef.b = Long.parseLong(transAmount2);
                                    LongRef longRef2 = new LongRef();
                                    String taxAmount = globalAidlRequest.getTaxAmount();
                                    if (!(taxAmount == null || taxAmount.length() == 0)) {
                                        String taxAmount2 = globalAidlRequest.getTaxAmount();
                                        h_2.e(taxAmount2, "getTaxAmount(...)");
                                        long parseLong = Long.parseLong(taxAmount2);
                                        longRef2.b = parseLong;
                                        longRef.b -= parseLong;
                                    }
                                    if (longRef.b > 0) {
                                        l7.h_2 cancellableContinuation = new l7.h_2(1, N1.l_2.z(continuation2));
                                        cancellableContinuation.w();
                                        cancellableContinuation.d(new PaymentCancelHandler(0, this));
                                        // start the settle request on a standalone coroutine and suspend until a callback resumes it
                                        CoroutineContext mainContext = o_2.a;
                                        KsnetSettleLambda settleBlock = new KsnetSettleLambda(this, cancellableContinuation, intRef, longRef, longRef2, globalAidlRequest, null);
                                        j_2 emptyContext = j_2.b;
                                        CoroutineContext launchContext = (2 & 1) != 0 ? emptyContext : mainContext;
                                        CoroutineStart start = CoroutineStart.DEFAULT;
                                        CoroutineContext combinedContext = C_2.k(emptyContext, launchContext, true);
                                        s7.e_2 defaultDispatcher = L_2.a;
                                        CoroutineContext coroutineContext = combinedContext != defaultDispatcher && combinedContext.d0(kotlin.coroutines.ContinuationInterceptor.Key) == null ? combinedContext.v(defaultDispatcher) : combinedContext;
                                        l7.a_2 coroutine = new y0_2(coroutineContext, true);
                                        coroutine.X(start, coroutine, settleBlock);
                                        Object result = cancellableContinuation.v();
                                        return result;
                                    }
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
                                                l_2 jsonCodec2 = new l_2();
                                                GlobalAidlResponse globalAidlResponse13 = this.globalResponse;
                                                if (globalAidlResponse13 != null) {
                                                    Object json2 = jsonCodec2.g(globalAidlResponse13);
                                                    h_2.e(json2, "toJson(...)");
                                                    return json2;
                                                }
                                                h_2.l("globalResponse");
                                                throw null;
                                            }
                                            h_2.l("globalResponse");
                                            throw null;
                                        }
                                        h_2.l("globalResponse");
                                        throw null;
                                    }
                                    h_2.l("globalResponse");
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
                                            l_2 jsonCodec4 = new l_2();
                                            GlobalAidlResponse globalAidlResponse21 = this.globalResponse;
                                            if (globalAidlResponse21 != null) {
                                                Object json4 = jsonCodec4.g(globalAidlResponse21);
                                                h_2.e(json4, "toJson(...)");
                                                return json4;
                                            }
                                            h_2.l("globalResponse");
                                            throw null;
                                        }
                                        h_2.l("globalResponse");
                                        throw null;
                                    }
                                    h_2.l("globalResponse");
                                    throw null;
                                }
                                h_2.l("globalResponse");
                                throw null;
                            }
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
                                        l_2 jsonCodec3 = new l_2();
                                        GlobalAidlResponse globalAidlResponse17 = this.globalResponse;
                                        if (globalAidlResponse17 != null) {
                                            Object json3 = jsonCodec3.g(globalAidlResponse17);
                                            h_2.e(json3, "toJson(...)");
                                            return json3;
                                        }
                                        h_2.l("globalResponse");
                                        throw null;
                                    }
                                    h_2.l("globalResponse");
                                    throw null;
                                }
                                h_2.l("globalResponse");
                                throw null;
                            }
                            h_2.l("globalResponse");
                            throw null;
                        }
                        h_2.l("globalResponse");
                        throw null;
                    }
                    h_2.l("globalResponse");
                    throw null;
                }
                h_2.l("globalResponse");
                throw null;
            }
            h_2.l("globalResponse");
            throw null;
        }
        h_2.l("globalResponse");
        throw null;
    }

    @Override // app.payment7.PaymentApi
    public final void preparePaymentApp() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public final void onUIResume(ResumeEvent event) {
        h_2.f(event, "event");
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
                    g_2 cancellableContinuation = this.continuation;
                    h_2.c(cancellableContinuation);
                    if (!cancellableContinuation.f()) {
                        kotlin.coroutines.Continuation continuation2 = this.continuation;
                        if (continuation2 != null) {
                            l_2 jsonCodec = new l_2();
                            GlobalAidlResponse globalAidlResponse4 = this.globalResponse;
                            if (globalAidlResponse4 != null) {
                                continuation2.resumeWith(jsonCodec.g(globalAidlResponse4));
                            } else {
                                h_2.l("globalResponse");
                                throw null;
                            }
                        }
                    }
                    this.continuation = null;
                    return;
                }
                h_2.l("globalResponse");
                throw null;
            }
            h_2.l("globalResponse");
            throw null;
        }
        h_2.l("globalResponse");
        throw null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public final void onKSNETCallback(KSNETCallbackEvent event) {
        try {
            h_2.f(event, "event");
            if (this.continuation == null) {
                return;
            }
            Log.i("KSNETPayment", "onKSNETCallback: " + event.getData());
            Uri data = event.getData();
            GlobalAidlResponse globalAidlResponse = this.globalResponse;
            if (globalAidlResponse != null) {
                globalAidlResponse.setTransResult(h_2.a(data.getQueryParameter("setleSuccesAt"), "O"));
                String queryParameter = data.getQueryParameter("splpc");
                String queryParameter2 = data.getQueryParameter("vat");
                if (queryParameter2 != null) {
                    GlobalAidlResponse globalAidlResponse2 = this.globalResponse;
                    if (globalAidlResponse2 != null) {
                        globalAidlResponse2.setTaxAmount(queryParameter2);
                    } else {
                        h_2.l("globalResponse");
                        throw null;
                    }
                }
                if (!(queryParameter == null || queryParameter2 == null)) {
                    GlobalAidlResponse globalAidlResponse3 = this.globalResponse;
                    if (globalAidlResponse3 != null) {
                        long parseLong = Long.parseLong(queryParameter2);
                        globalAidlResponse3.setTransAmount(String.valueOf(Long.parseLong(queryParameter) + parseLong));
                    } else {
                        h_2.l("globalResponse");
                        throw null;
                    }
                }
                GlobalAidlResponse globalAidlResponse4 = this.globalResponse;
                if (globalAidlResponse4 != null) {
                    globalAidlResponse4.setCardNum(data.getQueryParameter("cardNo"));
                    GlobalAidlResponse globalAidlResponse5 = this.globalResponse;
                    if (globalAidlResponse5 != null) {
                        globalAidlResponse5.setRespDesc(URLDecoder.decode(data.getQueryParameter("setleMssage"), "UTF-8"));
                        String queryParameter3 = data.getQueryParameter("rciptNo");
                        if (queryParameter3 != null) {
                            GlobalAidlResponse globalAidlResponse6 = this.globalResponse;
                            if (globalAidlResponse6 != null) {
                                globalAidlResponse6.setTransID(queryParameter3);
                            } else {
                                h_2.l("globalResponse");
                                throw null;
                            }
                        }
                        String queryParameter4 = data.getQueryParameter("confmNo");
                        if (queryParameter4 != null) {
                            GlobalAidlResponse globalAidlResponse7 = this.globalResponse;
                            if (globalAidlResponse7 != null) {
                                globalAidlResponse7.setApprovalCode(queryParameter4);
                            } else {
                                h_2.l("globalResponse");
                                throw null;
                            }
                        }
                        String queryParameter5 = data.getQueryParameter("confmDe");
                        if (queryParameter5 != null) {
                            GlobalAidlResponse globalAidlResponse8 = this.globalResponse;
                            if (globalAidlResponse8 != null) {
                                globalAidlResponse8.setTransDate(queryParameter5);
                            } else {
                                h_2.l("globalResponse");
                                throw null;
                            }
                        }
                        String queryParameter6 = data.getQueryParameter("confmTime");
                        if (queryParameter6 != null) {
                            GlobalAidlResponse globalAidlResponse9 = this.globalResponse;
                            if (globalAidlResponse9 != null) {
                                globalAidlResponse9.setTransTime(queryParameter6);
                            } else {
                                h_2.l("globalResponse");
                                throw null;
                            }
                        }
                        g_2 cancellableContinuation = this.continuation;
                        h_2.c(cancellableContinuation);
                        if (!cancellableContinuation.f()) {
                            kotlin.coroutines.Continuation continuation2 = this.continuation;
                            if (continuation2 != null) {
                                l_2 jsonCodec = new l_2();
                                GlobalAidlResponse globalAidlResponse10 = this.globalResponse;
                                if (globalAidlResponse10 != null) {
                                    continuation2.resumeWith(jsonCodec.g(globalAidlResponse10));
                                } else {
                                    h_2.l("globalResponse");
                                    throw null;
                                }
                            }
                        }
                        this.continuation = null;
                        return;
                    }
                    h_2.l("globalResponse");
                    throw null;
                }
                h_2.l("globalResponse");
                throw null;
            }
            h_2.l("globalResponse");
            throw null;
        } catch (Throwable thrown) {
            // URLDecoder.decode declares a checked exception; everything is rethrown unchanged
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
