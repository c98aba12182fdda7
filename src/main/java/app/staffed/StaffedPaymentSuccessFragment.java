/*
 * Shows the result screen after a staffed payment, refund or settlement, then runs the receipt
 * step that follows. initViews copies the operation from the shared StaffedViewModel and reads the
 * payment response from the fragment arguments. It fills in the title, amount, reference and card
 * details, then picks a path from the stored CopyCount and the electronic-signature setting. A
 * settlement shows receipt options with a countdown. Zero copies uploads the result and schedules
 * a delayed refresh. One or more copies can first collect a signature, then run the view model's
 * cash action. The countdown (printTimer), settleJob and signatureCallback are shared by onClick,
 * the start methods and the lifecycle hooks, which cancel and clear them as the screen moves on or
 * its view is destroyed.
 */
package app.staffed;

import androidx.core.os.BundleCompat;
import androidx.core.content.ContextCompat;
import com.brarovik.opc.R;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;

import com.brarovik.payment.aidl.BatchDetailInfo;
import com.brarovik.payment.aidl.GlobalAidlResponse;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.Printer;
import com.brarovik.util.ToastUtil;

import app.home.BaseFragment;
import app.home.ViewActionRunner;

import app.ui.ButtonsBinding;
import app.transaction.model.TransactionType;
import app.transaction.model.OperationItem;
import app.dialog.CountDownHelper;
import app.dialog.ConfirmDialog2;
import app.keepalive.AppLogger;
import app.keepalive.CurrencyRegistry;
import app.sidesheet.PaymentHelper;
import app.payment6.TransactionMenu;
import app.cashier.StaffedViewModel;
import app.cashier.SaveCurrentOrderCoroutine;
import app.cashier.ShowCurrentOrderCoroutine;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The fragment is its own click listener, so a single onClick tells the receipt, signature and
 * no-receipt controls apart by view id.
 */
public final class StaffedPaymentSuccessFragment extends BaseFragment implements View.OnClickListener {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Amount in the currency's minor units. The display moves the point left by currencyDecimals,
     * so 1234 with 2 decimals shows 12.34. For a settlement this is the debit total minus the
     * credit total, and it can be negative.
     */
    public BigDecimal amount;
    /**
     * Stays 2 until initViews looks up the decimals for the response's currency code.
     */
    public int currencyDecimals;

    /**
     * Copied from the view model in initViews. isSettle and initViews throw if it is read before
     * then.
     */
    public OperationItem operation;

    /**
     * Null when the fragment has no arguments or no parcelable under key_payment_response. Every
     * use checks for null first.
     */
    public GlobalAidlResponse paymentResponse;

    /**
     * Set when the email path opens PaymentResultFragment2. onResume then starts a new countdown
     * once and clears the flag.
     */
    public boolean needsTimerRestart;

    /**
     * Null whenever no countdown is held. Every place that stops it calls cancel before dropping
     * the reference, so a stopped timer cannot fire later.
     */
    public CountDownHelper printTimer;

    /**
     * Set only in the zero-copy path of initViews. onDestroyView cancels it, and stopSettle
     * cancels it too.
     */
    public Job settleJob;
    /**
     * Stored by showSignaturePad. On confirm it is taken and cleared before the async check runs,
     * so it is used at most once per pad.
     */
    public Function0 signatureCallback;

    /**
     * Read and cleared on confirm, then handed to BitmapCheckAction. It may still be null at that
     * point.
     */
    public Bitmap signatureBitmap;

    public final Lazy viewModel;

    public StaffedPaymentSuccessFragment() {
        super(ButtonsBinding.class);
        this.currencyDecimals = 2;
        // The view model is not built here. The lazy creates it on the first getViewModel call,
        // using the three supplier kinds 14, 15 and 16.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(StaffedViewModel.class), new FragmentViewModelSupplier(this, 14), new FragmentViewModelSupplier(this, 15), new FragmentViewModelSupplier(this, 16));
    }

    @Override
    public int getLayoutResId() {
        return 2131427455;
    }

