/*
 * Shows a QR code for a customer to scan and routes the outcome of the payment. onCreate takes
 * either a JSON QrCodeDto in the "qrCodeDto" extra, which it parses and hands to QrPayViewModel,
 * or separate extras from which it builds a QrCodeReq and enqueues generatePayQrCode, with a
 * QrPayCallback reporting back into the view model. QRPayObserver instances react to the view
 * model's loading, bitmap, amount text, success and failure LiveData. onPaymentFailed posts a
 * QrPayFailedEvent and opens QRPayResultActivity through createResultIntent. EventBus
 * cancellations, back presses and onDestroy end the flow, and onDestroy also stops view-model
 * polling.
 */
package com.brarovik.opc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import app.ui.support.CallbackAdapter;

import app.api.ApiClientFactory;

import androidx.lifecycle.ViewModelLazy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import app.cashier.PaymentFailedData;
import app.cashier.QrPayViewModel;

import com.brarovik.opc.event.QrPayCancelledEvent;
import com.brarovik.opc.event.QrPayFailedEvent;
import com.brarovik.opc.http.dto.QrCodeDto;
import com.brarovik.opc.http.dto.QrCodeReq;
import com.brarovik.opc.transaction.bean.LiveEvent;
import com.brarovik.util.GsonUtils;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.ToastUtil;

import app.keepalive.AppLogger;
import app.keepalive.CurrencyRegistry;

import app.batch2.PayDataUtil;

import app.core2.ManagedResource;

import app.ui.PayActivityBinding;

import app.ui.handlers.ActivityViewModelSource;
import app.ui.handlers.BaseFlowActivity;
import app.ui.handlers.ContextAvailableListener;
import app.ui.handlers.LoadingDialog;
import app.ui.handlers.QRPayObserver;
import app.ui.handlers.ReceiverInjector;

import kotlin.text.StringsKt;

import app.settlement.QrPayCallback;

import org.greenrobot.eventbus.ThreadMode;

import app.qrpay.refund.QrPayLaunchParams;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * QR Pay Activity - displays QR code for customer to scan
 */
public final class QRPayActivity extends BaseFlowActivity {

    /**
     * These are display labels for the "paymentMethod" extra. createResultIntent chooses one from
     * the stored scan channel.
     */
    private static final String PAYMENT_METHOD_OX_PAY = "OXPAY QR";
    private static final String PAYMENT_METHOD_PROMPT_PAY = "PromptPay QR";
    private static final String PAYMENT_METHOD_PAY_DATA_CLOUD = "Paydata Cloud QR";

