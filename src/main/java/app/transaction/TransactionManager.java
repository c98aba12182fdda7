/*
 * Chooses and starts the transaction processor that matches the protocol type stored in MMKV, and
 * runs simple payment queries through the payment proxy. Each protocol has its own processor
 * field, which must be filled before startTransaction. The chosen processor gets the manager's
 * viewUpdate reference, becomes currentProcessor and is started, after which a
 * ConnectStateUpdateEvent is posted. startTransaction does not stop a previous processor; the
 * restart path in TransactionRunnable stops it first. exeSimpleAidlTrans sends a request holding
 * only a transaction type and parses the reply, and getPosInfo turns the GetPosInfo reply into
 * display pairs.
 */
package app.transaction;

import android.util.Log;

import com.brarovik.opc.event.ConnectStateUpdateEvent;
import com.brarovik.payment.aidl.GlobalAidlRequest;
import com.brarovik.payment.aidl.GlobalAidlResponse;
import com.brarovik.util.GsonUtils;
import com.brarovik.util.MMKVHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.keepalive.AppLogger;
import app.payment7.PaymentProxy;

public final class TransactionManager {

    public TransProcessor otherTransProcessor;

    public TransProcessor serialTransProcessor;

    public TransProcessor mdbTransProcessor;

    public TransProcessor paxEcrProcessor;

    public TransProcessor pulseTransProcessor;

    public PaymentProxy paymentProxy;

    /**
     * Volatile so that a processor set on one thread is seen by readers on other threads.
     */
    public volatile TransProcessor currentProcessor;

    /**
     * Runs queued commands one at a time on a single non-daemon thread, named by
     * TransactionThreadFactory kind 0.
     */
    public final ExecutorService transExecutor = Executors.newSingleThreadExecutor(new TransactionThreadFactory(0));

    /**
     * Handed to whichever processor startTransaction selects; it is held weakly so it does not
     * keep its target alive.
     */
    public WeakReference viewUpdate = new WeakReference(null);

