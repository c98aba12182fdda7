/*
 * Shows a blocking retry/exit dialog whose message depends on an integer type, and reports the
 * user's choice to a ConfirmListener. onCreate inflates the StatsRowBinding, picks two message
 * strings from type, labels firstText retry and secondText exit, and wires both to onClick.
 * onClick maps the retry view to onConfirm and the exit view to onCancel, then dismisses. The
 * listener is a public field that the caller assigns before a tap.
 */
package app.dialog;

import app.R;
import app.keepalive.MoneyUtils;
import app.ui.StatsRowBinding;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmDialog2 extends Dialog implements View.OnClickListener {
    /**
     * A value of 0 selects the initialize and paper messages; any other value, negative included,
     * selects the discover-timeout message and becomes the format argument of BT_original_app.
     */
    public final int type;
    /**
     * May stay null; taps then only dismiss the dialog.
     */
    public ConfirmListener listener;
    public StatsRowBinding binding;

    public ConfirmDialog2(int type, Context context) {
        super(context, R.style.BaseDialog);
        Intrinsics.checkNotNullParameter(context, "context");
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        Integer valueOf = view == null ? null : Integer.valueOf(view.getId());
        // Ids are matched against the resource ids of the bound firstText and secondText views; a
        // null view or any other id returns early without dismissing.
        if (valueOf != null && valueOf.intValue() == R.id.first_text) {
            ConfirmListener confirmListener = this.listener;
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        } else if (valueOf != null && valueOf.intValue() == R.id.second_text) {
            ConfirmListener confirmListener2 = this.listener;
            if (confirmListener2 != null) {
                confirmListener2.onCancel();
            }
        } else {
            return;
        }
        // Dismiss runs after the listener callback, so the listener is called while the dialog is
        // still showing.
        dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatsRowBinding inflate = StatsRowBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        setContentView(inflate.getRoot());
        String format;
        // Example: type 0 shows BT_print_while_initialize and BT_print_paper_not_enough; type 3
        // shows BT_bluetooth_discover_timout and BT_original_app formatted with 3.
        if (this.type == 0) {
            StatsRowBinding statsRowBinding = this.binding;
            if (statsRowBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            statsRowBinding.fourthText.setText(R.string.BT_print_while_initialize);
            StatsRowBinding statsRowBinding2 = this.binding;
            if (statsRowBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            statsRowBinding2.thirdText.setText(R.string.BT_print_paper_not_enough);
        } else {
            StatsRowBinding statsRowBinding3 = this.binding;
            if (statsRowBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            statsRowBinding3.fourthText.setText(R.string.BT_bluetooth_discover_timout);
            StatsRowBinding statsRowBinding4 = this.binding;
            if (statsRowBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The int is boxed because getString takes its format arguments as varargs.
            format = getContext().getString(R.string.BT_original_app, Integer.valueOf(this.type));
            statsRowBinding4.thirdText.setText(format);
        }
        StatsRowBinding statsRowBinding5 = this.binding;
        if (statsRowBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        statsRowBinding5.secondText.setText(R.string.exit);
        StatsRowBinding statsRowBinding6 = this.binding;
        if (statsRowBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        statsRowBinding6.firstText.setText(R.string.retry);
        StatsRowBinding statsRowBinding7 = this.binding;
        if (statsRowBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        statsRowBinding7.secondText.setOnClickListener(this);
        StatsRowBinding statsRowBinding8 = this.binding;
        if (statsRowBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        statsRowBinding8.firstText.setOnClickListener(this);
        // Neither the back key nor an outside touch closes it, so the dialog only closes through
        // the two buttons or a dismiss call from the caller.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public final void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = 17;
            // Width is the screen width less dpToPx(28) on each side: if getScreenWidth returns
            // 1080 and dpToPx(28) returns 84, width is 1080 - 168 = 912. Height is a fixed
            // dpToPx(175).
            attributes.width = MoneyUtils.getScreenWidth(getContext()) - (MoneyUtils.dpToPx(28, getContext()) * 2);
            attributes.height = MoneyUtils.dpToPx(175, getContext());
            window.setAttributes(attributes);
        }
    }
}
