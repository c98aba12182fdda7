/*
 * Observes the cashier fragment's view-model data and redraws its screen. Kind 0 receives the
 * merchant name and writes it to the fragment's label and, when the host activity has a
 * presentation with a bound title view, to that title as well. Any other kind receives the current
 * operation item. For that item it sets the title, shows either the merchant logo or the amount
 * group and back button, marks the keypad negative for refunds, picks colours and a panel
 * background by type, and shows or hides the hold-amount lines.
 */
package app.staffed;

import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.brarovik.opc.ui.MainActivity;

import java.math.BigDecimal;

import app.keepalive.AppLogger;
import app.payment6.AmountKeypad;
import app.presentation.AdPresentation;
import app.transaction.model.TransactionType;
import app.transaction.model.OperationItem;
import app.transaction.model.RelatedTransactionGroup;
import app.ui.AmountBinding;
import app.ui.BannerProgressBinding;

public final class CashierObserver implements Observer {
    public final int kind;
    public final StaffedCashierFragment owner;

    public CashierObserver(StaffedCashierFragment staffedCashierFragment, int kind) {
        this.kind = kind;
        this.owner = staffedCashierFragment;
    }

    @Override
    public final void onChanged(Object value) {
        StaffedCashierFragment staffedCashierFragment = this.owner;
        switch (this.kind) {
            case 0:
                String merchantName = (String) value;
                Intrinsics.checkNotNullParameter(staffedCashierFragment, "this$0");
                Intrinsics.checkNotNullParameter(merchantName, "value");
                ((AmountBinding) staffedCashierFragment.binding).tvMerchantName.setText(merchantName);
                // getActivity returns null when the fragment is detached, and then only the
                // fragment's own label is updated; the cast assumes the host is MainActivity.
                FragmentActivity activity = staffedCashierFragment.getActivity();
                if (activity != null) {
                    AdPresentation adPresentation = ((MainActivity) activity).presentation;
                    if (adPresentation != null) {
                        // The title is stored on the presentation even when its binding is null,
                        // so it is available once that binding exists.
                        adPresentation.titleText = merchantName;
                        BannerProgressBinding bannerProgressBinding = adPresentation.binding;
                        if (bannerProgressBinding != null) {
                            TextView bodyText = bannerProgressBinding.titleText;
                            if (bodyText != null) {
                                bodyText.setText(merchantName);
                            }
                        }
                    }
                }
                return;
            default:
                OperationItem operationItem = (OperationItem) value;
                Intrinsics.checkNotNullParameter(staffedCashierFragment, "this$0");
                Intrinsics.checkNotNullParameter(operationItem, "value");
                AppLogger.log("payAction Change:" + operationItem, "StaffedCashierFragment");
                AmountBinding amountBinding = (AmountBinding) staffedCashierFragment.binding;
                TransactionType transactionType = operationItem.action;
                // Titles are chosen by raw ordinal, so reordering the TransactionType constants
                // changes which fixed title each type gets.
                int ordinal = transactionType.ordinal();
                String string;
                if (ordinal == 0 || ordinal == 1 || ordinal == 2) {
                    string = staffedCashierFragment.getString(2131755625);
                } else if (ordinal == 3 || ordinal == 4 || ordinal == 5) {
                    string = staffedCashierFragment.getString(2131755620);
                } else {
                    // Other types use the item's own title with line breaks removed, for example
                    // "Pre\nAuth" becomes "PreAuth".
                    string = StringsKt.replace(operationItem.title, "\n", "", false);
                }
                amountBinding.tvTitle.setText(string);
                // Sale types show the merchant logo and hide the amount group and back button;
                // every other type does the reverse.
                boolean isSale = transactionType == TransactionType.SALE || transactionType == TransactionType.SALE_CREDIT || transactionType == TransactionType.SALE_DEBIT;
                Group group = ((AmountBinding) staffedCashierFragment.binding).groupAmount;
                Intrinsics.checkNotNullExpressionValue(group, "groupAmount");
                group.setVisibility(!isSale ? View.VISIBLE : View.GONE);
                View view = ((AmountBinding) staffedCashierFragment.binding).ivMerchantLogo;
                Intrinsics.checkNotNullExpressionValue(view, "ivMerchantLogo");
                view.setVisibility(isSale ? View.VISIBLE : View.GONE);
                View view2 = ((AmountBinding) staffedCashierFragment.binding).ivBack;
                Intrinsics.checkNotNullExpressionValue(view2, "ivBack");
                view2.setVisibility(!isSale ? View.VISIBLE : View.GONE);
                boolean isRefund = transactionType == TransactionType.REFUND || transactionType == TransactionType.REFUND_CREDIT || transactionType == TransactionType.REFUND_DEBIT;
                AmountKeypad amountKeypad = staffedCashierFragment.amountInput;
                // The keypad is told when the entered amount belongs to a refund.
                amountKeypad.negative = isRefund;
                // Refunds get their own colour set; some types then override the accent colour and background
                int accentColorRes;
                int hintColorRes;
                int backgroundRes;
                if (!isRefund) {
                    accentColorRes = 2131035033;
                    hintColorRes = 2131035046;
                    backgroundRes = 2131165434;
                } else {
                    hintColorRes = 2131035052;
                    accentColorRes = 2131035034;
                    backgroundRes = 2131165435;
                }
                // These ordinal overrides run after the refund choice, so they replace its accent
                // colour and panel background. The hint colour still comes from the refund or
                // non-refund branch.
                int ordinal1 = transactionType.ordinal();
                if (ordinal1 == 18 || ordinal1 == 19) {
                    accentColorRes = 2131035037;
                    backgroundRes = 2131165438;
                } else if (ordinal1 == 22 || ordinal1 == 24 || ordinal1 == 26 || ordinal1 == 27) {
                    accentColorRes = 2131035036;
                    backgroundRes = 2131165437;
                }
                // One resolved accent colour is used for the title text, the root background and
                // the amount text, while the hint uses its own colour.
                int accentColor = ContextCompat.getColor(staffedCashierFragment.requireContext(), accentColorRes);
                ((AmountBinding) staffedCashierFragment.binding).tvTitle.setTextColor(accentColor);
                ((AmountBinding) staffedCashierFragment.binding).rootView.setBackgroundColor(accentColor);
                AmountBinding amountBinding2 = (AmountBinding) staffedCashierFragment.binding;
                int hintColor = ContextCompat.getColor(staffedCashierFragment.requireContext(), hintColorRes);
                amountBinding2.tvAmountHint.setTextColor(hintColor);
                ((AmountBinding) staffedCashierFragment.binding).tvAmount.setTextColor(accentColor);
                ((AmountBinding) staffedCashierFragment.binding).layoutPanel.setBackgroundResource(backgroundRes);
                OperationItem currentItem = (OperationItem) staffedCashierFragment.getViewModel().currentOperation.getValue();
                TransactionType currentType = currentItem != null ? currentItem.action : null;
                RelatedTransactionGroup relatedTransactionGroup = staffedCashierFragment.getViewModel().pendingItem;
                // The hold lines appear only for an incremental auth or auth completion that has a
                // pending transaction group; every other case hides them.
                if (currentType != null && (currentType == TransactionType.INCREMENTAL_AUTH || currentType == TransactionType.AUTH_COMPLETION) && relatedTransactionGroup != null) {
                    View view3 = ((AmountBinding) staffedCashierFragment.binding).tvCurrentHoldAmount;
                    Intrinsics.checkNotNullExpressionValue(view3, "tvCurrentHoldAmount");
                    view3.setVisibility(View.VISIBLE);
                    View view4 = ((AmountBinding) staffedCashierFragment.binding).tvSecondaryHoldAmount;
                    Intrinsics.checkNotNullExpressionValue(view4, "tvSecondaryHoldAmount");
                    view4.setVisibility(View.VISIBLE);
                    // longValueExact throws ArithmeticException if the keypad amount has a
                    // fractional part or does not fit in a long.
                    staffedCashierFragment.showHoldAmount(new BigDecimal(amountKeypad.amountCents).longValueExact());
                } else {
                    staffedCashierFragment.hideHoldAmount();
                }
                return;
        }
    }
}
