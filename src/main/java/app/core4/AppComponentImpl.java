/*
 * Holds the app-wide object graph. The constructor wraps one SwitchingProvider per binding id in a
 * caching provider and stores it in a field. Nothing is built there, because no get() runs until a
 * caller asks. SwitchingProvider and ScopedSwitchingProvider read these same fields back while
 * constructing objects, so dependencies resolve on demand and each cached binding exists once per
 * component. The entry-point methods and injectParamReceiver fetch from the fields, and the nested
 * builders hand this component to the retained and service components they create. Both
 * DelegateFactory delegates must be set before any get() on them, which the constructor ensures.
 */
package app.core4;

import android.app.Service;
import android.content.Context;

import com.brarovik.opc.common.AppEntryPoint;
import com.brarovik.receiver.ParamBroadcastReceiver;

import app.api.OpcInitHelper;
import app.batch2.StaffedBatchRepository;
import app.cashier.config.AppSettings;
import app.cashier.config.PaymentAppHideSync;
import app.cashier.config.PaymentProxyHolder;
import app.cashier.config.RemoteParamUpdater;
import app.compensation.CompensationManager;
import app.compensation.MineSecPaymentService;
import app.discovery.DiscoveryController;
import app.payment7.PaymentProxy;
import app.payment7.TestPaymentManager;
import app.transaction.TransactionManager;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import java.util.Collections;
import java.util.Set;

/**
 * Root container. It holds one provider per binding and exposes the entry points the app reads.
 * Every binding is a SwitchingProvider id wrapped in DoubleCheck.provider or SingleCheck.provider.
 * The exceptions are the two DelegateFactory fields, which close dependency cycles.
 */
