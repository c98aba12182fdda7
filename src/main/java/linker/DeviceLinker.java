package linker;

import android.content.Context;

import app.keepalive.AppLogger;
import app.payment7.PaymentApi;

import com.brarovik.payment.aidl.GlobalAidlRequest;
import com.brarovik.payment.aidl.GlobalAidlResponse;
import com.brarovik.payment.aidl.IPaymentPayCallback;
import com.brarovik.payment.aidl.IPaymentPayCallbackV2;
import com.brarovik.payment.aidl.ISelectPaymentDataCallback;
import com.brarovik.util.GsonUtils;

import kotlin.coroutines.Continuation;

/**
 * The payment provider for the Ubivelox app (PaymentProviderType.UBIVELOX, package
 * com.ubivelox.infinitipay). The tree holds no part of that app's protocol, so this provider
 * reaches no app: each payment request is answered as not supported, with the request's own
 * TransIndexCode, and there is nothing to prepare, cancel or disconnect.
 */
public final class DeviceLinker implements PaymentApi {
    public final Context context;

    public DeviceLinker(Context context) {
        this.context = context;
    }

    @Override
    public final Object performPayment(String requestJson, Continuation<? super String> continuation) {
        GlobalAidlRequest request = GsonUtils.getInstance().fromJson(requestJson, GlobalAidlRequest.class);
        AppLogger.warnLog("UbiveloxPayment", "no Ubivelox protocol in this build: " + request.getTransType());
        return GlobalAidlResponse.createStringErrorResponse("Ubivelox payment app not supported", request.getTransIndexCode());
    }

    @Override
    public final String setParam(String param) {
        return "";
    }

    @Override
    public final boolean isLocalRequest(String requestJson) {
        return false;
    }

    @Override
    public final String handleLocally(String requestJson) {
        return GlobalAidlResponse.createStringErrorResponse("Unsupported local request");
    }

    @Override
    public final void preparePaymentApp() {
    }

    @Override
    public final boolean cancelPayment(String transactionId) {
        return true;
    }

    @Override
    public final void disconnectPayment() {
    }

    @Override
    public final boolean isConnectedToCurrentPackage() {
        return false;
    }

    @Override
    public final void addSelectPaymentDataCallback(String requestId, ISelectPaymentDataCallback callback) {
    }

    @Override
    public final void clearSelectPaymentDataCallbacks() {
    }

    @Override
    public final void addProcedureCallback(IPaymentPayCallback callback) {
    }

    @Override
    public final void addProcedureCallbackV2(IPaymentPayCallbackV2 callback) {
    }
}
