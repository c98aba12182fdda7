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

/**
 * One observer class serves two streams, and kind picks the branch. Kind 0 expects a String
 * merchant name. Any other kind expects an OperationItem, so the cast throws if the streams are
 * swapped.
 */
public final class CashierObserver implements Observer {
    public final int kind;
    public final StaffedCashierFragment owner;

    public CashierObserver(StaffedCashierFragment staffedCashierFragment, int i) {
        this.kind = i;
        this.owner = staffedCashierFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        StaffedCashierFragment staffedCashierFragment = this.owner;
        switch (this.kind) {
            case 0:
                String str = (String) obj;
                int i2 = StaffedCashierFragment.$r8$clinit;
                Intrinsics.checkNotNullParameter(staffedCashierFragment, "this$0");
                Intrinsics.checkNotNullParameter(str, "value");
                ((AmountBinding) staffedCashierFragment.binding).tvMerchantName.setText(str);
                // The activity can be null while detached. When present, it is cast to
                // MainActivity. The name reaches the presentation's text view only if the
                // presentation and its binding both exist. displayText is set before the binding
                // check, so it keeps the name even when no view is bound.
                FragmentActivity activity = staffedCashierFragment.getActivity();
                if (activity != null) {
                    AdPresentation adPresentation = ((MainActivity) activity).presentation;
                    if (adPresentation != null) {
                        adPresentation.titleText = str;
                        BannerProgressBinding bannerProgressBinding = adPresentation.binding;
                        if (bannerProgressBinding != null) {
                            TextView bodyText = bannerProgressBinding.titleText;
                            if (bodyText != null) {
                                bodyText.setText(str);
                            }
                        }
                    }
                }
                return;
            default:
                OperationItem operationItem = (OperationItem) obj;
                int i3 = StaffedCashierFragment.$r8$clinit;
                Intrinsics.checkNotNullParameter(staffedCashierFragment, "this$0");
                Intrinsics.checkNotNullParameter(operationItem, "value");
                AppLogger.log("payAction Change:" + operationItem, "StaffedCashierFragment");
                AmountBinding amountBinding = (AmountBinding) staffedCashierFragment.binding;
                TransactionType transactionType = operationItem.action;
                int ordinal = transactionType.ordinal();
                String string;
                // The title depends on enum ordinals. Reordering TransactionType constants changes
                // which types get the two fixed titles. All other types show their own title with
                // line breaks removed.
                if (ordinal == 0 || ordinal == 1 || ordinal == 2) {
                    string = staffedCashierFragment.getString(2131755625);
                } else if (ordinal == 3 || ordinal == 4 || ordinal == 5) {
                    string = staffedCashierFragment.getString(2131755620);
                } else {
                    string = StringsKt.replace(operationItem.title, "\n", "", false);
                }
                amountBinding.tvTitle.setText(string);
                // Sale types show the merchant logo and hide the amount group and back button;
                // every other type does the reverse. Visibility 0 is VISIBLE and 8 is GONE.
                boolean z = transactionType == TransactionType.SALE || transactionType == TransactionType.SALE_CREDIT || transactionType == TransactionType.SALE_DEBIT;
                Group group = ((AmountBinding) staffedCashierFragment.binding).groupAmount;
                Intrinsics.checkNotNullExpressionValue(group, "groupAmount");
                group.setVisibility(!z ? 0 : 8);
                View view = ((AmountBinding) staffedCashierFragment.binding).ivMerchantLogo;
                Intrinsics.checkNotNullExpressionValue(view, "ivMerchantLogo");
                view.setVisibility(z ? 0 : 8);
                View view2 = ((AmountBinding) staffedCashierFragment.binding).ivBack;
                Intrinsics.checkNotNullExpressionValue(view2, "ivBack");
                view2.setVisibility(!z ? 0 : 8);
                boolean z2 = transactionType == TransactionType.REFUND || transactionType == TransactionType.REFUND_CREDIT || transactionType == TransactionType.REFUND_DEBIT;
                AmountKeypad amountKeypad = staffedCashierFragment.amountInput;
                // The keypad is switched into or out of refund mode on every change, so it never
                // keeps the previous operation's mode.
                amountKeypad.negative = z2;
                // Refunds get their own colour set; some types then override the accent colour and background
                int i4;
                int i5;
                int i6;
                if (!z2) {
                    i4 = 2131035033;
                    i5 = 2131035046;
                    i6 = 2131165434;
                } else {
                    i5 = 2131035052;
                    i4 = 2131035034;
                    i6 = 2131165435;
                }
                // These ordinal overrides run after the refund choice, so they replace its accent
                // colour and panel background. The hint colour i5 still comes from the refund or
                // non-refund branch.
                int ordinal1 = transactionType.ordinal();
                if (ordinal1 == 18 || ordinal1 == 19) {
                    i4 = 2131035037;
                    i6 = 2131165438;
                } else if (ordinal1 == 22 || ordinal1 == 24 || ordinal1 == 26 || ordinal1 == 27) {
                    i4 = 2131035036;
                    i6 = 2131165437;
                }
                // A single resolved colour is used for the title text, the root background and the
                // amount text.
                int a = ContextCompat.getColor(staffedCashierFragment.requireContext(), i4);
                ((AmountBinding) staffedCashierFragment.binding).tvTitle.setTextColor(a);
                ((AmountBinding) staffedCashierFragment.binding).rootView.setBackgroundColor(a);
                AmountBinding amountBinding2 = (AmountBinding) staffedCashierFragment.binding;
                int a2 = ContextCompat.getColor(staffedCashierFragment.requireContext(), i5);
                amountBinding2.tvAmountHint.setTextColor(a2);
                ((AmountBinding) staffedCashierFragment.binding).tvAmount.setTextColor(a);
                ((AmountBinding) staffedCashierFragment.binding).layoutPanel.setBackgroundResource(i6);
                // The type is read again from the view model rather than taken from the observed
                // item. Hold lines appear only for INCREMENTAL_AUTH or AUTH_COMPLETION with a
                // pending group. longValueExact throws if the keypad value has a nonzero fraction
                // or does not fit in a long.
                OperationItem currentItem = (OperationItem) staffedCashierFragment.getViewModel().currentOperation.getValue();
                TransactionType currentType = currentItem != null ? currentItem.action : null;
                RelatedTransactionGroup relatedTransactionGroup = staffedCashierFragment.getViewModel().pendingItem;
                if (currentType != null && (currentType == TransactionType.INCREMENTAL_AUTH || currentType == TransactionType.AUTH_COMPLETION) && relatedTransactionGroup != null) {
                    View view3 = ((AmountBinding) staffedCashierFragment.binding).tvCurrentHoldAmount;
                    Intrinsics.checkNotNullExpressionValue(view3, "tvCurrentHoldAmount");
                    view3.setVisibility(0);
                    View view4 = ((AmountBinding) staffedCashierFragment.binding).tvSecondaryHoldAmount;
                    Intrinsics.checkNotNullExpressionValue(view4, "tvSecondaryHoldAmount");
                    view4.setVisibility(0);
                    staffedCashierFragment.showHoldAmount(new BigDecimal(amountKeypad.amountCents).longValueExact());
                } else {
                    staffedCashierFragment.hideHoldAmount();
                }
                return;
        }
    }
}
