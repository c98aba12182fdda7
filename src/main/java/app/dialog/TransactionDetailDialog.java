/*
 * Shows the details of one transaction, with two action labels and optional text overrides. The
 * constructor stores a title, the TransactionRecord and five optional strings. onCreate fills the
 * binding from PaymentHelper results on the record, unless a non-blank override replaces them, and
 * wires both labels to onClick. Tapping the primary label only closes the dialog; tapping the
 * secondary label runs confirmAction first and then closes it.
 */
package app.dialog;

import app.R;
import app.batch2.TransactionRecord;
import app.keepalive.MoneyUtils;
import app.sidesheet.PaymentHelper;
import kotlin.text.StringsKt;
import app.ui.TransactionDetailBinding;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class TransactionDetailDialog extends Dialog implements View.OnClickListener {
    public final String title;
    /**
     * Required; supplies the void status and reason, the refund check, the amount, the cash flag
     * or card fields, and the date and time.
     */
    public final TransactionRecord transaction;
    /**
     * Optional label texts; null or blank keeps the layout's own text for that label.
     */
    public final String primaryLabel;
    public final String secondaryLabel;
    /**
     * Optional overrides for the subtitle, amount and date/time line; null or blank falls back to
     * the layout text for the subtitle and to values computed from the transaction for the other
     * two.
     */
    public final String subtitleText;
    public final String amountText;
    public final String statusText;
    public TransactionDetailBinding binding;
    /**
     * Runs on a secondary-label tap before the dialog closes; null means the tap only closes it.
     */
    public Function0 confirmAction;

    public TransactionDetailDialog(Context context, String title, TransactionRecord transaction, String primaryLabel, String secondaryLabel, String subtitleText, String amountText, String statusText) {
        super(context, R.style.BaseDialog);
        // Only title and transaction are checked, and null for either throws at once; the other
        // strings may be null.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(transaction, "transaction");
        this.title = title;
        this.transaction = transaction;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
        this.subtitleText = subtitleText;
        this.amountText = amountText;
        this.statusText = statusText;
    }

    @Override
    public final void onClick(View view) {
        Integer valueOf = view == null ? null : Integer.valueOf(view.getId());
        TransactionDetailBinding transactionDetailBinding = binding;
        if (transactionDetailBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // A primaryLabel tap skips the inner block and goes straight to dismiss; a null view or
        // any other id returns without closing.
        if (!Intrinsics.areEqual(valueOf, Integer.valueOf(transactionDetailBinding.primaryLabel.getId()))) {
            TransactionDetailBinding transactionDetailBinding2 = binding;
            if (transactionDetailBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            if (!Intrinsics.areEqual(valueOf, Integer.valueOf(transactionDetailBinding2.secondaryLabel.getId()))) {
                return;
            }
            Function0 function0 = this.confirmAction;
            if (function0 != null) {
                // The action runs while the dialog is still showing, unlike ChangeConfirmDialog,
                // which dismisses first.
                function0.invoke();
            }
        }
        dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TransactionDetailBinding inflate = TransactionDetailBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        setContentView(inflate.getRoot());
        TransactionDetailBinding transactionDetailBinding = binding;
        if (transactionDetailBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        transactionDetailBinding.titleText.setText(title);
        TransactionDetailBinding transactionDetailBinding2 = binding;
        if (transactionDetailBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The status line always comes from the void fields; statusText does not affect it but
        // overrides the date/time line further down.
        String voidLabel = PaymentHelper.getVoidLabel(transaction.voidStatus, transaction.voidReason);
        transactionDetailBinding2.statusText.setText(voidLabel);
        boolean isRefundTransaction = PaymentHelper.isRefundTransaction(transaction);
        String subtitle = subtitleText;
        if (subtitle != null) {
            // A blank subtitle, such as spaces only, is treated like null and leaves the layout's
            // text.
            String nonBlankSubtitle = StringsKt.isBlank(subtitle) ? null : subtitle;
            if (nonBlankSubtitle != null) {
                TransactionDetailBinding transactionDetailBinding3 = binding;
                if (transactionDetailBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                transactionDetailBinding3.subtitleText.setText(nonBlankSubtitle);
            }
        }
        TransactionDetailBinding transactionDetailBinding4 = binding;
        if (transactionDetailBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        String amountOverride = amountText;
        // Example: an amountText of "  " is blank, so the amount comes from
        // formatTransactionAmount; an amountText of "12.00" is shown as given.
        String transactionAmount = (amountOverride == null || StringsKt.isBlank(amountOverride)) ? null : amountOverride;
        if (transactionAmount == null) {
            transactionAmount = PaymentHelper.formatTransactionAmount(transaction);
        }
        transactionDetailBinding4.amountText.setText(transactionAmount);
        TransactionDetailBinding transactionDetailBinding5 = binding;
        if (transactionDetailBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Red by default; redish only when the record is a refund and the amount was computed, so
        // an override keeps red even for refunds.
        int amountColorRes = R.color.red;
        if (isRefundTransaction && (amountOverride == null || StringsKt.isBlank(amountOverride))) {
            amountColorRes = R.color.redish;
        }
        transactionDetailBinding5.amountText.setTextColor(ContextCompat.getColor(getContext(), amountColorRes));
        TransactionDetailBinding transactionDetailBinding6 = binding;
        if (transactionDetailBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Cash records show the literal "Cash"; card records show maskCardNumber of the card
        // number and card type.
        transactionDetailBinding6.paymentMethodText.setText(transaction.cash ? "Cash" : PaymentHelper.maskCardNumber(transaction.cardNumber, transaction.cardType));
        TransactionDetailBinding transactionDetailBinding7 = binding;
        if (transactionDetailBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        String statusOverride = statusText;
        // Despite its name, statusText replaces the date/time line when it is non-blank.
        String dateTimeLine = (statusOverride == null || StringsKt.isBlank(statusOverride)) ? null : statusOverride;
        if (dateTimeLine == null) {
            dateTimeLine = PaymentHelper.formatDateTimeLine(transaction.date, transaction.time);
        }
        transactionDetailBinding7.dateTimeText.setText(dateTimeLine);
        String primary = primaryLabel;
        if (primary != null) {
            String nonBlankPrimary = StringsKt.isBlank(primary) ? null : primary;
            if (nonBlankPrimary != null) {
                TransactionDetailBinding transactionDetailBinding8 = binding;
                if (transactionDetailBinding8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                transactionDetailBinding8.primaryLabel.setText(nonBlankPrimary);
            }
        }
        String secondary = secondaryLabel;
        if (secondary != null) {
            String nonBlankSecondary = StringsKt.isBlank(secondary) ? null : secondary;
            if (nonBlankSecondary != null) {
                TransactionDetailBinding transactionDetailBinding9 = binding;
                if (transactionDetailBinding9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                transactionDetailBinding9.secondaryLabel.setText(nonBlankSecondary);
            }
        }
        TransactionDetailBinding transactionDetailBinding10 = binding;
        if (transactionDetailBinding10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Both labels are wired even when their text was not overridden.
        transactionDetailBinding10.primaryLabel.setOnClickListener(this);
        TransactionDetailBinding transactionDetailBinding11 = binding;
        if (transactionDetailBinding11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        transactionDetailBinding11.secondaryLabel.setOnClickListener(this);
        // The back key or an outside touch closes the dialog without running confirmAction.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public final void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = 17;
            // Centered; width is the screen width less twice dpToPx(28), e.g. 1080 - 168 = 912 if
            // those calls return 1080 and 84; the height stays as the layout sets it.
            attributes.width = MoneyUtils.getScreenWidth(getContext()) - (MoneyUtils.dpToPx(28, getContext()) * 2);
            window.setAttributes(attributes);
        }
    }
}
