/*
 * Tracks a staffed AIDL flow in static state and decides when to background the app task or stop
 * the payment app. onTransactEnd and onFlowClosed check active, inFlightCount and awaitingResultUi
 * under lock, then post a TaskRunner or move the top activity's task back. stopPaymentAppIfIdle
 * stops the payment app only when no card reader was used in the last five seconds.
 */
package app.payment7;

import android.app.Activity;

import app.batch2.TransactionQueryTask;
import app.keepalive.AppLogger;
import app.payment.response.AppContextHolder;
import apn.TaskRunner;

import com.meltatia.POSTerminal;
import com.brarovik.payment.aidl.GlobalAidlResponse;
import com.brarovik.util.ActivityManager;
import com.brarovik.util.HandlerUtils;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.SystemDeviceHelper;

public abstract class StaffedAidlTaskRestorer {
    /**
     * onTransactEnd and onFlowClosed hold this lock, and onFlowClosed also calls
     * resetAndGetTopActivity while holding it.
     */
    public static final Object lock = new Object();

    public static volatile boolean active = false;
    /**
     * onTransactEnd decrements this only while it is positive.
     */
    public static int inFlightCount = 0;

    /** 是否已结束交易但仍在等待 result UI 关闭 */
    public static volatile boolean awaitingResultUi = false;

    /**
     * Apart from the null check, the request is ignored, and the answer is always the same error
     * response.
     */
    public static String unsupportedResponse(String requestJson) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(requestJson, "requestJson");
        return GlobalAidlResponse.createStringErrorResponse("Unsupported local request");
    }

    public static void validateTransType(String value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "transType");
    }

    public static Activity resetAndGetTopActivity(String reason) {
        // OperatingMode 不为 2 时直接复位状态
        if (MMKVHelper.getInstance().getInt("OperatingMode", 0) != 2) {
            active = false;
            awaitingResultUi = false;
            inFlightCount = 0;
            return null;
        }

        // With OperatingMode 2 and transactions still in flight, nothing is reset and null is
        // returned, so no task is moved.
        if (inFlightCount > 0) {
            AppLogger.debugLogTagged("StaffedAidlTaskRestorer", "skip moveTaskToBack, inFlight=" + inFlightCount + " reason=" + reason);
            return null;
        }
        active = false;
        awaitingResultUi = false;
        inFlightCount = 0;

        // May be null. The warning is logged but null is still returned, and onFlowClosed then
        // does nothing.
        Activity top = ActivityManager.getInstance().getTopActivity();
        if (top == null) {
            AppLogger.warnLogTagged("StaffedAidlTaskRestorer", "skip moveTaskToBack: no top activity, reason=" + reason);
        }

        return top;
    }

    public static void onTransactEnd() {
        synchronized (lock) {
            if (!active) {
                return;
            }

            // Example: with inFlightCount 2, one end leaves 1 and defers. A second end reaches 0
            // and, unless awaitingResultUi is set, posts the task.
            if (inFlightCount > 0) {
                inFlightCount--;
            }

            if (inFlightCount > 0) {
                AppLogger.debugLogTagged("StaffedAidlTaskRestorer", "defer pop on transact end, inFlight=" + inFlightCount);
                return;
            }

            if (awaitingResultUi) {
                AppLogger.debugLogTagged("StaffedAidlTaskRestorer", "skip pop on transact end, waiting result ui");
                return;
            }
        }

        // Posted after the synchronized block ends, so the lock is already released.
        HandlerUtils.postRunnable(new TaskRunner(24));
    }

    public static void onFlowClosed() {
        Activity top;
        synchronized (lock) {
            if (!active || awaitingResultUi) {
                return;
            }

            // With one transaction in flight the call goes on, but resetAndGetTopActivity then
            // returns null either way: it resets state when OperatingMode is not 2 and skips
            // otherwise.
            if (inFlightCount > 1) {
                AppLogger.debugLogTagged("StaffedAidlTaskRestorer", "defer flow-closed, inFlight=" + inFlightCount);
                return;
            }

            top = resetAndGetTopActivity("flow-closed");
        }

        // moveTaskToBack runs after the lock is released.
        if (top == null) return;
        moveTaskToBack(top, "flow-closed");
    }

    public static void moveTaskToBack(Activity activity, String reason) {
        activity.moveTaskToBack(true);
        String className = activity.getClass().getSimpleName();
        AppLogger.infoLogWithTag("aidl staffed moveTaskToBack from " + className + " reason=" + reason, "StaffedAidlTaskRestorer");
    }

    public static boolean stopPaymentAppIfIdle(String reason) {
        try {
            POSTerminal instance = POSTerminal.getInstance(AppContextHolder.getContext());

            long lastTime;
            // 检查msr最后使用时间
            AppLogger.debugLogTagged("PaymentAppStopper", "MSR:" + instance.isDeviceExist("meltatia.device.msr"));
            // When no MSR device exists, lastTime is -1, so the difference exceeds 5000 and this
            // check does not block stopping.
            if (instance.isDeviceExist("meltatia.device.msr")) {
                lastTime = instance.getDeviceLastAccessTime("com.meltatia.device.msr");
                AppLogger.debugLogTagged("PaymentAppStopper", "lastTime：" + lastTime);
            } else {
                lastTime = -1;
            }
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastTime < 5000L) { // 5 秒内使用过则不停止
                AppLogger.debugLogTagged("PaymentAppStopper", "used msr");
                return false;
            }

            // 检查nfc（射频卡）最后使用时间
            lastTime = instance.getDeviceLastAccessTime("com.meltatia.device.rfcardreader");
            AppLogger.debugLogTagged("PaymentAppStopper", "lastTime：" + lastTime);
            currentTime = System.currentTimeMillis();
            if (currentTime - lastTime < 5000L) {
                AppLogger.debugLogTagged("PaymentAppStopper", "used nfc");
                return false;
            }

            // 检查ic（接触式IC卡）最后使用时间
            lastTime = instance.getDeviceLastAccessTime("com.meltatia.device.smartcardreader");
            currentTime = System.currentTimeMillis();
            AppLogger.debugLogTagged("PaymentAppStopper", "lastTime：" + lastTime + "   now :" + currentTime);
            if (currentTime - lastTime < 5000L) {
                AppLogger.debugLogTagged("PaymentAppStopper", "used ic");
                return false;
            }

            AppLogger.debugLogTagged("PaymentAppStopper", "stopApp： " + reason);
            // Returns the Boolean from the system-device call. Any exception in the checks or in
            // the call returns false.
            return ((Boolean) SystemDeviceHelper.INSTANCE.withSystemDevice(
                    new TransactionQueryTask(reason, 11)
            )).booleanValue();
        } catch (Exception e) {
            AppLogger.errorLogWithPrefix(e, "PaymentAppStopper");
            return false;
        }
    }
}
