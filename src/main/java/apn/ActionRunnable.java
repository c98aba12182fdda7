/*
 * Runs one of many unrelated deferred actions from a single Runnable type. The constructor stores
 * a case number and two untyped objects, and run() switches on the number, casts receiver and
 * payload to the types that branch expects, and performs one action. The actions include applying
 * an APN config through SystemDeviceHelper, completing Firebase token and Callable-backed futures,
 * saving POS binding data to MMKV, and appending a timestamped line to a log file under
 * FileLogger's shared lock. Others update UI state and chain executor tasks so the next one is
 * scheduled even after a failure. A receiver or payload of the wrong type fails with
 * ClassCastException only when run() casts it.
 */
package apn;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.os.HandlerCompat;
import androidx.core.util.Consumer;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.profileinstaller.ProfileInstaller;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.room.TransactionExecutor;

import app.api.OpcInitHelper;
import app.core2.ToStringHelper;
import app.home.ScrollToSelectionCoroutine;
import app.home.TimezoneSelectFragment;
import app.keepalive.AppLogger;
import app.log.files.FileLogger;
import app.transaction.NormalTransProcessor;
import app.transaction.model.TimeZoneInfo;
import app.ui.SummaryPanelBinding;
import app.errorlog.ErrorLogger;

import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;
import com.tencent.mmkv.MMKV;
import com.brarovik.opc.ui.TestActivity;
import com.brarovik.payment.components.serialport.bean.NormalSerialPortData;
import com.brarovik.util.CrashHandler;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.SystemDeviceHelper;
import com.brarovik.util.TimeZoneUtil;

