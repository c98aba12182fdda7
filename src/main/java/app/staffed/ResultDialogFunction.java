/*
 * Handles callback results for a BatchFragment as a one-argument Kotlin function. Kinds 0 to 2 and
 * the default take an integer result code: 1 counts as success, and any other code dismisses the
 * loading dialog and shows a ConfirmDialog2 for that code. That dialog's listener carries two
 * ActionLambda actions on the fragment. Kind 3 takes a Boolean that sets the transaction adapter's
 * visibility. On success the default kind chains further work: it sends an e-receipt and passes a
 * new kind-2 instance as that call's callback.
 */
package app.staffed;

import android.content.Context;

import app.cashier.StaffedViewModel;
import app.dialog.ConfirmDialog2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ResultDialogFunction
implements Function1 {
    /**
     * Sets the argument type invoke expects: Integer for kinds 0 to 2 and the default, Boolean for
     * kind 3. It also picks the ActionLambda kinds given to the failure dialog: 0 and 1, 4 and 5,
     * 6 and 8, or 2 and 3 for the default.
     */
    public final int kind;
    public final BatchFragment fragment;

    public ResultDialogFunction(BatchFragment batchFragment, int kind) {
        this.kind = kind;
        this.fragment = batchFragment;
    }

    @Override
    public final Object invoke(Object object) {
        Unit unit = Unit.INSTANCE;
        BatchFragment this_ = this.fragment;
        switch (this.kind) {
            case 0: {
                // The cast unboxes the argument, so null or a non-Integer value throws here.
                int resultCode = (Integer) object;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                ActionLambda firstAction = new ActionLambda(this_, 0);
                ActionLambda secondAction = new ActionLambda(this_, 1);
                // On result 1 only the loading dialog is dismissed. The two actions built above
                // are used only when a failure dialog is shown.
                if (resultCode == 1) {
                    this_.dismissLoadingDialog();
                } else {
                    this_.dismissLoadingDialog();
                    Context context = this_.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                    ConfirmDialog2 dialog = new ConfirmDialog2(resultCode, context);
                    // null goes in the listener's second argument, so only the first and third
                    // receive actions.
                    dialog.listener = new PrintConfirmListener(firstAction, null, secondAction);
                    dialog.show();
                }
                return unit;
            }
            case 1: {
                int resultCode = (Integer) object;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                ActionLambda firstAction = new ActionLambda(this_, 4);
                ActionLambda secondAction = new ActionLambda(this_, 5);
                if (resultCode == 1) {
                    this_.dismissLoadingDialog();
                } else {
                    this_.dismissLoadingDialog();
                    Context context = this_.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                    ConfirmDialog2 dialog = new ConfirmDialog2(resultCode, context);
                    dialog.listener = new PrintConfirmListener(firstAction, null, secondAction);
                    dialog.show();
                }
                return unit;
            }
            case 2: {
                int resultCode = (Integer) object;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                ActionLambda firstAction = new ActionLambda(this_, 6);
                ActionLambda secondAction = new ActionLambda(this_, 8);
                if (resultCode == 1) {
                    this_.dismissLoadingDialog();
                } else {
                    this_.dismissLoadingDialog();
                    Context context = this_.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                    ConfirmDialog2 dialog = new ConfirmDialog2(resultCode, context);
                    dialog.listener = new PrintConfirmListener(firstAction, null, secondAction);
                    dialog.show();
                }
                return unit;
            }
            case 3: {
                // Unboxing a null argument throws, so kind 3 needs a non-null Boolean.
                boolean booleanValue = (Boolean) object;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                this_.setTransactionAdapterVisible(booleanValue);
                return unit;
            }
        }
        int resultCode = (Integer) object;
        Intrinsics.checkNotNullParameter(this_, "this$0");
        ActionLambda firstAction = new ActionLambda(this_, 2);
        ActionLambda secondAction = new ActionLambda(this_, 3);
        if (resultCode == 1) {
            // The loading dialog is shown again for the send. If sendEReceipt calls the kind-2
            // callback, that callback dismisses the dialog, and for any result other than 1 it
            // opens a dialog with actions 6 and 8.
            this_.showLoadingDialog(2131755752);
            StaffedViewModel viewModel = this_.getViewModel();
            Context context = this_.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
            // printJob is read from the fragment at this moment, so it must already hold the job
            // to send when the success result arrives.
            viewModel.sendEReceipt(context, this_.printJob, new ResultDialogFunction(this_, 2));
        } else {
            this_.dismissLoadingDialog();
            Context context = this_.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
            ConfirmDialog2 dialog = new ConfirmDialog2(resultCode, context);
            dialog.listener = new PrintConfirmListener(firstAction, null, secondAction);
            dialog.show();
        }
        return unit;
    }
}
