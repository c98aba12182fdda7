/*
 * Handles the staffed cashier's amount keypad. Each amount change switches between the amount
 * display and the merchant logo, sets the operation's busy flag and updates the hold amount. A
 * confirmed non-zero amount goes to the fragment's processAmount, either directly or after a
 * HoldConfirmDialog. Both paths read the current operation and the pending related-transaction
 * group from the fragment's view model. The dialog's confirm action is an AmountAction carrying
 * the same amount, with a different kind for each dialog mode.
 */
package app.staffed;

import androidx.viewbinding.ViewBinding;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.Group;

import java.math.BigDecimal;
import java.util.Collection;

import app.dialog.HoldConfirmDialog;
import app.transaction.model.TransactionType;
import app.payment6.AmountListener;
import app.payment6.TipListener;
import app.transaction.model.OperationItem;
import app.transaction.model.RelatedTransactionGroup;
import app.ui.AmountBinding;

public final class AmountSubmitCallback implements TipListener, AmountListener {
    public final StaffedCashierFragment owner;

    public AmountSubmitCallback(StaffedCashierFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAmountChanged(BigDecimal value) {
        int i = StaffedCashierFragment.$r8$clinit;
        StaffedCashierFragment fragment = owner;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The current operation must already be set; a null value throws here.
        Object objD = fragment.getViewModel().currentOperation.getValue();
        Intrinsics.checkNotNull(objD);
        OperationItem operationItem = (OperationItem) objD;
        boolean z = value.compareTo(BigDecimal.ZERO) == 0;
        // Only a zero amount on a sale, credit sale or debit sale swaps the amount group for the
        // merchant logo; any other operation keeps the amount group even at zero. Visibility 0 is
        // VISIBLE and 8 is GONE.
        boolean z2 = z && ((operationItem.action == TransactionType.SALE) || (operationItem.action == TransactionType.SALE_CREDIT) || (operationItem.action == TransactionType.SALE_DEBIT));
        ViewBinding b = fragment.binding;
        Intrinsics.checkNotNull(b);
        Group groupAmount = ((AmountBinding) b).groupAmount;
        Intrinsics.checkNotNullExpressionValue(groupAmount, "groupAmount");
        groupAmount.setVisibility(!z2 ? 0 : 8);
        ViewBinding b2 = fragment.binding;
        Intrinsics.checkNotNull(b2);
        View ivMerchantLogo = ((AmountBinding) b2).ivMerchantLogo;
        Intrinsics.checkNotNullExpressionValue(ivMerchantLogo, "ivMerchantLogo");
        ivMerchantLogo.setVisibility(z2 ? 0 : 8);
        // Any non-zero amount marks the operation busy, and zero clears the flag.
        fragment.getViewModel().operationBusy.setValue(Boolean.valueOf(!z));
        // longValueExact throws ArithmeticException if the amount has a fraction or exceeds the
        // long range, so keypad values must be whole minor units.
        fragment.showHoldAmount(value.longValueExact());
    }

    @Override
    public void onTipChanged(BigDecimal value) {
        TransactionType transactionType = null;
        int i = StaffedCashierFragment.$r8$clinit;
        final StaffedCashierFragment fragment = owner;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // A zero amount is ignored, so confirming an empty keypad does nothing.
        if (value.compareTo(BigDecimal.ZERO) == 0) {
            return;
        }
        // An incremental auth on a hold that already has incremental auths is confirmed in a dialog first
        OperationItem operationItem = (OperationItem) fragment.getViewModel().currentOperation.getValue();
        boolean hasIncrementalAuths;
        if ((operationItem != null ? operationItem.action : null) != TransactionType.INCREMENTAL_AUTH) {
            hasIncrementalAuths = false;
        } else {
            RelatedTransactionGroup pendingItem = fragment.getViewModel().pendingItem;
            Collection collection = pendingItem != null ? pendingItem.getIncrementalAuths() : null;
            hasIncrementalAuths = collection != null && !collection.isEmpty();
        }
        if (!hasIncrementalAuths) {
            Object objD2 = fragment.getViewModel().currentOperation.getValue();
            if (objD2 != null) {
                transactionType = ((OperationItem) objD2).action;
            }
            // A completion above the held total is confirmed in a dialog first
            if (transactionType == TransactionType.AUTH_COMPLETION) {
                RelatedTransactionGroup pendingItem2 = fragment.getViewModel().pendingItem;
                // For example, a held total of 5000 with a completion of 6000 opens the dialog,
                // while a completion of 5000 goes straight to processAmount.
                if (pendingItem2 != null && value.longValueExact() > pendingItem2.getTotalAmount()) {
                    RelatedTransactionGroup group = fragment.getViewModel().pendingItem;
                    // The pending group is read again, and if it is gone the amount is processed
                    // without confirmation.
                    if (group == null) {
                        fragment.processAmount(value);
                        return;
                    }
                    Context contextRequireContext = fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(contextRequireContext, "requireContext(...)");
                    long jLongValueExact = value.longValueExact();
                    // The completion dialog uses mode 1 with an AmountAction of kind 0, while the
                    // incremental path below uses mode 0 with kind 1.
                    HoldConfirmDialog holdConfirmDialog = new HoldConfirmDialog(contextRequireContext, group, jLongValueExact, 1);
                    holdConfirmDialog.onConfirm = new AmountAction(fragment, value, 0);
                    holdConfirmDialog.show();
                    return;
                }
            }
            fragment.processAmount(value);
            return;
        }
        // The dialog needs the pending group, so without one the incremental auth is processed
        // directly.
        RelatedTransactionGroup group2 = fragment.getViewModel().pendingItem;
        if (group2 == null) {
            fragment.processAmount(value);
            return;
        }
        Context contextRequireContext2 = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(contextRequireContext2, "requireContext(...)");
        long jLongValueExact2 = value.longValueExact();
        HoldConfirmDialog holdConfirmDialog2 = new HoldConfirmDialog(contextRequireContext2, group2, jLongValueExact2, 0);
        holdConfirmDialog2.onConfirm = new AmountAction(fragment, value, 1);
        holdConfirmDialog2.show();
    }
}