import session.SessionHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public final class ActionRunnable implements Runnable {

    /**
     * Selects the branch of run(). Values 0 to 14 have their own branches, and every other value
     * falls to the default branch, which completes a Completer from a Callable.
     */
    public final int caseId;

    /**
     * The object the branch acts on, usually the owner of the action. In case 6 it is the log tag,
     * and in case 13 it is the Runnable to execute.
     */
    public final Object receiver;

    /**
     * The branch's argument. In case 12 it is the Context that the delayed profile write reads
     * when it fires.
     */
    public final Object payload;

    /**
     * Nothing is checked here. A type mismatch between caseId and the two objects shows up only
     * when run() casts them.
     */
    public ActionRunnable(Object receiver, int caseId, Object payload) {
        this.caseId = caseId;
        this.receiver = receiver;
        this.payload = payload;
    }

    @Override
    public final void run() {
        Object payload = this.payload;
        Object receiver = this.receiver;
        switch (this.caseId) {
            case 0:
                // Case 0 hands the apply to SystemDeviceHelper.withSystemDevice with
                // ConfigActionFunction case 0 as the callback. Any Exception is logged under the
                // ApnHelper tag and swallowed, so a failed apply never propagates out of run().
                ApnConfig apnConfig = (ApnConfig) payload;
                ApnConfigurator apnConfigurator = (ApnConfigurator) receiver;
                Intrinsics.checkNotNullParameter(apnConfigurator, "this$0");
                try {
                    SystemDeviceHelper systemDeviceHelper = SystemDeviceHelper.INSTANCE;
                    ConfigActionFunction configActionFunction = new ConfigActionFunction(apnConfigurator, 0, apnConfig);
                    systemDeviceHelper.withSystemDevice(configActionFunction);
                    return;
                } catch (Exception e) {
                    ErrorLogger.logError(e, new StringBuilder("applyConfig failed: "), "ApnHelper", e);
                    return;
                }
            case 1:
                ((ResourcesCompat.FontCallback) receiver).onFontRetrieved((Typeface) payload);
                return;
            case 2:
                ((Consumer) receiver).getClass();
                ((Consumer) receiver).accept((Intent) payload);
                return;
            case 3:
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) payload;
                FirebaseMessaging sharedState = FirebaseMessaging.getInstance();
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) receiver;
                firebaseMessaging.getClass();
                // Both outcomes go to the completion source: the value through setResult(...), an
                // exception through setException(...), so Exceptions do not leave run().
                try {
                    firebaseMessaging.getToken().addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            taskCompletionSource.setResult(task.getResult());
                        } else {
                            // A failed task that recorded no exception is reported as
                            // CancellationException, so the completion source always receives a
                            // non-null exception.
                            Exception failure = task.getException();
                            taskCompletionSource.setException(failure != null ? failure : new CancellationException());
                        }
                    });
                    return;
                } catch (Exception e2) {
                    taskCompletionSource.setException(e2);
                    return;
                }
            case 4:
                TaskCompletionSource taskCompletionSource2 = (TaskCompletionSource) payload;
                // Case 4 runs the callable on this thread, and its value or its exception
                // completes the TaskCompletionSource, never both.
                Callable taskSource = (Callable) receiver;
                taskSource.getClass();
                try {
                    taskCompletionSource2.setResult(taskSource.call());
                    return;
                } catch (Exception e3) {
                    taskCompletionSource2.setException(e3);
                    return;
                }
            case 5:
                OpcInitHelper opcInitHelper = (OpcInitHelper) receiver;
                Intrinsics.checkNotNullParameter(opcInitHelper, "this$0");
                // Entries 0, 1, 2 and 4 of the Pair list are read by position and their second
                // values cast to String, so the list needs at least five entries or get throws
                // IndexOutOfBoundsException. When the list is null, nothing is written and no
                // session refresh happens.
                ArrayList arrayList = opcInitHelper.processorManager.getPosInfo();
                if (arrayList != null) {
                    // The mid goes through MMKVHelper, while tid, merchant name and key state go
                    // to the MMKV instance passed as payload.
                    MMKVHelper.getInstance().putMid((String) ((Pair) arrayList.get(0)).getSecond());
                    MMKV mmkv = (MMKV) payload;
                    mmkv.encode("BindTid", (String) ((Pair) arrayList.get(1)).getSecond());
                    mmkv.encode("BindMerchantName", (String) ((Pair) arrayList.get(2)).getSecond());
                    mmkv.encode("BindKetState", (String) ((Pair) arrayList.get(4)).getSecond());
                    // Linear search that reuses the payload local for the first Pair whose first
                    // value is "TransactionKey". If none matches, the local ends as null.
                    Iterator it = arrayList.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            payload = null;
                            break;
                        } else {
                            payload = it.next();
                            if (Intrinsics.areEqual(((Pair) payload).getFirst(), "TransactionKey")) {
                                break;
                            }
                        }
                    }
                    Pair pair = (Pair) payload;
                    String transactionKey;
                    // A missing pair or a null second value stores "", so BindTransactionKey is
                    // always written.
                    if (pair == null || (transactionKey = (String) pair.getSecond()) == null) {
                        transactionKey = "";
                    }
                    mmkv.encode("BindTransactionKey", transactionKey);
                    // The refresh runs only after all five keys have been written.
                    SessionHelper.refresh();
                    return;
                }
                return;
            case 6:
                String tag = (String) receiver;
                String content = (String) payload;
                Intrinsics.checkNotNullParameter(tag, "$tag");
                Intrinsics.checkNotNullParameter(content, "$content");
                String line = ToStringHelper.appendPairAndBuild(new StringBuilder().append(tag), " : ", content);
                ReentrantLock reentrantLock = FileLogger.lock;
                // The shared lock is held across the directory check, the cleanup, the append and
                // the counter update. Concurrent callers therefore write whole lines one at a time
                // and never race on the counter or the cleanup.
                reentrantLock.lock();
                try {
                    File file = new File("/sdcard/wpmonitor/logcat/opc");
                    if (file.exists() || file.mkdirs()) {
                        // The flag is set before cleanupOldLogs runs. Only the first write that
                        // finds the directory triggers this cleanup, even if the cleanup throws.
                        if (!FileLogger.cleanupDone) {
                            FileLogger.cleanupDone = true;
                            FileLogger.cleanupOldLogs(file);
                        }
                        File logFile = FileLogger.getLogFile(file);
                        StringBuilder sb2 = new StringBuilder("[");
                        sb2.append(((SimpleDateFormat) FileLogger.lineTimeFormat.getValue()).format(new Date()));
                        sb2.append("] ");
                        sb2.append(line);
                        sb2.append('\n');
                        // The true argument opens the file in append mode, so earlier lines are
                        // kept.
                        FileOutputStream fileOutputStream = new FileOutputStream(logFile, true);
                        Throwable failure = null;
                        try {
                            byte[] bytes = sb2.toString().getBytes(Charsets.UTF_8);
                            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                            fileOutputStream.write(bytes);
                            fileOutputStream.flush();
                        } catch (Throwable th) {
                            // The throwable is remembered so closeFinally can attach a close
                            // failure to it instead of replacing it, and then it is rethrown.
                            failure = th;
                            throw th;
                        } finally {
                            CloseableKt.closeFinally(fileOutputStream, failure);
                        }
                        AtomicInteger atomicInteger = FileLogger.writeCount;
                        // Every 50th successful write resets the counter and cleans up again.
                        // Writes 1 to 49 only append, write 50 sets the counter back to 0 and runs
                        // cleanup.
                        if (atomicInteger.incrementAndGet() >= 50) {
                            atomicInteger.set(0);
                            FileLogger.cleanupOldLogs(file);
                        }
                    } else {
                        // If the directory is missing and cannot be created, the line is dropped,
                        // an error is logged and the counter does not advance.
                        AppLogger.errorLogTagged("Failed to create directory: /sdcard/wpmonitor/logcat/opc", "FileLogger");
                    }
                    return;
                } catch (Exception e4) {
                    AppLogger.errorLogWithThrowable("FileLogger", "Error writing log to file: " + e4.getMessage(), e4);
                    // After an Exception the cached currentLogFile is cleared. Errors are not
                    // caught here, but the finally block still releases the lock.
                    FileLogger.currentLogFile = null;
                    return;
                } finally {
                    reentrantLock.unlock();
                }
            case 7:
                NormalTransProcessor normalTransProcessor = (NormalTransProcessor) receiver;
                Intrinsics.checkNotNullParameter(normalTransProcessor, "this$0");
                NormalSerialPortData normalSerialPortData = (NormalSerialPortData) payload;
                // A null frame is rejected before it reaches enqueueFrame.
                Intrinsics.checkNotNull(normalSerialPortData);
                normalTransProcessor.enqueueFrame(normalSerialPortData);
                return;
            case 8:
                // Case 8 passes the thread and throwable straight to CrashHandler.
                CrashHandler.handleCrash((Thread) receiver, (Throwable) payload);
                return;
            case 9:
                TestActivity testActivity = (TestActivity) receiver;
                int defaultCode = TestActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(testActivity, "this$0");
                String msg = (String) payload;
                Intrinsics.checkNotNullParameter(msg, "$msg");
                // Messages accumulate: each call appends msg plus a newline and redisplays the
                // whole buffer, so "a" then "b" shows "a\nb\n". If binding is unset,
                // UninitializedPropertyAccessException is thrown after the buffer has already
                // grown.
                StringBuilder sb4 = testActivity.buffer;
                StringBuilder sb5 = new StringBuilder();
                sb5.append(msg);
                sb5.append("\n");
                sb4.append(sb5.toString());
                SummaryPanelBinding summaryPanelBinding = testActivity.binding;
                if (summaryPanelBinding != null) {
                    summaryPanelBinding.valueText.setText(sb4.toString());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 10:
                TransactionExecutor resourceReleaser = (TransactionExecutor) receiver;
                Runnable runnable = (Runnable) payload;
                resourceReleaser.getClass();
                // resourceReleaser.scheduleNext() runs even when the runnable throws.
                try {
                    // An exception from the runnable still propagates, after scheduleNext has run.
                    runnable.run();
                    return;
                } finally {
                    resourceReleaser.scheduleNext();
                }
            case 11:
                TimezoneSelectFragment timezoneSelectFragment = (TimezoneSelectFragment) receiver;
                int defaultIndex = TimezoneSelectFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(timezoneSelectFragment, "this$0");
                // Loaded here, handed to the list on the main thread (the adapter reads it there).
                ArrayList arrayList2 = new ArrayList(TimeZoneUtil.INSTANCE.initializeTimeZoneData());
                // The index of the first TimeZoneInfo whose id equals the payload string, or -1 if
                // none matches. For ids [A, B, C] and payload "B" it becomes 1. IntRef lets the
                // coroutine read the result.
                Ref.IntRef intRef = new Ref.IntRef();
                intRef.element = -1;
                int size = arrayList2.size();
                for (int index = 0; index < size; index++) {
                    if (Intrinsics.areEqual(((TimeZoneInfo) arrayList2.get(index)).id, (String) payload)) {
                        intRef.element = index;
                        break;
                    }
                }
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(timezoneSelectFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScrollToSelectionCoroutine(timezoneSelectFragment, intRef, arrayList2, null));
                return;
            case 12:
                ProfileInstallerInitializer profileInstallerInitializer = (ProfileInstallerInitializer) receiver;
                profileInstallerInitializer.getClass();
                // On API 28 (P) and later the main-looper handler is created as async. Older
                // versions use a plain Handler.
                Handler handler = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? HandlerCompat.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                // Math.max(1000, 1) is 1000, so nextInt yields 0 to 999 and the delay is 5000 to
                // 5999 ms. For example, 237 gives 5237 ms.
                int nextInt = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(() -> ProfileInstaller.writeProfile((Context) this.payload), nextInt + 5000);
                return;
            case 13:
                // Case 13 mirrors case 10 with the roles swapped: the executor is the payload and
                // the runnable is the receiver.
                TransactionExecutor resourceReleaser2 = (TransactionExecutor) payload;
                Runnable runnable2 = (Runnable) receiver;
                try {
                    runnable2.run();
                    return;
                } finally {
                    resourceReleaser2.scheduleNext();
                }
            case 14:
                JobService jobService = (JobService) receiver;
                // Passing false as wantsReschedule reports the job done without asking for a
                // retry.
                jobService.jobFinished((JobParameters) payload, false);
                return;
            default:
                // Reached by every caseId outside 0 to 14, so receiver must be a Callable and
                // payload a Completer.
                Callable callable = (Callable) receiver;
                CallbackToFutureAdapter.Completer resultCallback = (CallbackToFutureAdapter.Completer) payload;
                try {
                    // The result completes the future; exceptions from call() go to
                    // resultCallback.setException instead.
                    Object call = callable.call();
                    CallbackToFutureAdapter.Completer futureState = resultCallback;
                    futureState.getClass();
                    if (futureState.set(call)) {
                        return;
                    }
                    return;
                } catch (Exception e5) {
                    resultCallback.setException(e5);
                    return;
                }
        }
    }
}
