package app.callback;

import android.os.Handler;

import androidx.lifecycle.ViewModelKt;

import app.cashier.PendingMenuPrint;
import app.cashier.ProcessPaymentCoroutine;
import app.cashier.StaffedViewModel;
import app.core.DispatchRunnable;
import app.dialog.ConfirmListener;
import app.dialog.ServiceMenuDialog;
import app.staffed.StaffedOpMenuFragment;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Answers of a confirm dialog; kind 20 is StaffedOpMenuFragment's print-failed dialog (owner the
 * fragment), the same pair TaggedHolder kind 28 is for TransactionDetailFragment: confirm drops the
 * pending print, cancel shows the printing message for 1500 ms and prints it again.
 */
public final class DialogCallbackAdapter implements ConfirmListener {
    public final int kind;
    public final Object owner;

    public DialogCallbackAdapter(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        ((StaffedOpMenuFragment) owner).getViewModel().receiptPrintState = null;
    }

    @Override
    public void onCancel() {
        StaffedOpMenuFragment fragment = (StaffedOpMenuFragment) owner;
        ServiceMenuDialog pendingDialog = fragment.pendingDialog;
        if (pendingDialog != null) {
            pendingDialog.dismissNow();
        }
        ServiceMenuDialog dialog = new ServiceMenuDialog(fragment.requireContext(), fragment.getString(2131755672));
        dialog.show();
        // The dialog dismisses itself after 1500 ms; dismissNow removes the pending runnable.
        DispatchRunnable dismissRunnable = new DispatchRunnable(26, dialog);
        ((Handler) dialog.operationView).postDelayed(dismissRunnable, 1500L);
        dialog.technicianModeView = dismissRunnable;
        fragment.pendingDialog = dialog;
        StaffedViewModel viewModel = fragment.getViewModel();
        PendingMenuPrint pendingMenuPrint = viewModel.receiptPrintState;
        if (pendingMenuPrint != null) {
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                    new ProcessPaymentCoroutine(pendingMenuPrint, viewModel, fragment.requireContext(), null));
        }
    }
}