    /**
     * Resolves QrPayViewModel lazily on the first getValue call, and later calls get the same
     * instance.
     */
    public final ViewModelLazy viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(QrPayViewModel.class), new ActivityViewModelSource(this, 7), new ActivityViewModelSource(this, 6), new ActivityViewModelSource(this, 8));
    public PayActivityBinding binding;
    public ManagedResource homeTimeHelper;
    public LoadingDialog loadingDialog;
    /**
     * amount, currencyCode and transIndexCode default to "" and are reassigned by whichever launch
     * path onCreate takes.
     */
    public String amount = "";
    public String currencyCode = "";
    public String transIndexCode = "";
    /**
     * Set only on the legacy path. When it is non-null, its transIndexCode takes priority as the
     * failure reference in onPaymentFailed.
     */
    public QrCodeDto qrCodeDto;
    public boolean injected = false;

    public QRPayActivity() {
        super();
        this.addOnContextAvailableListener(new ContextAvailableListener(this, 6));
    }

    public final QrPayViewModel getViewModel() {
        return (QrPayViewModel) this.viewModel.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.debugLogTagged("QRPayActivity", "onCreate");
        
        PayActivityBinding payActivityBinding = PayActivityBinding.inflate(LayoutInflater.from(this));
        this.binding = payActivityBinding;
        setContentView(payActivityBinding.rootView);

        TextView tvClock = payActivityBinding.tvClock;
        Intrinsics.checkNotNullExpressionValue(tvClock, "tvClock");
        // Clock updates are started and stopped in onResume and onPause, which rely on this
        // assignment.
        this.homeTimeHelper = new ManagedResource(tvClock);

        payActivityBinding.tvSn.setText(MMKVHelper.getSN());

        // Cancel button click listener
        payActivityBinding.btnCancel.setOnClickListener(v -> onBackPressed());

        LifecycleOwner lifecycleOwner = this;

        // Observe ViewModel states
        this.getViewModel().loading.observe(lifecycleOwner, new QRPayObserver(this, 0));
        this.getViewModel().qrBitmap.observe(lifecycleOwner, new QRPayObserver(this, 1));
        this.getViewModel().amountText.observe(lifecycleOwner, new QRPayObserver(this, 2));
        this.getViewModel().paymentSuccess.observe(lifecycleOwner, new QRPayObserver(this, 3));
        this.getViewModel().paymentFailure.observe(lifecycleOwner, new QRPayObserver(this, 4));

        String qrcodedtojson = getIntent().getStringExtra("qrCodeDto");
        
        // If this extra is present it always selects the legacy path, even when the separate
        // launch extras are also supplied.
        if (qrcodedtojson != null) {
            // Legacy path: QrCodeDto passed in the intent
            try {
                qrCodeDto = (QrCodeDto) GsonUtils.getInstance().fromJson(qrcodedtojson, QrCodeDto.class);
                String str = getIntent().getStringExtra("amount");
                amount = str != null ? str : "";
                String str2 = getIntent().getStringExtra("currencyCode");
                currencyCode = str2 != null ? str2 : "";
                String str3 = getIntent().getStringExtra("transIndexCode");
                // The reference is chosen in order: the transIndexCode extra, then the parsed
                // DTO's transIndexCode, then "". For example, with no extra and a DTO holding
                // "T1", the result is "T1".
                transIndexCode = str3 != null ? str3 : (qrCodeDto != null ? qrCodeDto.getTransIndexCode() : "");
                // The DTO getter can return null, so the field is forced back to "".
                if (transIndexCode == null) transIndexCode = "";
                AppLogger.debugLogTagged("QRPayActivity", "Legacy path: QrCodeDto from intent");
                getViewModel().formatAmount(amount, currencyCode);
                getViewModel().handleQrCode(qrCodeDto);
            } catch (Exception e) {
                AppLogger.errorLogTagged("Failed to parse QrCodeDto: " + e.getMessage(), "QRPayActivity");
                ToastUtil.show("Failed to parse QR code data: " + e.getMessage());
                // Navigate to result page with failure
                PaymentFailedData failedData = new PaymentFailedData("12", "Failed to parse QR code data: " + e.getMessage());
                onPaymentFailed(failedData);
            }
        } else {
            // New path: individual data extras
            Intent intent = getIntent();
            String launchAmount = intent.getStringExtra("amount");
            QrPayLaunchParams launchParams;
            String launchCurrencyCode;
            // Both amount and currencyCode are required, and the payer and identification extras
            // are optional and default to "". If either required extra is missing, launchParams
            // stays null and the "No QR pay data received" failure follows.
            if (launchAmount != null && (launchCurrencyCode = intent.getStringExtra("currencyCode")) != null) {
                String extraTransIndexCode = intent.getStringExtra("transIndexCode");
                String launchTransIndexCode = extraTransIndexCode == null ? "" : extraTransIndexCode;
                String extraPayerName = intent.getStringExtra("payerName");
                String payerName = extraPayerName == null ? "" : extraPayerName;
                String extraPayerEmail = intent.getStringExtra("payerEmail");
                String payerEmail = extraPayerEmail == null ? "" : extraPayerEmail;
                String extraPayerMobile = intent.getStringExtra("payerMobile");
                String payerMobile = extraPayerMobile == null ? "" : extraPayerMobile;
                String extraIdentificationType = intent.getStringExtra("identificationType");
                String identificationType = extraIdentificationType == null ? "" : extraIdentificationType;
                String extraIdentificationNumber = intent.getStringExtra("identificationNumber");
                String identificationNumber = extraIdentificationNumber == null ? "" : extraIdentificationNumber;
                launchParams = new QrPayLaunchParams(launchAmount, launchCurrencyCode, launchTransIndexCode, payerName, payerEmail, payerMobile, identificationType, identificationNumber);
            } else {
                launchParams = null;
            }
            if (launchParams != null) {
                amount = launchParams.amount;
                currencyCode = launchParams.currencyCode;
                transIndexCode = launchParams.transIndexCode;
                getViewModel().formatAmount(amount, currencyCode);
                // Trigger QR code generation
                QrPayViewModel qrPayViewModel = getViewModel();
                // "840" gives 840, while "", "USD" or "8.4" give null.
                Integer currencyNumeric = StringsKt.toIntOrNull(currencyCode);
                // An unresolved currency is reported through paymentFailure instead of calling
                // onPaymentFailed directly, and no request is sent.
                if (currencyNumeric == null) {
                    PaymentFailedData invalidCurrency = new PaymentFailedData("12", "Invalid currency code");
                    LiveEvent<PaymentFailedData> event = new LiveEvent<>(invalidCurrency);
                    qrPayViewModel.paymentFailure.setValue(event);
                } else {
                    int numericCode = currencyNumeric;
                    String mid = PayDataUtil.getQrMid();
                    String sn = MMKVHelper.getSN();
                    // Converts the numeric code to the currency name that the request carries. The
                    // null check two lines down throws before any request is built if that name is
                    // missing.
                    String currency = CurrencyRegistry.fromNumericCode(numericCode).name;
                    String scanChannel = PayDataUtil.getQrScanChannel();
                    Intrinsics.checkNotNull(currency);
                    String identificationType = launchParams.identificationType;
                    // An empty identification type or number is replaced by null, so the request
                    // does not carry an empty string for those fields.
                    String requestIdentificationType = identificationType.length() > 0 ? identificationType : null;
                    String identificationNumber = launchParams.identificationNumber;
                    String requestIdentificationNumber = identificationNumber.length() > 0 ? identificationNumber : null;
                    // Throws if no serial number is stored, so no request goes out without one.
                    Intrinsics.checkNotNull(sn);
                    QrCodeReq req = new QrCodeReq(scanChannel, launchParams.amount, mid, launchParams.transIndexCode,
                            launchParams.payerName, launchParams.payerEmail, launchParams.payerMobile, currency,
                            "Scan the code to buy goods", requestIdentificationType, requestIdentificationNumber, sn);
                    String requestJson = GsonUtils.getInstance().toJson(req);
                    AppLogger.debugLogTagged("QRPayViewModel", "generatePayQrCode request: " + requestJson);
                    Intrinsics.checkNotNull(requestJson);
                    MediaType mediaType = MediaType.get("application/json");
                    RequestBody requestBody = RequestBody.create(requestJson, mediaType);
                    // setValue updates the value synchronously, so the loading state is visible
                    // before the network call is queued.
                    qrPayViewModel.loading.setValue(Boolean.TRUE);
                    // enqueue returns at once. The response or error later reaches qrPayViewModel
                    // through QrPayCallback.
                    ApiClientFactory.getApi().generatePayQrCode(requestBody).enqueue(new QrPayCallback(2, qrPayViewModel));
                }
            } else {
                // Reached when there is neither a legacy DTO nor both required launch extras.
                AppLogger.errorLogTagged("No QRPay launch params or legacy Dto", "QRPayActivity");
                ToastUtil.show("No QR pay data received");
                // Navigate to result page with failure
                PaymentFailedData failedData = new PaymentFailedData("12", "No QR pay data received");
                onPaymentFailed(failedData);
            }
        }

        // Register EventBus to listen for QrPayCancelledEvent
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void ensureInjected() {
        if (!this.injected) {
            // After the flag is set, later calls return at once without looking up the component
            // again.
            this.injected = true;
            ReceiverInjector receiverInjector = (ReceiverInjector) this.generatedComponent();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Dismiss loading dialog
        if (this.loadingDialog != null) {
            // Dismissing here keeps the dialog from outliving its window, and the field is then
            // cleared.
            this.loadingDialog.dismiss();
        }
        this.loadingDialog = null;

        // Unregister EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            // Unregistering stops a destroyed activity from receiving further
            // QrPayCancelledEvents.
            EventBus.getDefault().unregister(this);
        }

        // Stop polling in ViewModel
        getViewModel().stopPolling();

        AppLogger.debugLogTagged("QRPayActivity", "onDestroy");
    }

    @Override
    public final void onPause() {
        super.onPause();
        ManagedResource managedResource = this.homeTimeHelper;
        if (managedResource == null) {
            // Throws if onCreate has not yet created the clock helper.
            Intrinsics.throwUninitializedPropertyAccessException("homeTimeHelper");
            managedResource = null;
        }
        managedResource.cancelUpdate();
        AppLogger.debugLogTagged("QRPayActivity", "onPause");
    }

    @Override
    public final void onResume() {
        super.onResume();
        ManagedResource managedResource = this.homeTimeHelper;
        if (managedResource == null) {
            Intrinsics.throwUninitializedPropertyAccessException("homeTimeHelper");
            managedResource = null;
        }
        managedResource.scheduleUpdate();
        AppLogger.debugLogTagged("QRPayActivity", "onResume");
    }

    /**
     * Handle payment failure event - navigate to result page
     */
    public final void onPaymentFailed(PaymentFailedData failedData) {
        // Both fields are logged before the finishing guard, so repeated calls are still visible
        // in the log.
        String respCode = failedData.respCode;
        String respDesc = failedData.respDesc;
        AppLogger.debugLogTagged("QRPayActivity", "Payment failed, respCode=" + respCode + ", respDesc=" + respDesc);
        
        // Once finish() has run, a repeated failure neither posts another event nor opens a second
        // result page.
        if (isFinishing()) {
            return;
        }

        // Post QrPayFailedEvent
        QrPayFailedEvent event = new QrPayFailedEvent(respCode, respDesc);
        event.post();

        // Navigate to failure result page
        String reference = qrCodeDto != null ? qrCodeDto.getTransIndexCode() : transIndexCode;
        // The failure screen gets a 15-second countdown, and the CallbackAdapter built from
        // failedData is passed as the extra-config step.
        Intent intent = createResultIntent(false, reference != null ? reference : transIndexCode, 15L, new CallbackAdapter(3, failedData));
        startActivity(intent);
        finish();
    }

    @Override
    public final void onBackPressed() {
        // The default back handling runs first and the cancel event is posted afterwards, so
        // listeners receive "10" while this page is already closing.
        super.onBackPressed();
        QrPayFailedEvent event = new QrPayFailedEvent("10", "User Cancelled");
        event.post();
    }

    /**
     * Create Intent for QRPayResultActivity with common fields
     */
    public final Intent createResultIntent(boolean isSuccess, String reference, long countdown, Function1 extraConfig) {
        // All result intents share these extras. The caller decides isSuccess, reference and
        // countdown.
        Intent intent = new Intent(this, QRPayResultActivity.class);
        intent.putExtra("isSuccess", isSuccess);
        intent.putExtra("amount", amount);
        intent.putExtra("currencyCode", currencyCode);
        // A missing or blank channel falls back to PAY_DATA_CLOUD. For example, "  " after
        // trimming becomes "Paydata Cloud QR", and "PROMPT_PAY" becomes "PromptPay QR".
        String qrCodeScanChannel = MMKVHelper.getInstance().getString("QrScanChannel");
        if (qrCodeScanChannel != null) {
            qrCodeScanChannel = kotlin.text.StringsKt.trim(qrCodeScanChannel).toString();
        }
        else{
            qrCodeScanChannel = null;
        }
        if(qrCodeScanChannel==null){
            qrCodeScanChannel = "";
        }
        if (qrCodeScanChannel.length() == 0) {
            qrCodeScanChannel = "PAY_DATA_CLOUD";
        }
        String paymentMethod = qrCodeScanChannel.equals("OX_PAY") 
            ? PAYMENT_METHOD_OX_PAY 
            : (qrCodeScanChannel.equals("PROMPT_PAY") ? PAYMENT_METHOD_PROMPT_PAY : PAYMENT_METHOD_PAY_DATA_CLOUD);
        intent.putExtra("paymentMethod", paymentMethod);
        intent.putExtra("reference", reference);
        intent.putExtra("countdown", countdown);
        // extraConfig runs after every common extra is set, so it can add fields or overwrite
        // them. Its return value is ignored.
        extraConfig.invoke(intent);
        return intent;
    }

    /**
     * Receive QrPayCancelledEvent from vending machine - close current page
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onQrPayCancelled(QrPayCancelledEvent event) {
        // Throws if EventBus ever passes null.
        Intrinsics.checkNotNullParameter(event, "event");
        AppLogger.debugLogTagged("QRPayActivity", "Received QrPayCancelledEvent, finishing activity");
        // Prevents a duplicate "15" event when a cancel arrives after the page is already closing.
        if (isFinishing()) {
            return;
        }
        // Post QrPayFailedEvent
        QrPayFailedEvent failedEvent = new QrPayFailedEvent("15", "Cancel by vending machine");
        // Code "15" tells listeners that the machine, not the user, cancelled. No result page is
        // opened on this path.
        failedEvent.post();
        // Close the page directly without navigating to result page
        this.finish();
    }
}
