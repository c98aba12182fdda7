package app.core4;

import android.content.Context;

import com.brarovik.opc.common.AppEntryPoint;
import com.brarovik.receiver.ParamBroadcastReceiver;

import components.ComponentAccess;

import discovery.DeviceDiscoveryServer;

import inject.ProviderUtils;

import injection.ParamReceiverInjector;

import marker.ComponentMarker;

import minesec.MineSecCompensationHandler;
import minesec.MineSecPayment;

import module.ContextModule;

import app.api.OpcInitHelper;

import param.CashierConfig;
import param.ParamConfigAdapter;
import param.PaymentAppHideParamAidlSync;
import param.WhiteBinParamAidlSync;

import payment.PaymentProxy;
import payment.TestPaymentManager;

import processor.TransProcessorManager;

import provider.CachedProvider;
import provider.DelegatingProvider;
import provider.InstanceProvider;

import repository.StaffedBatchTransRepository;

import util.NumberRadix;

/**
 * Root container. It holds one provider per binding and exposes the entry points the app reads.
 * Every binding is a SwitchingProvider id wrapped in ProviderUtils.scoped or CachedProvider.of.
 * The exceptions are the two DelegatingProvider fields, which close dependency cycles.
 */
public final class AppComponentImpl implements
        AppContainer,
        AppEntryPoint,
        ParamReceiverInjector,
        ComponentAccess,
        dagger.hilt.android.internal.managers.c_2,
        dagger.hilt.android.internal.managers.h_2,
        ComponentMarker {
    public final AppComponentImpl appComponent = this;

    public final ContextModule contextModule;

    public final InstanceProvider baseRepositoryProvider;

    public final InstanceProvider cashierConfigProvider;

    public final InstanceProvider dataPushDispatcherProvider;

    public final InstanceProvider globalAidlPaymentProvider;

    public final InstanceProvider syncDispatcherProvider;

    public final InstanceProvider eventPaymentProvider;

    public final InstanceProvider servicePaymentProvider;

    public final InstanceProvider mineSecRequestBuilderProvider;

    public final InstanceProvider cardReaderConfigProvider;

    public final DelegatingProvider paymentProviderFactoryProvider;

    public final InstanceProvider eReceiptSettingsCommonProvider;

    public final InstanceProvider transTxnStoreProvider;

    public final InstanceProvider preferenceStoreProvider;

    public final InstanceProvider mineSecTransStoreProvider;

    public final InstanceProvider mineSecCompensationHandlerProvider;

    public final InstanceProvider mineSecPaymentProvider;

    public final InstanceProvider deviceLinkerProvider;

    public final InstanceProvider printerServiceProvider;

    public final InstanceProvider tsmPaymentProvider;

    public final InstanceProvider networkMonitorProvider;

    public final InstanceProvider qrRefundStoreProvider;

    public final InstanceProvider qrPaymentProvider;

    public final InstanceProvider logStoreProvider;

    public final InstanceProvider logWriterProvider;

    public final InstanceProvider evConfigProvider;

    public final InstanceProvider evBinderManagerProvider;

    public final InstanceProvider evSessionProvider;

    public final InstanceProvider deviceRepositoryProvider;

    public final InstanceProvider paymentTimeoutQueryHelperProvider;

    public final DelegatingProvider paymentProxyProvider;

    public final InstanceProvider testAppPaymentDecoratorProvider;

    public final InstanceProvider testPaymentManagerProvider;

    public final InstanceProvider cryptoClientProvider;

    public final InstanceProvider cryptoResponseHandlerProvider;

    public final InstanceProvider cryptoConfigProvider;

    public final InstanceProvider cryptoServiceProvider;

    public final InstanceProvider defaultAidlTimeoutQueryHelperProvider;

    public final InstanceProvider staffedBatchTransRepositoryProvider;

    public final InstanceProvider signatureRepositoryProvider;

    public final InstanceProvider receiptSettingsHelperProvider;

    public final InstanceProvider defaultTransProcessorProvider;

    public final InstanceProvider normalSerialPortToolProvider;

    public final InstanceProvider mdbSerialPortToolProvider;

    public final InstanceProvider serialPortProcessorProvider;

    public final InstanceProvider usbCommunicatorProvider;

    public final InstanceProvider usbProcessorProvider;

    public final InstanceProvider usbProcessorBaseProvider;

    public final InstanceProvider serialProtocolProvider;

    public final InstanceProvider serialTransportAckHelperProvider;

    public final InstanceProvider serialTransProcessorProvider;

    public final InstanceProvider mdbDeviceConfigProvider;

    public final InstanceProvider tapSelectCoordinatorProvider;

    public final InstanceProvider mdbTransProcessorProvider;

    public final InstanceProvider ackChannelHelperProvider;

    public final InstanceProvider ecrServiceBinderProvider;

    public final InstanceProvider ecrTransProcessorProvider;

    public final InstanceProvider pulsePrinterServiceProvider;

    public final InstanceProvider pulseTransProcessorProvider;

    public final InstanceProvider transProcessorManagerProvider;

    public final InstanceProvider opcInitHelperProvider;

    public final InstanceProvider whiteBinParamAidlSyncProvider;

    public final InstanceProvider paymentAppHideParamAidlSyncProvider;

    public final InstanceProvider deviceDiscoveryRepositoryProvider;

    public final InstanceProvider deviceDiscoveryServerProvider;

    public final InstanceProvider featureFlagStoreProvider;

    public final InstanceProvider paramStoreProvider;

    public final InstanceProvider paramSourceProvider;

    public final InstanceProvider parameterReceiverHelperProvider;

    /**
     * Only creates provider objects and calls no get(). Nothing may call get() on a provider until
     * this constructor has returned, because a case can read a field that is assigned further
     * down.
     */
    public AppComponentImpl(ContextModule contextModule) {
        this.contextModule = contextModule;
        baseRepositoryProvider = ProviderUtils.scoped(this, 3);
        cashierConfigProvider = ProviderUtils.scoped(this, 7);
        dataPushDispatcherProvider = ProviderUtils.scoped(this, 8);
        globalAidlPaymentProvider = ProviderUtils.scoped(this, 6);
        syncDispatcherProvider = ProviderUtils.scoped(this, 9);
        eventPaymentProvider = ProviderUtils.scoped(this, 10);
        servicePaymentProvider = ProviderUtils.scoped(this, 11);
        mineSecRequestBuilderProvider = ProviderUtils.scoped(this, 13);
        cardReaderConfigProvider = ProviderUtils.scoped(this, 16);
        // Created empty so the providers below can hold it before the factory binding (id 5)
        // exists. It is filled once every payment provider that case 5 passes to the factory has
        // been assigned.
        this.paymentProviderFactoryProvider = new DelegatingProvider();
        eReceiptSettingsCommonProvider = ProviderUtils.scoped(this, 17);
        transTxnStoreProvider = ProviderUtils.scoped(this, 15);
        preferenceStoreProvider = ProviderUtils.scoped(this, 19);
        mineSecTransStoreProvider = ProviderUtils.scoped(this, 18);
        mineSecCompensationHandlerProvider = ProviderUtils.scoped(this, 14);
        mineSecPaymentProvider = ProviderUtils.scoped(this, 12);
        deviceLinkerProvider = ProviderUtils.scoped(this, 20);
        printerServiceProvider = ProviderUtils.scoped(this, 21);
        tsmPaymentProvider = ProviderUtils.scoped(this, 22);
        networkMonitorProvider = ProviderUtils.scoped(this, 23);
        qrRefundStoreProvider = ProviderUtils.scoped(this, 25);
        qrPaymentProvider = ProviderUtils.scoped(this, 24);
        logStoreProvider = ProviderUtils.scoped(this, 27);
        logWriterProvider = ProviderUtils.scoped(this, 26);
        evConfigProvider = ProviderUtils.scoped(this, 29);
        evBinderManagerProvider = ProviderUtils.scoped(this, 30);
        evSessionProvider = ProviderUtils.scoped(this, 28);
        // The delegate is set late because the providers above depend on it.
        DelegatingProvider delegate = this.paymentProviderFactoryProvider;
        InstanceProvider provider = ProviderUtils.scoped(this, 5);
        // A delegate can be set only once. A second assignment throws IllegalStateException
        // instead of swapping the factory under dependents that already hold this provider.
        if (delegate.delegate != null)
            throw new IllegalStateException();
        delegate.delegate = provider;
        deviceRepositoryProvider = ProviderUtils.scoped(this, 4);
        paymentTimeoutQueryHelperProvider = ProviderUtils.scoped(this, 31);
        // Same pattern for PaymentProxy. TestPaymentManager (id 32) is created before the proxy's
        // delegate is set and takes it lazily, closing the PaymentProxy -> TestPaymentManager ->
        // PaymentProxy cycle.
        paymentProxyProvider = new DelegatingProvider();
        testAppPaymentDecoratorProvider = ProviderUtils.scoped(this, 33);
        testPaymentManagerProvider = ProviderUtils.scoped(this, 32);
        cryptoClientProvider = ProviderUtils.scoped(this, 35);
        cryptoResponseHandlerProvider = ProviderUtils.scoped(this, 36);
        cryptoConfigProvider = ProviderUtils.scoped(this, 37);
        cryptoServiceProvider = ProviderUtils.scoped(this, 34);
        defaultAidlTimeoutQueryHelperProvider = ProviderUtils.scoped(this, 38);
        staffedBatchTransRepositoryProvider = ProviderUtils.scoped(this, 39);
        signatureRepositoryProvider = ProviderUtils.scoped(this, 41);
        receiptSettingsHelperProvider = ProviderUtils.scoped(this, 40);
        DelegatingProvider delegate2 = paymentProxyProvider;
        InstanceProvider provider2 = ProviderUtils.scoped(this, 2);
        if (delegate2.delegate != null)
            throw new IllegalStateException();
        delegate2.delegate = provider2;
        defaultTransProcessorProvider = ProviderUtils.scoped(this, 1);
        normalSerialPortToolProvider = ProviderUtils.scoped(this, 44);
        mdbSerialPortToolProvider = ProviderUtils.scoped(this, 45);
        serialPortProcessorProvider = ProviderUtils.scoped(this, 43);
        usbCommunicatorProvider = ProviderUtils.scoped(this, 47);
        usbProcessorProvider = ProviderUtils.scoped(this, 46);
        usbProcessorBaseProvider = ProviderUtils.scoped(this, 48);
        // Ids 49, 52, 55 and 54 use CachedProvider.of around a plain SwitchingProvider rather than
        // ProviderUtils.scoped. Keep the wrapper with the id if either one moves.
        serialProtocolProvider = CachedProvider.of(new SwitchingProvider(this, 49));
        serialTransportAckHelperProvider = ProviderUtils.scoped(this, 50);
        serialTransProcessorProvider = ProviderUtils.scoped(this, 42);
        mdbDeviceConfigProvider = CachedProvider.of(new SwitchingProvider(this, 52));
        tapSelectCoordinatorProvider = ProviderUtils.scoped(this, 53);
        mdbTransProcessorProvider = ProviderUtils.scoped(this, 51);
        ackChannelHelperProvider = CachedProvider.of(new SwitchingProvider(this, 55));
        ecrServiceBinderProvider = ProviderUtils.scoped(this, 56);
        ecrTransProcessorProvider = CachedProvider.of(new SwitchingProvider(this, 54));
        pulsePrinterServiceProvider = ProviderUtils.scoped(this, 58);
        pulseTransProcessorProvider = ProviderUtils.scoped(this, 57);
        // The manager is wired after all five processor providers and the proxy that case 0
        // resolves.
        transProcessorManagerProvider = ProviderUtils.scoped(this, 0);
        opcInitHelperProvider = ProviderUtils.scoped(this, 59);
        whiteBinParamAidlSyncProvider = ProviderUtils.scoped(this, 60);
        paymentAppHideParamAidlSyncProvider = ProviderUtils.scoped(this, 61);
        deviceDiscoveryRepositoryProvider = ProviderUtils.scoped(this, 63);
        deviceDiscoveryServerProvider = ProviderUtils.scoped(this, 62);
        featureFlagStoreProvider = ProviderUtils.scoped(this, 64);
        paramStoreProvider = ProviderUtils.scoped(this, 65);
        paramSourceProvider = ProviderUtils.scoped(this, 67);
        parameterReceiverHelperProvider = ProviderUtils.scoped(this, 66);
    }

    /**
     * Builds a new ParamConfigAdapter on each call and replaces the receiver's paramConfig. The
     * adapter is never shared between receivers, but the four objects put into it come from the
     * component's providers.
     */
    public final void injectParamReceiver(ParamBroadcastReceiver paramReceiver) {
        Context context = contextModule.context;
        NumberRadix.checkNotNull(context);
        ParamConfigAdapter appParamConfigAdapter = new ParamConfigAdapter(context);
        appParamConfigAdapter.cashierConfig = (CashierConfig) cashierConfigProvider.get();
        appParamConfigAdapter.whiteBinParamAidlSync = (WhiteBinParamAidlSync) whiteBinParamAidlSyncProvider.get();
        appParamConfigAdapter.paymentAppHideParamAidlSync = (PaymentAppHideParamAidlSync) paymentAppHideParamAidlSyncProvider.get();
        appParamConfigAdapter.paymentProxy = (PaymentProxy) paymentProxyProvider.get();
        paramReceiver.paramConfig = appParamConfigAdapter;
    }

    @Override
    public final DeviceDiscoveryServer deviceDiscoveryServer() {
        // The entry-point accessors return what the matching provider yields. The cast is checked
        // only at run time, so the id assigned to each field in the constructor must build this
        // type.
        return (DeviceDiscoveryServer) deviceDiscoveryServerProvider.get();
    }

    @Override
    public final MineSecCompensationHandler mineSecCompensationHandler() {
        return (MineSecCompensationHandler) mineSecCompensationHandlerProvider.get();
    }

    @Override
    public final MineSecPayment mineSecPayment() {
        return (MineSecPayment) mineSecPaymentProvider.get();
    }

    @Override
    public final OpcInitHelper opcInitHelper() {
        return (OpcInitHelper) opcInitHelperProvider.get();
    }

    @Override
    public final PaymentAppHideParamAidlSync paymentAppHideParamAidlSync() {
        return (PaymentAppHideParamAidlSync) paymentAppHideParamAidlSyncProvider.get();
    }

    @Override
    public final PaymentProxy paymentProxy() {
        return (PaymentProxy) paymentProxyProvider.get();
    }

    @Override
    public final StaffedBatchTransRepository staffedBatchTransRepository() {
        return (StaffedBatchTransRepository) staffedBatchTransRepositoryProvider.get();
    }

    @Override
    public final TestPaymentManager testPaymentManager() {
        return (TestPaymentManager) testPaymentManagerProvider.get();
    }

    @Override
    public final TransProcessorManager transProcessorManager() {
        return (TransProcessorManager) transProcessorManagerProvider.get();
    }

    @Override
    public final WhiteBinParamAidlSync whiteBinParamAidlSync() {
        return (WhiteBinParamAidlSync) whiteBinParamAidlSyncProvider.get();
    }

}
