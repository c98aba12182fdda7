package apn;

import I3.k_2;
import I3.o_2;

import L2.i_2;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;

import androidx.lifecycle.T_2;
import androidx.profileinstaller.ProfileInstallerInitializer;

import app.api.OpcInitHelper;
import app.core2.ToStringHelper;
import app.home.ScrollToSelectionCoroutine;
import app.home.TimezoneSelectFragment;
import app.keepalive.AppLogger;
import app.log.files.FileLogger;
import app.session.SessionHelper;
import app.transaction.NormalTransProcessor;
import app.transaction.model.TimeZoneInfo;
import app.ui.SummaryPanelBinding;
import app.util.ErrorLogger;

import c7.h_2;
import c7.m_2;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.tencent.mmkv.MMKV;
import com.brarovik.opc.ui.TestActivity;
import com.brarovik.payment.components.serialport.bean.NormalSerialPortData;
import com.brarovik.util.CrashHandler;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.SystemDeviceHelper;
import com.brarovik.util.TimeZoneUtil;

import e.C_2;

import r3.n_2;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One Runnable shared by many call sites. caseId picks the action, and receiver and payload must
 * have the types that case casts to, or run() throws ClassCastException.
 */
public final class ActionRunnable implements Runnable {

    public final int caseId;

    public final Object receiver;

    public final Object payload;

    public ActionRunnable(Object obj, int i, Object obj2) {
        this.caseId = i;
        this.receiver = obj;
        this.payload = obj2;
    }

    /**
     * Until resultHolder.b is set, the supplier itself is queued in a. After that, its value is
     * fetched and added to b instead. The check and the add both run under the holder's monitor,
     * so they see the same b, and valueSupplier.get() is called while that lock is held.
     */
    private final void addResult() {
        n_2 resultHolder = (n_2) this.receiver;
        C3.a_2 valueSupplier = (C3.a_2) this.payload;
        synchronized (resultHolder) {
            (resultHolder.b != null ? resultHolder.b : resultHolder.a).add(resultHolder.b != null ? valueSupplier.get() : valueSupplier);
        }
    }

