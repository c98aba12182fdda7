/*
 * Builds the app-wide singletons by integer id. Each get() switches on providerId, constructs the
 * object for that id and pulls every dependency from the owning AppComponentImpl's provider
 * fields, so a dependency is created the first time any case asks for it. The component wraps each
 * instance in DoubleCheck or SingleCheck, so these cases normally run once per component; without
 * that wrapper every get() returns a new object. Ids 0 to 67 are handled, and any other id throws
 * AssertionError. Dependency loops are kept from recursing by passing providers (case 5) or a lazy
 * handle (case 32) instead of calling get().
 */
package app.core4;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

import com.brarovik.payment.aidl.DataPushDispatcher;
import com.brarovik.payment.aidl.GlobalAidlPayment;
import com.brarovik.payment.aidl.GlobalAidlPayment_Factory;
import com.brarovik.payment.aidl.GlobalAidlPayment_MembersInjector;
import com.brarovik.payment.components.serialport.jni.SerialPortInterface;
import com.brarovik.payment.tsm.TsmPayment;
import com.brarovik.payment.tsm.TsmPayment_Factory;
import com.brarovik.payment.tsm.TsmPayment_MembersInjector;

import app.prepaid.PrepaidCardApiClient;
import app.prepaid.PrepaidCardCoordinator;
import app.prepaid.PrepaidCardRepository;
import app.prepaid.PrepaidResponseMapper;

import app.discovery.DiscoveryContext;
import app.discovery.DiscoveryController;

import app.ereceipt.EReceiptCoordinator;

import app.caltalix.BindActivityManager;
import app.caltalix.BindingComponent;
import app.caltalix.CaltaLixSession;

import payment.t05.T05PaymentService;

import opc.OpcUploadHelper;

import linker.DeviceLinker;

import app.batch.IgPaymentService;
import app.batch.SerialPortManager;

import app.compensation.CompensationManager;
import app.compensation.MineSecPaymentService;
import app.compensation.MineSecRequestBuilder;
import app.compensation.MineSecTransStore;

import app.payment3.AidlPaymentService;

import app.api.OpcInitHelper;

import app.cashier.config.AppSettings;
import app.cashier.config.PaymentAppHideSync;
import app.cashier.config.PaymentProxyHolder;
import app.cashier.config.HandlerRegistry;
import app.cashier.config.ResponseBuilder;

import app.payment7.DefaultAidlTimeoutQuery;
import app.payment7.RequestHandleRegistry;
import app.payment7.PaymentCancelHelper;
import app.payment7.PaymentPreemptController;
import app.payment7.PaymentProxy;
import app.payment7.PaymentResultHandler;
import app.payment7.PaymentRouter;
import app.payment7.PaymentTimeoutRetry;
import app.payment7.TestPaymentManager;

import app.server.PaymentServer;
import app.transport.BluetoothTransport;
import app.transport.SerialTransport;
import app.transport.SocketTransport;

import payment.dejavoo.DejavooPaymentService;

import app.transaction.CloudTransProcessor2;
import app.transaction.MdbTransProcessor;
import app.transaction.NormalTransProcessor;
import app.transaction.PaxEcrTransProcessor;
import app.transaction.PulseTransProcessor;
import app.transaction.TptpAidlClient;
import app.transaction.TransProcessor;
import app.transaction.TransactionManager;

import mdbprotocol.SerialProtocolAdapter;
import payment.serial.protocol.NormalSerialProtocol;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import app.pulse.PulseService;

import app.qrpay.refund.QrPaymentProvider;
import app.qrpay.refund.QrRefundHandler;

import app.ui2.ReceiptPrinter;

import app.batch2.StaffedBatchRepository;
import app.batch2.TransactionLogger;

import app.payment8.MdbSerialPortTool;
import app.payment8.NormalSerialPortTool;
import app.payment8.PaxSerialPortTool;

import solvevex.payment.SolvevexPaymentService;

import app.signature.SignatureRepository;

import app.payment6.StaffedPaymentHelper;

import app.payment5.PaymentResponseHelper;
import app.payment5.NormalTransportAckHelper;

import payment.providers.KsnetPaymentProcessor;

