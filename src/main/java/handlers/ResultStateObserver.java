package handlers;

import com.brarovik.opc.ui.TransactionResultActivity;

import app.ui.RelativeRowBinding;

import kotlin.Unit;

/**
 * Shows one value of the result page's state (QrPayState) in its view: kind 0 the transaction
 * type, 1 the formatted amount, 2 success or failure, 3 the payment app's message.
 */
public final class ResultStateObserver implements kotlin.jvm.functions.Function1 {
    public final TransactionResultActivity activity;
    public final int kind;

    public ResultStateObserver(TransactionResultActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        RelativeRowBinding binding = this.activity.binding;
        switch (this.kind) {
            case 0:
                binding.amountText.setText((String) value);
                break;
            case 1:
                binding.titleText.setText((String) value);
                break;
            case 2:
                binding.resultIcon.setImageResource(Boolean.TRUE.equals(value) ? 2131165725 : 2131165558);
                break;
            default:
                binding.detailText.setText((String) value);
                break;
        }
        return Unit.INSTANCE;
    }
}
