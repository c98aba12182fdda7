/*
 * Implements the IPaymentPay binder interface by sending each call either down an OPC-to-OPC path
 * or to the local PaymentProxy from AidlService, with the choice made per call through
 * MMKVHelper.isOPCToOPC(). In OPC-to-OPC mode, transact and cancelRequest run coroutine jobs
 * synchronously on the IO dispatcher, while callback registration and setParam do nothing. When
 * operating mode 2 is seen at entry, transact records itself in StaffedAidlTaskRestorer's shared
 * static state under its lock and calls onTransactEnd on exit. setParam splits a JSON object into
 * registry-known keys and the rest, forwards the rest to payment first, then validates and saves
 * the known keys.
 */
package app.payment.opc;

import app.keepalive.AppLogger;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import kotlinx.coroutines.Dispatchers;

import app.cashier.config.ConfigValidator;
import app.cashier.config.ErrorResult;
import app.cashier.config.FailResult;
import app.cashier.config.HandlerRegistry;
import app.cashier.config.OkResult;
import app.cashier.config.ResponseBuilder;
import app.cashier.config.SuccessResult;

import app.transaction.PaymentTimeoutJobKt;
import app.transaction.SendRequestJobKt;
import app.transaction.TransactionResultHelper;

import kotlin.jvm.internal.Intrinsics;

import app.cashier.config.ApplyResult;
import app.cashier.config.SplitResult;
import com.brarovik.opc.event.RemoteParamUpdatedEvent;
import com.brarovik.opc.service.AidlService;
import com.brarovik.payment.aidl.DataPushDispatcher;
import com.brarovik.payment.aidl.GlobalAidlResponse;
import com.brarovik.payment.aidl.IDataPushCallback;
import com.brarovik.payment.aidl.IPaymentPay;
import com.brarovik.payment.aidl.IPaymentPayCallback;
import com.brarovik.payment.aidl.IPaymentPayCallbackV2;
import com.brarovik.payment.aidl.IPinpadCallback;
import com.brarovik.payment.aidl.ISelectPaymentDataCallback;
import com.brarovik.util.GsonUtils;
import com.brarovik.util.MMKVHelper;

import kotlin.text.StringsKt;

import java.util.Iterator;

import kotlinx.coroutines.BuildersKt;

import org.json.JSONException;
import org.json.JSONObject;

import app.payment7.PaymentProxy;
import app.payment7.StaffedAidlTaskRestorer;

import kotlin.NoWhenBranchMatchedException;

import kotlin.Lazy;

import app.log.files.FileLogger;

public final class PaymentAidlStub extends IPaymentPay.Stub {

    /**
     * Read on every call for the payment proxy, the data push dispatcher and the setParam handler,
     * so the stub holds no payment state of its own.
     */
    public final AidlService service;

    public PaymentAidlStub(AidlService service) {
        this.service = service;
    }