public final class AppComponentImpl implements
        SingletonComponent,
        AppEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        GeneratedComponent {
    /**
     * Points back to this same instance, so code holding the component can reach it under either
     * name.
     */
    public final AppComponentImpl appComponent = this;

    /**
     * Source of the application Context. Each case that needs one asks
     * ApplicationContextModule_ProvideContextFactory and passes the result to
     * checkNotNullFromComponent. A null context therefore fails with NullPointerException at that
     * binding's first get(), not during construction.
     */
    public final ApplicationContextModule contextModule;

    /**
     * Id 3 yields a RequestHandleRegistry. The proxy (id 2) and the cancel helper (id 4) both
     * receive this one cached instance.
     */
    public final Provider baseRepositoryProvider;

    /**
     * Id 7 yields a plain AppSettings. Payments, transports, processors and view models all read
     * it, and the DoubleCheck wrapper gives every one of them the same instance.
     */
    public final Provider cashierConfigProvider;

    public final Provider dataPushDispatcherProvider;

    /**
     * This field and the three after it (ids 6, 9, 10, 11) reach the router of case 5 only as
     * providers, so case 5 calls none of their get() methods while building the router.
     */
    public final Provider globalAidlPaymentProvider;

    public final Provider syncDispatcherProvider;

    public final Provider eventPaymentProvider;

    public final Provider servicePaymentProvider;

    public final Provider mineSecRequestBuilderProvider;

    /**
     * Id 16 yields a PaymentResponseHelper despite the field name, and its first get() also brings
     * the AppSettings of id 7 into existence.
     */
    public final Provider cardReaderConfigProvider;

    /**
     * A DelegateFactory rather than a cached SwitchingProvider. Its get() forwards to the
     * DoubleCheck over id 5 that the constructor installs, and it throws IllegalStateException if
     * reached before that. Cases 2, 4, 15, 17, 31, 32, 38, 53 and 61 read the router through it.
     */
    public final Provider paymentProviderFactoryProvider;

    public final Provider eReceiptSettingsCommonProvider;

    /**
     * Id 15 yields the PaymentResultHandler that the proxy and the compensation manager of id 14
     * share.
     */
    public final Provider transTxnStoreProvider;

    public final Provider preferenceStoreProvider;

    public final Provider mineSecTransStoreProvider;

    public final Provider mineSecCompensationHandlerProvider;

    public final Provider mineSecPaymentProvider;

    public final Provider deviceLinkerProvider;

    public final Provider printerServiceProvider;

    public final Provider tsmPaymentProvider;

    /**
     * Id 23 yields an AidlPaymentService despite the field name.
     */
    public final Provider networkMonitorProvider;

    public final Provider qrRefundStoreProvider;

    public final Provider qrPaymentProvider;

    /**
     * Id 27 yields a SerialPortManager, which id 26 in the next field wraps in an
     * IgPaymentService. The router receives that service as its logWriterProvider argument.
     */
    public final Provider logStoreProvider;

    public final Provider logWriterProvider;

    public final Provider evConfigProvider;

    public final Provider evBinderManagerProvider;

    /**
     * Id 28 yields a BindingComponent combining the context, the session of id 29 and the bind
     * manager of id 30.
     */
    public final Provider evSessionProvider;

    public final Provider deviceRepositoryProvider;

    public final Provider paymentTimeoutQueryHelperProvider;

    /**
     * The second DelegateFactory, whose delegate is the DoubleCheck over id 2. Cases 0, 1, 42, 51,
     * 53, 57, 60, 61 and 65, the lazy handle of case 32, scoped view-model case 2 and
     * injectParamReceiver all reach the proxy through it.
     */
    public final Provider paymentProxyProvider;

    public final Provider testAppPaymentDecoratorProvider;

    /**
     * Id 32 yields a TestPaymentManager that keeps the proxy only as a lazy handle, so case 32
     * itself never calls the proxy's get().
     */
    public final Provider testPaymentManagerProvider;

    /**
     * This field and the next two (ids 35, 36, 37) feed the prepaid-card coordinator of id 34,
     * which the proxy stores as prepaidCardCoordinator.
     */
    public final Provider cryptoClientProvider;

    public final Provider cryptoResponseHandlerProvider;

    public final Provider cryptoConfigProvider;

    public final Provider cryptoServiceProvider;

    public final Provider defaultAidlTimeoutQueryHelperProvider;

    public final Provider staffedBatchTransRepositoryProvider;

    public final Provider signatureRepositoryProvider;

    public final Provider receiptSettingsHelperProvider;

    public final Provider defaultTransProcessorProvider;

    public final Provider normalSerialPortToolProvider;

    public final Provider mdbSerialPortToolProvider;

    public final Provider serialPortProcessorProvider;

    public final Provider usbCommunicatorProvider;

    /**
     * Despite the names, id 46 here yields a SocketTransport and id 48 in the next field yields a
     * BluetoothTransport.
     */
    public final Provider usbProcessorProvider;

    public final Provider usbProcessorBaseProvider;

    public final Provider serialProtocolProvider;

    public final Provider serialTransportAckHelperProvider;

    public final Provider serialTransProcessorProvider;

    public final Provider mdbDeviceConfigProvider;

    public final Provider tapSelectCoordinatorProvider;

    public final Provider mdbTransProcessorProvider;

    public final Provider ackChannelHelperProvider;

    public final Provider ecrServiceBinderProvider;

    public final Provider ecrTransProcessorProvider;

    public final Provider pulsePrinterServiceProvider;

    public final Provider pulseTransProcessorProvider;

    /**
     * Id 0 yields the TransactionManager, and getting it builds the five processors of ids 1, 42,
     * 51, 54 and 57.
     */
    public final Provider transProcessorManagerProvider;

    public final Provider opcInitHelperProvider;

    public final Provider whiteBinParamAidlSyncProvider;

    public final Provider paymentAppHideParamAidlSyncProvider;

    public final Provider deviceDiscoveryRepositoryProvider;

    public final Provider deviceDiscoveryServerProvider;

    public final Provider featureFlagStoreProvider;

    public final Provider paramStoreProvider;

    public final Provider paramSourceProvider;

    public final Provider parameterReceiverHelperProvider;

    /**
     * The same providers under the names that the activities, fragments and services read:
     * cashierConfig, paymentProxy, dataPushDispatcher, paramReceiverHelper (ResponseBuilder), and
     * the CaltaLix bindings paymentProvider (its payment), terminalConfig (its session) and
     * terminalManager (its bind manager).
     */
    public final Provider cashierConfig, paymentProxy, dataPushDispatcher, paramReceiverHelper, paymentProvider, terminalConfig, terminalManager;

    /**
     * Only wraps and stores providers. No get() is called here, so no object of the graph is built
     * yet, and the order of these assignments does not decide build order. Objects appear on first
     * get(), in whatever order callers ask for them.
     */
    public AppComponentImpl(ApplicationContextModule contextModule) {
        this.contextModule = contextModule;
        // DoubleCheck.provider caches the first result under a lock, so concurrent first calls
        // still produce one instance per component.
        baseRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(this, 3));
        cashierConfigProvider = DoubleCheck.provider(new SwitchingProvider(this, 7));
        dataPushDispatcherProvider = DoubleCheck.provider(new SwitchingProvider(this, 8));
        globalAidlPaymentProvider = DoubleCheck.provider(new SwitchingProvider(this, 6));
        syncDispatcherProvider = DoubleCheck.provider(new SwitchingProvider(this, 9));
        eventPaymentProvider = DoubleCheck.provider(new SwitchingProvider(this, 10));
        servicePaymentProvider = DoubleCheck.provider(new SwitchingProvider(this, 11));
        mineSecRequestBuilderProvider = DoubleCheck.provider(new SwitchingProvider(this, 13));
        cardReaderConfigProvider = DoubleCheck.provider(new SwitchingProvider(this, 16));
        this.paymentProviderFactoryProvider = new DelegateFactory();
        eReceiptSettingsCommonProvider = DoubleCheck.provider(new SwitchingProvider(this, 17));
        transTxnStoreProvider = DoubleCheck.provider(new SwitchingProvider(this, 15));
        preferenceStoreProvider = DoubleCheck.provider(new SwitchingProvider(this, 19));
        mineSecTransStoreProvider = DoubleCheck.provider(new SwitchingProvider(this, 18));
        mineSecCompensationHandlerProvider = DoubleCheck.provider(new SwitchingProvider(this, 14));
        mineSecPaymentProvider = DoubleCheck.provider(new SwitchingProvider(this, 12));
        deviceLinkerProvider = DoubleCheck.provider(new SwitchingProvider(this, 20));
        printerServiceProvider = DoubleCheck.provider(new SwitchingProvider(this, 21));
        tsmPaymentProvider = DoubleCheck.provider(new SwitchingProvider(this, 22));
        networkMonitorProvider = DoubleCheck.provider(new SwitchingProvider(this, 23));
        qrRefundStoreProvider = DoubleCheck.provider(new SwitchingProvider(this, 25));
        qrPaymentProvider = DoubleCheck.provider(new SwitchingProvider(this, 24));
        logStoreProvider = DoubleCheck.provider(new SwitchingProvider(this, 27));
        logWriterProvider = DoubleCheck.provider(new SwitchingProvider(this, 26));
        evConfigProvider = DoubleCheck.provider(new SwitchingProvider(this, 29));
        evBinderManagerProvider = DoubleCheck.provider(new SwitchingProvider(this, 30));
        evSessionProvider = DoubleCheck.provider(new SwitchingProvider(this, 28));
        // The delegate is set late because the providers above depend on it.
        // A delegate can be set only once. A second assignment throws IllegalStateException
        // instead of swapping the factory under dependents that already hold this provider.
        DelegateFactory.setDelegate(paymentProviderFactoryProvider, DoubleCheck.provider(new SwitchingProvider(this, 5)));
        deviceRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(this, 4));
        paymentTimeoutQueryHelperProvider = DoubleCheck.provider(new SwitchingProvider(this, 31));
        // Same pattern as the router. Readers hold this DelegateFactory, and its delegate over id
        // 2 is installed by setDelegate below. That happens inside the constructor, so no later
        // get() finds it empty.
        paymentProxyProvider = new DelegateFactory();
        testAppPaymentDecoratorProvider = DoubleCheck.provider(new SwitchingProvider(this, 33));
        testPaymentManagerProvider = DoubleCheck.provider(new SwitchingProvider(this, 32));
        cryptoClientProvider = DoubleCheck.provider(new SwitchingProvider(this, 35));
        cryptoResponseHandlerProvider = DoubleCheck.provider(new SwitchingProvider(this, 36));
        cryptoConfigProvider = DoubleCheck.provider(new SwitchingProvider(this, 37));
        cryptoServiceProvider = DoubleCheck.provider(new SwitchingProvider(this, 34));
        defaultAidlTimeoutQueryHelperProvider = DoubleCheck.provider(new SwitchingProvider(this, 38));
        staffedBatchTransRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(this, 39));
        signatureRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(this, 41));
        receiptSettingsHelperProvider = DoubleCheck.provider(new SwitchingProvider(this, 40));
        DelegateFactory.setDelegate(paymentProxyProvider, DoubleCheck.provider(new SwitchingProvider(this, 2)));
        defaultTransProcessorProvider = DoubleCheck.provider(new SwitchingProvider(this, 1));
        normalSerialPortToolProvider = DoubleCheck.provider(new SwitchingProvider(this, 44));
        mdbSerialPortToolProvider = DoubleCheck.provider(new SwitchingProvider(this, 45));
        serialPortProcessorProvider = DoubleCheck.provider(new SwitchingProvider(this, 43));
        usbCommunicatorProvider = DoubleCheck.provider(new SwitchingProvider(this, 47));
        usbProcessorProvider = DoubleCheck.provider(new SwitchingProvider(this, 46));
        usbProcessorBaseProvider = DoubleCheck.provider(new SwitchingProvider(this, 48));
        // Ids 49, 52, 55 and 54 use SingleCheck.provider around a plain SwitchingProvider rather than
        // DoubleCheck.provider. Keep the wrapper with the id if either one moves.
        serialProtocolProvider = SingleCheck.provider(new SwitchingProvider(this, 49));
        serialTransportAckHelperProvider = DoubleCheck.provider(new SwitchingProvider(this, 50));
        serialTransProcessorProvider = DoubleCheck.provider(new SwitchingProvider(this, 42));
        // SingleCheck caches the first result too but takes no lock, so threads racing on the
        // first get() may each build and receive their own instance.
        mdbDeviceConfigProvider = SingleCheck.provider(new SwitchingProvider(this, 52));
        tapSelectCoordinatorProvider = DoubleCheck.provider(new SwitchingProvider(this, 53));
        mdbTransProcessorProvider = DoubleCheck.provider(new SwitchingProvider(this, 51));
        ackChannelHelperProvider = SingleCheck.provider(new SwitchingProvider(this, 55));
        ecrServiceBinderProvider = DoubleCheck.provider(new SwitchingProvider(this, 56));
        ecrTransProcessorProvider = SingleCheck.provider(new SwitchingProvider(this, 54));
        pulsePrinterServiceProvider = DoubleCheck.provider(new SwitchingProvider(this, 58));
        pulseTransProcessorProvider = DoubleCheck.provider(new SwitchingProvider(this, 57));
        // Wrapped like the others, so the heavy build of case 0 happens once per component even
        // though cases 59 and 63 and transProcessorManager() all ask for it.
        transProcessorManagerProvider = DoubleCheck.provider(new SwitchingProvider(this, 0));
        opcInitHelperProvider = DoubleCheck.provider(new SwitchingProvider(this, 59));
        whiteBinParamAidlSyncProvider = DoubleCheck.provider(new SwitchingProvider(this, 60));
        paymentAppHideParamAidlSyncProvider = DoubleCheck.provider(new SwitchingProvider(this, 61));
        deviceDiscoveryRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(this, 63));
        deviceDiscoveryServerProvider = DoubleCheck.provider(new SwitchingProvider(this, 62));
        featureFlagStoreProvider = DoubleCheck.provider(new SwitchingProvider(this, 64));
        paramStoreProvider = DoubleCheck.provider(new SwitchingProvider(this, 65));
        paramSourceProvider = DoubleCheck.provider(new SwitchingProvider(this, 67));
        parameterReceiverHelperProvider = DoubleCheck.provider(new SwitchingProvider(this, 66));
        // The seven aliases are the very provider objects assigned above, so get() through either
        // name returns the same cached instance.
        cashierConfig = cashierConfigProvider;
        paymentProxy = paymentProxyProvider;
        dataPushDispatcher = dataPushDispatcherProvider;
        paramReceiverHelper = parameterReceiverHelperProvider;
        paymentProvider = evSessionProvider;
        terminalConfig = evConfigProvider;
        terminalManager = evBinderManagerProvider;
    }

    /**
     * Builds a new RemoteParamUpdater on each call and replaces the receiver's paramConfig. The
     * updater is never shared between receivers, but the four objects put into it come from the
     * component's providers.
     */
    public final void injectParamReceiver(ParamBroadcastReceiver paramReceiver) {
        // Same context-and-null-check pattern as the SwitchingProvider cases. A null context
        // throws NullPointerException before any updater is built.
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(contextModule);
        Preconditions.checkNotNullFromComponent(context);
        RemoteParamUpdater appParamConfigAdapter = new RemoteParamUpdater(context);
        // The four values are component singletons. The proxy set at the last assignment is the
        // same instance that the holder of case 60 wraps, and the first call may build the whole
        // proxy graph of case 2.
        appParamConfigAdapter.paramStore = (AppSettings) cashierConfigProvider.get();
        appParamConfigAdapter.proxyHolder = (PaymentProxyHolder) whiteBinParamAidlSyncProvider.get();
        appParamConfigAdapter.appHideSync = (PaymentAppHideSync) paymentAppHideParamAidlSyncProvider.get();
        appParamConfigAdapter.paymentProxy = (PaymentProxy) paymentProxyProvider.get();
        paramReceiver.paramConfig = appParamConfigAdapter;
    }

    @Override
    public final DiscoveryController deviceDiscoveryServer() {
        // The first call builds case 62. That needs case 63 and so the manager of case 0, with all
        // five processors and the proxy.
        return (DiscoveryController) deviceDiscoveryServerProvider.get();
    }

    @Override
    public final CompensationManager mineSecCompensationHandler() {
        // The first call builds case 14, which needs the result handler of case 15 and, through
        // it, the router delegate.
        return (CompensationManager) mineSecCompensationHandlerProvider.get();
    }

    @Override
    public final MineSecPaymentService mineSecPayment() {
        // Builds case 12 with its request builder, compensation manager and transaction store. The
        // manager inside is the same instance the entry point above returns.
        return (MineSecPaymentService) mineSecPaymentProvider.get();
    }

    @Override
    public final OpcInitHelper opcInitHelper() {
        return (OpcInitHelper) opcInitHelperProvider.get();
    }

    @Override
    public final PaymentAppHideSync paymentAppHideParamAidlSync() {
        return (PaymentAppHideSync) paymentAppHideParamAidlSyncProvider.get();
    }

    @Override
    public final PaymentProxy paymentProxy() {
        // Reads through the DelegateFactory, so it returns the same proxy that the processors and
        // helpers hold.
        return (PaymentProxy) paymentProxyProvider.get();
    }

    @Override
    public final StaffedBatchRepository staffedBatchTransRepository() {
        return (StaffedBatchRepository) staffedBatchTransRepositoryProvider.get();
    }

    @Override
    public final TestPaymentManager testPaymentManager() {
        // Case 32 keeps the proxy as a lazy handle and calls no get() on it, so this call does not
        // itself ask for the proxy.
        return (TestPaymentManager) testPaymentManagerProvider.get();
    }

    @Override
    public final TransactionManager transProcessorManager() {
        return (TransactionManager) transProcessorManagerProvider.get();
    }

    @Override
    public final PaymentProxyHolder whiteBinParamAidlSync() {
        return (PaymentProxyHolder) whiteBinParamAidlSyncProvider.get();
    }

    /**
     * No @DisableFragmentGetContextFix binding: the fix stays on.
     */
    @Override
    public final Set<Boolean> getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }

    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new RetainedBuilder(this);
    }

    @Override
    public final ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceBuilder(this);
    }

    /**
     * Builds the retained component of one activity. The saved-state holder is required but not
     * kept: no retained binding reads it.
     */
    public static final class RetainedBuilder implements ActivityRetainedComponentBuilder {
        public final AppComponentImpl singletonImpl;
        public SavedStateHandleHolder savedStateHandleHolder;

        public RetainedBuilder(AppComponentImpl singletonImpl) {
            this.singletonImpl = singletonImpl;
        }

        @Override
        public final RetainedBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
            // checkNotNull throws NullPointerException at once for a null holder, so the check in
            // build() only catches a builder whose setter was never called.
            this.savedStateHandleHolder = Preconditions.checkNotNull(holder);
            return this;
        }

        @Override
        public final ActivityRetainedComponent build() {
            // Throws IllegalStateException naming SavedStateHandleHolder when the setter was
            // skipped.
            Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
            return new ActivityRetainedComponentImpl(singletonImpl);
        }
    }

    /**
     * Builds the component of one service. FragmentComponentImpl is the service component.
     */
    public static final class ServiceBuilder implements ServiceComponentBuilder {
        public final AppComponentImpl singletonImpl;
        public Service service;

        public ServiceBuilder(AppComponentImpl singletonImpl) {
            this.singletonImpl = singletonImpl;
        }

        @Override
        public final ServiceBuilder service(Service service) {
            this.service = Preconditions.checkNotNull(service);
            return this;
        }

        @Override
        public final ServiceComponent build() {
            Preconditions.checkBuilderRequirement(service, Service.class);
            // Only the component reference is passed on. The Service checked above is not handed
            // to the new component.
            return new FragmentComponentImpl(singletonImpl);
        }
    }
}
