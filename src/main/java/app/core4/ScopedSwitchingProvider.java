package app.core4;

import ereceipt.EReceiptSettingsCommon;

import feature.FeatureFlagStore;

import param.CashierConfig;

import payment.PaymentProxy;

import processor.TransProcessorManager;

import provider.InstanceProvider;

import receipt.ReceiptSettingsHelper;

import repository.StaffedBatchTransRepository;

import signature.SignatureRepository;

import store.ParamStore;

import support.CardReaderConfig;

import viewmodel.AboutViewModel;
import viewmodel.DeviceViewModel;
import viewmodel.HomeViewModel;
import viewmodel.NetworkViewModel;
import viewmodel.OpcEntryPointViewModel;
import viewmodel.ParamViewModel;
import app.cashier.PaymentViewModel;
import viewmodel.SettingsViewModel;
import app.cashier.SignatureViewModel;
import viewmodel.StatusViewModel;
import viewmodel.TestViewModel;
import app.cashier.TransViewModel;

/**
 * Builds view models by id 0–11, with a new instance on every get(). App-level dependencies come
 * from the component's providers.
 */
public final class ScopedSwitchingProvider implements InstanceProvider {
    public final AppComponentImpl component;

    public final ComponentHolder module;

    public final int providerId;

    public ScopedSwitchingProvider(AppComponentImpl a,
        ComponentHolder b, int p) {
        this.component = a;
        this.module = b;
        this.providerId = p;
    }

    @Override public Object get() {
        final ComponentHolder b = ScopedSwitchingProvider.this.module;
        final AppComponentImpl a = ScopedSwitchingProvider.this.component;
        final int p = ScopedSwitchingProvider.this.providerId;
        switch (p) {
            case 0:
                return new SettingsViewModel((CashierConfig) a.cashierConfigProvider.get());

            case 1:
                return new HomeViewModel();

            case 2:
                return new PaymentViewModel((CashierConfig) a.cashierConfigProvider.get(), (PaymentProxy) a.paymentProxyProvider.get(), (CardReaderConfig) a.cardReaderConfigProvider.get(), (FeatureFlagStore) a.featureFlagStoreProvider.get(),
                        (EReceiptSettingsCommon) a.eReceiptSettingsCommonProvider.get());

            case 3:
                return new StatusViewModel();

            case 4:
                return new DeviceViewModel();

            case 5:
                return new NetworkViewModel();

            case 6:
                return new SignatureViewModel((SignatureRepository) a.signatureRepositoryProvider.get());

            case 7:
                return new TestViewModel();

            // Cases 8 and 9 read bindings through module.component and fill fields after
            // construction. The other cases use component directly and pass dependencies to the
            // constructor. The two component references are separate fields, and nothing here
            // requires them to be the same object.
            case 8: {
                OpcEntryPointViewModel viewModel = new OpcEntryPointViewModel();
                AppComponentImpl appComponent = b.component;
                viewModel.paramStore = (ParamStore) appComponent.paramStoreProvider.get();
                viewModel.staffedBatchTransRepository = (StaffedBatchTransRepository) appComponent.staffedBatchTransRepositoryProvider.get();
                viewModel.signatureRepository = (SignatureRepository) appComponent.signatureRepositoryProvider.get();
                viewModel.receiptSettingsHelper = (ReceiptSettingsHelper) appComponent.receiptSettingsHelperProvider.get();
                viewModel.cardReaderConfig = (CardReaderConfig) appComponent.cardReaderConfigProvider.get();
                viewModel.eReceiptSettingsCommon = (EReceiptSettingsCommon) appComponent.eReceiptSettingsCommonProvider.get();
                return viewModel;
            }

            case 9: {
                TransViewModel viewModel = new TransViewModel();
                viewModel.transProcessorManager = (TransProcessorManager) b.component.transProcessorManagerProvider.get();
                return viewModel;
            }

            case 10:
                return new AboutViewModel();

            case 11:
                return new ParamViewModel();

            // Any id outside 0–11 fails with an AssertionError carrying the id.
            default:
                throw new AssertionError(p);
        }
    }

}
