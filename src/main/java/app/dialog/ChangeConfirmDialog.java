/*
 * Shows a centered two-button dialog with four caller-supplied texts and runs one of two optional
 * callbacks. The constructor only stores the strings. onCreate inflates the binding, fills
 * tvTitle, tvSubtitle, tvDetail and tvNote, and makes the dialog the click listener for tvChange
 * and tvConfirm. onClick later reads the binding and the two action fields. The actions are public
 * fields read at click time, so they may be set after construction as long as they are in place
 * before the user taps.
 */
package app.dialog;

import app.R;
import app.keepalive.MoneyUtils;
import app.payment6.TransactionMenu;
import app.ui.ChangeConfirmBinding;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ChangeConfirmDialog extends Dialog implements View.OnClickListener {
    public final String title;
    public final String subtitle;
    public final String detailText;
    public final String noteText;
    /**
     * Assigned only in onCreate; every read below throws the uninitialized-property exception if
     * it is still null.
     */
    public ChangeConfirmBinding binding;
    /**
     * Runs after dismissal when tvChange is tapped; null means the tap only closes the dialog.
     */
    public Function0 changeAction;
    /**
     * Runs after dismissal when tvConfirm is tapped; null means the tap only closes the dialog.
     */
    public Function0 confirmAction;

    public ChangeConfirmDialog(Context context, String title, String subtitle, String detailText, String noteText) {
        // Uses the shared BaseDialog theme; the four strings are stored unchecked and may be null,
        // which TextView.setText shows as empty text.
        super(context, R.style.BaseDialog);
        this.title = title;
        this.subtitle = subtitle;
        this.detailText = detailText;
        this.noteText = noteText;
    }

    @Override
    public final void onClick(View view) {
        Function0 function0;
        // A null view yields a null id, which matches neither button, so the method returns
        // without dismissing.
        Integer valueOf = view == null ? null : Integer.valueOf(view.getId());
        ChangeConfirmBinding changeConfirmBinding = binding;
        if (changeConfirmBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Ids are compared as boxed Integers through areEqual, so the null id above compares as
        // unequal rather than throwing.
        if (!Intrinsics.areEqual(valueOf, Integer.valueOf(changeConfirmBinding.tvChange.getId()))) {
            ChangeConfirmBinding changeConfirmBinding2 = binding;
            if (changeConfirmBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            if (!Intrinsics.areEqual(valueOf, Integer.valueOf(changeConfirmBinding2.tvConfirm.getId()))) {
                return;
            }
            // Dismiss comes before the callback, so the dialog closes even when confirmAction is
            // null.
            dismiss();
            function0 = this.confirmAction;
            if (function0 == null) {
                return;
            }
        } else {
            // Same order for the change button: close first, then run changeAction if one was set.
            dismiss();
            function0 = this.changeAction;
            if (function0 == null) {
                return;
            }
        }
        // Only reached with the non-null action chosen by the branch above.
        function0.invoke();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChangeConfirmBinding inflate = ChangeConfirmBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        setContentView(inflate.getRoot());
        ChangeConfirmBinding changeConfirmBinding = binding;
        if (changeConfirmBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        changeConfirmBinding.tvTitle.setText(title);
        ChangeConfirmBinding changeConfirmBinding2 = binding;
        if (changeConfirmBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        changeConfirmBinding2.tvSubtitle.setText(subtitle);
        ChangeConfirmBinding changeConfirmBinding3 = binding;
        if (changeConfirmBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        changeConfirmBinding3.tvDetail.setText(detailText);
        ChangeConfirmBinding changeConfirmBinding4 = binding;
        if (changeConfirmBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        changeConfirmBinding4.tvNote.setText(noteText);
        ChangeConfirmBinding changeConfirmBinding5 = binding;
        if (changeConfirmBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        changeConfirmBinding5.tvChange.setOnClickListener(this);
        ChangeConfirmBinding changeConfirmBinding6 = binding;
        if (changeConfirmBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        changeConfirmBinding6.tvConfirm.setOnClickListener(this);
        ChangeConfirmBinding changeConfirmBinding7 = binding;
        if (changeConfirmBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Both buttons get the shared press effect after their listeners are set; the non-null
        // checks throw if the inflated layout lacks either view.
        TextView textView = changeConfirmBinding7.tvChange;
        Intrinsics.checkNotNullExpressionValue(textView, "tvChange");
        TransactionMenu.applyPressEffect(textView);
        ChangeConfirmBinding changeConfirmBinding8 = binding;
        if (changeConfirmBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        TextView textView2 = changeConfirmBinding8.tvConfirm;
        Intrinsics.checkNotNullExpressionValue(textView2, "tvConfirm");
        TransactionMenu.applyPressEffect(textView2);
        // The back key cancels without running either action; touches outside the window are
        // ignored.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public final void show() {
        super.show();
        // Attributes are changed after super.show(), once the window exists with its content; a
        // null window keeps the default size.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Gravity 17 is Gravity.CENTER; width is the fixed dpToPx(390) value and height -2 is
            // WRAP_CONTENT, so the dialog grows with its texts.
            attributes.gravity = 17;
            attributes.width = MoneyUtils.dpToPx(390, getContext());
            attributes.height = -2;
            window.setAttributes(attributes);
        }
    }
}
