package handlers;

import android.widget.TextView;

import com.brarovik.opc.ui.TransactionActivity;

import kotlin.Unit;

/**
 * Shows one value of the sale screen's state (SaleState) in its view: kind 0 the transaction
 * type, 1 the formatted amount. The view may be missing from the chosen layout.
 */
public final class TransactionStateObserver implements kotlin.jvm.functions.Function1 {
    public final TransactionActivity activity;
    public final int kind;

    public TransactionStateObserver(TransactionActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        TextView view = this.kind == 0 ? this.activity.tvTransType : this.activity.tvSelected;
        if (view != null) {
            view.setText((String) value);
        }
        return Unit.INSTANCE;
    }
}
