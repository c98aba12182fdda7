/*
 * Clears TipSelectFragment.tipDialog when the dialog this listener was built for is dismissed.
 */
package app.staffed;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;

import app.dialog.ChangeConfirmDialog;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final TipSelectFragment fragment;
    public final ChangeConfirmDialog dialog;

    public DialogDismissListener(TipSelectFragment fragment, ChangeConfirmDialog changeConfirmDialog) {
        this.fragment = fragment;
        this.dialog = changeConfirmDialog;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialog) {
        int mode = TipSelectFragment.DEFAULT_MODE;
        TipSelectFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ChangeConfirmDialog dialog2 = this.dialog;
        Intrinsics.checkNotNullParameter(dialog2, "$dialog");
        // Only forget the dialog if it is still the one the fragment tracks
        if (fragment.tipDialog == dialog2) {
            // Compared by identity: if a newer dialog has already replaced tipDialog, dismissing
            // the older one leaves the newer reference in place.
            fragment.tipDialog = null;
        }
    }
}
