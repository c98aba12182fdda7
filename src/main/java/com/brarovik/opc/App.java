/*
 * Sets up the process when Android creates the application. It opens the CashierConfig MMKV store,
 * migrates and clears stored settings, and applies debug mode. It then registers activity tracking
 * and the SIM/APN, airplane-mode and network watchers. Next it takes objects from the Hilt graph
 * through AppEntryPoint to start transaction processing and parameter sync, and for certain AIDL
 * packages it prepares payment or resumes a pending transaction. Later work is deferred through
 * handler posts, coroutines, executors and one background thread.
 */
package com.brarovik.opc;

import apn.SimReadyApnWatcher;
import apn.SimStateReceiver;

import app.keepalive.AppLogger;

import app.payment.response.AppContextHolder;

import app.compensation.CompensationManager;
import app.compensation.PendingMineSecStore;
import app.compensation.PendingMineSecTransaction;
import app.compensation.PendingTimeoutCheck;

import app.dex.DexAuditManager;
import app.dex.DexRestartTask;

import app.api.ApiClientFactory;

import app.log.files.FileLogger;

import app.cashier.config.AppSettings;
import app.cashier.config.PaymentAppHideSync;
import app.cashier.config.PaymentProxyHolder;

import app.transaction.TransactionManager;
import app.transaction.TransactionRunnable;
import app.transaction.TransProcessor;

import lifecycle.ActivityStack;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.brarovik.opc.common.AppEntryPoint;
import com.brarovik.opc.event.processor.AppWideEventProcessor;
import com.brarovik.util.AirplaneModeWatcher;
import com.brarovik.util.AppThreadExecutors;
import com.brarovik.util.CrashHandler;
import com.brarovik.util.HandlerUtils;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.NavigationButtonsGuard;
import com.brarovik.util.NetworkDisconnectRebootWatcher;
import com.brarovik.util.NetworkManager;
import com.brarovik.util.NoNetSwitchSimWatcher;
import com.brarovik.util.OpcNetworkTypeBinder;
import com.brarovik.util.ToastUtil;
import com.brarovik.util.Util;
import com.brarovik.util.VolumeManager;

import app.core.DispatchRunnable;

import app.core4.ActivityTracker;
import core.BaseApplication;
import app.core4.NetworkStateHandler;
import app.core4.StartupRunnable;

import app.payment8.BaseCallback;

import dagger.hilt.EntryPoints;

import opc.DebugModeManager;
import opc.OpcUploadScheduler;

import tasks.ProfileInstallTask;

import validation.PackageValidator;

import org.greenrobot.eventbus.EventBus;

import rx.ReportListener;

