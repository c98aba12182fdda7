package app.core4;

import android.content.Context;

import bus.EventHub;

import com.brarovik.payment.aidl.DataPushDispatcher;
import com.brarovik.payment.aidl.GlobalAidlPayment;
import com.brarovik.payment.aidl.GlobalAidlPayment_Factory;
import com.brarovik.payment.aidl.GlobalAidlPayment_MembersInjector;
import com.brarovik.payment.components.serialport.jni.SerialPortInterface;
import com.brarovik.payment.tsm.TsmPayment;
import com.brarovik.payment.tsm.TsmPayment_Factory;
import com.brarovik.payment.tsm.TsmPayment_MembersInjector;

import crypto.CryptoClient;
import crypto.CryptoConfig;
import crypto.CryptoResponseHandler;
import crypto.CryptoService;

import discovery.DeviceDiscoveryRepository;
import discovery.DeviceDiscoveryServer;

import ereceipt.EReceiptSettingsCommon;

import ev.EvBinderManager;
import ev.EvConfig;
import ev.EvSession;

import event.EventPayment;

import feature.FeatureFlagStore;

import linker.DeviceLinker;

import logging.LogStore;
import logging.LogWriter;

import minesec.MineSecCompensationHandler;
import minesec.MineSecPayment;
import app.compensation.MineSecRequestBuilder;
import app.compensation.MineSecTransStore;

import network.NetworkMonitor;

import app.api.OpcInitHelper;

import param.CashierConfig;
import param.ParamSource;
import param.ParameterReceiverHelper;
import param.PaymentAppHideParamAidlSync;
import param.WhiteBinParamAidlSync;

import payment.BaseRepository;
import payment.DefaultAidlTimeoutQueryHelper;
import payment.DeviceRepository;
import payment.PaymentProviderFactory;
import payment.PaymentProxy;
import payment.PaymentTimeoutQueryHelper;
import payment.TestAppPaymentDecorator;
import payment.TestPaymentManager;
import payment.TransTxnStore;

import port.SerialPortProcessor;
import port.UsbProcessor;
import port.UsbProcessorBase;

import printer.PrinterService;

import processor.DefaultTransProcessor;
import processor.EcrServiceBinder;
import processor.EcrTransProcessor;
import app.transaction.MdbTransProcessor;
import app.transaction.PulseTransProcessor;
import processor.SerialTransProcessor;
import app.transaction.TransProcessor;
import processor.TransProcessorManager;

import protocol.AckChannelHelper;
import protocol.MdbDeviceConfig;
import protocol.SerialProtocol;

import provider.CachedProvider;
import provider.InstanceProvider;

import pulse.PulsePrinterService;

import qr.QrPayment;
import qr.QrRefundStore;

import receipt.ReceiptSettingsHelper;

import repository.PreferenceStore;
import repository.StaffedBatchTransRepository;

import app.payment8.MdbSerialPortTool;
import app.payment8.NormalSerialPortTool;
import serial.PortSettings;
import serial.SerialPortTool;

import service.ServicePayment;

import signature.SignatureRepository;

import store.ParamStore;

import support.CardReaderConfig;
import support.SerialTransportAckHelper;

import sync.SyncDispatcher;

import mdb.tapselect.TapSelectCoordinator;

import usb.UsbCommunicator;

import util.NumberRadix;

/**
 * Builds one binding per providerId for AppComponentImpl. The id is fixed at construction and
 * picks a single case in get(). Ids are the numbers passed in the AppComponentImpl constructor, so
 * renumbering a case means changing both places. Component fields are read when get() runs, not
 * when this object is created. That is what lets a provider be created before the fields it reads
 * are assigned.
 */
public final class SwitchingProvider implements InstanceProvider {
    public final AppComponentImpl component;

    public final int providerId;

    public SwitchingProvider(AppComponentImpl appComp, int providerId) {
        this.component = appComp;
        this.providerId = providerId;
    }

