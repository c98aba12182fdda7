/*
 * Runs an on-screen numeric keypad that builds an amount as a whole count of minor units, shows it
 * in a TextView and reports it through two listeners. bind must run first. It picks one of two
 * keypad layouts, loads the currency's decimal places (which also resets the amount), finds the
 * buttons and sends every click to onKeyClick. Each digit, "00", backspace or clear key changes
 * amountCents, passes the raw count to amountListener and redraws. Confirm passes the same count
 * to tipListener. The count is scaled only for display.
 */
package app.payment6;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import android.view.View.OnClickListener;
import com.brarovik.opc.R;
import com.brarovik.util.MMKVHelper;

import app.keepalive.CurrencyRegistry;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public final class AmountKeypad {
    public AmountListener amountListener;
    public TipListener tipListener;
    public TextView amountText;
    public Button backspaceButton;
    public Button confirmButton;
    public View container;
    /**
     * Chooses the currency-prefix string resource over the plain amount resource when formatting.
     */
    public boolean useCurrencyFormat;
    /**
     * Set by loadCurrency from the stored currency; 2 is the fallback when no currency code is
     * stored.
     */
    public int decimalPlaces = 2;
    /**
     * When true, the display text is prefixed with "- "; amountCents itself never goes below zero.
     */
    public boolean negative = false;
    /**
     * When true, confirm stays enabled at a zero amount.
     */
    public boolean allowEmpty = false;
    /**
     * Unscaled amount: with 2 decimal places, 1234 is shown as 12.34. appendDigit keeps it at or
     * below 2147483647.
     */
    public long amountCents = 0;
    public Button key1 = null;
    public Button key2 = null;
    public Button key3 = null;
    public Button key4 = null;
    public Button key5 = null;
    public Button key6 = null;
    public Button key7 = null;
    public Button key8 = null;
    public Button key9 = null;
    public Button key0 = null;
    public Button doubleZeroButton = null;
    public View clearView = null;

    // Default-argument variant: mask bit 4 resets alternateLayout, bit 8 resets allowEmpty.
    public static void bind$default(AmountKeypad amountKeypad, View view, TextView textView, boolean alternateLayout, boolean allowEmpty, int mask) {
        // Both defaults are false, so mask 12 binds keypadView1 and keeps confirm disabled at
        // zero.
        int layoutBit = mask & 4;
        boolean allowEmptyArg = false;
        final boolean alternateArg = layoutBit != 0 ? false : alternateLayout;
        if ((mask & 8) == 0) {
            allowEmptyArg = allowEmpty;
        }
        amountKeypad.bind(view, textView, alternateArg, allowEmptyArg);
    }

    public final void appendDigit(String digit) {
        // With amountCents 123, digit "4" gives 1234 and "00" gives 12300. A label that is not a
        // number makes parseInt throw NumberFormatException.
        long newAmount = digit.equals("00") ? this.amountCents * 100 : Integer.parseInt(digit) + (this.amountCents * 10);
        // A press that would pass the int limit is dropped without a listener call or redraw:
        // 300000000 followed by "0" gives 3000000000, which is ignored.
        if (newAmount > 2147483647L || newAmount < 0) {
            return;
        }
        this.amountCents = newAmount;
        AmountListener amountListener = this.amountListener;
        if (amountListener != null) {
            // Listeners get the raw count, so 12.34 arrives as BigDecimal 1234.
            amountListener.onAmountChanged(new BigDecimal(this.amountCents));
        }
        updateDisplay();
    }

    public final void bind(View view, TextView textView, boolean alternateLayout, boolean allowEmpty) {
        this.allowEmpty = allowEmpty;
        // With a null view the container is null, no buttons are looked up and the key fields keep
        // their earlier values.
        this.container = view != null ? view.findViewById(alternateLayout ? R.id.keypadView2 : R.id.keypadView1) : null;
        this.amountText = textView;
        // Runs before the buttons are found, so the redraw triggered by its reset cannot yet touch
        // confirmButton.
        loadCurrency();
        View root = this.container;
        if (root != null) {
            this.key1 = (Button) root.findViewById(R.id.key1);
            this.key2 = (Button) root.findViewById(R.id.key2);
            this.key3 = (Button) root.findViewById(R.id.key3);
            this.clearView = root.findViewById(R.id.clearButton);
            this.key4 = (Button) root.findViewById(R.id.key4);
            this.key5 = (Button) root.findViewById(R.id.key5);
            this.key6 = (Button) root.findViewById(R.id.key6);
            this.backspaceButton = (Button) root.findViewById(R.id.backspaceButton);
            this.key7 = (Button) root.findViewById(R.id.key7);
            this.key8 = (Button) root.findViewById(R.id.key8);
            this.key9 = (Button) root.findViewById(R.id.key9);

            this.confirmButton = (Button) root.findViewById(R.id.amountConfirm);
            this.key0 = (Button) root.findViewById(R.id.key0);
            this.doubleZeroButton = (Button) root.findViewById(R.id.key00);
        }

        OnClickListener clickListener = this::onKeyClick;
        // filterNotNull skips ids missing from the chosen layout, so a layout without a "00" key
        // still binds the rest.
        for (View key : (ArrayList<View>) kotlin.collections.ArraysKt.filterNotNull(new View[]{this.key7, this.key8, this.key9, this.key4, this.key5, this.key6, this.key1, this.key2, this.key3, this.key0, this.doubleZeroButton, this.clearView, this.backspaceButton, this.confirmButton})) {
            key.setOnClickListener(clickListener);
        }

        // Redraws now that confirmButton is known, so its enabled state and label match the
        // amount.
        updateDisplay();
    }

    /**
     * The keys' click handler: a digit or "00" is appended, clear zeroes the amount, backspace drops
     * the last digit, and confirm hands the amount to tipListener.
     */
    public final void onKeyClick(View key) {
        // Each array index equals the digit it stands for, so a match at position i appends
        // String.valueOf(i).
        Button[] digits = {this.key0, this.key1, this.key2, this.key3, this.key4, this.key5, this.key6, this.key7, this.key8, this.key9};
        for (int i = 0; i < digits.length; i++) {
            if (key == digits[i]) {
                appendDigit(String.valueOf(i));
                return;
            }
        }
        if (key == this.doubleZeroButton) {
            appendDigit("00");
        } else if (key == this.clearView) {
            reset();
        } else if (key == this.backspaceButton) {
            // Integer division drops the last digit: 1234 becomes 123, and 0 stays 0.
            this.amountCents /= 10;
            if (this.amountListener != null) {
                this.amountListener.onAmountChanged(new BigDecimal(this.amountCents));
            }
            updateDisplay();
        } else if (key == this.confirmButton && this.tipListener != null) {
            this.tipListener.onTipChanged(new BigDecimal(this.amountCents));
        }
    }

    /**
     * Zeroes the amount, notifies amountListener with 0 and redraws.
     */
    public final void reset() {
        this.amountCents = 0;
        AmountListener amountListener = this.amountListener;
        if (amountListener != null) {
            amountListener.onAmountChanged(new BigDecimal(this.amountCents));
        }
        updateDisplay();
    }

    public final void updateDisplay() {
        TextView confirmView;
        TextView amountView = this.amountText;
        // Without a TextView, only confirm is changed (disabled unless allowEmpty is set) and the
        // method returns early.
        if (amountView == null) {
            if (!this.allowEmpty && (confirmView = this.confirmButton) != null) {
                confirmView.setEnabled(false);
                return;
            }
            return;
        }

        // Builds the DecimalFormat pattern from decimalPlaces: 2 gives "0.00", 3 gives "0.000" and
        // 0 leaves "0".
        String pattern = "0";
        if (this.decimalPlaces != 0) {
            pattern = pattern + "." + kotlin.text.StringsKt.repeat(pattern, this.decimalPlaces);
        }

        DecimalFormat format = new DecimalFormat(pattern);

        // Scaling happens in double arithmetic for display only: 1234 / 10^2 = 12.34, formatted as
        // "12.34".
        double div = Math.pow(10.0, this.decimalPlaces);
        String formatted = null;
        Context context;
        if (amountView != null && (context = amountView.getContext()) != null) {
            formatted = context.getString(this.useCurrencyFormat ? R.string.currency_prefix_format : R.string.amount_total, format.format(amountCents / div));
        }
        String display = (negative ? "- " : "") + formatted;

        amountView.setText(display);
        confirmView = this.confirmButton;
        if (confirmView != null) {
            // Confirm is enabled for a non-zero amount, or always when allowEmpty is set.
            confirmView.setEnabled(allowEmpty || amountCents != 0);
        }
        confirmView = this.confirmButton;
        if (confirmView == null) {
            return;
        }
        // The confirm label embeds the same text shown in amountText.
        confirmView.setText(confirmView.getContext() != null ? confirmView.getContext().getString(R.string.amount_confirm, display) : null);
    }

    public final void loadCurrency() {
        // -1 marks that no currency code is stored and selects 2 decimal places; any other code
        // takes its decimals from CurrencyRegistry.
        int cc = MMKVHelper.getInstance().getInt("CurrencyCode", -1);
        this.decimalPlaces = cc == -1 ? 2 : CurrencyRegistry.findCurrency(cc).decimals;
        // Changing currency discards any amount already typed.
        this.reset();
    }
}
