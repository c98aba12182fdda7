/*
 * Hands a transaction packet to an external payment app and relays the reply to a shared callback.
 * onCreate restores the packet, payment app code and app id from saved state or the intent and
 * picks the TerminalModel by code. For IPos it decodes the packet through the session handler; for
 * other models sendPacket fires an intent with the model's action. The reply arrives in
 * onNewIntent. State is shared through BaseCallback.sessionHolder, BaseCallback.permissionLauncher
 * and PaymentState.logger, read and cleared under PaymentState.lock. Each ending path delivers the
 * callback once, releases the shared state and finishes.
 */
package com.welrador.dejapay.terminals;

import app.ui.handlers.BaseActivity;
import dejapay.DialogCallback;
import app.batch2.PayDataUtil;
import app.fragment.AppDelegateHolder;
import dejapay.ResultHandler;
import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;
import app.payment.PaymentButtonListener;
import app.payment.PaymentState;
import app.payment.TerminalModel;
import app.payment8.BaseCallback;
import result.ResultContract;
import transaction.TransactionTypeRegistry;
import model.TransactionResponse;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.util.LinkedHashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class DvPaymentActivity extends BaseActivity {
    public static final int INITIAL_STATE = 0;
    /**
     * Raw packet text. An empty value means nothing to send and ends the activity with an error.
     */
    public String packet;
    /**
     * Chosen by matching TerminalModel.code. It is saved as that code in onSaveInstanceState and
     * matched again on restore.
     */
    public TerminalModel paymentApp;
    public String appId;
    /**
     * Per-activity logger keyed by the app id. It is created in onCreate, and the methods that use
     * it throw if it was never set.
     */
    public ResultHandler logger;

    public DvPaymentActivity() {
        super();
        new LinkedHashMap<>();
    }

    /**
     * The session's pending state is set to PaymentState.cache before the static references are
     * cleared, so anything still holding the handler sees that state. This runs on every finish
     * path and in onDestroy of a finishing activity.
     */
    public static void releaseSharedState() {
        ResultHandler resultHandler = (ResultHandler) BaseCallback.sessionHolder;
        if (resultHandler != null) {
            resultHandler.pendingState = PaymentState.cache;
        }
        BaseCallback.permissionLauncher = null;
        BaseCallback.sessionHolder = null;
    }

    @Override // app.ui.handlers.BaseActivity
    public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Log.e("HUEHUE", "DVPAYMENT_ACTIVITY_STARTED");
            setContentView(2131427358);
            ensureLaunchers();
            String packetArg = null;
            // Saved state is checked before the intent, so a recreated activity keeps the packet
            // it started with even if the intent changed.
            if (savedInstanceState != null) {
                packetArg = savedInstanceState.getString("ARG_PACKET");
            }
            if (packetArg == null) {
                Intent intent = getIntent();
                if (intent != null) {
                    packetArg = intent.getStringExtra("ARG_PACKET");
                } else {
                    packetArg = null;
                }
            }
            if (packetArg == null) {
                packetArg = "";
            }
            this.packet = packetArg;
            String appArg = TerminalModel.activityName;
            int paymentAppCode = 2;
            if (savedInstanceState != null) {
                // After recreation the code comes from saved state with getInt's default of 0. A
                // fresh launch defaults to 2.
                paymentAppCode = savedInstanceState.getInt("ARG_PAYMENT_APP");
            } else {
                Intent intent = getIntent();
                paymentAppCode = intent != null ? intent.getIntExtra("ARG_PAYMENT_APP", 2) : 2;
            }
            TerminalModel[] models = TerminalModel.values();
            int length = models.length;
            int i = 0;
            while (true) {
                // A code matching no model falls back to DvAndroid rather than failing.
                if (i >= length) {
                    paymentApp = TerminalModel.DvAndroid;
                    break;
                }
                TerminalModel model = models[i];
                if (model.code == paymentAppCode) {
                    paymentApp = model;
                    break;
                }
                i++;
            }
            String id = null;
            if (savedInstanceState != null) {
                id = savedInstanceState.getString("ARG_APP_ID");
            }
            if (id == null) {
                Intent intent = getIntent();
                if (intent != null) {
                    id = intent.getStringExtra("ARG_APP_ID");
                } else {
                    id = null;
                }
            }
            if (id == null) {
                id = "";
            }
            this.appId = id;
            this.logger = new ResultHandler(id);
            if (paymentApp == TerminalModel.IPos) {
                findViewById(2131230896).setOnClickListener(new PaymentButtonListener(this, 0));
                findViewById(2131230895).setOnClickListener(new PaymentButtonListener(this, 1));
                String packetCheck = packet;
                if (packetCheck.length() != 0) {
                    // Saved state present means the packet was already handled before recreation,
                    // so it is not processed again.
                    if (savedInstanceState == null) {
                        AppDelegateHolder callback = new AppDelegateHolder(1, this);
                        ResultHandler handler = (ResultHandler) BaseCallback.sessionHolder;
                        if (handler != null) {
                            // The callback is installed as the pending state before decoding, so
                            // the handler holds it when notifyCompletion runs.
                            handler.pendingState = callback;
                        }
                        if (handler != null) {
                            String packetData = packet;
                            if (packetData == null) {
                                throw null;
                            }
                            JSONObject responseJson;
                            try {
                                responseJson = new JSONObject(packetData);
                            } catch (JSONException e) {
                                // A malformed packet escapes as the original JSONException without
                                // being declared, rather than reaching the catch below.
                                throw sneakyThrow(e);
                            }
                            TransactionTypeRegistry registry = (TransactionTypeRegistry) handler.extra;
                            try {
                                Gson codec = new Gson();
                                String jsonStr = responseJson.toString();
                                if (PayDataUtil.isNonEmptyText(jsonStr)) {
                                    codec.fromJson(jsonStr, TransactionResponse.class);
                                    Objects.requireNonNull(registry);
                                } else {
                                    Objects.requireNonNull(registry);
                                }
                                handler.notifyCompletion(105, "Null Transaction data object");
                                return;
                            } catch (Exception ex) {
                                Objects.requireNonNull(registry);
                                Log.e("DPLOG", "Exception:" + ex.getMessage());
                                handler.notifyCompletion(103, "Unable to Launch Application");
                                return;
                            }
                        }
                    }
                    return;
                }
                ResultHandler logger = this.logger;
                if (logger != null) {
                    logger.log(getApplicationContext(), TerminalModel.activityName, 6, "Response message is empty");
                    finishWithError(new Exception("Response message is empty"));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("logger");
                throw null;
            }

            findViewById(2131230896).setOnClickListener(new PaymentButtonListener(this, 2));
            findViewById(2131230895).setOnClickListener(new PaymentButtonListener(this, 3));
            String packetCheck = packet;
            if (packetCheck.length() != 0) {
                // Same guard as the IPos branch: after recreation the packet was already sent, so
                // it is not launched a second time.
                if (savedInstanceState == null) {
                    String packetToSend = packet;
                    if (packetToSend == null) {
                        throw null;
                    }
                    sendPacket(packetToSend);
                    return;
                }
                return;
            }
            ResultHandler logger = this.logger;
            if (logger != null) {
                logger.log(getApplicationContext(), TerminalModel.activityName, 6, "Response message is empty");
                finishWithError(new Exception("Response message is empty"));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("logger");
            throw null;
    }


    @Override // app.ui.handlers.BaseActivity
    public final void onDestroy() {
        // A recreated activity (a configuration change) keeps the pending callback and session
        // for the reply; only the launcher, registered with this instance, is cleared.
        if (!isFinishing()) {
            BaseCallback.permissionLauncher = null;
            super.onDestroy();
            return;
        }
        // The callback is dropped under the shared lock, so a reply arriving after this point
        // finds no callback.
        synchronized (PaymentState.lock) {
            PaymentState.logger = null;
        }
        releaseSharedState();
        super.onDestroy();
    }

    @Override // app.ui.handlers.BaseActivity
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String status = intent != null ? intent.getStringExtra("TerminalTransactionRsp") : null;
        if (status == null) {
            status = "";
        }
        // A non-empty response is passed to the callback. An empty or missing extra takes the
        // error path below.
        if (status.length() > 0) {
            ResultHandler logger = this.logger;
            if (logger != null) {
                logger.logTagged(getApplicationContext(), "Response received: ".concat(status));
                ResultHandler logger_ = this.logger;
                if (logger_ != null) {
                    logger_.logTagged(getApplicationContext(), "callback is " + PaymentState.logger);
                    DialogCallback dialogCallback = null;
                    // Take-and-clear under the lock means only one of onNewIntent and
                    // finishWithError can deliver to a given callback.
                    synchronized (PaymentState.lock) {
                        dialogCallback = PaymentState.logger;
                        PaymentState.logger = null;
                    }
                    if (dialogCallback != null) {
                        try {
                            dialogCallback.onResponse(status);
                        } catch (Throwable throwable) {
                            // Even when the callback throws, the shared state is released and the
                            // activity finished before the error is rethrown.
                            releaseSharedState();
                            finish();
                            throw throwable;
                        }
                    }
                    releaseSharedState();
                    finish();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("logger");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("logger");
            throw null;
        }
        ResultHandler logger = this.logger;
        if (logger != null) {
            logger.log(getApplicationContext(), TerminalModel.activityName, 6, "Response message is empty");
            ResultHandler logger_ = this.logger;
            if (logger_ != null) {
                logger_.logTagged(getApplicationContext(), "callback is " + PaymentState.logger);
                finishWithError(new Exception("Response message is empty"));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("logger");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("logger");
        throw null;
    }

    @Override // android.app.Activity
    public final void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        outState.putString("ARG_PACKET", packet);
        outState.putString("ARG_APP_ID", this.appId);
        // Saving the code, not the model, lets onCreate rebuild paymentApp through the same code
        // lookup.
        outState.putInt("ARG_PAYMENT_APP", this.paymentApp.code);
    }

    @Override // app.ui.handlers.BaseActivity
    public final void onStart() {
        super.onStart();
        ensureLaunchers();
    }

    /**
     * Called from both onCreate and onStart, and each static is created only when null. A
     * registration made by an earlier instance is reused until onDestroy clears it.
     */
    public final void ensureLaunchers() {
        if (BaseCallback.permissionLauncher == null) {
            ResultContract contract = new ResultContract(1);
            // The lambda reads sessionHolder when a result arrives, not when it is registered, so
            // it uses whatever handler is current then.
            ActivityResultCallback<ActivityResult> callback = result -> ((ResultHandler) BaseCallback.sessionHolder).onActivityResult(result);
            BaseCallback.permissionLauncher = registerForActivityResult(contract, callback);
        }
        if (BaseCallback.sessionHolder == null) {
            BaseCallback.sessionHolder = new ResultHandler(getApplicationContext());
        }
    }

    public final void sendPacket(String packet) {
        ResultHandler logger = this.logger;
        if (logger != null) {
            logger.log(getApplicationContext(), TerminalModel.activityName, 3, "Send packet: ".concat(packet));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("logger");
            throw null;
        }
        try {
            Intent intent = new Intent();
            // The packet and app id travel as extras, and the action comes from the selected
            // TerminalModel.
            intent.putExtra("TerminalTransaction", packet);
            String id = appId;
            if (id != null) {
                intent.putExtra("TerminalAppId", id);
                TerminalModel model = paymentApp;
                if (model == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("paymentApp");
                    throw null;
                }
                intent.setAction(model.action);
                startActivity(intent);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("appId");
            throw null;
        } catch (Exception e) {
            finishWithError(e);
        }
    }

    public final void finishWithError(Throwable throwable) {
        // Same take-and-clear pattern as onNewIntent, so the callback receives at most one of
        // onResponse and onError.
        DialogCallback dialogCallback = null;
        synchronized (PaymentState.lock) {
            dialogCallback = PaymentState.logger;
            PaymentState.logger = null;
        }
        if (dialogCallback != null) {
            try {
                dialogCallback.onError(throwable);
            } catch (Throwable error) {
                releaseSharedState();
                finish();
                throw error;
            }
        }
        releaseSharedState();
        finish();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast is unchecked and erased, so the original exception propagates unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) throwable;
    }
}