import java.util.LinkedList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public final class App extends BaseApplication {

    public static final LinkedList pendingQueue = new LinkedList();
    /**
     * Assigned right after super.onCreate(), so getInstance() returns null until then.
     */
    public static App instance;

    public static App getInstance() {
        return instance;
    }

    /**
     * Keeps the network manager reachable after onCreate; it is assigned only once its listener is
     * attached and register() has run.
     */
    public NetworkManager networkManager;

    @Override
    public final void onCreate() {
        super.onCreate();
        Log.d("App", "opc_ onCreate");
        instance = this;
        CrashHandler.INSTANCE.init();
        ToastUtil.init(this);
        // Must run before any MMKVHelper.getInstance() call below, because every setting in
        // onCreate is read through this store.
        MMKVHelper.initialize(this, "CashierConfig");
        MMKVHelper mMKVHelper = MMKVHelper.getInstance();
        // Both cipher entries are removed on every start, not only on first launch.
        mMKVHelper.remove("aesKeyCipher");
        mMKVHelper.remove("aesIvCipher");
        FileLogger.appendLog("App", "opc version name:" + Util.getVersionName(this) + "   android sdk version:" + Build.VERSION.SDK_INT + "  beijingTime:" + Util.getBeijingTime());
        // Runs once per install: the flag is then stored as true, so later starts skip this block
        // and keep ProtocolType as stored.
        if (!mMKVHelper.getBoolean("first_launch_flag", false)) {
            mMKVHelper.put("first_launch_flag", true);
            mMKVHelper.put("ProtocolType", 12);
            FileLogger.appendLog("App", "First installation and startup");
        }
        // Because this check comes after the first-launch block, a stored IsCloudMode flag wins:
        // ProtocolType becomes 11, and removing the flag makes this migration happen only once.
        if (mMKVHelper.getBoolean("IsCloudMode", false)) {
            mMKVHelper.put("ProtocolType", 11);
            mMKVHelper.remove("IsCloudMode");
        }
        AtomicBoolean debugModeFlag = DebugModeManager.debugEnabled;
        MMKVHelper mMKVHelper2 = MMKVHelper.getInstance();
        boolean debugMode = mMKVHelper2.getBoolean("EnableDebugMode");
        // The stored EnableDebugMode value is copied into the shared atomic flag on each start;
        // the package check below uses the same value.
        DebugModeManager.debugEnabled.set(debugMode);
        String aidlPackageName = mMKVHelper2.getString("AidlPackageName");
        // Packages from this list are only kept while debug mode is on
        if (AppSettings.demoPackageSet.contains(aidlPackageName) && !debugMode) {
            mMKVHelper2.put("AidlPackageName", "");
        }
        Log.d("App", "opc_ debug mode init completed");
        // Created and registered only once per process, starting with an empty stack and no
        // current activity.
        if (ActivityStack.instance == null) {
            ActivityStack activityStack = new ActivityStack();
            activityStack.stack = new Stack<>();
            activityStack.current = null;
            ActivityStack.instance = activityStack;
            registerActivityLifecycleCallbacks(activityStack);
        }
        AppContextHolder.getApplication().registerActivityLifecycleCallbacks(new ActivityTracker());
        // If the immediate APN check already succeeds, no SIM receiver is registered at all.
        if (!SimReadyApnWatcher.checkApn("immediate")) {
            IntentFilter intentFilter = new IntentFilter("android.intent.action.SIM_STATE_CHANGED");
            SimStateReceiver simStateReceiver = SimReadyApnWatcher.receiver;
            try {
            // From API 33 the receiver is registered through ContextCompat with an explicit
            // exported flag; older levels use the plain call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ContextCompat.registerReceiver(AppContextHolder.getApplication(), simStateReceiver, intentFilter, ContextCompat.RECEIVER_EXPORTED);
            } else {
                AppContextHolder.getApplication().registerReceiver(simStateReceiver, intentFilter);
            }
            // Set only when registration did not throw.
            SimReadyApnWatcher.receiverRegistered = true;
                AppLogger.debugLogTagged("SimReadyApnWatcher", "sim state receiver registered");
            } catch (Exception e) {
                AppLogger.errorLogWithThrowable("SimReadyApnWatcher", "registerSimStateReceiver failed: " + e, e);
            }
            // Checking again after registering covers a SIM that became ready in between; the
            // 180000 ms (three-minute) timeout is posted only if the APN is still unresolved and
            // the receiver is registered.
            if (!SimReadyApnWatcher.checkApn("afterRegister") && SimReadyApnWatcher.receiverRegistered) {
                HandlerUtils.postRunnable(SimReadyApnWatcher.timeoutTask, 180000L);
                AppLogger.debugLogTagged("SimReadyApnWatcher", "wait timeout scheduled, timeoutMs=180000");
            }
        }
        AirplaneModeWatcher.INSTANCE.init(this);
        NetworkManager networkManager = new NetworkManager(this);
        networkManager.addListener(new NetworkStateHandler(this));
        networkManager.register();
        this.networkManager = networkManager;
        NetworkDisconnectRebootWatcher.INSTANCE.scheduleInitialSync();
        NoNetSwitchSimWatcher noNetSwitchSimWatcher = NoNetSwitchSimWatcher.INSTANCE;
        noNetSwitchSimWatcher.scheduleInitialSync();
        OpcNetworkTypeBinder.INSTANCE.scheduleInitialSync();
        NavigationButtonsGuard.INSTANCE.scheduleInitialSync();
        DexAuditManager dexAuditManager = DexAuditManager.INSTANCE;
        if (dexAuditManager.isDexEnabled()) {
            // The DEX restart task runs as a coroutine on DexAuditManager's scope, and only when
            // DEX is enabled.
            BuildersKt.launch(DexAuditManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new DexRestartTask().run(continuation));
        } else {
            AppLogger.debugLogTagged("DexAuditManager", "DEX disabled, skip initial schedule");
        }
        ApiClientFactory.initRetrofit();
        ApiClientFactory.retrofit = null;
        BaseCallback.reporter = new ReportListener(this);
        // EntryPoints lets this Application pull objects from the Hilt graph without field
        // injection.
        AppEntryPoint appEntryPoint = EntryPoints.get(getApplicationContext(), AppEntryPoint.class);
        TransactionManager transactionManager = appEntryPoint.transProcessorManager();
        transactionManager.getClass();
        try {
            TransProcessor transProcessor = transactionManager.otherTransProcessor;
            // A null processor makes Intrinsics throw UninitializedPropertyAccessException, which
            // the catch below logs, so startup continues without it.
            if (transProcessor != null) {
                transProcessor.startProcessing();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("otherTransProcessor");
                throw null;
            }
        } catch (Exception e) {
            AppLogger.errorLogTagged(e, "startCloudProcessor failed: " + e.getMessage());
        }
        // The transaction executor still gets this task even when starting the processor failed.
        transactionManager.transExecutor.execute(new TransactionRunnable(transactionManager, 1));
        appEntryPoint.deviceDiscoveryServer().refresh(false);
        PaymentAppHideSync paymentAppHideSync = appEntryPoint.paymentAppHideParamAidlSync();
        paymentAppHideSync.getClass();
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(paymentAppHideSync)) {
            EventBus.getDefault().register(paymentAppHideSync);
        }
        PaymentProxyHolder whiteBinParamSync = appEntryPoint.whiteBinParamAidlSync();
        whiteBinParamSync.getClass();
        AppThreadExecutors companion = AppThreadExecutors.Companion.getInstance();
        // If the executor holder or its IO executor is null, this parameter sync is skipped
        // without any log.
        if (companion != null) {
            Executor ioExecutor = companion.io();
            if (ioExecutor != null) {
                ioExecutor.execute(new DispatchRunnable(6, whiteBinParamSync));
            }
        }
        List<String> allowedPackages = AppSettings.allowedPackages;
        if (PackageValidator.isMineSecPackage(mMKVHelper.getAidlPackage())) {
            appEntryPoint.mineSecPayment();
            CompensationManager compensationManager = appEntryPoint.mineSecCompensationHandler();
            compensationManager.getClass();
            PendingMineSecTransaction pendingTransaction = PendingMineSecStore.INSTANCE.load();
            if (pendingTransaction != null) {
                // The wait is the pending transaction's deadline minus now, clamped at zero: a
                // deadline 2000 ms ahead gives 2000, and one already 500 ms past gives 0, so the
                // check runs at once.
                long computeDeadlineMs = pendingTransaction.computeDeadlineMs() - System.currentTimeMillis();
                if (computeDeadlineMs < 0L) {
                    computeDeadlineMs = 0L;
                }
                AppLogger.infoLogTagged("pending 2C2P transaction found, index=" + pendingTransaction.transIndexCode + ", wait " + computeDeadlineMs + "ms", "MineSecCompensation");
                // A separate variable is needed because a lambda can capture only effectively
                // final locals, and computeDeadlineMs is reassigned above.
                long waitMs = computeDeadlineMs;
                BuildersKt.launch(compensationManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new PendingTimeoutCheck(waitMs, pendingTransaction, compensationManager).run(continuation));
            }
        }
        // Payment preparation runs only for one exact AIDL package name.
        if (Intrinsics.areEqual(mMKVHelper.getAidlPackage(), "com.brarovik.opc.caltalix")) {
            appEntryPoint.paymentProxy().preparePayment();
        }
        VolumeManager volumeManager = VolumeManager.INSTANCE;
        volumeManager.initialize(this);
        new AppWideEventProcessor().register();
        // StartupRunnable runs on the handler 3000 ms after being posted.
        HandlerUtils.postRunnable(new StartupRunnable(this, 0), 3000L);
        ScheduledExecutorService scheduledExecutorService = OpcUploadScheduler.scheduler;
        Context applicationContext = getApplicationContext();
        // Runs on its own named thread so onCreate does not wait for it.
        new Thread(new ProfileInstallTask(4, applicationContext), "opc-cancel-jobs").start();
        OpcUploadScheduler.scheduleNow();
        Log.d("App", "opc_ onCreate execution completed");
    }

    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        Log.d("App", "opc_ attachBaseContext");
    }
}
