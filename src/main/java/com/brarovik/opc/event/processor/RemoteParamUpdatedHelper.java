/*
 * Reapplies app behaviour after remote parameters change. onRemoteParamUpdated is reached from
 * AppWideEventProcessor on a background thread and first notifies five config listeners. When
 * online, it rebuilds the API client or refreshes the session. It then refreshes device discovery
 * and the hide-parameter sync and switches kiosk mode. Finally it either stops MQTT and the online
 * keeper when offline, or applies the debug-mode flag when online. The payment-side work in
 * applyRemoteParamsInternal is posted through HandlerUtils and the slower steps run on the light
 * executor, so they may finish after onRemoteParamUpdated returns; the public static methods are
 * thin entry points to the same private steps.
 */
package com.brarovik.opc.event.processor;

import app.keepalive.AppLogger;

import app.payment.response.AppContextHolder;

import app.api.ApiClientFactory;
import app.api.OpcKeyCache;

import app.cashier.config.AppSettings;

import app.transaction.TransactionRunnable;
import app.transaction.TransactionManager;

import app.payment5.TestPaymentStarter;
import app.payment5.TestPaymentHelper;

import com.tencent.mmkv.MMKV;
import com.brarovik.opc.App;
import com.brarovik.opc.common.AppEntryPoint;
import com.brarovik.opc.mqtt.mgr.MqttHelper;
import com.brarovik.opc.mqtt.mgr.OnlineKeeper;
import com.brarovik.util.AirplaneModeWatcher;
import com.brarovik.util.AppThreadExecutors;
import com.brarovik.util.HandlerUtils;
import com.brarovik.util.KioskManager;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.NavigationButtonsGuard;
import com.brarovik.util.NetworkDisconnectRebootWatcher;
import com.brarovik.util.NoNetSwitchSimWatcher;
import com.brarovik.util.OpcNetworkTypeBinder;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import app.payment7.PaymentRouter;
import app.payment7.PaymentProxy;

import app.payment8.BaseCallback;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import session.SessionHelper;

import opc.DebugModeManager;

public final class RemoteParamUpdatedHelper {
    public static final RemoteParamUpdatedHelper INSTANCE = new RemoteParamUpdatedHelper();

    public static void applyRemoteParams(AppEntryPoint point) {
        applyRemoteParamsInternal(point);
    }

    public static void stopMqttAndOnlineKeeper() {
        stopMqttAndOnlineKeeperInternal();
    }

    public static void initOpcHelper(AppEntryPoint point) {
        initOpcHelperInternal(point);
    }

    private static final void applyRemoteParamsInternal(AppEntryPoint entryPoint) {
        PaymentProxy paymentProxy = entryPoint.paymentProxy();
        String aidlPackage = paymentProxy.aidlPackage;
        String aidlPackage2 = MMKVHelper.getInstance().getAidlPackage();
        // A disconnect happens only on a real package switch, where the proxy's cached package is
        // non-empty and differs from the stored one. Example: cached A and stored B disconnects
        // A's provider and caches B. A null or empty cached value is left unchanged and nothing is
        // disconnected.
        if (!Objects.equals(aidlPackage, aidlPackage2) && aidlPackage != null && aidlPackage.length() != 0) {
            AppLogger.debugLogTagged("PaymentProxy", "aidl package change");
            PaymentRouter paymentProviderFactory = paymentProxy.getPaymentProviderFactory();
            paymentProxy.getPaymentProviderFactory();
            // The provider is looked up from the old cached package, so the connection that gets
            // closed is the one that was in use.
            paymentProviderFactory.getPayment(PaymentRouter.fromPackageName(aidlPackage)).disconnectPayment();
            paymentProxy.aidlPackage = MMKVHelper.getInstance().getAidlPackage();
            AppLogger.errorLogTagged("newPackage : " + paymentProxy.aidlPackage, "PaymentProxy");
        }
        INSTANCE.restartCaltaLixIfSelected(entryPoint);
        TransactionManager transactionManager = entryPoint.transProcessorManager();
        // The TransactionRunnable is queued on the transaction manager's own executor, so it runs
        // outside this call.
        transactionManager.transExecutor.execute(new TransactionRunnable(transactionManager, 0));
        TestPaymentHelper testPaymentHelper = TestPaymentHelper.INSTANCE;
        int testPay = MMKVHelper.getInstance().getInt("TestPay", 0);
        // TestPay is reset to 0 before the coroutine starts, so each stored nonzero value triggers
        // one test payment; for example, TestPay 3 is cleared and TestPaymentStarter(3) is
        // launched in the helper's scope.
        if (testPay != 0) {
            MMKVHelper.getInstance().put("TestPay", 0);
            BuildersKt.launch(testPaymentHelper.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new TestPaymentStarter(testPay).run(continuation));
        }
    }

