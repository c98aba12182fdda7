/*
 * Wraps one BatchFragment and a kind number into a no-argument Kotlin function, so one class can
 * stand for several callbacks of that fragment. invoke() switches on kind and runs one body
 * against the owner. Kinds 0 and 2 show a loading dialog and ask the StaffedViewModel to print an
 * e-receipt from the fragment's printJob, with a ResultDialogFunction taking the outcome. Kinds 1,
 * 3, 5 and 8 dismiss the loading dialog, 4 and 6 call printReceipt, 7 opens a
 * TransactionListFragment, and any other value calls startSettle. Every branch returns
 * Unit.INSTANCE.
 */
package app.staffed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import app.transaction.model.AuthType;
import app.cashier.StaffedViewModel;

public final class ActionLambda implements Function0 {
    // Selects which lambda body invoke() runs.
    public final int kind;

    public ActionLambda(BatchFragment batchFragment, int kind) {
        this.kind = kind;
        this.owner = batchFragment;
    }

    /**
     * The fragment every branch acts on. It is held for as long as this callback is held, so the
     * fragment stays reachable through it.
     */
    public final BatchFragment owner;

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        BatchFragment batchFragment = this.owner;
        switch (this.kind) {
            case 0:
                int i = BatchFragment.zeroValue;
                // checkNotNullParameter throws when owner is null, so a null fragment fails when
                // the callback runs rather than when it is built.
                Intrinsics.checkNotNullParameter(batchFragment, "this$0");
                batchFragment.showLoadingDialog(2131755753);
                // The dialog is shown first so it covers the print request. ResultDialogFunction
                // kind 0 takes the outcome here, while case 2 below does the same but passes kind
                // 4.
                StaffedViewModel viewModel = batchFragment.getViewModel();
                // requireContext throws IllegalStateException if the fragment is not attached to a
                // context, so both print branches need an attached fragment.
                Context requireContext = batchFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                viewModel.printEReceipt(requireContext, batchFragment.printJob, new ResultDialogFunction(batchFragment, 0));
                return unit;
            case 1:
                int i2 = BatchFragment.zeroValue;
                Intrinsics.checkNotNullParameter(batchFragment, "this$0");
                batchFragment.dismissLoadingDialog();
                return unit;
            case 2:
                int i3 = BatchFragment.zeroValue;
                Intrinsics.checkNotNullParameter(batchFragment, "this$0");
                batchFragment.showLoadingDialog(2131755753);
                StaffedViewModel viewModel2 = batchFragment.getViewModel();
                Context requireContext2 = batchFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext(...)");
                viewModel2.printEReceipt(requireContext2, batchFragment.printJob, new ResultDialogFunction(batchFragment, 4));
                return unit;
            case 3:
                int i4 = BatchFragment.zeroValue;
                Intrinsics.checkNotNullParameter(batchFragment, "this$0");
                batchFragment.dismissLoadingDialog();
                return unit;
            case 4:
                int i5 = BatchFragment.zeroValue;
                Intrinsics.checkNotNullParameter(batchFragment, "this$0");
                batchFragment.printReceipt();
                return unit;
            case 5:
                int i6 = BatchFragment.zeroValue;
                Intrinsics.checkNotNullParameter(batchFragment, "this$0");
                batchFragment.dismissLoadingDialog();
                return unit;
            case 6:
                int i7 = BatchFragment.zeroValue;
                Intrinsics.checkNotNullParameter(batchFragment, "this$0");
                batchFragment.printReceipt();
                return unit;
            case 7:
                int i8 = BatchFragment.zeroValue;
                Intrinsics.checkNotNullParameter(batchFragment, "this$0");
                int i9 = TransactionListFragment.DEFAULT_INDEX;
                // Opens a new TransactionListFragment for AuthType.PRE_AUTH_OPEN through
                // showFragment. The other three arguments are passed as they stand.
                batchFragment.showFragment(TransactionListFragment.newInstanceWithArgs(false, false, AuthType.PRE_AUTH_OPEN, 3));
                return unit;
            case 8:
                int i10 = BatchFragment.zeroValue;
                Intrinsics.checkNotNullParameter(batchFragment, "this$0");
                batchFragment.dismissLoadingDialog();
                return unit;
            default:
                int i11 = BatchFragment.zeroValue;
                Intrinsics.checkNotNullParameter(batchFragment, "this$0");
                batchFragment.startSettle();
                return unit;
        }
    }
}