    /**
     * Returns a new object on every call, because no case keeps the instance; any sharing comes
     * from whatever wraps this provider. Dependencies are fetched with get() and cast to the type
     * the case expects. If a field is wired to the wrong id, the cast fails here with
     * ClassCastException rather than at the wiring.
     */
    @Override public Object get() {
        final AppComponentImpl a = component;
        final int p = providerId;
        switch (p) {
            // Resolves all five transport processors and the payment proxy eagerly. So the first
            // request for the manager builds every processor and, through them, PaymentProxy and
            // PaymentProviderFactory.
            case 0: {
                TransProcessorManager manager = new TransProcessorManager();
                manager.defaultProcessor = (TransProcessor) a.defaultTransProcessorProvider.get();
                manager.serialProcessor = (TransProcessor) a.serialTransProcessorProvider.get();
                manager.mdbProcessor = (TransProcessor) a.mdbTransProcessorProvider.get();
                manager.ecrProcessor = (TransProcessor) a.ecrTransProcessorProvider.get();
                manager.pulseProcessor = (TransProcessor) a.pulseTransProcessorProvider.get();
                manager.paymentProxy = (PaymentProxy) a.paymentProxyProvider.get();
                return manager;
            }

            case 1: {
                DefaultTransProcessor processor = new DefaultTransProcessor();
                processor.paymentProxy = (PaymentProxy) a.paymentProxyProvider.get();
                return processor;
            }

            // PaymentProxy takes three collaborators in its constructor and the rest as fields set
            // afterwards. Inside the PaymentProxy constructor those fields are still null.
            case 2: {
                BaseRepository baseRepository = (BaseRepository) a.baseRepositoryProvider.get();
                DeviceRepository deviceRepository = (DeviceRepository) a.deviceRepositoryProvider.get();
                PaymentTimeoutQueryHelper timeoutQueryHelper = (PaymentTimeoutQueryHelper) a.paymentTimeoutQueryHelperProvider.get();
                PaymentProxy proxy = new PaymentProxy(baseRepository, deviceRepository, timeoutQueryHelper);
                proxy.paymentProviderFactory = (PaymentProviderFactory) a.paymentProviderFactoryProvider.get();
                proxy.transTxnStore = (TransTxnStore) a.transTxnStoreProvider.get();
                // TestPaymentManager (case 32) depends back on the proxy, which is why that case
                // takes the proxy lazily.
                proxy.testPaymentManager = (TestPaymentManager) a.testPaymentManagerProvider.get();
                proxy.cryptoService = (CryptoService) a.cryptoServiceProvider.get();
                proxy.defaultAidlTimeoutQueryHelper = (DefaultAidlTimeoutQueryHelper) a.defaultAidlTimeoutQueryHelperProvider.get();
                proxy.staffedBatchTransRepository = (StaffedBatchTransRepository) a.staffedBatchTransRepositoryProvider.get();
                proxy.receiptSettingsHelper = (ReceiptSettingsHelper) a.receiptSettingsHelperProvider.get();
                proxy.eReceiptSettingsCommon = (EReceiptSettingsCommon) a.eReceiptSettingsCommonProvider.get();
                return proxy;
            }

            case 3:
                return new BaseRepository();

            case 4: {
                PaymentProviderFactory factory = (PaymentProviderFactory) a.paymentProviderFactoryProvider.get();
                BaseRepository baseRepository = (BaseRepository) a.baseRepositoryProvider.get();
                return new DeviceRepository(factory, baseRepository);
            }

            case 5:
                // The payments are passed as providers, not instances, so this case calls no get()
                // and builds none of them. That is what allows TransTxnStore,
                // EReceiptSettingsCommon and others to depend on the factory while the factory's
                // own provider is wired after them.
                return new PaymentProviderFactory(a.globalAidlPaymentProvider, a.syncDispatcherProvider, a.eventPaymentProvider, a.servicePaymentProvider, a.mineSecPaymentProvider, a.deviceLinkerProvider, a.printerServiceProvider, a.tsmPaymentProvider, a.networkMonitorProvider, a.qrPaymentProvider, a.logWriterProvider, a.evSessionProvider);

            case 6: {
                Context context = a.contextModule.context;
                NumberRadix.checkNotNull(context);
                // Constructor first, then members injection. GlobalAidlPayment's constructor runs
                // before cashierConfig and dataPushDispatcher are set, so it must not use them.
                GlobalAidlPayment payment = GlobalAidlPayment_Factory.newInstance(context);
                GlobalAidlPayment_MembersInjector.injectCashierConfig(payment, (CashierConfig) a.cashierConfigProvider.get());
                GlobalAidlPayment_MembersInjector.injectDataPushDispatcher(payment, (DataPushDispatcher) a.dataPushDispatcherProvider.get());
                return payment;
            }

            case 7:
                return new CashierConfig();

            case 8:
                return new DataPushDispatcher();

            case 9: {
                Context context = a.contextModule.context;
                NumberRadix.checkNotNull(context);
                SyncDispatcher dispatcher = new SyncDispatcher(context);
                dispatcher.cashierConfig = (CashierConfig) a.cashierConfigProvider.get();
                return dispatcher;
            }

            case 10: {
                NumberRadix.checkNotNull(a.contextModule.context);
                EventPayment eventPayment = new EventPayment();
                // Registered on the default EventHub before being returned, so the instance can
                // receive events from its first use. Each run of this case registers one more
                // instance.
                EventHub.getDefault().register(eventPayment);
                return eventPayment;
            }

            case 11: {
                Context context = a.contextModule.context;
                NumberRadix.checkNotNull(context);
                return new ServicePayment(context);
            }

            case 12: {
                Context context = a.contextModule.context;
                NumberRadix.checkNotNull(context);
                MineSecRequestBuilder requestBuilder = (MineSecRequestBuilder) a.mineSecRequestBuilderProvider.get();
                MineSecCompensationHandler compensationHandler = (MineSecCompensationHandler) a.mineSecCompensationHandlerProvider.get();
                MineSecTransStore transStore = (MineSecTransStore) a.mineSecTransStoreProvider.get();
                return new MineSecPayment(context, requestBuilder, compensationHandler, transStore);
            }

            case 13: {
                // Forces class initialization.
                Object companion = MineSecRequestBuilder.Companion;
                Context context = a.contextModule.context;
                NumberRadix.checkNotNull(context);
                CashierConfig cashierConfig = (CashierConfig) a.cashierConfigProvider.get();
                return new MineSecRequestBuilder(context, cashierConfig);
            }

            case 14: {
                TransTxnStore transTxnStore = (TransTxnStore) a.transTxnStoreProvider.get();
                MineSecTransStore transStore = (MineSecTransStore) a.mineSecTransStoreProvider.get();
                return new MineSecCompensationHandler(transTxnStore, transStore);
            }

            case 15: {
                CardReaderConfig cardReaderConfig = (CardReaderConfig) a.cardReaderConfigProvider.get();
                PaymentProviderFactory factory = (PaymentProviderFactory) a.paymentProviderFactoryProvider.get();
                EReceiptSettingsCommon eReceiptSettings = (EReceiptSettingsCommon) a.eReceiptSettingsCommonProvider.get();
                return new TransTxnStore(cardReaderConfig, factory, eReceiptSettings);
            }

            case 16: {
                CardReaderConfig cardReaderConfig = new CardReaderConfig();
                // The result is discarded. The call only resolves CashierConfig before
                // CardReaderConfig is returned, so removing it changes when CashierConfig is first
                // created.
                a.cashierConfigProvider.get();
                return cardReaderConfig;
            }

            case 17: {
                CashierConfig cashierConfig = (CashierConfig) a.cashierConfigProvider.get();
                CardReaderConfig cardReaderConfig = (CardReaderConfig) a.cardReaderConfigProvider.get();
                PaymentProviderFactory factory = (PaymentProviderFactory) a.paymentProviderFactoryProvider.get();
                return new EReceiptSettingsCommon(cashierConfig, cardReaderConfig, factory);
            }

            case 18: {
                // Forces class initialization.
                Object companion = MineSecTransStore.Companion;
                PreferenceStore preferenceStore = (PreferenceStore) a.preferenceStoreProvider.get();
                return new MineSecTransStore(preferenceStore);
            }

            case 19: {
                Context context = a.contextModule.context;
                NumberRadix.checkNotNull(context);
                return new PreferenceStore(context);
            }

            case 20: {
                Context context = a.contextModule.context;
                NumberRadix.checkNotNull(context);
                return new DeviceLinker(context);
            }

            case 21: {
                Context context = a.contextModule.context;
                NumberRadix.checkNotNull(context);
                return new PrinterService(context);
            }

            case 22: {
                Context context = a.contextModule.context;
                NumberRadix.checkNotNull(context);
                // Same order as GlobalAidlPayment: the constructor runs before cashierConfig is
                // injected.
                TsmPayment payment = TsmPayment_Factory.newInstance(context);
                TsmPayment_MembersInjector.injectCashierConfig(payment, (CashierConfig) a.cashierConfigProvider.get());
                return payment;
            }

            case 23:
                NumberRadix.checkNotNull(a.contextModule.context);
                return new NetworkMonitor();

            case 24: {
                Context context = a.contextModule.context;
                NumberRadix.checkNotNull(context);
                QrRefundStore qrRefundStore = (QrRefundStore) a.qrRefundStoreProvider.get();
                return new QrPayment(context, qrRefundStore);
            }

            case 25:
                return new QrRefundStore();

            case 26: {
                LogStore logStore = (LogStore) a.logStoreProvider.get();
                return new LogWriter(logStore);
            }

            case 27: {
                Context context = a.contextModule.context;
                NumberRadix.checkNotNull(context);
                return new LogStore(context);
            }

            case 28: {
                Context context = a.contextModule.context;
                NumberRadix.checkNotNull(context);
                EvConfig evConfig = (EvConfig) a.evConfigProvider.get();
                EvBinderManager evBinderManager = (EvBinderManager) a.evBinderManagerProvider.get();
                return new EvSession(context, evConfig, evBinderManager);
            }

            case 29: {
                CashierConfig cashierConfig = (CashierConfig) a.cashierConfigProvider.get();
                return new EvConfig(cashierConfig);
            }

            case 30: {
                Context context = a.contextModule.context;
                NumberRadix.checkNotNull(context);
                EvConfig evConfig = (EvConfig) a.evConfigProvider.get();
                return new EvBinderManager(context, evConfig);
            }

            case 31: {
                PaymentProviderFactory factory = (PaymentProviderFactory) a.paymentProviderFactoryProvider.get();
                return new PaymentTimeoutQueryHelper(factory);
            }

            case 32: {
                // Hands TestPaymentManager a lazy wrapper around the proxy provider instead of
                // calling get(). PaymentProxy needs TestPaymentManager (case 2), so an eager get()
                // here would request the proxy while it is still being built.
                CachedProvider lazyProxy = CachedProvider.lazyOf(a.paymentProxyProvider);
                TestAppPaymentDecorator decorator = (TestAppPaymentDecorator) a.testAppPaymentDecoratorProvider.get();
                PaymentProviderFactory factory = (PaymentProviderFactory) a.paymentProviderFactoryProvider.get();
                return new TestPaymentManager(lazyProxy, decorator, factory);
            }

            case 33:
                return new TestAppPaymentDecorator();

            case 34: {
                Context context = a.contextModule.context;
                NumberRadix.checkNotNull(context);
                CryptoClient cryptoClient = (CryptoClient) a.cryptoClientProvider.get();
                CryptoResponseHandler responseHandler = (CryptoResponseHandler) a.cryptoResponseHandlerProvider.get();
                CryptoConfig cryptoConfig = (CryptoConfig) a.cryptoConfigProvider.get();
                return new CryptoService(context, cryptoClient, responseHandler, cryptoConfig);
            }

            case 35:
                return new CryptoClient();

            case 36:
                return new CryptoResponseHandler();

            case 37: {
                Context context = a.contextModule.context;
                NumberRadix.checkNotNull(context);
                return new CryptoConfig(context);
            }

            case 38: {
                // Forces class initialization.
                Object companion = DefaultAidlTimeoutQueryHelper.Companion;
                PaymentProviderFactory factory = (PaymentProviderFactory) a.paymentProviderFactoryProvider.get();
                return new DefaultAidlTimeoutQueryHelper(factory);
            }

            case 39: {
                // Forces class initialization.
                Object companion = StaffedBatchTransRepository.Companion;
                Context context = a.contextModule.context;
                NumberRadix.checkNotNull(context);
                return new StaffedBatchTransRepository(context);
            }

            case 40: {
                StaffedBatchTransRepository batchRepository = (StaffedBatchTransRepository) a.staffedBatchTransRepositoryProvider.get();
                SignatureRepository signatureRepository = (SignatureRepository) a.signatureRepositoryProvider.get();
                return new ReceiptSettingsHelper(batchRepository, signatureRepository);
            }

            case 41:
                return new SignatureRepository();

            case 42: {
                SerialTransProcessor processor = new SerialTransProcessor();
                processor.serialPortProcessor = (SerialPortProcessor) a.serialPortProcessorProvider.get();
                processor.usbProcessor = (UsbProcessor) a.usbProcessorProvider.get();
                processor.usbProcessorBase = (UsbProcessorBase) a.usbProcessorBaseProvider.get();
                processor.cashierConfig = (CashierConfig) a.cashierConfigProvider.get();
                processor.serialProtocol = (SerialProtocol) a.serialProtocolProvider.get();
                processor.ackHelper = (SerialTransportAckHelper) a.serialTransportAckHelperProvider.get();
                processor.paymentProxy = (PaymentProxy) a.paymentProxyProvider.get();
                return processor;
            }

            case 43: {
                SerialPortProcessor processor = new SerialPortProcessor();
                // Defaults to the USB slave port type. The processor gets a PortSettings of its
                // own, not one shared with EcrTransProcessor (case 54).
                processor.portType = SerialPortInterface.SERIAL_USB_SLAVE;
                processor.cashierConfig = (CashierConfig) a.cashierConfigProvider.get();
                processor.normalSerialPortTool = (NormalSerialPortTool) a.normalSerialPortToolProvider.get();
                processor.mdbSerialPortTool = (MdbSerialPortTool) a.mdbSerialPortToolProvider.get();
                processor.portSettings = new PortSettings();
                return processor;
            }

            case 44:
                return new NormalSerialPortTool();

            case 45: {
                SerialPortTool tool = new MdbSerialPortTool();
                // The MDB tool is set to 115200 baud here; case 44 sets no rate on
                // NormalSerialPortTool.
                tool.baudRate = 115200;
                return tool;
            }

            case 46: {
                UsbProcessor processor = new UsbProcessor();
                processor.cashierConfig = (CashierConfig) a.cashierConfigProvider.get();
                processor.usbCommunicator = (UsbCommunicator) a.usbCommunicatorProvider.get();
                return processor;
            }

            case 47:
                return new UsbCommunicator();

            case 48:
                return new UsbProcessorBase();

            case 49:
                return new SerialProtocol();

            case 50: {
                SerialProtocol serialProtocol = (SerialProtocol) a.serialProtocolProvider.get();
                return new SerialTransportAckHelper(serialProtocol);
            }

            case 51: {
                MdbTransProcessor processor = new MdbTransProcessor();
                // 4294967295 is 0xFFFFFFFF, the largest unsigned 32-bit value. It needs a long
                // literal, because as an int the same bits read as -1.
                processor.sequence = 4294967295L;
                processor.mode = 2;
                processor.cashierConfig = (CashierConfig) a.cashierConfigProvider.get();
                processor.mdbSerialPortTool = (MdbSerialPortTool) a.mdbSerialPortToolProvider.get();
                processor.mdbDeviceConfig = (MdbDeviceConfig) a.mdbDeviceConfigProvider.get();
                processor.paymentProxy = (PaymentProxy) a.paymentProxyProvider.get();
                processor.dataPushDispatcher = (DataPushDispatcher) a.dataPushDispatcherProvider.get();
                processor.tapSelectCoordinator = (TapSelectCoordinator) a.tapSelectCoordinatorProvider.get();
                return processor;
            }

            case 52:
                return new MdbDeviceConfig();

            case 53: {
                PaymentProxy proxy = (PaymentProxy) a.paymentProxyProvider.get();
                PaymentProviderFactory factory = (PaymentProviderFactory) a.paymentProviderFactoryProvider.get();
                return new TapSelectCoordinator(proxy, factory);
            }

            case 54: {
                EcrTransProcessor processor = new EcrTransProcessor();
                processor.ackChannelHelper = (AckChannelHelper) a.ackChannelHelperProvider.get();
                processor.cashierConfig = (CashierConfig) a.cashierConfigProvider.get();
                // A fresh PortSettings per processor, separate from the one built in case 43.
                processor.portSettings = new PortSettings();
                processor.serviceBinder = (EcrServiceBinder) a.ecrServiceBinderProvider.get();
                return processor;
            }

            case 55:
                return new AckChannelHelper();

            case 56: {
                Context context = a.contextModule.context;
                NumberRadix.checkNotNull(context);
                return new EcrServiceBinder(context);
            }

            case 57: {
                PulseTransProcessor processor = new PulseTransProcessor();
                processor.lastStatus = -1;
                processor.enabled = true;
                processor.cashierConfig = (CashierConfig) a.cashierConfigProvider.get();
                processor.paymentProxy = (PaymentProxy) a.paymentProxyProvider.get();
                processor.printerService = (PulsePrinterService) a.pulsePrinterServiceProvider.get();
                return processor;
            }

            case 58: {
                CashierConfig cashierConfig = (CashierConfig) a.cashierConfigProvider.get();
                return new PulsePrinterService(cashierConfig);
            }

            case 59: {
                // OpcInitHelper (here) and DeviceDiscoveryRepository (case 63) reach the
                // processors through the manager. Creating either one therefore builds the full
                // processor set of case 0.
                TransProcessorManager manager = (TransProcessorManager) a.transProcessorManagerProvider.get();
                return new OpcInitHelper(manager);
            }

            case 60: {
                PaymentProxy proxy = (PaymentProxy) a.paymentProxyProvider.get();
                return new WhiteBinParamAidlSync(proxy);
            }

            case 61: {
                PaymentProxy proxy = (PaymentProxy) a.paymentProxyProvider.get();
                PaymentProviderFactory factory = (PaymentProviderFactory) a.paymentProviderFactoryProvider.get();
                return new PaymentAppHideParamAidlSync(proxy, factory);
            }

            case 62: {
                CashierConfig cashierConfig = (CashierConfig) a.cashierConfigProvider.get();
                DeviceDiscoveryRepository repository = (DeviceDiscoveryRepository) a.deviceDiscoveryRepositoryProvider.get();
                return new DeviceDiscoveryServer(cashierConfig, repository);
            }

            case 63: {
                CashierConfig cashierConfig = (CashierConfig) a.cashierConfigProvider.get();
                TransProcessorManager manager = (TransProcessorManager) a.transProcessorManagerProvider.get();
                return new DeviceDiscoveryRepository(cashierConfig, manager);
            }

            case 64:
                return new FeatureFlagStore();

            case 65: {
                ParamStore paramStore = new ParamStore();
                paramStore.paymentProxy = (PaymentProxy) a.paymentProxyProvider.get();
                return paramStore;
            }

            case 66: {
                ParamSource paramSource = (ParamSource) a.paramSourceProvider.get();
                return new ParameterReceiverHelper(paramSource);
            }

            case 67:
                return new ParamSource();

            // Ids run 0–67 with no gaps. Any other value is a wiring error and fails with an
            // AssertionError carrying the id.
            default:
                throw new AssertionError(p);
        }
    }
}