    @Override
    public void initViews() {
        String string;
        String replace;
        // Local copy of REFUND, used only in the refund colour check below.
        TransactionType transactionType = TransactionType.REFUND;
        getTopBar().setVisibility(View.GONE);
        this.operation = getViewModel().operation;
        // Clears any signature bitmap the shared view model still holds from an earlier
        // transaction before this screen starts.
        getViewModel().signatureBitmap = null;
        ButtonsBinding buttonsBinding = (ButtonsBinding) binding;
        Intrinsics.checkNotNull(buttonsBinding);
        OperationItem operationItem = this.operation;
        if (operationItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("operation");
            throw null;
        }
        // The title depends on the action's ordinal. Ordinals 0 to 2 share one string and 3 to 5
        // share another. Any other action uses the operation's own title with its line breaks
        // removed.
        switch (operationItem.action.ordinal()) {
            case 0:
            case 1:
            case 2:
                replace = getString(2131755625);
                break;
            case 3:
            case 4:
            case 5:
                replace = getString(2131755620);
                break;
            default:
                OperationItem operationItem2 = this.operation;
                if (operationItem2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("operation");
                    throw null;
                }
                replace = StringsKt.replace(operationItem2.title, "\n", "", false);
        }
        buttonsBinding.tvTitle.setText(replace);
        OperationItem operationItem3 = this.operation;
        if (operationItem3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("operation");
            throw null;
        }
        TransactionType action = operationItem3.action;
        // All three refund actions get the same colour on the title, the header bar and the
        // amount. Other actions keep the layout's colours.
        if (action == transactionType || action == TransactionType.REFUND_CREDIT || action == TransactionType.REFUND_DEBIT) {
            ButtonsBinding buttonsBinding2 = (ButtonsBinding) binding;
            Intrinsics.checkNotNull(buttonsBinding2);
            buttonsBinding2.tvTitle.setTextColor(ContextCompat.getColor(requireContext(), 2131035052));
            ButtonsBinding buttonsBinding3 = (ButtonsBinding) binding;
            Intrinsics.checkNotNull(buttonsBinding3);
            buttonsBinding3.headerBar.setBackgroundColor(ContextCompat.getColor(requireContext(), 2131035052));
            ButtonsBinding buttonsBinding4 = (ButtonsBinding) binding;
            Intrinsics.checkNotNull(buttonsBinding4);
            buttonsBinding4.tvAmount.setTextColor(ContextCompat.getColor(requireContext(), 2131035052));
        }
        int i = Build.VERSION.SDK_INT;
        GlobalAidlResponse globalAidlResponse = null;
        // On API 33 and up the response is read through BundleCompat; older releases read
        // key_payment_response directly. If there are no arguments, the response stays null.
        if (i >= 33) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                globalAidlResponse = (GlobalAidlResponse) BundleCompat.getParcelable(arguments, "key_payment_response", GlobalAidlResponse.class);
            }
        } else {
            Bundle arguments2 = getArguments();
            if (arguments2 != null) {
                globalAidlResponse = (GlobalAidlResponse) arguments2.getParcelable("key_payment_response");
            }
        }
        String str = "";
        this.paymentResponse = globalAidlResponse;
        AppLogger.infoLogTagged(Intrinsics.stringPlus("response:", globalAidlResponse), "StaffedPaymentSuccessFr");
        GlobalAidlResponse globalAidlResponse2 = this.paymentResponse;
        // The transaction amount is used when there is no response, or when the operation is not a
        // settlement. A settlement with a null response also lands here, and then falls back to
        // totalAmount because transAmount is null.
        if (globalAidlResponse2 == null || !isSettle()) {
            String transAmount = globalAidlResponse2 != null ? globalAidlResponse2.getTransAmount() : null;
            if (transAmount != null && !StringsKt.isBlank(transAmount)) {
                String transAmount2 = globalAidlResponse2.getTransAmount();
                // new BigDecimal throws NumberFormatException if the text is not a decimal number.
                // Only blank or null strings are filtered out first.
                this.amount = new BigDecimal(transAmount2);
            } else {
                AppLogger.infoLogTagged("use final Amount", "StaffedPaymentSuccessFr");
                this.amount = getViewModel().totalAmount;
            }
        } else {
            BatchDetailInfo.BatchDetailSummary summary2;
            BatchDetailInfo.BatchDetailSummary summary3;
            BatchDetailInfo.BatchDetailSummary summary5;
            Long debitTotalAmount;
            Long creditTotalAmount;
            ButtonsBinding buttonsBinding5 = (ButtonsBinding) binding;
            Intrinsics.checkNotNull(buttonsBinding5);
            TextView textView = buttonsBinding5.tvSettleSuccess;
            BatchDetailInfo batchDetailInfo = globalAidlResponse2.getBatchDetailInfo();
            // A missing batch info, summary or batch id gives an empty string in the settle text,
            // not null.
            if (batchDetailInfo == null || (summary2 = batchDetailInfo.getSummary()) == null || (string = summary2.getBatchId()) == null) {
                string = "";
            }
            textView.setText(getString(2131755703, string));
            BatchDetailInfo batchDetailInfo2 = globalAidlResponse2.getBatchDetailInfo();
            // A missing debit or credit total counts as 0. For example, debit 5000 and credit 1500
            // give 3500, which shows as 35.00. Debit 1000 and credit 2500 give -1500, which shows
            // as a minus sign and 15.00.
            long longValue = (batchDetailInfo2 == null || (summary3 = batchDetailInfo2.getSummary()) == null || (debitTotalAmount = summary3.getDebitTotalAmount()) == null) ? 0L : debitTotalAmount.longValue();
            BatchDetailInfo batchDetailInfo3 = globalAidlResponse2.getBatchDetailInfo();
            long longValue2 = (batchDetailInfo3 == null || (summary5 = batchDetailInfo3.getSummary()) == null || (creditTotalAmount = summary5.getCreditTotalAmount()) == null) ? 0L : creditTotalAmount.longValue();
            this.amount = new BigDecimal(longValue - longValue2);
        }
        // With a null response, the currency code passed on is null and PaymentHelper supplies its
        // default. The decimals for that currency replace the default of 2.
        this.currencyDecimals = CurrencyRegistry.findCurrencyByText(PaymentHelper.getCurrencyCodeOrDefault(globalAidlResponse2 != null ? globalAidlResponse2.getCurrencyCode() : null)).decimals;
        ButtonsBinding buttonsBinding6 = (ButtonsBinding) binding;
        Intrinsics.checkNotNull(buttonsBinding6);
        buttonsBinding6.tvMerchantName.setText((CharSequence) getViewModel().merchantName.getValue());
        // setScale with DOWN cuts off extra digits instead of rounding. abs drops the sign, which
        // is added back below only for settlements. For example, 1234 with 0 decimals gives 1234,
        // and with 2 decimals gives 12.34.
        String plainString = this.amount.movePointLeft(this.currencyDecimals).setScale(this.currencyDecimals, RoundingMode.DOWN).abs().toPlainString();
        ButtonsBinding buttonsBinding7 = (ButtonsBinding) binding;
        Intrinsics.checkNotNull(buttonsBinding7);
        View view = buttonsBinding7.tvSettleSuccess;
        Intrinsics.checkNotNullExpressionValue(view, "tvSettleSuccess");
        view.setVisibility(isSettle() ? 0 : 8);
        ButtonsBinding buttonsBinding8 = (ButtonsBinding) binding;
        Intrinsics.checkNotNull(buttonsBinding8);
        StringBuilder sb = new StringBuilder();
        // Only a settlement can show a negative total
        if (isSettle()) {
            BigDecimal bigDecimal = this.amount;
            if (bigDecimal == null) {
                Intrinsics.throwUninitializedPropertyAccessException("amount");
                throw null;
            } else if (bigDecimal.compareTo(BigDecimal.ZERO) < 0) {
                str = "-";
            }
        }
        // The plain, unsigned amount goes into the formatted string resource, and the minus sign,
        // if any, goes in front of the whole result.
        buttonsBinding8.tvAmount.setText(sb.append(str).append(getString(2131755074, plainString)).toString());
        // For a non-settlement, the reference is the transaction id after normalizeCardPrefix. A
        // null response passes null to it.
        if (globalAidlResponse2 == null || !isSettle()) {
            ButtonsBinding buttonsBinding9 = (ButtonsBinding) binding;
            Intrinsics.checkNotNull(buttonsBinding9);
            buttonsBinding9.tvReference.setText(PaymentHelper.normalizeCardPrefix(globalAidlResponse2 != null ? globalAidlResponse2.getTransID() : null));
            GlobalAidlResponse globalAidlResponse3 = this.paymentResponse;
            // The card icon and the masked number are set only when there is a response and its
            // scheme is not exactly "Cash". Otherwise tvCashLabel keeps whatever the layout gives
            // it.
            if (globalAidlResponse2 != null && !Intrinsics.areEqual(globalAidlResponse3 != null ? globalAidlResponse3.getTransScheme() : null, "Cash")) {
                String normalizeCardScheme = PaymentHelper.normalizeCardScheme(globalAidlResponse2.getCardBrand());
                // An unknown or null scheme gives 0, and 0 means no icon. Only positive resource
                // ids are loaded.
                int cardBrandIconRes = normalizeCardScheme != null ? PaymentHelper.getCardBrandIconRes(normalizeCardScheme) : 0;
                ButtonsBinding buttonsBinding10 = (ButtonsBinding) binding;
                Intrinsics.checkNotNull(buttonsBinding10);
                TextView textView2 = buttonsBinding10.tvCashLabel;
                Intrinsics.checkNotNullExpressionValue(textView2, "tvCashLabel");
                Drawable drawable = cardBrandIconRes > 0 ? ContextCompat.getDrawable(textView2.getContext(), cardBrandIconRes) : null;
                if (drawable != null) {
                    // setCompoundDrawables does not size the drawable itself. Without these bounds
                    // the icon would have empty bounds and not appear.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                }
                textView2.setCompoundDrawables(drawable, null, null, null);
                ButtonsBinding buttonsBinding11 = (ButtonsBinding) binding;
                Intrinsics.checkNotNull(buttonsBinding11);
                TextView textView3 = buttonsBinding11.tvCashLabel;
                // The label is four bullets followed by the last four characters of the card
                // number. For example, a number ending 1234 gives "••••1234". A shorter number is
                // shown whole, and a null number leaves just the bullets.
                StringBuilder append = new StringBuilder().append(StringsKt.repeat("•", 4));
                String cardNum = globalAidlResponse2.getCardNum();
                String str2 = "";
                if (cardNum != null) {
                    str2 = StringsKt.takeLast(cardNum, 4);
                }
                textView3.setText(append.append(str2).toString());
            }
        } else {
            BatchDetailInfo.BatchDetailSummary summary4;
            ButtonsBinding buttonsBinding13 = (ButtonsBinding) binding;
            Intrinsics.checkNotNull(buttonsBinding13);
            // INVISIBLE hides the card label but keeps its space in the layout. The reference then
            // shows the batch id, or nothing if the batch id is missing.
            buttonsBinding13.tvCashLabel.setVisibility(View.INVISIBLE);
            ButtonsBinding buttonsBinding14 = (ButtonsBinding) binding;
            Intrinsics.checkNotNull(buttonsBinding14);
            buttonsBinding14.tvReceiptTitle.setText(2131755641);
            ButtonsBinding buttonsBinding15 = (ButtonsBinding) binding;
            Intrinsics.checkNotNull(buttonsBinding15);
            TextView textView4 = buttonsBinding15.tvReference;
            BatchDetailInfo batchDetailInfo5 = globalAidlResponse2.getBatchDetailInfo();
            textView4.setText((batchDetailInfo5 == null || (summary4 = batchDetailInfo5.getSummary()) == null) ? null : summary4.getBatchId());
        }
        ButtonsBinding buttonsBinding16 = (ButtonsBinding) binding;
        Intrinsics.checkNotNull(buttonsBinding16);
        ConstraintLayout constraintLayout = buttonsBinding16.containerEmail;
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "containerEmail");
        // The same press effect is applied to all five controls, and each one sends its click to
        // onClick below.
        TransactionMenu.applyPressEffect(constraintLayout);
        ButtonsBinding buttonsBinding17 = (ButtonsBinding) binding;
        Intrinsics.checkNotNull(buttonsBinding17);
        ConstraintLayout constraintLayout2 = buttonsBinding17.containerPrint;
        Intrinsics.checkNotNullExpressionValue(constraintLayout2, "containerPrint");
        TransactionMenu.applyPressEffect(constraintLayout2);
        ButtonsBinding buttonsBinding18 = (ButtonsBinding) binding;
        Intrinsics.checkNotNull(buttonsBinding18);
        ConstraintLayout constraintLayout3 = buttonsBinding18.containerNoReceipt;
        Intrinsics.checkNotNullExpressionValue(constraintLayout3, "containerNoReceipt");
        TransactionMenu.applyPressEffect(constraintLayout3);
        ButtonsBinding buttonsBinding19 = (ButtonsBinding) binding;
        Intrinsics.checkNotNull(buttonsBinding19);
        TextView textView5 = buttonsBinding19.tvClear;
        Intrinsics.checkNotNullExpressionValue(textView5, "tvClear");
        TransactionMenu.applyPressEffect(textView5);
        ButtonsBinding buttonsBinding20 = (ButtonsBinding) binding;
        Intrinsics.checkNotNull(buttonsBinding20);
        TextView textView6 = buttonsBinding20.tvConfirm;
        Intrinsics.checkNotNullExpressionValue(textView6, "tvConfirm");
        TransactionMenu.applyPressEffect(textView6);
        ButtonsBinding buttonsBinding21 = (ButtonsBinding) binding;
        Intrinsics.checkNotNull(buttonsBinding21);
        buttonsBinding21.containerEmail.setOnClickListener(this);
        ButtonsBinding buttonsBinding22 = (ButtonsBinding) binding;
        Intrinsics.checkNotNull(buttonsBinding22);
        buttonsBinding22.containerPrint.setOnClickListener(this);
        ButtonsBinding buttonsBinding23 = (ButtonsBinding) binding;
        Intrinsics.checkNotNull(buttonsBinding23);
        buttonsBinding23.containerNoReceipt.setOnClickListener(this);
        ButtonsBinding buttonsBinding24 = (ButtonsBinding) binding;
        Intrinsics.checkNotNull(buttonsBinding24);
        buttonsBinding24.tvClear.setOnClickListener(this);
        ButtonsBinding buttonsBinding25 = (ButtonsBinding) binding;
        Intrinsics.checkNotNull(buttonsBinding25);
        buttonsBinding25.tvConfirm.setOnClickListener(this);
        // OK, which the countdown also clicks, goes back as ClickLambda kinds 1 and 11 do.
        buttonsBinding25.actionButton.setOnClickListener(button -> backToBefore());
        ButtonsBinding buttonsBinding26 = (ButtonsBinding) binding;
        Intrinsics.checkNotNull(buttonsBinding26);
        // post runs the runner (kind 9) on the content view in a later pass of the main thread,
        // after initViews has returned and the layout is in place.
        buttonsBinding26.contentView.post(new ViewActionRunner(9, this));
        ButtonsBinding buttonsBinding27 = (ButtonsBinding) binding;
        Intrinsics.checkNotNull(buttonsBinding27);
        Group group = buttonsBinding27.groupDivider;
        Intrinsics.checkNotNullExpressionValue(group, "groupDivider");
        // The divider follows the raw CopyCount setting, even on devices without a printer. The
        // copy count below is forced to 0 when printing is not supported.
        group.setVisibility((isSettle() || MMKVHelper.getInstance().getInt("CopyCount", 0) != 0 ? 0 : 8));
        // Number of receipt copies to print automatically; none when the device cannot print
        int i2 = 0;
        if (Printer.INSTANCE.isSupportPrint(requireContext())) {
            i2 = MMKVHelper.getInstance().getInt("CopyCount", 0);
        }
        // A settlement never prints automatically. It relabels the print button, sets the status
        // texts and starts the receipt countdown.
        if (isSettle()) {
            ButtonsBinding buttonsBinding28 = (ButtonsBinding) binding;
            Intrinsics.checkNotNull(buttonsBinding28);
            buttonsBinding28.btnPrint.setText(2131755617);
            ButtonsBinding buttonsBinding29 = (ButtonsBinding) binding;
            Intrinsics.checkNotNull(buttonsBinding29);
            buttonsBinding29.btnPrint.setCompoundDrawablesWithIntrinsicBounds(0, 2131165610, 0, 0);
            ButtonsBinding buttonsBinding30 = (ButtonsBinding) binding;
            Intrinsics.checkNotNull(buttonsBinding30);
            buttonsBinding30.tvStatusDetail.setText(2131755615);
            ButtonsBinding buttonsBinding31 = (ButtonsBinding) binding;
            Intrinsics.checkNotNull(buttonsBinding31);
            buttonsBinding31.tvStatus.setText(2131755643);
            this.printTimer = new CountDownHelper(this);
            this.printTimer.start();
        } else if (i2 == 0) {
            ButtonsBinding buttonsBinding32 = (ButtonsBinding) binding;
            Intrinsics.checkNotNull(buttonsBinding32);
            View view2 = buttonsBinding32.containerBottomPanel;
            Intrinsics.checkNotNullExpressionValue(view2, "containerBottomPanel");
            view2.setVisibility(View.GONE);
            submitResult();
            Job job = this.settleJob;
            if (job != null) {
                job.cancel(null);
            }
            LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
            this.settleJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DelayedRefresh(this, null));
        } else if (i2 == 1) {
            if (MMKVHelper.getInstance().getBoolean("key_electronic_signature", false)) {
                showSignaturePad(new ClickLambda(this, 12));
            } else {
                startSettle(true);
            }
        } else if (MMKVHelper.getInstance().getBoolean("key_electronic_signature", false)) {
            showSignaturePad(new ClickLambda(this, 2));
        } else {
            startStatusCheck();
        }
    }

    /**
     * Used by the no-receipt button. It leaves settleJob pointing at the cancelled job, and
     * cancelling a finished job again has no effect.
     */
    public final void stopSettle() {
        Job job = this.settleJob;
        if (job != null) {
            job.cancel(null);
        }
        cancelTimers();
    }

    /** Stops the receipt countdown, if one runs, and forgets it. */
    public final void cancelTimers() {
        CountDownTimer countDownTimer = this.printTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        this.printTimer = null;
    }

    /**
     * The first call creates or fetches the view model through the lazy. Later calls return the
     * same instance.
     */
    public final StaffedViewModel getViewModel() {
        return (StaffedViewModel) this.viewModel.getValue();
    }

    // A result of 1 means success; anything else is shown in a dialog
    public final void handlePrintResult(int result, Function0 onSuccess, Function0 onRetry, Function0 onCancel) {
        if (result == 1) {
            onSuccess.invoke();
        } else {
            // On failure, the printing text is hidden before the dialog opens, so that text and
            // the dialog are not shown at once. The dialog is built from the result code. Its
            // listener receives onCancel and onRetry, so the caller decides what happens next.
            hidePrintingStatus();
            Context context = requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
            ConfirmDialog2 dialog = new ConfirmDialog2(result, context);
            dialog.listener = new PrintConfirmListener(onCancel, this, onRetry);
            dialog.show();
        }
    }

    public final void hidePrintingStatus() {
        ButtonsBinding buttonsBinding = (ButtonsBinding) binding;
        Intrinsics.checkNotNull(buttonsBinding);
        View view = buttonsBinding.tvPrinting;
        Intrinsics.checkNotNullExpressionValue(view, "tvPrinting");
        view.setVisibility(View.GONE);
    }

    /**
     * Must not be called before initViews has copied the operation, or it throws.
     */
    public final boolean isSettle() {
        OperationItem operationItem = this.operation;
        if (operationItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("operation");
            throw null;
        }
        TransactionType settle = TransactionType.SETTLE;
        return operationItem.action == settle;
    }

    /**
     * Shows the progress text, uploads the result when submit is true, then runs the cash action
     * with a true flag. DialogResultLambda kind 3 receives the outcome.
     */
    public final void startSettle(boolean submit) {
        showPrintingStatus(2131755751);
        if (submit) {
            submitResult();
        }
        StaffedViewModel viewModel = getViewModel();
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        viewModel.runCashAction(context, true, new DialogResultLambda(this, 3));
    }

    /**
     * Same as startSettle without uploading, and kind 4 receives the outcome. onClick uses a false
     * flag with kind 5 for its print path.
     */
    public final void startStatusCheck() {
        showPrintingStatus(2131755751);
        StaffedViewModel viewModel = getViewModel();
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        viewModel.runCashAction(context, true, new DialogResultLambda(this, 4));
    }

    /**
     * SaveCurrentOrderCoroutine runs on the IO dispatcher in the view model's scope, so it is not
     * tied to this view's lifecycle. Kind 0 receives the outcome. onClick calls this from the
     * print button for settlements.
     */
    public final void startReceiptSend() {
        showPrintingStatus(2131755752);
        StaffedViewModel viewModel = getViewModel();
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        DialogResultLambda callback = new DialogResultLambda(this, 0);
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new SaveCurrentOrderCoroutine(viewModel, context, callback, null));
    }

    /**
     * Works like startReceiptSend but runs ShowCurrentOrderCoroutine, and kind 6 receives the
     * outcome. onClick calls this from the email button for settlements.
     */
    public final void startPrintReceipt() {
        showPrintingStatus(2131755753);
        StaffedViewModel viewModel = getViewModel();
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        DialogResultLambda callback = new DialogResultLambda(this, 6);
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ShowCurrentOrderCoroutine(viewModel, context, callback, null));
    }

    /**
     * Hides the signature and receipt groups and stops the countdown, so it cannot fire while the
     * work runs, then shows the given text in tvPrinting.
     */
    public final void showPrintingStatus(int textRes) {
        ButtonsBinding buttonsBinding = (ButtonsBinding) binding;
        Intrinsics.checkNotNull(buttonsBinding);
        Group group = buttonsBinding.groupElectronicSignature;
        Intrinsics.checkNotNullExpressionValue(group, "groupElectronicSignature");
        group.setVisibility(View.GONE);
        ButtonsBinding buttonsBinding2 = (ButtonsBinding) binding;
        Intrinsics.checkNotNull(buttonsBinding2);
        Group group2 = buttonsBinding2.groupReceipt;
        Intrinsics.checkNotNullExpressionValue(group2, "groupReceipt");
        group2.setVisibility(View.GONE);
        CountDownTimer countDownTimer = this.printTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        this.printTimer = null;
        ButtonsBinding buttonsBinding3 = (ButtonsBinding) binding;
        Intrinsics.checkNotNull(buttonsBinding3);
        buttonsBinding3.tvPrinting.setText(textRes);
        ButtonsBinding buttonsBinding4 = (ButtonsBinding) binding;
        Intrinsics.checkNotNull(buttonsBinding4);
        View view = buttonsBinding4.tvPrinting;
        Intrinsics.checkNotNullExpressionValue(view, "tvPrinting");
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Puts a new countdown in printTimer, hides the printing text and shows the receipt options
     * again.
     */
    public final void showReceiptOptions() {
        this.printTimer = new CountDownHelper(this);
        this.printTimer.start();
        hidePrintingStatus();
        ButtonsBinding buttonsBinding = (ButtonsBinding) binding;
        Intrinsics.checkNotNull(buttonsBinding);
        Group group = buttonsBinding.groupReceipt;
        Intrinsics.checkNotNullExpressionValue(group, "groupReceipt");
        group.setVisibility(View.VISIBLE);
    }

    /**
     * Shows only the signature group, with the receipt options and the printing text hidden. The
     * callback runs later, after confirm. The pad's change and stroke-end listeners are kinds 1
     * and 2.
     */
    public final void showSignaturePad(Function0 callback) {
        this.signatureCallback = callback;
        ButtonsBinding buttonsBinding = (ButtonsBinding) binding;
        Intrinsics.checkNotNull(buttonsBinding);
        buttonsBinding.tvStatus.setText(2131755644);
        ButtonsBinding buttonsBinding2 = (ButtonsBinding) binding;
        Intrinsics.checkNotNull(buttonsBinding2);
        Group group = buttonsBinding2.groupElectronicSignature;
        Intrinsics.checkNotNullExpressionValue(group, "groupElectronicSignature");
        group.setVisibility(View.VISIBLE);
        ButtonsBinding buttonsBinding3 = (ButtonsBinding) binding;
        Intrinsics.checkNotNull(buttonsBinding3);
        Group group2 = buttonsBinding3.groupReceipt;
        Intrinsics.checkNotNullExpressionValue(group2, "groupReceipt");
        group2.setVisibility(View.GONE);
        ButtonsBinding buttonsBinding4 = (ButtonsBinding) binding;
        Intrinsics.checkNotNull(buttonsBinding4);
        View view = buttonsBinding4.tvPrinting;
        Intrinsics.checkNotNullExpressionValue(view, "tvPrinting");
        view.setVisibility(View.GONE);
        ButtonsBinding buttonsBinding5 = (ButtonsBinding) binding;
        Intrinsics.checkNotNull(buttonsBinding5);
        buttonsBinding5.signaturePad.setOnSignatureChangedListener(new DialogResultLambda(this, 1));
        ButtonsBinding buttonsBinding6 = (ButtonsBinding) binding;
        Intrinsics.checkNotNull(buttonsBinding6);
        buttonsBinding6.signaturePad.setOnSignatureStrokeEndListener(new DialogResultLambda(this, 2));
    }

    // Settlements are not reported back as a payment result
    public final void submitResult() {
        if (isSettle()) {
            return;
        }
        // A null response means nothing is uploaded, and no error is shown.
        GlobalAidlResponse response = this.paymentResponse;
        if (response != null) {
            getViewModel().uploadResponse(response, null);
        }
    }

    /**
     * Does nothing in this class.
     */
    public void onSkipped() {
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // A null view gives a null id, which matches no branch, so nothing happens.
        Integer valueOf = view != null ? Integer.valueOf(view.getId()) : null;
        if (valueOf != null && valueOf.intValue() == R.id.container_email) {
            GlobalAidlResponse globalAidlResponse = this.paymentResponse;
            // For a "Cash" response, email only shows a toast, even for a settlement. For a
            // settlement, it prints when the device can. Otherwise it opens PaymentResultFragment2
            // with the same response.
            if (Intrinsics.areEqual(globalAidlResponse != null ? globalAidlResponse.getTransScheme() : null, "Cash")) {
                ToastUtil.show(2131755492);
                return;
            } else if (isSettle()) {
                Printer printer = Printer.INSTANCE;
                Context requireContext = requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                if (printer.isSupportPrint(requireContext)) {
                    startPrintReceipt();
                    return;
                } else {
                    ToastUtil.show(2131755810);
                    return;
                }
            } else if (this.paymentResponse != null) {
                // The countdown is stopped while the email screen is open, and needsTimerRestart
                // makes onResume start a new one on return.
                CountDownTimer countDownTimer = this.printTimer;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                this.printTimer = null;
                this.needsTimerRestart = true;
                Bundle bundle = new Bundle();
                bundle.putParcelable("key_payment_response", this.paymentResponse);
                PaymentResultFragment2 paymentResultFragment2 = new PaymentResultFragment2();
                paymentResultFragment2.setArguments(bundle);
                showFragment(paymentResultFragment2);
            }
        } else if (valueOf != null && valueOf.intValue() == R.id.container_print) {
            Printer printer = Printer.INSTANCE;
            Context requireContext = requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
            // Without printer support, only a toast is shown. A settlement goes to
            // startReceiptSend, and any other operation runs the cash action with a false flag.
            if (!printer.isSupportPrint(requireContext)) {
                ToastUtil.show(2131755810);
            } else if (isSettle()) {
                startReceiptSend();
            } else {
                showPrintingStatus(2131755749);
                StaffedViewModel viewModel = getViewModel();
                Context requireContext2 = requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext(...)");
                viewModel.runCashAction(requireContext2, false, new DialogResultLambda(this, 5));
            }
        } else if (valueOf != null && valueOf.intValue() == R.id.tv_clear) {
            ButtonsBinding buttonsBinding = (ButtonsBinding) binding;
            Intrinsics.checkNotNull(buttonsBinding);
            buttonsBinding.signaturePad.clearSignature();
        } else if (valueOf != null && valueOf.intValue() == R.id.tv_confirm) {
            // The bitmap and the callback are taken into locals and their fields cleared, and
            // confirm is disabled. A second tap cannot start another check with the same data.
            Bitmap bitmap = this.signatureBitmap;
            this.signatureBitmap = null;
            ButtonsBinding buttonsBinding2 = (ButtonsBinding) binding;
            Intrinsics.checkNotNull(buttonsBinding2);
            buttonsBinding2.signaturePad.clearSignature();
            ButtonsBinding buttonsBinding3 = (ButtonsBinding) binding;
            Intrinsics.checkNotNull(buttonsBinding3);
            Group group = buttonsBinding3.groupElectronicSignature;
            Intrinsics.checkNotNullExpressionValue(group, "groupElectronicSignature");
            group.setVisibility(View.GONE);
            ButtonsBinding buttonsBinding4 = (ButtonsBinding) binding;
            Intrinsics.checkNotNull(buttonsBinding4);
            buttonsBinding4.tvStatus.setText(2131755642);
            Function0 function0 = this.signatureCallback;
            this.signatureCallback = null;
            ButtonsBinding buttonsBinding5 = (ButtonsBinding) binding;
            Intrinsics.checkNotNull(buttonsBinding5);
            buttonsBinding5.tvConfirm.setEnabled(false);
            // Launched in the fragment's own lifecycle scope, not the view's. BitmapCheckAction
            // gets the bitmap, which may be null, and the stored callback.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (launchScope, continuation) -> new BitmapCheckAction(this, bitmap, function0).run(continuation));
        } else if (valueOf != null && valueOf.intValue() == R.id.container_no_receipt) {
            // Uploads the result for a non-settlement, then cancels the settle job and the
            // countdown. Nothing here leaves the screen.
            submitResult();
            stopSettle();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        // Both the job and the countdown are cancelled and cleared before the view goes away, so
        // neither runs against a destroyed binding.
        Job job = this.settleJob;
        if (job != null) {
            job.cancel(null);
        }
        this.settleJob = null;
        CountDownTimer countDownTimer = this.printTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        this.printTimer = null;
        super.onDestroyView();
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        // Only a return from the email screen restarts the countdown. Other resumes leave
        // printTimer as it is.
        if (this.needsTimerRestart) {
            this.printTimer = new CountDownHelper(this);
            this.printTimer.start();
            this.needsTimerRestart = false;
        }
    }
}