    @Override
    public final void run() {
        int i = this.caseId;
        Object payload = this.payload;
        Object receiver = this.receiver;
        switch (i) {
            case 0:
                ApnConfig apnConfig = (ApnConfig) payload;
                ApnConfigurator apnConfigurator = (ApnConfigurator) receiver;
                h_2.f(apnConfigurator, "this$0");
                // Exceptions are logged, not rethrown.
                try {
                    SystemDeviceHelper systemDeviceHelper = SystemDeviceHelper.INSTANCE;
                    ConfigActionFunction configActionFunction = new ConfigActionFunction(apnConfigurator, 0, apnConfig);
                    systemDeviceHelper.withSystemDevice(configActionFunction);
                    return;
                } catch (Exception e) {
                    ErrorLogger.logFailure(e, new StringBuilder("applyConfig failed: "), "ApnHelper", e);
                    return;
                }
            case 1:
                ((D.b_2) receiver).i((Typeface) payload);
                return;
            case 2:
                ((k_2) receiver).getClass();
                k_2.a((Intent) payload);
                return;
            case 3:
                i_2 taskCompletionSource = (i_2) payload;
                B1.a_2 sharedState = FirebaseMessaging.k;
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) receiver;
                firebaseMessaging.getClass();
                // Both outcomes go to the completion source: the value through a(...), an
                // exception through a.j(...), so Exceptions do not leave run().
                try {
                    taskCompletionSource.a(firebaseMessaging.a());
                    return;
                } catch (Exception e2) {
                    taskCompletionSource.a.j(e2);
                    return;
                }
            case 4:
                i_2 taskCompletionSource2 = (i_2) payload;
                o_2 taskSource = (o_2) receiver;
                taskSource.getClass();
                try {
                    taskCompletionSource2.a(taskSource.a());
                    return;
                } catch (Exception e3) {
                    taskCompletionSource2.a.j(e3);
                    return;
                }
            case 5:
                OpcInitHelper opcInitHelper = (OpcInitHelper) receiver;
                h_2.f(opcInitHelper, "this$0");
                // A null bind info list stores nothing and skips SessionHelper.refresh(). Entries
                // 0, 1, 2 and 4 are read by position, so the list needs at least five entries;
                // entry 3 is not read here.
                ArrayList arrayList = opcInitHelper.processorManager.loadBindInfo();
                if (arrayList != null) {
                    MMKVHelper.getInstance().putMid((String) ((N6.h_2) arrayList.get(0)).c);
                    MMKV mmkv = (MMKV) payload;
                    mmkv.o("BindTid", (String) ((N6.h_2) arrayList.get(1)).c);
                    mmkv.o("BindMerchantName", (String) ((N6.h_2) arrayList.get(2)).c);
                    mmkv.o("BindKetState", (String) ((N6.h_2) arrayList.get(4)).c);
                    // The transaction key is found by name, not by position. payload is reused to
                    // hold the match and is null when there is none.
                    Iterator it = arrayList.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            payload = null;
                            break;
                        } else {
                            payload = it.next();
                            if (h_2.a(((N6.h_2) payload).b, "TransactionKey")) {
                                break;
                            }
                        }
                    }
                    N6.h_2 pair = (N6.h_2) payload;
                    String transactionKey;
                    // A missing entry or a null value is stored as an empty string.
                    if (pair == null || (transactionKey = (String) pair.c) == null) {
                        transactionKey = "";
                    }
                    mmkv.o("BindTransactionKey", transactionKey);
                    SessionHelper.refresh();
                    return;
                }
                return;
            case 6:
                String tag = (String) receiver;
                String content = (String) payload;
                h_2.f(tag, "$tag");
                h_2.f(content, "$content");
                String line = ToStringHelper.appendPairAndBuild(new StringBuilder().append(tag), " : ", content);
                ReentrantLock reentrantLock = FileLogger.lock;
                // The lock serialises all writers across directory creation, cleanup, file choice
                // and the append.
                reentrantLock.lock();
                try {
                    File file = new File("/sdcard/wpmonitor/logcat/opc");
                    if (file.exists() || file.mkdirs()) {
                        // Old logs are cleaned once on the first write in the process, then again
                        // every 50 writes.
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
                        // Opened in append mode, so earlier lines in the file are kept.
                        FileOutputStream fileOutputStream = new FileOutputStream(logFile, true);
                        Throwable failure = null;
                        try {
                            byte[] bytes = sb2.toString().getBytes(j7.a_2.a);
                            h_2.e(bytes, "getBytes(...)");
                            fileOutputStream.write(bytes);
                            fileOutputStream.flush();
                        } catch (Throwable th) {
                            failure = th;
                            throw th;
                        } finally {
                            com.bumptech.glide.d_2.c(fileOutputStream, failure);
                        }
                        AtomicInteger atomicInteger = FileLogger.writeCount;
                        // Example: the 50th successful write since the last reset triggers cleanup
                        // and sets the counter back to 0.
                        if (atomicInteger.incrementAndGet() >= 50) {
                            atomicInteger.set(0);
                            FileLogger.cleanupOldLogs(file);
                        }
                    } else {
                        AppLogger.errorLogTagged("Failed to create directory: /sdcard/wpmonitor/logcat/opc", "FileLogger");
                    }
                    return;
                } catch (Exception e4) {
                    AppLogger.errorLogWithThrowable("FileLogger", "Error writing log to file: " + e4.getMessage(), e4);
                    FileLogger.currentLogFile = null;
                    return;
                } finally {
                    reentrantLock.unlock();
                }
            case 7:
                NormalTransProcessor normalTransProcessor = (NormalTransProcessor) receiver;
                h_2.f(normalTransProcessor, "this$0");
                NormalSerialPortData normalSerialPortData = (NormalSerialPortData) payload;
                h_2.c(normalSerialPortData);
                normalTransProcessor.enqueueFrame(normalSerialPortData);
                return;
            case 8:
                CrashHandler.handleCrash((Thread) receiver, (Throwable) payload);
                return;
            case 9:
                TestActivity testActivity = (TestActivity) receiver;
                int defaultCode = TestActivity.DEFAULT_CODE;
                h_2.f(testActivity, "this$0");
                String msg = (String) payload;
                h_2.f(msg, "$msg");
                // Appends msg plus a newline to the running buffer and shows the whole buffer, not
                // just the new line.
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
                    h_2.l("binding");
                    throw null;
                }
            case 10:
                C_2 resourceReleaser = (C_2) receiver;
                Runnable runnable = (Runnable) payload;
                resourceReleaser.getClass();
                // resourceReleaser.b() runs even when the runnable throws.
                try {
                    runnable.run();
                    return;
                } finally {
                    resourceReleaser.b();
                }
            case 11:
                TimezoneSelectFragment timezoneSelectFragment = (TimezoneSelectFragment) receiver;
                int defaultIndex = TimezoneSelectFragment.DEFAULT_INDEX;
                h_2.f(timezoneSelectFragment, "this$0");
                ArrayList arrayList2 = timezoneSelectFragment.timezones;
                arrayList2.clear();
                arrayList2.addAll(TimeZoneUtil.INSTANCE.initializeTimeZoneData());
                m_2 intRef = new m_2();
                intRef.b = -1;
                // intRef stays -1 when no timezone id equals payload; the first match wins.
                int size = arrayList2.size();
                for (int index = 0; index < size; index++) {
                    if (h_2.a(((TimeZoneInfo) arrayList2.get(index)).id, (String) payload)) {
                        intRef.b = index;
                        break;
                    }
                }
                l7.C_2.u(T_2.f(timezoneSelectFragment), null, new ScrollToSelectionCoroutine(timezoneSelectFragment, intRef, null), 3);
                return;
            case 12:
                ProfileInstallerInitializer profileInstallerInitializer = (ProfileInstallerInitializer) receiver;
                profileInstallerInitializer.getClass();
                Handler handler = Build.VERSION.SDK_INT >= 28 ? h0.i_2.a(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                // Math.max(1000, 1) is always 1000, so the delay is 5000 ms plus 0–999 ms, i.e.
                // 5000–5999 ms.
                int nextInt = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new e.i_2(2, (Context) payload), nextInt + 5000);
                return;
            case 13:
                // Same as case 10, but here payload is the releaser and receiver is the runnable.
                C_2 resourceReleaser2 = (C_2) payload;
                Runnable runnable2 = (Runnable) receiver;
                try {
                    runnable2.run();
                    return;
                } finally {
                    resourceReleaser2.b();
                }
            case 14:
                int jobServiceState = JobInfoSchedulerService.b;
                ((JobInfoSchedulerService) receiver).jobFinished((JobParameters) payload, false);
                return;
            case 15:
                r3.o_2 providerHolder = (r3.o_2) receiver;
                C3.a_2 valueSupplier = (C3.a_2) payload;
                // provide() may run only once: b must still equal the r3.o_2.d marker.
                if (providerHolder.b != r3.o_2.d) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                D1.a_2 deferredHandler;
                synchronized (providerHolder) {
                    deferredHandler = providerHolder.a;
                    providerHolder.a = null;
                    providerHolder.b = valueSupplier;
                }
                // getClass() throws NullPointerException if a was already null.
                deferredHandler.getClass();
                return;
            case 16:
                addResult();
                return;
            case 17:
                s3.a_2 threadConfig = (s3.a_2) receiver;
                // The priority, and the StrictMode policy when one is set, apply to the current
                // thread before the payload runs on that same thread.
                android.os.Process.setThreadPriority(threadConfig.h);
                StrictMode.ThreadPolicy threadPolicy = threadConfig.i;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                ((Runnable) payload).run();
                return;
            default:
                Callable callable = (Callable) receiver;
                k.o_2 resultCallback = (k.o_2) payload;
                try {
                    // A null result is replaced by r.h_2.l before being passed to f, and r.h_2.c
                    // runs only when f returns true. Exceptions from call() go to resultCallback.a
                    // instead.
                    Object call = callable.call();
                    s3.g_2 futureState = (s3.g_2) resultCallback.c;
                    futureState.getClass();
                    if (call == null) {
                        call = r.h_2.l;
                    }
                    if (r.h_2.k.f(futureState, null, call)) {
                        r.h_2.c(futureState);
                        return;
                    }
                    return;
                } catch (Exception e5) {
                    resultCallback.a(e5);
                    return;
                }
        }
    }
}
