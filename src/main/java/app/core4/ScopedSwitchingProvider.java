/*
 * Builds the app's view models by id. Each get() switches on providerId and returns a new
 * ViewModel, taking any dependencies from the component's shared providers, so the view model is
 * fresh per call while its collaborators are component singletons. Ids 0 to 11 are valid, and any
 * other id throws AssertionError.
 */
package app.core4;

import androidx.lifecycle.ViewModel;

import app.batch2.StaffedBatchRepository;
import app.cashier.ConfigViewModel;
import app.cashier.MultiPricingViewModel;
import app.cashier.PaymentViewModel;
import app.cashier.PreQRInfoViewModel;
import app.cashier.QRPayResultViewModel;
import app.cashier.QrPayState;
import app.cashier.QrPayViewModel;
import app.cashier.SaleState;
import app.cashier.SharedStateViewModel;
import app.cashier.SignatureViewModel;
import app.cashier.StaffedViewModel;
import app.cashier.TransViewModel;
import app.cashier.config.AppSettings;
import app.ereceipt.EReceiptCoordinator;
import app.payment5.PaymentResponseHelper;
import app.payment6.StaffedPaymentHelper;
import app.payment7.PaymentProxy;
import app.signature.SignatureRepository;
import app.transaction.TransactionManager;
import app.ui2.ReceiptPrinter;

import javax.inject.Provider;

import opc.OpcUploadHelper;

public final class ScopedSwitchingProvider implements Provider<ViewModel> {
    public final AppComponentImpl component;

    /**
     * Supplies the component that cases 8 and 9 read through its host field.
     */
    public final ComponentHolder module;

    public final int providerId;

    public ScopedSwitchingProvider(AppComponentImpl a,
        ComponentHolder b, int p) {
        this.component = a;
        this.module = b;
        this.providerId = p;
    }

    /**
     * Each call constructs a new view model, and nothing in this class caches the result.
     */
    @Override public ViewModel get() {
        final ComponentHolder b = ScopedSwitchingProvider.this.module;
        final AppComponentImpl a = ScopedSwitchingProvider.this.component;
        final int p = ScopedSwitchingProvider.this.providerId;
        switch (p) {
            case 0:
                return new ConfigViewModel((AppSettings) a.cashierConfigProvider.get());

            case 1:
                return new PaymentViewModel();

            case 2:
                // Five singletons go to the constructor: settings, the proxy, the
                // PaymentResponseHelper behind cardReaderConfigProvider, the OpcUploadHelper
                // behind featureFlagStoreProvider and the EReceiptCoordinator.
                return new MultiPricingViewModel((AppSettings) a.cashierConfigProvider.get(), (PaymentProxy) a.paymentProxyProvider.get(), (PaymentResponseHelper) a.cardReaderConfigProvider.get(), (OpcUploadHelper) a.featureFlagStoreProvider.get(),
                        (EReceiptCoordinator) a.eReceiptSettingsCommonProvider.get());

            case 3:
                return new PreQRInfoViewModel();

            case 4:
                return new QRPayResultViewModel();

            case 5:
                return new QrPayState();

            case 6:
                // Receives the cached SignatureRepository of id 41, the same one the receipt
                // printer of id 40 holds.
                return new SignatureViewModel((SignatureRepository) a.signatureRepositoryProvider.get());

            case 7:
                return new QrPayViewModel();

            // Cases 8 and 9 read bindings through module.host and fill fields after
            // construction. The other cases use component directly and pass dependencies to the
            // constructor. The two component references are separate fields, and nothing here
            // requires them to be the same object.
            case 8: {
                StaffedViewModel viewModel = new StaffedViewModel();
                AppComponentImpl appComponent = b.host;
                // paramStoreProvider yields the StaffedPaymentHelper of id 65, which already holds
                // the proxy.
                viewModel.staffedPaymentHelper = (StaffedPaymentHelper) appComponent.paramStoreProvider.get();
                viewModel.staffedBatchTransRepository = (StaffedBatchRepository) appComponent.staffedBatchTransRepositoryProvider.get();
                viewModel.signatureRepository = (SignatureRepository) appComponent.signatureRepositoryProvider.get();
                viewModel.transactionReceiptPrintCoordinator = (ReceiptPrinter) appComponent.receiptSettingsHelperProvider.get();
                // Comes from host's cardReaderConfigProvider. It is the same helper case 2
                // receives only when host and component are the same object.
                viewModel.paymentResponseHelper = (PaymentResponseHelper) appComponent.cardReaderConfigProvider.get();
                viewModel.eReceiptCoordinator = (EReceiptCoordinator) appComponent.eReceiptSettingsCommonProvider.get();
                return viewModel;
            }

            case 9: {
                TransViewModel viewModel = new TransViewModel();
                // Fetching the manager builds all five processors on first use, so the first
                // TransViewModel can bear that cost.
                viewModel.processorManager = (TransactionManager) b.host.transProcessorManagerProvider.get();
                return viewModel;
            }

            case 10:
                return new SaleState();

            case 11:
                return new SharedStateViewModel();

            default:
                // Reached only for an id outside 0 to 11, and the AssertionError carries that id.
                throw new AssertionError(p);
        }
    }

}