    /**
     * Returns the parsed response, or null when paymentProxy is unset, anything in the exchange
     * throws, or the reply is null. Exceptions are logged, not thrown.
     */
    public final GlobalAidlResponse exeSimpleAidlTrans(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "transType");
        GlobalAidlResponse globalAidlResponseFromJson = null;
        try {
            PaymentProxy paymentProxy = this.paymentProxy;
            if (paymentProxy == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("paymentProxy");
                throw null;
            }
            // The proxy is prepared before each request.
            paymentProxy.preparePayment();
            com.google.gson.Gson gson = GsonUtils.getInstance();
            PaymentProxy paymentProxy2 = this.paymentProxy;
            if (paymentProxy2 == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("paymentProxy");
                throw null;
            }
            com.google.gson.Gson gson2 = GsonUtils.getInstance();
            // Only transType is set; every other request field stays at its default.
            GlobalAidlRequest globalAidlRequest = new GlobalAidlRequest();
            globalAidlRequest.setTransType(str);
            String requestJson = gson2.toJson(globalAidlRequest);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requestJson, "toJson(...)");
            // performPayment's JSON reply is parsed into a GlobalAidlResponse; a null reply gives
            // a null response.
            globalAidlResponseFromJson = gson.fromJson(paymentProxy2.performPayment(requestJson), GlobalAidlResponse.class);
        } catch (Exception e) {
            AppLogger.errorMessage("exeSimpleAidlTrans exception");
            AppLogger.errorLog(e);
        }
        return globalAidlResponseFromJson;
    }

    /** The name the home screen's POS-info and print-last jobs call exeSimpleAidlTrans by. */
    public final GlobalAidlResponse sendSimpleTransaction(String transType) {
        return exeSimpleAidlTrans(transType);
    }

    /** The MDB processor, for the manual begin-session screen. */
    public final TransProcessor getMdbTransProcessor() {
        return this.mdbTransProcessor;
    }

    public final ArrayList getPosInfo() {
        String str = GlobalAidlRequest.GetPosInfo;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str, "GetPosInfo");
        GlobalAidlResponse response = exeSimpleAidlTrans(str);
        // A failed exchange gives null, not an empty list.
        if (response == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(new kotlin.Pair("MID", response.getMID()));
        arrayList.add(new kotlin.Pair("TID", response.getTID()));
        arrayList.add(new kotlin.Pair("Merchant Name", response.getMerchantName()));
        arrayList.add(new kotlin.Pair("TransType", response.getTransType()));
        // The boolean is shown as text: false gives "Key not loaded" and true gives "key has
        // loaded".
        arrayList.add(new kotlin.Pair("IskeyLoaded", !response.getIsKeyLoaded() ? "Key not loaded" : "key has loaded"));
        String transactionKey = response.getTransactionKey();
        // A missing transaction key is shown as an empty string; the other fields are passed
        // through as returned.
        if (transactionKey == null) {
            transactionKey = "";
        }
        arrayList.add(new kotlin.Pair("TransactionKey", transactionKey));
        return arrayList;
    }

    public final void startTransaction() {
        Log.d("qiy_tag", "startTransaction");
        MMKVHelper mMKVHelper = MMKVHelper.getInstance();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mMKVHelper, "getInstance(...)");
        AppLogger.debugLog("current PROTOCOL_TYPE：" + mMKVHelper.getInt("ProtocolType"));
        // Type 1 selects the MDB processor, 2 the PAX ECR processor and 8 the pulse processor. Any
        // other value outside 10 to 12, such as 0 or 5, selects the serial processor.
        int protocolType = mMKVHelper.getInt("ProtocolType");
        TransProcessor transProcessor2 = null;
        // Protocol types 10, 11 and 12 leave no processor selected
        if (protocolType != 1) {
            if (protocolType != 2) {
                if (protocolType != 8) {
                    switch (protocolType) {
                        case 10:
                        case 11:
                        case 12:
                            break;
                        default:
                            TransProcessor transProcessor3 = this.serialTransProcessor;
                            if (transProcessor3 != null) {
                                transProcessor2 = transProcessor3;
                                break;
                            } else {
                                // The selected processor's field must be filled; an unset field
                                // throws before currentProcessor changes.
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("serialTransProcessor");
                                throw null;
                            }
                    }
                } else {
                    TransProcessor transProcessor4 = this.pulseTransProcessor;
                    if (transProcessor4 != null) {
                        transProcessor2 = transProcessor4;
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("pulseTransProcessor");
                        throw null;
                    }
                }
            } else {
                TransProcessor transProcessor5 = this.paxEcrProcessor;
                if (transProcessor5 != null) {
                    transProcessor2 = transProcessor5;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("paxEcrProcessor");
                    throw null;
                }
            }
        } else {
            TransProcessor transProcessor6 = this.mdbTransProcessor;
            if (transProcessor6 != null) {
                transProcessor2 = transProcessor6;
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mdbTransProcessor");
                throw null;
            }
        }
        TransProcessor transProcessor7 = transProcessor2;
        // With no processor selected, currentProcessor becomes null and nothing starts, but the
        // event below is still posted.
        if (transProcessor7 != null) {
            WeakReference weakReference = this.viewUpdate;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(weakReference, "viewUpdate");
            // The processor gets the same WeakReference object, so replacing the manager's field
            // later does not update it.
            transProcessor7.viewUpdate = weakReference;
        }
        this.currentProcessor = transProcessor7;
        // Re-reading the volatile field starts whatever processor it holds at this moment.
        TransProcessor current = this.currentProcessor;
        if (current != null) {
            current.startProcessing();
        }
        // Posted after every call, so listeners refresh the connection state even when no
        // processor was chosen.
        org.greenrobot.eventbus.EventBus.getDefault().post(new ConnectStateUpdateEvent());
    }
}
