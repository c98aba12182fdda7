/*
 * Bundles the follow-ups to voiding or operating on a recorded transaction as a no-argument
 * callback, selected by kind. Kind 0 starts a void from the detail screen, but first shows a
 * confirmation dialog when the transaction is a refund. Kind 1 is that dialog's confirm action and
 * starts the auth flow directly. Any other kind prepares the staffed view model for the given
 * operation on the transaction's receipt and runs it. Kinds 0 and 1 cast the fragment to
 * TransactionDetailFragment and the other kind to StaffedOpMenuFragment.
 */
package app.staffed;

import com.brarovik.opc.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.batch2.TransactionRecord;
import app.cashier.StaffedViewModel;
import app.dialog.TransactionListDialog;
import app.home.BaseFragment;
import app.keepalive.CurrencyRegistry;
import app.sidesheet.PaymentHelper;
import app.transaction.model.OperationItem;

public final class TransactionAction implements Function0 {
    public final int kind;
    public final TransactionRecord transaction;
    public final BaseFragment fragment;
    /**
     * The operation to perform: the void for kinds 0 and 1, and the menu's chosen operation
     * otherwise.
     */
    public final OperationItem voidOperation;

    /**
     * Always sets kind 0, which starts a void from the detail screen.
     */
    public TransactionAction(TransactionRecord transaction, TransactionDetailFragment fragment, OperationItem voidOperation) {
        this.kind = 0;
        this.transaction = transaction;
        this.fragment = fragment;
        this.voidOperation = voidOperation;
    }

    public TransactionAction(BaseFragment fragment, TransactionRecord transaction, OperationItem voidOperation, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.transaction = transaction;
        this.voidOperation = voidOperation;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        OperationItem voidOperation = this.voidOperation;
        TransactionRecord transaction = this.transaction;
        BaseFragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                int i = TransactionDetailFragment.NONE;
                Intrinsics.checkNotNullParameter(transaction, "$entity");
                TransactionDetailFragment detailFragment = (TransactionDetailFragment) fragment;
                Intrinsics.checkNotNullParameter(detailFragment, "this$0");
                Intrinsics.checkNotNullParameter(voidOperation, "$voidOperation");
                String transType = transaction.transType;
                // Voiding a refund asks for confirmation first
                if (StringsKt.equals(transType != null ? StringsKt.trim(transType).toString() : null, "Refund", true)) {
                    String currencyCode = transaction.currencyCode;
                    String currencySymbol = CurrencyRegistry.getCurrencySymbol(currencyCode);
                    int decimals = CurrencyRegistry.findCurrencyByText(currencyCode).decimals;
                    String amountText = transaction.transAmount;
                    // An amount that is missing or not a whole number counts as 0, and a negative
                    // stored amount is shown without its sign.
                    long minorUnits = 0;
                    if (amountText != null) {
                        Long valueOf = StringsKt.toLongOrNull(amountText);
                        if (valueOf != null) {
                            minorUnits = Math.abs(valueOf.longValue());
                        }
                    }
                    StringBuilder amountBuilder = new StringBuilder(currencySymbol);
                    String plainString;
                    try {
                        // For example, "-1250" with 2 decimals gives 12.50, prefixed with the
                        // currency symbol; if formatting throws, the raw minor units are shown
                        // instead.
                        plainString = new BigDecimal(minorUnits).movePointLeft(decimals).setScale(decimals, RoundingMode.DOWN).toPlainString();
                    } catch (Exception e) {
                        plainString = String.valueOf(minorUnits);
                    }
                    amountBuilder.append(plainString);
                    String amountLabel = amountBuilder.toString();
                    String maskCardNumber = PaymentHelper.maskCardNumber(transaction.cardNum, transaction.cardBrand);
                    String cardScheme = PaymentHelper.normalizeCardPrefix(transaction.cardBrand);
                    // An empty card scheme is shown as -- so the card line is never blank.
                    if (cardScheme.length() == 0) {
                        cardScheme = "--";
                    }
                    Context contextRequireContext = detailFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(contextRequireContext, "requireContext(...)");
                    String title = detailFragment.getString(R.string.void_boil_confirm_title, amountLabel, maskCardNumber);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    String message = detailFragment.getString(R.string.void_boil_confirm_message, amountLabel);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    String cardInfo = detailFragment.getString(R.string.void_boil_confirm_card_info, cardScheme);
                    Intrinsics.checkNotNullExpressionValue(cardInfo, "getString(...)");
                    TransactionListDialog transactionListDialog = new TransactionListDialog(contextRequireContext, title, message, cardInfo);
                    // Confirming the dialog runs kind 1, which starts the void with the same
                    // transaction and operation.
                    transactionListDialog.listBinding = new TransactionAction(detailFragment, transaction, voidOperation, 1);
                    transactionListDialog.show();
                } else {
                    // Transactions that are not refunds go straight to the auth flow without
                    // confirmation.
                    detailFragment.startAuthAction(transaction, voidOperation);
                }
                return unit;
            case 1:
                int i3 = TransactionDetailFragment.NONE;
                TransactionDetailFragment fragment2 = (TransactionDetailFragment) fragment;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                Intrinsics.checkNotNullParameter(transaction, "$entity");
                Intrinsics.checkNotNullParameter(voidOperation, "$voidOperation");
                // Serves as the refund confirmation's action in kind 0 and starts the void without
                // asking again.
                fragment2.startAuthAction(transaction, voidOperation);
                return unit;
            default:
                int i4 = StaffedOpMenuFragment.DEFAULT_INDEX;
                StaffedOpMenuFragment fragment3 = (StaffedOpMenuFragment) fragment;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                Intrinsics.checkNotNullParameter(transaction, "$transaction");
                Intrinsics.checkNotNullParameter(voidOperation, "$operation");
                StaffedViewModel staffedViewModel = fragment3.getViewModel();
                staffedViewModel.getClass();
                String receiptNo = transaction.receiptNo;
                Intrinsics.checkNotNullParameter(receiptNo, "receiptNo");
                // The receipt number is stored on the view model before the operation runs; a null
                // receipt number throws at the check above.
                staffedViewModel.receiptNo = receiptNo;
                StaffedViewModel staffedViewModel2 = fragment3.getViewModel();
                BigDecimal amount = BigDecimal.ZERO;
                Intrinsics.checkNotNullExpressionValue(amount, "ZERO");
                // The amount is set to zero together with the chosen operation, and
                // handleCurrentOperation then runs it with the screen's context.
                staffedViewModel2.setAmount(amount, voidOperation);
                StaffedViewModel staffedViewModel3 = fragment3.getViewModel();
                Context contextRequireContext2 = fragment3.requireContext();
                Intrinsics.checkNotNullExpressionValue(contextRequireContext2, "requireContext(...)");
                staffedViewModel3.handleCurrentOperation(contextRequireContext2);
                return unit;
        }
    }
}
