/*
 * Launches payment intents for other apps and turns their results into events. onStartActivity
 * stores the request's action in a shared static field and launches the intent in one of two ways.
 * If a BaseActivity is on top, it uses that activity's result launcher, wrapping the intent in
 * PaymentBridgeActivity when the action passes the bridge check. If no activity is on top, it
 * starts TransparentActivity. onActivityResult then reads the stored AIDL package and the saved
 * action to decide which callback event, if any, to post, so onStartActivity must record the
 * action before the result arrives. Launch failures become failure events through onFail.
 */
package com.brarovik.opc.event.processor;

import app.keepalive.AppLogger;

import org.greenrobot.eventbus.EventBus;

import app.payment.response.AppContextHolder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import com.brarovik.opc.event.MineSecActivityResultEvent;
import com.brarovik.opc.event.PayIntentCallbackEvent;
import com.brarovik.opc.event.StartActivityCallbackEvent;
import com.brarovik.opc.event.T05CallbackEvent;
import com.brarovik.opc.ui.PaymentBridgeActivity;
import com.brarovik.opc.ui.TransparentActivity;
import com.brarovik.util.ActivityManager;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.Util;

import app.ui.handlers.BaseActivity;

import app.cashier.config.AppSettings;

import validation.PackageValidator;

import java.util.List;
import java.util.Objects;

public final class PayIntentHelper {
    private static final String TAG = "PayIntentHelper";
    public static final PayIntentHelper INSTANCE = new PayIntentHelper();
    /**
     * Written by onStartActivity and read back by onActivityResult; it starts empty, so for the
     * com.t05_pos_ui_rework package a result that arrives before any launch matches no action and
     * posts nothing.
     */
    private static volatile String action = "";

    public final void onActivityResult(ActivityResult result) {
        // When the stored settings report isDefault, the top activity's task is sent to the
        // background before the result is routed.
        if (MMKVHelper.getInstance().isDefault()) {
            Activity topActivity = ActivityManager.getInstance().getTopActivity();
            if (topActivity != null) {
                topActivity.moveTaskToBack(true);
            }
        }
        Util.printIntentData(result.getData());
        AppLogger.debugLogTagged(TAG, "action: " + action);
        String aidlPackage = MMKVHelper.getInstance().getAidlPackage();
        List<String> list = AppSettings.allowedPackages;
        // Routing depends on the stored AIDL package: MineSec packages get a
        // MineSecActivityResultEvent with the raw result code and data, com.t05_pos_ui_rework gets
        // a T05CallbackEvent, and the last two branches get a PayIntentCallbackEvent.
        if (PackageValidator.isMineSecPackage(aidlPackage)) {
            new MineSecActivityResultEvent(result.getResultCode(), result.getData(), null).post();
        } else if (Objects.equals(aidlPackage, "com.t05_pos_ui_rework")) {
            String action2 = action;
            // The hash comparisons only pick a branch, and each branch confirms with equals, so a
            // T05CallbackEvent is posted only when the saved action equals the PAY, POST_AUTH or
            // PRE_AUTH string; any other action returns without posting.
            int hashCode = action2.hashCode();
            if (hashCode != -2113372671) {
                if (hashCode != 1523800426) {
                    if (hashCode != 1766050379 || !action2.equals("com.t05.t05pay.PAY")) {
                        return;
                    }
                    EventBus.getDefault().post(new T05CallbackEvent(result.getData()));
                } else if (!action2.equals("com.t05.t05pay.POST_AUTH")) {
                    return;
                } else {
                    EventBus.getDefault().post(new T05CallbackEvent(result.getData()));
                }
            } else if (!action2.equals("com.t05.t05pay.PRE_AUTH")) {
                return;
            } else {
                EventBus.getDefault().post(new T05CallbackEvent(result.getData()));
            }
        } else if (Objects.equals(aidlPackage, "com.example.myecommerce")) {
            Intent data = result.getData();
            // A null result Intent is replaced by an action_failure Intent carrying a message, so
            // subscribers of this branch always receive a non-null Intent.
            if (data != null) {
                new PayIntentCallbackEvent(data).post();
            } else {
                Intent intent = new Intent();
                intent.setAction("action_failure");
                intent.putExtra("message", "Failure: The response is empty.");
                new PayIntentCallbackEvent(intent).post();
            }
        } else if (!PackageValidator.isBridgePackage(aidlPackage)) {
        } else {
            Intent data = result.getData();
            if (data != null) {
                PayIntentCallbackEvent event = new PayIntentCallbackEvent(data);
                event.post();
                return;
            }
            Intent intent = new Intent();
            intent.setAction("action_failure");
            intent.putExtra("message", "Failure: The response is empty.");
            new PayIntentCallbackEvent(intent).post();
        }
    }

    public final void onStartActivity(StartActivityCallbackEvent event) {
        // Saved before the launch so that the later onActivityResult can match the result to this
        // request.
        action = event.getAction();
        AppLogger.debugLog(event.getAction());
        Activity topActivity = ActivityManager.getInstance().getTopActivity();
        if (topActivity != null) {
            // The cast requires the top activity to be a BaseActivity; every launch on this path
            // goes through its resultLauncher.
            BaseActivity baseActivity = (BaseActivity) topActivity;
            try {
                List<String> list = AppSettings.allowedPackages;
                // The bridge check is applied to the action string, not to the stored package;
                // when the check fails, the intent is launched unchanged.
                if (!PackageValidator.isBridgePackage(event.getAction())) {
                    baseActivity.resultLauncher.launch(event.getIntent());
                    return;
                }
                // For bridge actions, PaymentBridgeActivity is launched instead, with the original
                // intent in its payment_intent extra.
                Intent intent = new Intent(baseActivity, PaymentBridgeActivity.class);
                intent.putExtra("payment_intent", event.getIntent());
                baseActivity.resultLauncher.launch(intent);
            } catch (Exception e) {
                AppLogger.errorLogTagged("intent launch Failure", TAG);
                AppLogger.errorLogTagged(e, TAG);
                onFail(e.getMessage());
            }
        } else {
            // With no activity on top, TransparentActivity is started from the application context
            // with the target in its intent extra. Starting an activity from a non-activity
            // context requires FLAG_ACTIVITY_NEW_TASK, and this path never calls onFail.
            Context app = AppContextHolder.getContext();
            Intent intent = new Intent(app, TransparentActivity.class);
            intent.putExtra("intent", event.getIntent());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
        }
    }

    private PayIntentHelper() {
    }

    private final void onFail(String message) {
        List<String> list = AppSettings.allowedPackages;
        // For a MineSec package, a MineSecActivityResultEvent is posted with result code 0, no
        // data, and a default text in place of a null message. For any other package, an
        // action_failure Intent is posted, and its message may be null.
        if (PackageValidator.isMineSecPackage(MMKVHelper.getInstance().getAidlPackage())) {
            if (message == null) {
                message = "Start 2C2P failed";
            }
            new MineSecActivityResultEvent(0, null, message).post();
            return;
        }
        Intent intent = new Intent();
        intent.setAction("action_failure");
        intent.putExtra("message", message);
        new PayIntentCallbackEvent(intent).post();
    }
}