import mdb.tapselect.TapSelectCoordinator;

import payment.serial.protocol.PaxEcrSerialCodec;

public final class SwitchingProvider implements Provider {
    /**
     * Every case reads its dependencies from this component's provider fields at get() time, not
     * when this object is constructed.
     */
    public final AppComponentImpl component;

    /**
     * The component constructor gives each id from 0 to 67 to exactly one provider field, so each
     * case backs one binding.
     */
    public final int providerId;

    public SwitchingProvider(AppComponentImpl appComp, int providerId) {
        this.component = appComp;
        this.providerId = providerId;
    }

    /**
     * Returns Object, and callers cast it to the type they expect. An id wired to the wrong field
     * therefore shows up as ClassCastException at the caller rather than here.
     */
    @Override public Object get() {
        final AppComponentImpl a = component;
        final int p = providerId;
        switch (p) {
            // Fills the five processor fields in order: otherTransProcessor (id 1), serial (42),
            // mdb (51), the ECR processor (54) and pulse (57). The proxy comes last, and each of
            // those processors except 54 has already fetched it.
            case 0: {
                TransactionManager manager = new TransactionManager();
                manager.otherTransProcessor = (TransProcessor) a.defaultTransProcessorProvider.get();
                manager.serialTransProcessor = (TransProcessor) a.serialTransProcessorProvider.get();
                manager.mdbTransProcessor = (TransProcessor) a.mdbTransProcessorProvider.get();
                manager.paxEcrProcessor = (TransProcessor) a.ecrTransProcessorProvider.get();
                manager.pulseTransProcessor = (TransProcessor) a.pulseTransProcessorProvider.get();
                manager.paymentProxy = (PaymentProxy) a.paymentProxyProvider.get();
                return manager;
            }

            case 1: {
                // Needs only the proxy, which arrives through the DelegateFactory, so it is the
                // same instance the manager holds.
                CloudTransProcessor2 processor = new CloudTransProcessor2();
                processor.paymentProxy = (PaymentProxy) a.paymentProxyProvider.get();
                return processor;
            }

            // Three collaborators go to the constructor and eight are set as fields afterwards.
            // While this case runs it pulls cases 3, 4, 31, 5, 15, 32, 34, 38, 39, 40 and 17. None
            // of those cases calls get() on the proxy, which keeps the build from re-entering case
            // 2.
            case 2: {
                RequestHandleRegistry baseRepository = (RequestHandleRegistry) a.baseRepositoryProvider.get();
                PaymentCancelHelper deviceRepository = (PaymentCancelHelper) a.deviceRepositoryProvider.get();
                PaymentTimeoutRetry timeoutQueryHelper = (PaymentTimeoutRetry) a.paymentTimeoutQueryHelperProvider.get();
                PaymentProxy proxy = new PaymentProxy(baseRepository, deviceRepository, timeoutQueryHelper);
                proxy.paymentProviderFactory = (PaymentRouter) a.paymentProviderFactoryProvider.get();
                // transTxnStoreProvider yields the PaymentResultHandler of case 15, and
                // cryptoServiceProvider two lines down yields the PrepaidCardCoordinator of case
                // 34.
                proxy.paymentResultHandler = (PaymentResultHandler) a.transTxnStoreProvider.get();
                proxy.testPaymentManager = (TestPaymentManager) a.testPaymentManagerProvider.get();
                proxy.prepaidCardCoordinator = (PrepaidCardCoordinator) a.cryptoServiceProvider.get();
                proxy.defaultAidlTimeoutQueryHelper = (DefaultAidlTimeoutQuery) a.defaultAidlTimeoutQueryHelperProvider.get();
                proxy.staffedBatchTransRepository = (StaffedBatchRepository) a.staffedBatchTransRepositoryProvider.get();
                proxy.receiptSettingsHelper = (ReceiptPrinter) a.receiptSettingsHelperProvider.get();
                proxy.eReceiptCoordinator = (EReceiptCoordinator) a.eReceiptSettingsCommonProvider.get();
                return proxy;
            }

            case 3:
                return new RequestHandleRegistry();

            // The router is fetched first, which runs case 5 on first use. The registry is the
            // same one the proxy receives.
            case 4: {
                PaymentRouter factory = (PaymentRouter) a.paymentProviderFactoryProvider.get();
                RequestHandleRegistry baseRepository = (RequestHandleRegistry) a.baseRepositoryProvider.get();
                return new PaymentCancelHelper(factory, baseRepository);
            }

            case 5:
                // The payments are passed as providers, not instances, so this case calls no get()
                // and builds none of them. That is what allows PaymentResultHandler,
                // EReceiptCoordinator and others to depend on the factory while the factory's
                // own provider is wired after them.
                return new PaymentRouter(a.globalAidlPaymentProvider, a.syncDispatcherProvider, a.eventPaymentProvider, a.servicePaymentProvider, a.mineSecPaymentProvider, a.deviceLinkerProvider, a.printerServiceProvider, a.tsmPaymentProvider, a.networkMonitorProvider, a.qrPaymentProvider, a.logWriterProvider, a.evSessionProvider);

            case 6: {
                // The instance comes from the factory method, and AppSettings and the dispatcher
                // of case 8 are member-injected before it is returned, so no caller receives it
                // half-filled.
                Context context = ApplicationContextModule_ProvideContextFactory.provideContext(a.contextModule);
                Preconditions.checkNotNullFromComponent(context);
                GlobalAidlPayment payment = GlobalAidlPayment_Factory.newInstance(context);
                GlobalAidlPayment_MembersInjector.injectCashierConfig(payment, (AppSettings) a.cashierConfigProvider.get());
                GlobalAidlPayment_MembersInjector.injectDataPushDispatcher(payment, (DataPushDispatcher) a.dataPushDispatcherProvider.get());
                return payment;
            }

            case 7:
                return new AppSettings();

            case 8:
                return new DataPushDispatcher();

            case 9: {
                Context context = ApplicationContextModule_ProvideContextFactory.provideContext(a.contextModule);
                Preconditions.checkNotNullFromComponent(context);
                // Built from the context, with AppSettings set as a field afterwards, even though
                // the component stores it under syncDispatcherProvider.
                KsnetPaymentProcessor dispatcher = new KsnetPaymentProcessor(context);
                dispatcher.cashierConfig = (AppSettings) a.cashierConfigProvider.get();
                return dispatcher;
            }

            case 10: {
                // The context is fetched only to be null-checked and is not passed on.
                Preconditions.checkNotNullFromComponent(ApplicationContextModule_ProvideContextFactory.provideContext(a.contextModule));
                T05PaymentService eventPayment = new T05PaymentService();
                // Registers the new instance with the default EventBus before returning it.
                // Because the component caches this binding, registration happens once per
                // component, while each uncached get() would register another instance.
                EventBus.getDefault().register(eventPayment);
                return eventPayment;
            }

            case 11: {
                Context context = ApplicationContextModule_ProvideContextFactory.provideContext(a.contextModule);
                Preconditions.checkNotNullFromComponent(context);
                return new SolvevexPaymentService(context);
            }

            // Needs cases 13, 14 and 18. Case 14 in turn pulls case 15 and the router, and case 18
            // pulls case 19, so the first build of this payment reaches far beyond this case.
            case 12: {
                Context context = ApplicationContextModule_ProvideContextFactory.provideContext(a.contextModule);
                Preconditions.checkNotNullFromComponent(context);
                MineSecRequestBuilder requestBuilder = (MineSecRequestBuilder) a.mineSecRequestBuilderProvider.get();
                CompensationManager compensationHandler = (CompensationManager) a.mineSecCompensationHandlerProvider.get();
                // Cases 12 and 14 both read the provider of case 18, so they receive the same
                // store instance.
                MineSecTransStore transStore = (MineSecTransStore) a.mineSecTransStoreProvider.get();
                return new MineSecPaymentService(context, requestBuilder, compensationHandler, transStore);
            }

            case 13: {
                Context context = ApplicationContextModule_ProvideContextFactory.provideContext(a.contextModule);
                Preconditions.checkNotNullFromComponent(context);
                AppSettings cashierConfig = (AppSettings) a.cashierConfigProvider.get();
                return new MineSecRequestBuilder(context, cashierConfig);
            }

            case 14: {
                PaymentResultHandler transTxnStore = (PaymentResultHandler) a.transTxnStoreProvider.get();
                MineSecTransStore transStore = (MineSecTransStore) a.mineSecTransStoreProvider.get();
                return new CompensationManager(transTxnStore, transStore);
            }

            case 15: {
                // Reads the router through its DelegateFactory. The router holds the payment of
                // case 12, which needs case 14 and therefore this case. The loop never closes at
                // build time only because case 5 takes that payment as a provider and calls no
                // get() on it.
                PaymentResponseHelper cardReaderConfig = (PaymentResponseHelper) a.cardReaderConfigProvider.get();
                PaymentRouter factory = (PaymentRouter) a.paymentProviderFactoryProvider.get();
                EReceiptCoordinator eReceiptSettings = (EReceiptCoordinator) a.eReceiptSettingsCommonProvider.get();
                return new PaymentResultHandler(cardReaderConfig, factory, eReceiptSettings);
            }

            case 16: {
                PaymentResponseHelper cardReaderConfig = new PaymentResponseHelper();
                // The result is discarded. The call only resolves CashierConfig before
                // PaymentResponseHelper is returned, so removing it changes when CashierConfig is first
                // created.
                a.cashierConfigProvider.get();
                return cardReaderConfig;
            }

            case 17: {
                // Settings come first, then the response helper of case 16, then the router. Case
                // 16 also reads settings, so AppSettings exists before the helper is returned.
                AppSettings cashierConfig = (AppSettings) a.cashierConfigProvider.get();
                PaymentResponseHelper cardReaderConfig = (PaymentResponseHelper) a.cardReaderConfigProvider.get();
                PaymentRouter factory = (PaymentRouter) a.paymentProviderFactoryProvider.get();
                return new EReceiptCoordinator(cashierConfig, cardReaderConfig, factory);
            }

            case 18: {
                // preferenceStoreProvider yields the TransactionLogger of case 19.
                TransactionLogger preferenceStore = (TransactionLogger) a.preferenceStoreProvider.get();
                return new MineSecTransStore(preferenceStore);
            }

            case 19: {
                Context context = ApplicationContextModule_ProvideContextFactory.provideContext(a.contextModule);
                Preconditions.checkNotNullFromComponent(context);
                // A TransactionLogger over the application context, and its only reader is case
                // 18.
                return new TransactionLogger(context);
            }

            case 20: {
                Context context = ApplicationContextModule_ProvideContextFactory.provideContext(a.contextModule);
                Preconditions.checkNotNullFromComponent(context);
                return new DeviceLinker(context);
            }

            case 21: {
                Context context = ApplicationContextModule_ProvideContextFactory.provideContext(a.contextModule);
                Preconditions.checkNotNullFromComponent(context);
                return new DejavooPaymentService(context);
            }

            case 22: {
                Context context = ApplicationContextModule_ProvideContextFactory.provideContext(a.contextModule);
                Preconditions.checkNotNullFromComponent(context);
                // Same factory-then-members pattern as case 6, with only AppSettings injected.
                TsmPayment payment = TsmPayment_Factory.newInstance(context);
                TsmPayment_MembersInjector.injectCashierConfig(payment, (AppSettings) a.cashierConfigProvider.get());
                return payment;
            }

            case 23:
                // As in case 10, the context is checked for null but not given to the object.
                Preconditions.checkNotNullFromComponent(ApplicationContextModule_ProvideContextFactory.provideContext(a.contextModule));
                return new AidlPaymentService();

            case 24: {
                Context context = ApplicationContextModule_ProvideContextFactory.provideContext(a.contextModule);
                Preconditions.checkNotNullFromComponent(context);
                QrRefundHandler qrRefundStore = (QrRefundHandler) a.qrRefundStoreProvider.get();
                return new QrPaymentProvider(context, qrRefundStore);
            }

            case 25:
                return new QrRefundHandler();

            case 26: {
                // logStoreProvider yields the SerialPortManager of case 27. The service built here
                // is what the router receives as its logWriterProvider argument.
                SerialPortManager logStore = (SerialPortManager) a.logStoreProvider.get();
                return new IgPaymentService(logStore);
            }

            case 27: {
                Context context = ApplicationContextModule_ProvideContextFactory.provideContext(a.contextModule);
                Preconditions.checkNotNullFromComponent(context);
                return new SerialPortManager(context);
            }

            case 28: {
                Context context = ApplicationContextModule_ProvideContextFactory.provideContext(a.contextModule);
                Preconditions.checkNotNullFromComponent(context);
                // The session of case 29 is cached. Case 30 receives the same instance, so the
                // bind manager and this component hold one session object.
                CaltaLixSession evConfig = (CaltaLixSession) a.evConfigProvider.get();
                BindActivityManager evBinderManager = (BindActivityManager) a.evBinderManagerProvider.get();
                return new BindingComponent(context, evConfig, evBinderManager);
            }

            case 29: {
                AppSettings cashierConfig = (AppSettings) a.cashierConfigProvider.get();
                return new CaltaLixSession(cashierConfig);
            }

            case 30: {
                Context context = ApplicationContextModule_ProvideContextFactory.provideContext(a.contextModule);
                Preconditions.checkNotNullFromComponent(context);
                CaltaLixSession evConfig = (CaltaLixSession) a.evConfigProvider.get();
                // Context plus the session of case 29. The component also exposes this bind
                // manager under the terminalManager alias.
                return new BindActivityManager(context, evConfig);
            }

            case 31: {
                // Cases 31 and 38 each wrap the router alone, and their first get() runs case 5 if
                // the router does not exist yet.
                PaymentRouter factory = (PaymentRouter) a.paymentProviderFactoryProvider.get();
                return new PaymentTimeoutRetry(factory);
            }

            case 32: {
                // The proxy is held as a lazy handle that resolves on its first get(). Case 2
                // needs this manager while it is still building, so an eager get() here would
                // re-enter case 2 before it has returned.
                dagger.Lazy lazyProxy = DoubleCheck.lazy(a.paymentProxyProvider);
                PaymentPreemptController decorator = (PaymentPreemptController) a.testAppPaymentDecoratorProvider.get();
                PaymentRouter factory = (PaymentRouter) a.paymentProviderFactoryProvider.get();
                return new TestPaymentManager(lazyProxy, decorator, factory);
            }

            case 33:
                return new PaymentPreemptController();

            // Takes the context plus the client, mapper and repository of cases 35, 36 and 37. The
            // proxy receives the result as prepaidCardCoordinator.
            case 34: {
                Context context = ApplicationContextModule_ProvideContextFactory.provideContext(a.contextModule);
                Preconditions.checkNotNullFromComponent(context);
                PrepaidCardApiClient cryptoClient = (PrepaidCardApiClient) a.cryptoClientProvider.get();
                PrepaidResponseMapper responseHandler = (PrepaidResponseMapper) a.cryptoResponseHandlerProvider.get();
                PrepaidCardRepository cryptoConfig = (PrepaidCardRepository) a.cryptoConfigProvider.get();
                return new PrepaidCardCoordinator(context, cryptoClient, responseHandler, cryptoConfig);
            }

            case 35:
                return new PrepaidCardApiClient();

            case 36:
                return new PrepaidResponseMapper();

            case 37: {
                Context context = ApplicationContextModule_ProvideContextFactory.provideContext(a.contextModule);
                Preconditions.checkNotNullFromComponent(context);
                return new PrepaidCardRepository(context);
            }

            case 38: {
                PaymentRouter factory = (PaymentRouter) a.paymentProviderFactoryProvider.get();
                return new DefaultAidlTimeoutQuery(factory);
            }

            case 39: {
                // Forces class initialization.
                Object companion = StaffedBatchRepository.Companion;
                Context context = ApplicationContextModule_ProvideContextFactory.provideContext(a.contextModule);
                Preconditions.checkNotNullFromComponent(context);
                // Built on the application context. The proxy and the receipt printer of case 40
                // share this one cached instance.
                return new StaffedBatchRepository(context);
            }

            case 40: {
                // The batch repository and the SignatureRepository of case 41 are both cached, so
                // this printer, the proxy and the signature view model work with the same ones.
                StaffedBatchRepository batchRepository = (StaffedBatchRepository) a.staffedBatchTransRepositoryProvider.get();
                SignatureRepository signatureRepository = (SignatureRepository) a.signatureRepositoryProvider.get();
                return new ReceiptPrinter(batchRepository, signatureRepository);
            }

            case 41:
                return new SignatureRepository();

            case 42: {
                // socketTransport comes from usbProcessorProvider (case 46) and bluetoothTransport
                // from usbProcessorBaseProvider (case 48). The component's field names do not
                // match these types.
                NormalTransProcessor processor = new NormalTransProcessor();
                processor.serialTransport = (SerialTransport) a.serialPortProcessorProvider.get();
                processor.socketTransport = (SocketTransport) a.usbProcessorProvider.get();
                processor.bluetoothTransport = (BluetoothTransport) a.usbProcessorBaseProvider.get();
                processor.cashierConfig = (AppSettings) a.cashierConfigProvider.get();
                // The protocol is SingleCheck-wrapped and case 50 reads it too, so this processor
                // and its ack helper normally hold the same protocol object.
                processor.serialProtocol = (NormalSerialProtocol) a.serialProtocolProvider.get();
                processor.transportAckHelper = (NormalTransportAckHelper) a.serialTransportAckHelperProvider.get();
                processor.paymentProxy = (PaymentProxy) a.paymentProxyProvider.get();
                return processor;
            }

            case 43: {
                SerialTransport processor = new SerialTransport();
                // Defaults to the USB slave port type. The transport gets a PAX tool of its
                // own, not one shared with PaxEcrTransProcessor (case 54).
                processor.portType = SerialPortInterface.SERIAL_USB_SLAVE;
                processor.cashierConfig = (AppSettings) a.cashierConfigProvider.get();
                processor.normalSerialTool = (NormalSerialPortTool) a.normalSerialPortToolProvider.get();
                processor.mdbSerialPortTool = (MdbSerialPortTool) a.mdbSerialPortToolProvider.get();
                processor.paxSerialPortTool = new PaxSerialPortTool();
                return processor;
            }

            case 44:
                return new NormalSerialPortTool();

            case 45: {
                MdbSerialPortTool tool = new MdbSerialPortTool();
                // The rate is set after construction. Because this tool is cached, the transport
                // of case 43 and the processor of case 51 hold the same configured instance.
                tool.baudRate = 115200;
                return tool;
            }

            case 46: {
                SocketTransport processor = new SocketTransport();
                // The server of case 47 is attached as a field, not passed through the
                // constructor.
                processor.cashierConfig = (AppSettings) a.cashierConfigProvider.get();
                processor.paymentServer = (PaymentServer) a.usbCommunicatorProvider.get();
                return processor;
            }

            case 47:
                return new PaymentServer();

            case 48:
                return new BluetoothTransport();

            case 49:
                return new NormalSerialProtocol();

            case 50: {
                // Reads the same SingleCheck protocol as case 42.
                NormalSerialProtocol serialProtocol = (NormalSerialProtocol) a.serialProtocolProvider.get();
                return new NormalTransportAckHelper(serialProtocol);
            }

            case 51: {
                MdbTransProcessor processor = new MdbTransProcessor();
                processor.cashierConfig = (AppSettings) a.cashierConfigProvider.get();
                processor.serialTool = (MdbSerialPortTool) a.mdbSerialPortToolProvider.get();
                // Device config and dispatcher go through setters, while the other dependencies
                // are plain field writes. The setters run after settings and the serial tool are
                // already in place.
                processor.setDeviceConfig((SerialProtocolAdapter) a.mdbDeviceConfigProvider.get());
                processor.paymentProxy = (PaymentProxy) a.paymentProxyProvider.get();
                processor.setDataPushDispatcher((DataPushDispatcher) a.dataPushDispatcherProvider.get());
                processor.tapSelectCoordinator = (TapSelectCoordinator) a.tapSelectCoordinatorProvider.get();
                return processor;
            }

            case 52:
                return new SerialProtocolAdapter();

            case 53: {
                // Unlike case 32, this takes the proxy eagerly, so its first get() builds case 2
                // unless the proxy already exists. Case 51 triggers it while the manager is being
                // built.
                PaymentProxy proxy = (PaymentProxy) a.paymentProxyProvider.get();
                PaymentRouter factory = (PaymentRouter) a.paymentProviderFactoryProvider.get();
                return new TapSelectCoordinator(proxy, factory);
            }

            case 54: {
                PaxEcrTransProcessor processor = new PaxEcrTransProcessor();
                // ackChannelHelperProvider yields the SingleCheck codec of case 55, and
                // ecrServiceBinderProvider the client of case 56.
                processor.paxEcrProtocol = (PaxEcrSerialCodec) a.ackChannelHelperProvider.get();
                processor.cashierConfig = (AppSettings) a.cashierConfigProvider.get();
                // A fresh PAX tool per processor, separate from the one built in case 43.
                processor.serialTool = new PaxSerialPortTool();
                processor.tptpAidl = (TptpAidlClient) a.ecrServiceBinderProvider.get();
                return processor;
            }

            case 55:
                return new PaxEcrSerialCodec();

            case 56: {
                Context context = ApplicationContextModule_ProvideContextFactory.provideContext(a.contextModule);
                Preconditions.checkNotNullFromComponent(context);
                return new TptpAidlClient(context);
            }

            case 57: {
                PulseTransProcessor processor = new PulseTransProcessor();
                // Takes settings, the proxy and the service of case 58, which reads the same
                // AppSettings.
                processor.cashierConfig = (AppSettings) a.cashierConfigProvider.get();
                processor.paymentProxy = (PaymentProxy) a.paymentProxyProvider.get();
                processor.pulseService = (PulseService) a.pulsePrinterServiceProvider.get();
                return processor;
            }

            case 58: {
                AppSettings cashierConfig = (AppSettings) a.cashierConfigProvider.get();
                return new PulseService(cashierConfig);
            }

            case 59: {
                // OpcInitHelper (here) and DiscoveryContext (case 63) reach the
                // processors through the manager. Creating either one therefore builds the full
                // processor set of case 0.
                TransactionManager manager = (TransactionManager) a.transProcessorManagerProvider.get();
                return new OpcInitHelper(manager);
            }

            case 60: {
                // The holder wraps the same proxy that injectParamReceiver sets on the updater.
                PaymentProxy proxy = (PaymentProxy) a.paymentProxyProvider.get();
                return new PaymentProxyHolder(proxy);
            }

            case 61: {
                PaymentProxy proxy = (PaymentProxy) a.paymentProxyProvider.get();
                // Both the proxy and the router reach this object through their delegate
                // factories.
                PaymentRouter factory = (PaymentRouter) a.paymentProviderFactoryProvider.get();
                return new PaymentAppHideSync(proxy, factory);
            }

            case 62: {
                // Settings come first, then case 63, which builds the manager of case 0 if it does
                // not exist yet.
                AppSettings cashierConfig = (AppSettings) a.cashierConfigProvider.get();
                DiscoveryContext repository = (DiscoveryContext) a.deviceDiscoveryRepositoryProvider.get();
                return new DiscoveryController(cashierConfig, repository);
            }

            case 63: {
                AppSettings cashierConfig = (AppSettings) a.cashierConfigProvider.get();
                // The same cached manager that case 59 and transProcessorManager() return.
                TransactionManager manager = (TransactionManager) a.transProcessorManagerProvider.get();
                return new DiscoveryContext(cashierConfig, manager);
            }

            case 64:
                return new OpcUploadHelper();

            case 65: {
                // Field-injected after construction. Scoped case 8 reads it through
                // paramStoreProvider.
                StaffedPaymentHelper paramStore = new StaffedPaymentHelper();
                paramStore.paymentProxy = (PaymentProxy) a.paymentProxyProvider.get();
                return paramStore;
            }

            case 66: {
                // paramSourceProvider yields the HandlerRegistry of case 67. The result is what
                // the component exposes as paramReceiverHelper.
                HandlerRegistry paramSource = (HandlerRegistry) a.paramSourceProvider.get();
                return new ResponseBuilder(paramSource);
            }

            case 67:
                return new HandlerRegistry();

            default:
                // Reached only for an id outside 0 to 67.
                throw new AssertionError(p);
        }
    }
}
