package app.ui.handlers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import app.ui.HandleRefund;

/**
 * A loading dialog. Built from an activity it shows the message row with a "loading" text and
 * can't be cancelled; built from a context and a theme it is a plain dialog whose content the
 * caller sets.
 */
public final class LoadingDialog extends Dialog {
    public HandleRefund binding;

    public LoadingDialog(Activity activity) {
        super(activity, 2131820976);
        binding = HandleRefund.inflate(LayoutInflater.from(activity));
        binding.messageText.setText(app.R.string.ui_loading);
        setContentView(binding.getRoot());
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public LoadingDialog(int themeResId, Context context) {
        super(context, themeResId);
    }
}
