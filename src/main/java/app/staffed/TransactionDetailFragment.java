/*
 * Shows the details of one selected transaction group from the shared StaffedViewModel and offers
 * reprint, void, incremental auth and auth completion actions on it. initViews reads the view
 * model's selectedItem, fills the binding's text views, hides empty rows and whole containers,
 * lists the group's records oldest first, and then picks which action buttons show from the
 * "arg_for_reprint" and "arg_for_auth_hold_search" arguments. onClick routes button clicks:
 * reprint opens a CopySelectDialog, void may first pass through a PasswordDialog, and the two auth
 * actions go through showConfirmDialog, which opens a TransactionDetailDialog. The transaction and
 * transactionState fields are set only by initViews and are read by the click handlers, which do
 * nothing while they are still null. startAuthAction writes the receipt number and operation into
 * the view model and then starts handleCurrentOperation.
 */
package app.staffed;

import com.brarovik.opc.R;
import android.content.Context;
import android.os.BaseBundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentViewModelLazyKt;

import apn.ConfigActionFunction;
import app.cashier.StaffedViewModel;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.Printer;
import com.brarovik.util.ToastUtil;
import app.keepalive.CurrencyRegistry;
import app.batch2.InitCallback;
import app.batch2.TransactionRecord;
import app.ui.TransactionDetailBinding;
import app.dialog.CopySelectDialog;
import app.dialog.PasswordDialog;
import app.dialog.ServiceMenuDialog;
import app.dialog.TransactionDetailDialog;
import app.home.BaseFragment;
import app.transaction.model.OperationItem;
import app.transaction.model.RelatedTransactionGroup;
import app.sidesheet.PaymentHelper;
import java.util.Comparator;
import app.transaction.model.TransactionType;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

/**
 * Registers itself in initViews as the click listener for back, void, auth completion and
 * incremental auth, so every id those views carry must have a case in onClick.
 */