    /** Runs an OPC-to-OPC job on the IO dispatcher, blocking this binder thread; an interrupt fails the call. */
    private static Object runBlocking(kotlin.jvm.functions.Function2 block) {
        try {
            return BuildersKt.runBlocking(Dispatchers.getIO(), block);
        } catch (InterruptedException e) {
            // Wrapping the interrupt keeps the checked exception out of every binder method
            // signature, so the caller sees a runtime failure instead of a result.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the response string: in OPC-to-OPC mode a null request gets an error response and
     * any other request goes to sendRequestJob, otherwise performPayment on the proxy builds it.
     */
    @Override
    public String transact(String s) {
        AppLogger.debugLog("opc AidlService transact");
        // Read once outside the lock, this flag alone decides whether the finally block calls
        // onTransactEnd, so every call counted as begun is also ended even if the mode changes
        // mid-call.
        boolean staffedLock = MMKVHelper.getInstance().getInt("OperatingMode", 0) == 2;
        if (staffedLock) {
            synchronized (StaffedAidlTaskRestorer.lock) {
                // The mode is checked again under the lock; if it is no longer 2, the three
                // restorer fields are reset to idle instead of counted, though onTransactEnd still
                // runs later because staffedLock stays true.
                if (MMKVHelper.getInstance().getInt("OperatingMode", 0) == 2) {
                    // Resuming means an earlier task is still active and is either waiting on its
                    // result screen or still running; only then is awaitingResultUi kept. For
                    // example, a first call with active false and inFlightCount 0 ends with
                    // inFlightCount 1, active true and awaitingResultUi false.
                    boolean resuming = StaffedAidlTaskRestorer.active
                            && (StaffedAidlTaskRestorer.awaitingResultUi || StaffedAidlTaskRestorer.inFlightCount > 0);
                    StaffedAidlTaskRestorer.inFlightCount++;
                    StaffedAidlTaskRestorer.active = true;
                    if (!resuming) {
                        StaffedAidlTaskRestorer.awaitingResultUi = false;
                    }
                    AppLogger.debugLogTagged("StaffedAidlTaskRestorer", "transact begin inFlight=" + StaffedAidlTaskRestorer.inFlightCount + " waitResult=" + StaffedAidlTaskRestorer.awaitingResultUi);
                } else {
                    StaffedAidlTaskRestorer.active = false;
                    StaffedAidlTaskRestorer.awaitingResultUi = false;
                    StaffedAidlTaskRestorer.inFlightCount = 0;
                }
            }
        }
        try {
            if (MMKVHelper.getInstance().isOPCToOPC()) {
                TransactionResultHelper helper = TransactionResultHelper.INSTANCE;
                boolean paramInvalid = s == null;
                if (paramInvalid) {
                    return GlobalAidlResponse.createStringErrorResponse("The request content cannot be empty");
                }
                // The lambda passes the coroutine continuation straight to the suspend job, and
                // runBlocking's result is cast to the response string.
                return (String) runBlocking((scope, cont) -> SendRequestJobKt.sendRequestJob(helper, s, (kotlin.coroutines.Continuation) cont));
            }

            PaymentProxy provider = this.service.getPaymentProxy();
            // On the local path a null request fails here with an exception rather than returning
            // an error response.
            Intrinsics.checkNotNull(s);
            return provider.performPayment(s);
        } finally {
            if (staffedLock) {
                StaffedAidlTaskRestorer.onTransactEnd();
            }
        }
    }

    /**
     * In OPC-to-OPC mode the callback is dropped without notice; otherwise it is attached to the
     * provider behind the proxy.
     */
    @Override
    public void addProcedureCallback(IPaymentPayCallback iPaymentPayCallback) {
        AppLogger.debugLog("opc AidlService  addProcedureCallback");
        boolean remote = MMKVHelper.getInstance().isOPCToOPC();
        if (remote) {
            return;
        }
        PaymentProxy paymentProvider = this.service.getPaymentProxy();
        AppLogger.debugLogTagged("PaymentProxy", "addProcedureCallback");
        paymentProvider.getPaymentProvider().addProcedureCallback(iPaymentPayCallback);
    }

    @Override
    public void addDataPushCallback(IDataPushCallback iDataPushCallback) {
        AppLogger.debugLog("opc AidlService  addDataPushCallback");
        boolean remote = MMKVHelper.getInstance().isOPCToOPC();
        if (remote) {
            return;
        }
        DataPushDispatcher dataPushDispatcher = this.service.dataPushDispatcher;
        // A null dispatcher means AidlService has not yet initialised it, and the call fails with
        // an uninitialised-property exception; the following throw is never reached.
        if (dataPushDispatcher == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataPushDispatcher");
            throw null;
        }
        dataPushDispatcher.register(iDataPushCallback);
    }

    /**
     * In OPC-to-OPC mode requestId is ignored and the timeout job's Boolean is returned; locally
     * the cancel is passed to the proxy and true is always returned.
     */
    @Override
    public boolean cancelRequest(String requestId) {
        AppLogger.debugLog("opc AidlService  cancelRequest");
        boolean remote = MMKVHelper.getInstance().isOPCToOPC();
        if (remote) {
            TransactionResultHelper helper = TransactionResultHelper.INSTANCE;
            return (Boolean) runBlocking((scope, cont) -> PaymentTimeoutJobKt.paymentTimeoutJob(helper, (kotlin.coroutines.Continuation) cont));
        }
        PaymentProxy paymentProvider = this.service.getPaymentProxy();
        paymentProvider.cancelPayment(requestId);
        return true;
    }

    @Override
    public void addProcedureCallbackV2(IPaymentPayCallbackV2 iPaymentPayCallbackV2) {
        AppLogger.debugLog("opc AidlService  addProcedureCallbackV2");
        boolean remote = MMKVHelper.getInstance().isOPCToOPC();
        if (remote) {
            return;
        }
        PaymentProxy paymentProvider = this.service.getPaymentProxy();
        AppLogger.debugLogTagged("PaymentProxy", "addProcedureCallbackV2");
        paymentProvider.getPaymentProvider().addProcedureCallbackV2(iPaymentPayCallbackV2);
    }

    /**
     * Pinpad callbacks are accepted and discarded in both modes.
     */
    @Override
    public void addPinpadCallback(IPinpadCallback iPinpadCallback) {
    }

    @Override
    public void addSelectPaymentDataCallback(String type, ISelectPaymentDataCallback callback) {
        AppLogger.debugLog("opc AidlService addSelectPaymentDataCallback type=" + type);
        boolean remote = MMKVHelper.getInstance().isOPCToOPC();
        if (remote) {
            return;
        }
        // Callbacks are registered with the proxy under the given type string.
        this.service.getPaymentProxy().registerSelectPaymentCallback(type, callback);
    }

    /**
     * Returns a JSON response string; in OPC-to-OPC mode it returns an empty string and changes
     * nothing.
     */
    @Override
    public String setParam(String json) {
        try {
            AppLogger.debugLog("opc AidlService  setParam: " + json);
            boolean remote = MMKVHelper.getInstance().isOPCToOPC();
            if (remote) {
                return "";
            }

            AidlService aidlService = this.service;
            ResponseBuilder opcHandler = aidlService.dataStore;
            if (opcHandler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("opcSetParamHandler");
                throw null;
            }
            PaymentProxy proxy = aidlService.getPaymentProxy();
            // The registry provides the set of OPC keys, a validator per key and the MMKV store
            // those validators write to.
            HandlerRegistry reg = opcHandler.registry;

            // 先规范化输入，拒绝空内容
            String normalized = (json == null) ? "" : json;
            boolean invalidJson = StringsKt.isBlank(normalized);
            if (invalidJson) {
                return ResponseBuilder.failureJson("empty json");
            }

            // 解析输入
            SplitResult split;
            try {
                // Invalid JSON, or JSON that is not an object, throws here and is turned into an
                // ErrorResult below.
                JSONObject obj = new JSONObject(normalized);

                // 拆分 OPC 与 支付 两侧
                JSONObject opcPart = new JSONObject();
                JSONObject payPart = new JSONObject();
                Iterator<String> it = obj.keys();
                while (it.hasNext()) {
                    String k = it.next();
                    // Each key goes to exactly one side; for example, with registry keys
                    // containing "a", {"a":1,"x":2} gives opcPart {"a":1} and payPart {"x":2}.
                    if (reg.keys.contains(k)) {
                        opcPart.put(k, obj.get(k));
                    } else {
                        payPart.put(k, obj.get(k));
                    }
                }

                split = new OkResult(opcPart, payPart);
            } catch (Exception ex) {
                String msg;
                msg = ex.getMessage();
                if (msg == null) {
                    msg = "invalid json";
                }
                split = new ErrorResult(msg);
            }

            // 处理拆分结果
            if (split instanceof ErrorResult) {
                String m = ((ErrorResult) split).message;
                return ResponseBuilder.failureJson(m);
            }

            OkResult okSplit = (OkResult) split;
            JSONObject opcPart = okSplit.opcPart;
            JSONObject payPart = okSplit.payPart;

            boolean noParams = (opcPart.length() == 0);
            // Both parts are empty only when the object has no keys at all, such as "{}", which
            // passes the blank check but is rejected here.
            if (noParams) {
                boolean paymentEmpty = (payPart.length() == 0);
                if (paymentEmpty) {
                    return ResponseBuilder.failureJson("empty json");
                }
            }

            // 先转发给支付服务
            boolean forwardToPayment = (payPart.length() > 0);
            // Payment is handled before any OPC key is saved, so a rejection from payment leaves
            // local settings unchanged.
            if (forwardToPayment) {
                String payload = payPart.toString();
                String forwardLine = "setParam forward to payment: ".concat(payload);
                AppLogger.debugLogTagged("OpcSetParamHandler", forwardLine);
                String ack = proxy.setPaymentParam(payload);
                Lazy fmt = FileLogger.lineTimeFormat;
                String resultLine = "setParam payment result: " + ack;
                FileLogger.appendLog("OpcSetParamHandler", resultLine);
                boolean success = false;
                boolean hasAck = (ack != null) && !StringsKt.isBlank(ack);
                if (hasAck) {
                    String result = null;
                    try {
                        // Success needs the ack to be a JSON object whose "Result" member reads as
                        // the string "Success"; an unparsable ack, a missing member or a
                        // non-primitive Result all end as failure.
                        JsonObject root = (JsonObject) GsonUtils.getInstance().fromJson(ack, JsonObject.class);
                        if (root != null) {
                            JsonElement el = root.get("Result");
                            if (el != null) {
                                result = el.getAsString();
                            }
                        }
                        success = Intrinsics.areEqual(result, "Success");
                    } catch (Exception ex) {
                        success = false;
                    }
                }
                // A non-blank failing ack goes back to the caller verbatim; only a null or blank
                // one becomes a generic failure.
                if (!success) {
                    String failMsg = "";
                    boolean ackBlank = (ack == null) || StringsKt.isBlank(ack);
                    if (ackBlank) {
                        failMsg = "payment setParam failed";
                    } else {
                        return ack;
                    }
                    return ResponseBuilder.failureJson(failMsg);
                }
                // When only payment keys were sent, the payment's own ack becomes the response.
                boolean noLocal = (opcPart.length() == 0);
                if (noLocal) {
                    return ack;
                }
            }

            // 执行本地逻辑：逐个校验并保存 OPC 参数，遇到错误即停止
            Iterator<String> opcKeys = opcPart.keys();
            ApplyResult applyResult;
            while (true) {
                if (!opcKeys.hasNext()) {
                    applyResult = SuccessResult.instance;
                    break;
                }
                String k = opcKeys.next();
                // Keys saved before a failing key stay saved and the payment side has already been
                // applied; for example, {"a":ok,"b":bad} saves a and returns "b: " followed by the
                // validator's error.
                ConfigValidator validator = (ConfigValidator) reg.handlers.get(k);
                if (validator == null) {
                    applyResult = new FailResult("Unsupported OPC param: " + k);
                    break;
                }
                Object value = opcPart.get(k);
                String error = validator.validate(value);
                if (error != null) {
                    applyResult = new FailResult(k + ": " + error);
                    break;
                }
                // Each value is written as soon as it validates, into the registry's MMKV store.
                validator.save(reg.mmkv, value);
                Lazy fmt = FileLogger.lineTimeFormat;
                String line = "setParam OPC key=" + k + " value=" + value;
                FileLogger.appendLog("OpcSetParamRegistry", line);
            }

            if (applyResult instanceof SuccessResult) {
                // The async flush and the RemoteParamUpdatedEvent happen only when every OPC key
                // was saved, so a partial failure posts no event.
                MMKVHelper.getInstance().async();
                // 通知参数已更新
                new RemoteParamUpdatedEvent().post();
                Gson j = GsonUtils.getInstance();
                JsonObject out = new JsonObject();
                String k = "Result";
                String v = "Success";
                out.addProperty(k, v);
                // The success response is the compact JSON {"Result":"Success"}.
                String s = j.toJson(out);
                return s;
            }
            if (!(applyResult instanceof FailResult)) {
                // applyResult is only ever a SuccessResult or a FailResult here, so this branch
                // cannot be reached.
                throw new NoWhenBranchMatchedException();
            }
            String m = ((FailResult) applyResult).message;
            return ResponseBuilder.failureJson(m);
        } catch (JSONException ex) {
            // opcPart.get may declare JSONException; it is rethrown unchanged without being
            // declared on the binder method.
            throw sneakyThrow(ex);
        }
    }

    // 不声明地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so the cast is never checked and
        // the original exception propagates as-is; the RuntimeException return type lets callers
        // write throw.
        throw (T) thrown;
    }
}
