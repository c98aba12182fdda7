/*
 * One dismiss listener shared by three fragment types. The kind decides which type the owner is
 * cast to and which popup field is set to null when the popup closes. Kind 0 clears
 * OpenableLockerFragment.popupWindow, kind 1 clears BatchFragment.popupWindow, and any other kind
 * clears TransactionListFragment.filterPopup.
 */
package app.home;

import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import app.staffed.BatchFragment;
import app.staffed.TransactionListFragment;
import kotlin.jvm.internal.Intrinsics;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final int kind;
    public final Fragment owner;

    public PopupDismissListener(Fragment fragment, int i) {
        this.kind = i;
        this.owner = fragment;
    }

    @Override
    public final void onDismiss() {
        Fragment fragment = this.owner;
        switch (this.kind) {
            case 0: {
                // The cast relies on the kind matching the owner's type; a mismatch throws
                // ClassCastException.
                OpenableLockerFragment lockerFragment = (OpenableLockerFragment) fragment;
                Intrinsics.checkNotNullParameter(lockerFragment, "this$0");
                lockerFragment.popupWindow = null;
                return;
            }
            case 1: {
                int i = BatchFragment.zeroValue;
                BatchFragment batchFragment = (BatchFragment) fragment;
                Intrinsics.checkNotNullParameter(batchFragment, "this$0");
                batchFragment.popupWindow = null;
                return;
            }
            default: {
                int i2 = TransactionListFragment.DEFAULT_INDEX;
                TransactionListFragment transactionListFragment = (TransactionListFragment) fragment;
                Intrinsics.checkNotNullParameter(transactionListFragment, "this$0");
                transactionListFragment.filterPopup = null;
                return;
            }
        }
    }
}