public final class TransactionDetailFragment extends BaseFragment implements View.OnClickListener {
    public static final int NONE = 0;
    /**
     * Representative record of the selected group, assigned in initViews; stays null if initViews
     * returned early, and the void and reprint paths in onClick then return without acting.
     */
    public TransactionRecord transaction;
    /**
     * Group shown on screen, assigned in initViews together with transaction; showConfirmDialog
     * does nothing while it is null.
     */
    public RelatedTransactionGroup transactionState;
    /**
     * Public, so other code can assign it; onDestroyView dismisses it at once and clears the
     * reference before the view goes away.
     */
    public ServiceMenuDialog progressDialog;
    /**
     * Resolved on the first getViewModel call; the three suppliers give createViewModelLazy the
     * store, extras and factory it asks for.
     */
    public final Lazy viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(StaffedViewModel.class), new FragmentViewModelSupplier(this, 21), new FragmentViewModelSupplier(this, 22), new FragmentViewModelSupplier(this, 23));

    /**
     * Hands the binding class to BaseFragment; the rest of the class reads this.binding and casts
     * it to TransactionDetailBinding.
     */
    public TransactionDetailFragment() {
        super(TransactionDetailBinding.class);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.transaction_detail;
    }

    /**
     * Arguments are read again on every call, and missing arguments count as not reprinting;
     * initViews and each tv_void click rely on this same test.
     */
    public final boolean isReprintMode() {
        BaseBundle bundle = getArguments();
        return bundle != null && bundle.getBoolean("arg_for_reprint", false);
    }

    @Override
    public final void initViews() {
        getTopBar().setVisibility(View.GONE);
        StaffedViewModel viewModel = getViewModel();
        // Both observers are tied to the view lifecycle owner, so they are removed when the view
        // is destroyed and added again on the next initViews.
        viewModel.payResult.observe(getViewLifecycleOwner(), new ResultObserver(this, 0));
        // The print event matters only when reprinting, so it is observed only in that mode.
        if (isReprintMode()) {
            StaffedViewModel reprintViewModel = getViewModel();
            reprintViewModel.printEvent.observe(getViewLifecycleOwner(), new ResultObserver(this, 1));
        }
        ((TransactionDetailBinding) this.binding).ivBack.setOnClickListener(this);
        ((TransactionDetailBinding) this.binding).tvVoid.setOnClickListener(this);
        ((TransactionDetailBinding) this.binding).tvAuthCompletion.setOnClickListener(this);
        ((TransactionDetailBinding) this.binding).tvIncrementalAuth.setOnClickListener(this);
        // The previous screen must store the group in the view model first; without it the user
        // gets a toast and is sent back, leaving transaction and transactionState null.
        RelatedTransactionGroup group = getViewModel().selectedItem;
        if (group == null) {
            ToastUtil.show(R.string.tip_transaction_data_missing);
            backToBefore();
            return;
        }
        this.transactionState = group;
        // Text fields come from this one representative record, while amounts and the voided state
        // come from the group as a whole.
        TransactionRecord transaction = group.representative;
        this.transaction = transaction;
        // A missing currency code falls back to a default, and the symbol and decimal count found
        // for it drive every formatAmount call below.
        String currencyCode = PaymentHelper.getCurrencyCodeOrDefault(transaction.currencyCode);
        String currencySymbol = CurrencyRegistry.getCurrencySymbol(currencyCode);
        int fractionDigits = CurrencyRegistry.findCurrencyByText(currencyCode).decimals;
        String transactionType = transaction.transType;
        String transactionTypeLabel = PaymentHelper.getTransactionTypeLabel(transactionType);
        ((TransactionDetailBinding) this.binding).tvTransType.setText(transactionTypeLabel);
        // The refund flag is passed to the header, subtotal and total amounts alike, so all three
        // are formatted the same way.
        boolean refund = PaymentHelper.isRefundTransaction(transaction);
        long approvedAmount = group.getApprovedAmount();
        String baseAmount = PaymentHelper.formatAmount(currencySymbol, approvedAmount, fractionDigits, refund);
        ((TransactionDetailBinding) this.binding).tvTransAmount.setText(baseAmount);
        Context context = requireContext();
        TextView tvTransAmount = ((TransactionDetailBinding) this.binding).tvTransAmount;
        // The header amount is styled from the group, and the total gets the same styling further
        // down.
        PaymentHelper.styleAmountView(context, tvTransAmount, group);
        Context ctx = requireContext();
        TextView tvPaymentSuccess = ((TransactionDetailBinding) this.binding).tvPaymentSuccess;
        PaymentHelper.bindStatusView(ctx, tvPaymentSuccess, group);
        Context statusContext = requireContext();
        boolean isVoid = group.isVoided;
        String statusLabel;
        // A voided group shows the voided text in both the payment method row and the account row;
        // otherwise the payment method is the trimmed scheme, and a null or whitespace-only scheme
        // such as "  " falls back to the pending-auth text.
        if (isVoid) {
            statusLabel = statusContext.getString(R.string.trans_status_voided);
        } else {
            String paymentMethod = transaction.transScheme;
            String trimmedPaymentMethod = paymentMethod != null ? StringsKt.trim((CharSequence) paymentMethod).toString() : null;
            statusLabel = trimmedPaymentMethod != null && trimmedPaymentMethod.length() > 0 ? trimmedPaymentMethod : statusContext.getString(R.string.trans_status_pending_auth);
        }
        ((TransactionDetailBinding) this.binding).tvPaymentMethod.setText(statusLabel);
        if (isVoid) {
            statusLabel = requireContext().getString(R.string.trans_status_voided);
        } else {
            // When the group is not voided, the account row shows the account type and card number
            // as formatted by PaymentHelper, with its flag set to false.
            statusLabel = PaymentHelper.formatAccount(transaction.accountType, transaction.cardNum, false);
        }
        ((TransactionDetailBinding) this.binding).tvAccount.setText(statusLabel);
        // Missing values become "--" through orDash, and setTextRowVisibility later hides any row
        // whose value is exactly "--".
        String customerText = PaymentHelper.orDash(transaction.cardHolderName);
        ((TransactionDetailBinding) this.binding).tvCustomer.setText(customerText);
        String invoiceText = PaymentHelper.orDash(transaction.invoiceNum);
        ((TransactionDetailBinding) this.binding).tvInvoice.setText(invoiceText);
        String originalTransIdText = PaymentHelper.orDash(transaction.oriTransId);
        ((TransactionDetailBinding) this.binding).tvOriTransId.setText(originalTransIdText);
        String transIdText = PaymentHelper.orDash(transaction.transId);
        ((TransactionDetailBinding) this.binding).tvTransId.setText(transIdText);
        ((TransactionDetailBinding) this.binding).tvOrder.setText("--");
        ((TransactionDetailBinding) this.binding).tvReference.setText("--");
        // Only codes 1, 2, 144, 145, 5, 149 and 7 get a label; a null or unlisted code leaves the
        // label null, it becomes "--", and the card entry mode row is hidden.
        Integer entryMode = transaction.entryMode;
        String entryModeLabel = null;
        if (entryMode != null) {
            switch (entryMode) {
                case 1:
                    entryModeLabel = "Manual";
                    break;
                case 2:
                case 144:
                case 145:
                    entryModeLabel = "Swipe";
                    break;
                case 5:
                case 149:
                    entryModeLabel = "Contact";
                    break;
                case 7:
                    entryModeLabel = "Contactless";
                    break;
                default:
                    break;
            }
        }
        String cardEntryModeLabel = PaymentHelper.orDash(entryModeLabel);
        ((TransactionDetailBinding) this.binding).tvCardEntryMode.setText(cardEntryModeLabel);
        boolean hasAuthCompletion = group.getAuthCompletion() != null;
        String authCode = transaction.authCode;
        // A completion without its own auth code shows the one of the pre-auth
        if (hasAuthCompletion && (authCode == null || StringsKt.isBlank(authCode))) {
            // If the group has no pre-auth record, the auth row shows "--" and is then hidden.
            TransactionRecord preAuth = group.getPreAuth();
            String preAuthCode = PaymentHelper.orDash(preAuth != null ? preAuth.authCode : null);
            ((TransactionDetailBinding) this.binding).tvAuth.setText(preAuthCode);
        } else {
            String authText = PaymentHelper.orDash(authCode);
            ((TransactionDetailBinding) this.binding).tvAuth.setText(authText);
        }
        ((TransactionDetailBinding) this.binding).tvClerk.setText("--");
        String tip = transaction.tipAmount;
        // Tip, cashback and surcharge text is formatted from the currency code and transaction
        // type, not from the symbol and decimals used for the other amounts.
        String tipText = PaymentHelper.formatAmountOrDash(currencyCode, tip, transactionType);
        ((TransactionDetailBinding) this.binding).tvTip.setText(tipText);
        long approvedAmount2 = group.getApprovedAmount();
        // Tip, cashback and surcharge are parsed as whole minor units; a null or unparseable
        // string counts as 0 in the subtotal.
        Long tipValue = tip != null ? StringsKt.toLongOrNull(tip) : null;
        long tipCents = tipValue != null ? tipValue : 0L;
        String cashback = transaction.otherAmount;
        Long cashbackValue = cashback != null ? StringsKt.toLongOrNull(cashback) : null;
        long cashbackCents = cashbackValue != null ? cashbackValue : 0L;
        String surcharge = transaction.surchargeAmount;
        Long surchargeValue = surcharge != null ? StringsKt.toLongOrNull(surcharge) : null;
        long surchargeCents = surchargeValue != null ? surchargeValue : 0L;
        // Subtotal leaves out tip and surcharge, and cashback unless the transaction is voided
        long afterTip = approvedAmount2 - tipCents;
        long beforeSurcharge = isVoid ? afterTip : afterTip - cashbackCents;
        long subtotalCents = beforeSurcharge - surchargeCents;
        String subtotalText = PaymentHelper.formatAmount(currencySymbol, subtotalCents, fractionDigits, refund);
        ((TransactionDetailBinding) this.binding).tvSubtotal.setText(subtotalText);
        String cashbackText = PaymentHelper.formatAmountOrDash(currencyCode, cashback, transactionType);
        ((TransactionDetailBinding) this.binding).tvCashback.setText(cashbackText);
        String surchargeText = PaymentHelper.formatAmountOrDash(currencyCode, surcharge, transactionType);
        ((TransactionDetailBinding) this.binding).tvSurcharge.setText(surchargeText);
        // The total is the same approved amount as the header, not the subtotal plus its parts.
        String totalText = PaymentHelper.formatAmount(currencySymbol, approvedAmount, fractionDigits, refund);
        ((TransactionDetailBinding) this.binding).tvTotalAmount.setText(totalText);
        Context context2 = requireContext();
        TextView tvTotalAmount = ((TransactionDetailBinding) this.binding).tvTotalAmount;
        PaymentHelper.styleAmountView(context2, tvTotalAmount, group);
        TextView tvPaymentMethodLabel = ((TransactionDetailBinding) this.binding).tvPaymentMethodLabel;
        TextView tvPaymentMethod = ((TransactionDetailBinding) this.binding).tvPaymentMethod;
        View dividerPaymentMethod = ((TransactionDetailBinding) this.binding).dividerPaymentMethod;
        // Each DetailRowViews groups a label, a value and an optional divider so one call shows or
        // hides the whole row; the clerk and surcharge rows pass no divider.
        DetailRowViews rowPaymentMethod = new DetailRowViews(tvPaymentMethodLabel, tvPaymentMethod, dividerPaymentMethod);
        TextView tvAccountLabel = ((TransactionDetailBinding) this.binding).tvAccountLabel;
        TextView tvAccount = ((TransactionDetailBinding) this.binding).tvAccount;
        View dividerAccount = ((TransactionDetailBinding) this.binding).dividerAccount;
        DetailRowViews rowAccount = new DetailRowViews(tvAccountLabel, tvAccount, dividerAccount);
        TextView tvCustomerLabel = ((TransactionDetailBinding) this.binding).tvCustomerLabel;
        TextView tvCustomer = ((TransactionDetailBinding) this.binding).tvCustomer;
        View dividerCustomer = ((TransactionDetailBinding) this.binding).dividerCustomer;
        DetailRowViews rowCustomer = new DetailRowViews(tvCustomerLabel, tvCustomer, dividerCustomer);
        TextView tvOriTransIdLabel = ((TransactionDetailBinding) this.binding).tvOriTransIdLabel;
        TextView tvOriTransId = ((TransactionDetailBinding) this.binding).tvOriTransId;
        View dividerOriTransId = ((TransactionDetailBinding) this.binding).dividerOriTransId;
        DetailRowViews rowOriTransId = new DetailRowViews(tvOriTransIdLabel, tvOriTransId, dividerOriTransId);
        TextView tvTransIdLabel = ((TransactionDetailBinding) this.binding).tvTransIdLabel;
        TextView tvTransId = ((TransactionDetailBinding) this.binding).tvTransId;
        View dividerTransId = ((TransactionDetailBinding) this.binding).dividerTransId;
        DetailRowViews rowTransId = new DetailRowViews(tvTransIdLabel, tvTransId, dividerTransId);
        TextView tvInvoiceLabel = ((TransactionDetailBinding) this.binding).tvInvoiceLabel;
        TextView tvInvoice = ((TransactionDetailBinding) this.binding).tvInvoice;
        View dividerInvoice = ((TransactionDetailBinding) this.binding).dividerInvoice;
        DetailRowViews rowInvoice = new DetailRowViews(tvInvoiceLabel, tvInvoice, dividerInvoice);
        TextView tvOrderLabel = ((TransactionDetailBinding) this.binding).tvOrderLabel;
        TextView tvOrder = ((TransactionDetailBinding) this.binding).tvOrder;
        View dividerOrder = ((TransactionDetailBinding) this.binding).dividerOrder;
        DetailRowViews rowOrder = new DetailRowViews(tvOrderLabel, tvOrder, dividerOrder);
        TextView tvReferenceLabel = ((TransactionDetailBinding) this.binding).tvReferenceLabel;
        TextView tvReference = ((TransactionDetailBinding) this.binding).tvReference;
        View dividerReference = ((TransactionDetailBinding) this.binding).dividerReference;
        DetailRowViews rowReference = new DetailRowViews(tvReferenceLabel, tvReference, dividerReference);
        TextView tvCardEntryModeLabel = ((TransactionDetailBinding) this.binding).tvCardEntryModeLabel;
        TextView tvCardEntryMode = ((TransactionDetailBinding) this.binding).tvCardEntryMode;
        View dividerCardEntryMode = ((TransactionDetailBinding) this.binding).dividerCardEntryMode;
        DetailRowViews rowCardEntryMode = new DetailRowViews(tvCardEntryModeLabel, tvCardEntryMode, dividerCardEntryMode);
        TextView tvAuthLabel = ((TransactionDetailBinding) this.binding).tvAuthLabel;
        TextView tvAuth = ((TransactionDetailBinding) this.binding).tvAuth;
        View dividerAuth = ((TransactionDetailBinding) this.binding).dividerAuth;
        DetailRowViews rowAuth = new DetailRowViews(tvAuthLabel, tvAuth, dividerAuth);
        TextView tvClerkLabel = ((TransactionDetailBinding) this.binding).tvClerkLabel;
        TextView tvClerk = ((TransactionDetailBinding) this.binding).tvClerk;
        DetailRowViews rowClerk = new DetailRowViews(tvClerkLabel, tvClerk, null);
        TextView tvTipLabel = ((TransactionDetailBinding) this.binding).tvTipLabel;
        TextView tvTip = ((TransactionDetailBinding) this.binding).tvTip;
        View dividerTip = ((TransactionDetailBinding) this.binding).dividerTip;
        DetailRowViews rowTip = new DetailRowViews(tvTipLabel, tvTip, dividerTip);
        TextView tvSubtotalLabel = ((TransactionDetailBinding) this.binding).tvSubtotalLabel;
        TextView tvSubtotal = ((TransactionDetailBinding) this.binding).tvSubtotal;
        View dividerSubtotal = ((TransactionDetailBinding) this.binding).dividerSubtotal;
        DetailRowViews rowSubtotal = new DetailRowViews(tvSubtotalLabel, tvSubtotal, dividerSubtotal);
        TextView tvCashbackLabel = ((TransactionDetailBinding) this.binding).tvCashbackLabel;
        TextView tvCashback = ((TransactionDetailBinding) this.binding).tvCashback;
        View dividerCashback = ((TransactionDetailBinding) this.binding).dividerCashback;
        DetailRowViews rowCashback = new DetailRowViews(tvCashbackLabel, tvCashback, dividerCashback);
        TextView tvSurchargeLabel = ((TransactionDetailBinding) this.binding).tvSurchargeLabel;
        TextView tvSurcharge = ((TransactionDetailBinding) this.binding).tvSurcharge;
        DetailRowViews rowSurcharge = new DetailRowViews(tvSurchargeLabel, tvSurcharge, null);
        // Row visibility is judged from the text already set on each value view, so these calls
        // must stay after every setText above or they would test stale text.
        CharSequence paymentMethodShown = ((TransactionDetailBinding) this.binding).tvPaymentMethod.getText();
        setTextRowVisibility(rowPaymentMethod, paymentMethodShown != null ? paymentMethodShown.toString() : null);
        CharSequence accountShown = ((TransactionDetailBinding) this.binding).tvAccount.getText();
        setTextRowVisibility(rowAccount, accountShown != null ? accountShown.toString() : null);
        CharSequence customerShown = ((TransactionDetailBinding) this.binding).tvCustomer.getText();
        setTextRowVisibility(rowCustomer, customerShown != null ? customerShown.toString() : null);
        CharSequence invoiceShown = ((TransactionDetailBinding) this.binding).tvInvoice.getText();
        setTextRowVisibility(rowInvoice, invoiceShown != null ? invoiceShown.toString() : null);
        CharSequence oriTransIdShown = ((TransactionDetailBinding) this.binding).tvOriTransId.getText();
        setTextRowVisibility(rowOriTransId, oriTransIdShown != null ? oriTransIdShown.toString() : null);
        CharSequence transIdShown = ((TransactionDetailBinding) this.binding).tvTransId.getText();
        setTextRowVisibility(rowTransId, transIdShown != null ? transIdShown.toString() : null);
        CharSequence orderShown = ((TransactionDetailBinding) this.binding).tvOrder.getText();
        setTextRowVisibility(rowOrder, orderShown != null ? orderShown.toString() : null);
        CharSequence referenceShown = ((TransactionDetailBinding) this.binding).tvReference.getText();
        setTextRowVisibility(rowReference, referenceShown != null ? referenceShown.toString() : null);
        CharSequence cardEntryModeShown = ((TransactionDetailBinding) this.binding).tvCardEntryMode.getText();
        setTextRowVisibility(rowCardEntryMode, cardEntryModeShown != null ? cardEntryModeShown.toString() : null);
        CharSequence authShown = ((TransactionDetailBinding) this.binding).tvAuth.getText();
        setTextRowVisibility(rowAuth, authShown != null ? authShown.toString() : null);
        CharSequence clerkShown = ((TransactionDetailBinding) this.binding).tvClerk.getText();
        setTextRowVisibility(rowClerk, clerkShown != null ? clerkShown.toString() : null);
        // Amount rows go by the parsed number rather than the shown text; the subtotal uses its
        // computed value, so a negative subtotal still shows.
        setAmountRowVisibility(rowTip, parseAmountOrZero(tip));
        setAmountRowVisibility(rowSubtotal, subtotalCents);
        setAmountRowVisibility(rowCashback, parseAmountOrZero(cashback));
        setAmountRowVisibility(rowSurcharge, parseAmountOrZero(surcharge));
        View containerSecond = ((TransactionDetailBinding) this.binding).containerSecond;
        // The second container stays visible (0 is View.VISIBLE) if any of its rows' labels is
        // visible, and is set GONE (8) otherwise; order, reference and clerk are always hidden and
        // so never keep it visible.
        List<DetailRowViews> secondRows = CollectionsKt.listOf(new DetailRowViews[]{rowPaymentMethod, rowAccount, rowCustomer, rowInvoice, rowOriTransId, rowTransId, rowOrder, rowReference, rowCardEntryMode, rowAuth, rowClerk});
        boolean anySecondVisible = false;
        for (DetailRowViews row : secondRows) {
            if (row.label.getVisibility() == 0) {
                anySecondVisible = true;
                break;
            }
        }
        containerSecond.setVisibility(anySecondVisible ? 0 : 8);
        View containerReceipt = ((TransactionDetailBinding) this.binding).containerReceipt;
        // The receipt container follows the same rule over the tip, subtotal, cashback and
        // surcharge rows.
        List<DetailRowViews> receiptRows = CollectionsKt.listOf(new DetailRowViews[]{rowTip, rowSubtotal, rowCashback, rowSurcharge});
        boolean anyReceiptVisible = false;
        for (DetailRowViews row : receiptRows) {
            if (row.label.getVisibility() == 0) {
                anyReceiptVisible = true;
                break;
            }
        }
        containerReceipt.setVisibility(anyReceiptVisible ? 0 : 8);
        // The representative record always comes first in this list, so it has at least one entry
        // and the related section below is shown each time.
        List relatedTransactions = CollectionsKt.plus(CollectionsKt.listOf(transaction), group.members);
        // Oldest first.
        List sorted = CollectionsKt.sortedWith(relatedTransactions, Comparator.comparingLong((TransactionRecord record) -> record.createdAt));
        LinearLayout llRelatedTransactions = ((TransactionDetailBinding) this.binding).llRelatedTransactions;
        // Clearing first means a second initViews on the same layout does not add duplicate rows.
        llRelatedTransactions.removeAllViews();
        View dividerRelated = ((TransactionDetailBinding) this.binding).dividerRelated;
        dividerRelated.setVisibility(!sorted.isEmpty() ? 0 : 8);
        llRelatedTransactions.setVisibility(!sorted.isEmpty() ? 0 : 8);
        if (!sorted.isEmpty()) {
            LayoutInflater inflater = LayoutInflater.from(requireContext());
            for (TransactionRecord item : (List<TransactionRecord>) sorted) {
                // Inflated without attaching so the parent's layout params apply, then added
                // explicitly after its three text views are filled.
                View convertView = inflater.inflate(R.layout.item_layout8, llRelatedTransactions, false);
                ((TextView) convertView.findViewById(R.id.tv_title)).setText(PaymentHelper.getTransactionTypeLabel(item.transType));
                ((TextView) convertView.findViewById(R.id.tv_amount)).setText(PaymentHelper.formatTransactionAmount(item));
                TextView tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                Date parsedDate = PaymentHelper.parseDate(item.transDate);
                // Month/day/two-digit year with 12-hour time, seconds and AM/PM, using a fixed US
                // locale; a date that cannot be parsed shows "--".
                String formatDateTime = parsedDate == null ? "--" : new SimpleDateFormat("MM/dd/yy h:mm:ss a", Locale.US).format(parsedDate);
                tvTime.setText(formatDateTime);
                llRelatedTransactions.addView(convertView);
            }
        }
        BaseBundle bundle2 = getArguments();
        // When the auth-hold-search flag is set, it takes priority: the auth-hold actions show and
        // the void button hides, even in reprint mode. Otherwise the auth-hold actions hide and
        // the void button becomes either a reprint button or a void button.
        if (bundle2 == null || !bundle2.getBoolean("arg_for_auth_hold_search", false)) {
            View containerAuthHoldActions = ((TransactionDetailBinding) this.binding).containerAuthHoldActions;
            containerAuthHoldActions.setVisibility(View.GONE);
            if (isReprintMode()) {
                // In reprint mode the void view is always shown and enabled, with reprint text and
                // the normal background.
                TextView tvVoid = ((TransactionDetailBinding) this.binding).tvVoid;
                tvVoid.setVisibility(View.VISIBLE);
                ((TransactionDetailBinding) this.binding).tvVoid.setEnabled(true);
                ((TransactionDetailBinding) this.binding).tvVoid.setBackgroundResource(R.drawable.btn_payment_normal_bg);
                ((TransactionDetailBinding) this.binding).tvVoid.setText(R.string.reprint_receipt);
            } else {
                // The button shows unless the record's status is "void" (any case) or its trimmed
                // type is "Reversal" (any case); a shown button is still disabled when the group
                // as a whole is voided.
                boolean canVoid = !"void".equalsIgnoreCase(transaction.status) && !StringsKt.equals((transactionType == null ? null : StringsKt.trim((CharSequence) transactionType).toString()), "Reversal", true);
                TextView tvVoid2 = ((TransactionDetailBinding) this.binding).tvVoid;
                tvVoid2.setVisibility(canVoid ? 0 : 8);
                ((TransactionDetailBinding) this.binding).tvVoid.setEnabled(canVoid && !group.isVoided);
                TextView voidButton = ((TransactionDetailBinding) this.binding).tvVoid;
                // A trimmed type equal to "refund" in any case gets the refund_void text; every
                // other type, null included, gets void_refund.
                voidButton.setText(getString(StringsKt.equals((transactionType == null ? null : StringsKt.trim((CharSequence) transactionType).toString()), "refund", true) ? R.string.refund_void : R.string.void_refund));
            }
        } else {
            View containerAuthHoldActions2 = ((TransactionDetailBinding) this.binding).containerAuthHoldActions;
            containerAuthHoldActions2.setVisibility(View.VISIBLE);
            TextView tvVoid3 = ((TransactionDetailBinding) this.binding).tvVoid;
            tvVoid3.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_void: {
                // Reprinting needs a built-in printer, otherwise the user gets a toast; the copy
                // dialog's payload holds this fragment and the record to print.
                if (isReprintMode()) {
                    Printer printer = Printer.INSTANCE;
                    Context context = requireContext();
                    if (!printer.isSupportPrint(context)) {
                        ToastUtil.show(R.string.vanstone_print_on_builtin_only);
                        return;
                    }
                    TransactionRecord record = this.transaction;
                    if (record == null) {
                        return;
                    }
                    Context context2 = requireContext();
                    CopySelectDialog copySelectDialog = new CopySelectDialog(context2, R.style.dialog_full_screen, 2);
                    copySelectDialog.payload = new ConfigActionFunction(this, 12, record);
                    copySelectDialog.show();
                    return;
                }
                TransactionRecord record2 = this.transaction;
                if (record2 == null) {
                    return;
                }
                String transType = record2.transType;
                // This uses the same test as the button's visibility in initViews, on the record's
                // own voided flag. It does not check the group's flag, which only affects whether
                // the button is enabled.
                boolean voidable = !StringsKt.equals(transType == null ? null : StringsKt.trim((CharSequence) transType).toString(), "Reversal", true) && !"void".equalsIgnoreCase(record2.status);
                if (voidable) {
                    String string = getString(R.string.void_refund);
                    OperationItem voidItem = new OperationItem(R.drawable.ic_clear_day, string, TransactionType.VOID, false, true);
                    TransactionAction voidAction = new TransactionAction(record2, this, voidItem);
                    // The password prompt appears only when EnableVoidCheck is on and the stored
                    // void password, or its default, is not blank; the dialog's listener receives
                    // the expected password and a callback that wraps voidAction.
                    if (MMKVHelper.getInstance().getBoolean("EnableVoidCheck", false)) {
                        String voidPassword = MMKVHelper.getInstance().getString("VoidPassword", "99999999");
                        if (!StringsKt.isBlank(voidPassword)) {
                            String expectedPassword = MMKVHelper.getInstance().getString("VoidPassword", "99999999");
                            CheckedPassFunction onPasswordChecked = new CheckedPassFunction(1, voidAction);
                            Context context3 = requireContext();
                            String string2 = getString(R.string.input_void_password);
                            PasswordDialog passwordDialog = new PasswordDialog(context3, string2);
                            passwordDialog.listener = new InitCallback(expectedPassword, this, onPasswordChecked, 14);
                            passwordDialog.show();
                            return;
                        }
                    }
                    // With the check off or a blank password, the void runs at once without a
                    // prompt.
                    voidAction.invoke();
                    return;
                }
                return;
            }
            // incremental auth button
            case 2131231744: {
                // Both auth buttons skip the reprint and voidable tests and leave the pending-auth
                // check to showConfirmDialog.
                String string3 = getString(R.string.trans_action_inc_auth);
                OperationItem operationItem = new OperationItem(R.drawable.ic_clear_night, string3, TransactionType.INCREMENTAL_AUTH, true, true);
                showConfirmDialog(operationItem);
                return;
            }
            // auth completion button
            case 2131231756: {
                String string4 = getString(R.string.auth_complete);
                OperationItem operationItem2 = new OperationItem(R.drawable.ic_clear_to_follow_system, string4, TransactionType.AUTH_COMPLETION, true, true);
                showConfirmDialog(operationItem2);
                return;
            }
            // back button
            case 2131231218:
                backToBefore();
                return;
            default:
                return;
        }
    }

    /**
     * Does nothing before initViews has set the group, and shows a toast instead of a dialog
     * unless the group is pending auth. The dialog's title and confirm text depend on whether the
     * operation is auth completion or incremental auth; its amount is the group's total in the
     * representative's currency, and its detail line comes from the transaction id and the group's
     * latest receipt.
     */
    public final void showConfirmDialog(OperationItem operation) {
        RelatedTransactionGroup state = this.transactionState;
        if (state == null) {
            return;
        }
        if (!state.isPendingAuth()) {
            ToastUtil.show(R.string.tip_transaction_auth_hold);
            return;
        }
        boolean isAuthCompletion = operation.action == TransactionType.AUTH_COMPLETION;
        Context requireContext = requireContext();
        String string = getString(isAuthCompletion ? R.string.action_title_auth_completion : R.string.action_title_incremental_auth);
        String string2 = getString(R.string.cancel_trans);
        String string3 = getString(isAuthCompletion ? R.string.auth_complete : R.string.incremental_auth);
        String string4 = getString(R.string.button_refresh);
        TransactionRecord transaction = state.representative;
        String formattedTotal = PaymentHelper.formatCurrency(transaction.currencyCode, String.valueOf(state.getTotalAmount()), false);
        String latestReceipt = state.getLatestReceipt();
        String formatDateTimeLine = PaymentHelper.formatDateTimeLine(transaction.transId, latestReceipt);
        TransactionDetailDialog dialog = new TransactionDetailDialog(requireContext, string, transaction, string2, string3, string4, formattedTotal, formatDateTimeLine);
        // The confirm action keeps the operation, the record and the group, so the dialog can act
        // on them after it closes.
        dialog.confirmAction = new PreAuthFunction(this, operation, transaction, state, 1);
        dialog.show();
    }

    public final StaffedViewModel getViewModel() {
        // The first call creates the view model through the lazy delegate, and later calls return
        // that same instance.
        return (StaffedViewModel) this.viewModelDelegate.getValue();
    }

    /**
     * The void button is disabled before the operation starts and nothing here enables it again.
     * The receipt number and a zero amount paired with the operation are written to the shared
     * view model before handleCurrentOperation is called.
     */
    public final void startAuthAction(final TransactionRecord transaction, final OperationItem operation) {
        ((TransactionDetailBinding) this.binding).tvVoid.setEnabled(false);
        StaffedViewModel receiptViewModel = getViewModel();
        receiptViewModel.receiptNo = transaction.receiptNo;
        StaffedViewModel amountViewModel = getViewModel();
        amountViewModel.setAmount(BigDecimal.ZERO, operation);
        StaffedViewModel viewModel = getViewModel();
        Context requireContext = requireContext();
        viewModel.handleCurrentOperation(requireContext);
    }

    /**
     * Any non-zero amount shows the row, negatives included, while exactly 0 hides the label,
     * value and divider (if present) together.
     */
    public static void setAmountRowVisibility(DetailRowViews row, long amount) {
        boolean shouldShow = amount != 0;
        row.label.setVisibility(shouldShow ? 0 : 8);
        row.value.setVisibility(shouldShow ? 0 : 8);
        View view = row.divider;
        if (view != null) {
            view.setVisibility(shouldShow ? 0 : 8);
        }
    }

    /**
     * Text is trimmed and null is treated as empty; empty text or exactly "--" hides the row, so "
     * -- " is hidden while "---" and "0" are shown.
     */
    public static void setTextRowVisibility(DetailRowViews row, String value) {
        String trimmedValue = value != null ? StringsKt.trim((CharSequence) value).toString() : null;
        String text = trimmedValue == null ? "" : trimmedValue;
        boolean shouldShow = text.length() > 0 && !text.equals("--");
        row.label.setVisibility(shouldShow ? 0 : 8);
        row.value.setVisibility(shouldShow ? 0 : 8);
        View view = row.divider;
        if (view != null) {
            view.setVisibility(shouldShow ? 0 : 8);
        }
    }

    /**
     * Trims and then parses a whole long, returning 0 for null, blank, decimal text such as
     * "1.50", or numbers too large for a long; for example " 250 " gives 250.
     */
    public static long parseAmountOrZero(String str) {
        String trimmed;
        Long parsed;
        return (str == null || (trimmed = StringsKt.trim((CharSequence) str).toString()) == null || (parsed = StringsKt.toLongOrNull(trimmed)) == null) ? 0L : parsed.longValue();
    }

    @Override
    public final void onDestroyView() {
        // Dismisses the dialog immediately rather than queuing the dismissal, so it never refers
        // to a view that is being destroyed.
        ServiceMenuDialog serviceMenuDialog = this.progressDialog;
        if (serviceMenuDialog != null) {
            serviceMenuDialog.dismissNow();
        }
        this.progressDialog = null;
        super.onDestroyView();
    }
}