    private final void restartCaltaLixIfSelected(AppEntryPoint point) {
        // Acts only when the stored package is com.brarovik.opc.caltalix and the proxy has no
        // in-flight transactions, so a running payment is not cut by the reconnect; the provider
        // is then disconnected and prepared again.
        if (!Objects.equals(MMKVHelper.getInstance().getAidlPackage(), "com.brarovik.opc.caltalix")) {
            return;
        }
        PaymentProxy paymentProxy = point.paymentProxy();
        if (paymentProxy.hasInFlightTransactions()) {
            return;
        }
        AppLogger.debugLogTagged("PaymentProxy", "disconnectPayment");
        paymentProxy.paymentProvider().disconnectPayment();
        paymentProxy.preparePayment();
    }

    public final void onRemoteParamUpdated() {
        OpcNetworkTypeBinder.INSTANCE.onConfigChanged();
        NetworkDisconnectRebootWatcher.INSTANCE.onConfigChanged();
        NoNetSwitchSimWatcher.INSTANCE.onConfigChanged();
        AirplaneModeWatcher.INSTANCE.onConfigChanged();
        NavigationButtonsGuard.INSTANCE.onConfigChanged();
        MMKV mmkv = MMKVHelper.getInstance().getMmkv();
        App app = App.instance;
        // The entry point supplies the discovery server, the hide-parameter sync, the payment
        // proxy and the OPC init helper used below.
        Object component = BaseCallback.getComponent(AppEntryPoint.class, AppContextHolder.getApp());
        AppEntryPoint point = (AppEntryPoint) component;
        MMKVHelper mMKVHelper = MMKVHelper.getInstance();
        if (!mMKVHelper.isOfflineMode()) {
            // The default UrlType comes from AppSettings.intDefaults, or 2 when that entry is
            // absent. The API client is rebuilt and the OPC helper reinitialised when the stored
            // UrlType differs from ApiClientFactory.urlType or the AES key is not ready; otherwise
            // only the session is refreshed.
            Integer num = (Integer) AppSettings.intDefaults.get("UrlType");
            if (mmkv.getInt("UrlType", num != null ? num.intValue() : 2) != ApiClientFactory.urlType || !OpcKeyCache.isAesReady()) {
                ApiClientFactory.initRetrofit();
                ApiClientFactory.retrofit = null;
                AppThreadExecutors companion = AppThreadExecutors.Companion.getInstance();
                if (companion != null) {
                    Executor executor = companion.light();
                    if (executor != null) {
                        // Runs on the light executor; the step is skipped if the executor holder
                        // or the executor is null.
                        executor.execute(() -> initOpcHelperInternal(point));
                    }
                }
            } else {
                SessionHelper.refresh();
            }
        }
        point.deviceDiscoveryServer().refresh(false);
        // The payment-proxy changes are posted through HandlerUtils instead of running on this
        // background thread.
        HandlerUtils.postRunnable(() -> applyRemoteParamsInternal(point));
        point.paymentAppHideParamAidlSync().startSync(false);
        // Kiosk mode is started or stopped on every update to match the stored workflow flag.
        if (mMKVHelper.shouldEnableKioskForOpcWorkflow()) {
            KioskManager.INSTANCE.startKiosk();
        } else {
            KioskManager.INSTANCE.stopKiosk();
        }
        // Offline mode shuts down MQTT and the online keeper on the light executor; online mode
        // applies the debug settings instead.
        if (mMKVHelper.isOfflineMode()) {
            AppThreadExecutors companion2 = AppThreadExecutors.Companion.getInstance();
            if (companion2 != null) {
                Executor executor2 = companion2.light();
                if (executor2 != null) {
                    executor2.execute(() -> stopMqttAndOnlineKeeperInternal());
                }
            }
        } else {
            AtomicBoolean atomicBoolean = DebugModeManager.debugEnabled;
            // With debug mode off, a selected AIDL package that is in the demo package set is
            // reset to an empty string.
            if (!MMKVHelper.getInstance().getBoolean("EnableDebugMode", false)) {
                String string = MMKVHelper.getInstance().getString("AidlPackageName");
                if (AppSettings.demoPackageSet.contains(string)) {
                    MMKVHelper.getInstance().put("AidlPackageName", "");
                    MMKVHelper.getInstance().async();
                }
            }
            // Debug mode is switched on or off to match the EnableDebugMode flag, read directly
            // from MMKV.
            if (!mmkv.getBoolean("EnableDebugMode", false)) {
                DebugModeManager.disableDebugMode();
            } else {
                DebugModeManager.enableDebugMode();
            }
        }
    }

    private RemoteParamUpdatedHelper() {
    }

    private static final void initOpcHelperInternal(AppEntryPoint entryPoint) {
        // Exceptions are caught and logged here, so a failure during FCM setup does not propagate
        // out of the executor task.
        try {
            entryPoint.opcInitHelper().initFcmAndRequest();
        } catch (Exception e) {
            AppLogger.errorLog(e);
        }
    }

    private static final void stopMqttAndOnlineKeeperInternal() {
        App app = App.instance;
        // The MQTT helper is closed first, then the online keeper is stopped.
        MqttHelper.getInstance(AppContextHolder.getApp()).close();
        OnlineKeeper.getInstance().stop();
    }
}
