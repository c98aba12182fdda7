package app.staffed;

import java.math.BigDecimal;

import com.brarovik.opc.R;

import app.payment6.TipListener;

/**
 * The tip keypad's listener on TipSelectFragment, for a custom tip amount (minor units). As with
 * the preset tips (TipItemClickListener), kind 1 (the Q3mini panel) takes the tip at once and any
 * other kind asks in the confirm dialog first.
 */
public final class TimeoutRetryPolicy implements TipListener {
    public final TipSelectFragment fragment;
    public final int kind;

    public TimeoutRetryPolicy(TipSelectFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onTipChanged(BigDecimal tipAmount) {
        String label = this.fragment.getString(R.string.staffed_custom_tip);
        if (this.kind == 1) {
            this.fragment.showConfirmedTip(label, tipAmount);
        } else {
            this.fragment.showConfirmDialog(label, tipAmount);
        }
    }
}
