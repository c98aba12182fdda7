/*
 * Packs a StaffedPaymentSuccessFragment and a kind into a no-argument callback whose invoke() runs
 * one fragment action per kind and returns Unit.INSTANCE. Kinds 1 and 11 go back, and 2 and 3
 * start a status check. Kinds 4, 7 and 9 submit the result and stop settling, 0 prints a receipt
 * and 10 sends one, and 5 stops settling and shows receipt options. Kind 6 and the default start
 * settling with false and true, and 8 runs the cash action through the view model.
 * DialogResultLambda creates these as the actions of its confirm dialogs and as the callbacks it
 * passes to handlePrintResult.
 */
package app.staffed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import app.cashier.StaffedViewModel;

public final class ClickLambda implements Function0 {
    // Selects which lambda body invoke() runs.
    public final int kind;

    public ClickLambda(StaffedPaymentSuccessFragment staffedPaymentSuccessFragment, int kind) {
        this.kind = kind;
        this.owner = staffedPaymentSuccessFragment;
    }

    /**
     * The fragment all branches act on. checkNotNullParameter in each branch throws if it is null.
     */
    public final StaffedPaymentSuccessFragment owner;

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        StaffedPaymentSuccessFragment staffedPaymentSuccessFragment = this.owner;
        switch (this.kind) {
            case 0:
                int i = StaffedPaymentSuccessFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(staffedPaymentSuccessFragment, "this$0");
                staffedPaymentSuccessFragment.startPrintReceipt();
                return unit;
            case 1:
                int i2 = StaffedPaymentSuccessFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(staffedPaymentSuccessFragment, "this$0");
                staffedPaymentSuccessFragment.backToBefore();
                return unit;
            case 2:
                int i3 = StaffedPaymentSuccessFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(staffedPaymentSuccessFragment, "this$0");
                staffedPaymentSuccessFragment.startStatusCheck();
                return unit;
            case 3:
                int i4 = StaffedPaymentSuccessFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(staffedPaymentSuccessFragment, "this$0");
                staffedPaymentSuccessFragment.startStatusCheck();
                return unit;
            case 4:
                int i5 = StaffedPaymentSuccessFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(staffedPaymentSuccessFragment, "this$0");
                // The result is submitted before settling stops. Kinds 7 and 9 run the same pair
                // in the same order, so a change to this sequence applies to all three.
                staffedPaymentSuccessFragment.submitResult();
                staffedPaymentSuccessFragment.stopSettle();
                return unit;
            case 5:
                int i6 = StaffedPaymentSuccessFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(staffedPaymentSuccessFragment, "this$0");
                // Here settling stops first and the receipt options follow, the reverse order of
                // kinds 4, 7 and 9.
                staffedPaymentSuccessFragment.stopSettle();
                staffedPaymentSuccessFragment.showReceiptOptions();
                return unit;
            case 6:
                int i7 = StaffedPaymentSuccessFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(staffedPaymentSuccessFragment, "this$0");
                // Kind 6 and the default branch differ only in the flag passed to startSettle:
                // false here, true there. DialogResultLambda kind 3 pairs kind 6 with kind 5.
                staffedPaymentSuccessFragment.startSettle(false);
                return unit;
            case 7:
                int i8 = StaffedPaymentSuccessFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(staffedPaymentSuccessFragment, "this$0");
                staffedPaymentSuccessFragment.submitResult();
                staffedPaymentSuccessFragment.stopSettle();
                return unit;
            case 8:
                int i9 = StaffedPaymentSuccessFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(staffedPaymentSuccessFragment, "this$0");
                // The printing status is shown before runCashAction starts. Its result goes to
                // DialogResultLambda kind 5, which hands kinds 7, 8 and 9 to handlePrintResult, so
                // choosing kind 8 again repeats this same request.
                staffedPaymentSuccessFragment.showPrintingStatus(2131755749);
                StaffedViewModel viewModel = staffedPaymentSuccessFragment.getViewModel();
                Context requireContext = staffedPaymentSuccessFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                viewModel.runCashAction(requireContext, false, new DialogResultLambda(staffedPaymentSuccessFragment, 5));
                return unit;
            case 9:
                int i10 = StaffedPaymentSuccessFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(staffedPaymentSuccessFragment, "this$0");
                staffedPaymentSuccessFragment.submitResult();
                staffedPaymentSuccessFragment.stopSettle();
                return unit;
            case 10:
                int i11 = StaffedPaymentSuccessFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(staffedPaymentSuccessFragment, "this$0");
                staffedPaymentSuccessFragment.startReceiptSend();
                return unit;
            case 11:
                int i12 = StaffedPaymentSuccessFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(staffedPaymentSuccessFragment, "this$0");
                staffedPaymentSuccessFragment.backToBefore();
                return unit;
            default:
                int i13 = StaffedPaymentSuccessFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(staffedPaymentSuccessFragment, "this$0");
                staffedPaymentSuccessFragment.startSettle(true);
                return unit;
        }
    }
}
