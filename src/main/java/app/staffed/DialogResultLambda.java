/*
 * Packs a StaffedPaymentSuccessFragment and a kind into a one-argument callback that reacts to a
 * result value and returns Unit.INSTANCE. Kinds 0, 4 and the default read an integer result type:
 * 1 returns to the previous screen, and any other value hides the printing status and shows a
 * ConfirmDialog2 whose PrintConfirmListener holds two ClickLambda actions. Kind 1 enables or
 * disables the confirm and clear buttons, and kind 2 stores the signature bitmap. Kinds 3 and 5
 * forward an error code to handlePrintResult together with ClickLambda follow-ups. ClickLambda
 * kind 8 registers kind 5 as the result callback of runCashAction.
 */
package app.staffed;

import androidx.viewbinding.ViewBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Bitmap;

import app.ui.ButtonsBinding;
import app.dialog.ConfirmDialog2;

public final class DialogResultLambda implements Function1 {
    // Selects which lambda body invoke() runs.
    public final int kind;

    public DialogResultLambda(StaffedPaymentSuccessFragment staffedPaymentSuccessFragment, int kind) {
        this.kind = kind;
        this.owner = staffedPaymentSuccessFragment;
    }

    public final StaffedPaymentSuccessFragment owner;

    @Override
    public final Object invoke(Object result) {
        Unit unit = Unit.INSTANCE;
        StaffedPaymentSuccessFragment staffedPaymentSuccessFragment = this.owner;
        switch (this.kind) {
            case 0:
                // Unboxing throws NullPointerException on a null result, and the cast throws
                // ClassCastException on a non-Integer, so callers must pass a boxed int.
                int resultType = ((Integer) result).intValue();
                Intrinsics.checkNotNullParameter(staffedPaymentSuccessFragment, "this$0");
                ClickLambda clickLambda = new ClickLambda(staffedPaymentSuccessFragment, 10);
                ClickLambda clickLambda2 = new ClickLambda(staffedPaymentSuccessFragment, 11);
                // A result of 1 skips the dialog and goes back at once. Any other value becomes
                // the ConfirmDialog2 type, and ClickLambda 11 and 10 are wired into the listener
                // in that order.
                if (resultType == 1) {
                    staffedPaymentSuccessFragment.backToBefore();
                } else {
                    staffedPaymentSuccessFragment.hidePrintingStatus();
                    Context requireContext = staffedPaymentSuccessFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                    ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(resultType, requireContext);
                    confirmDialog2.listener = new PrintConfirmListener(clickLambda2, staffedPaymentSuccessFragment, clickLambda);
                    confirmDialog2.show();
                }
                return unit;
            case 1:
                boolean enable = ((Boolean) result).booleanValue();
                Intrinsics.checkNotNullParameter(staffedPaymentSuccessFragment, "this$0");
                // checkNotNull throws if binding is null, and the cast requires a ButtonsBinding.
                // The confirm and clear buttons always take the same enabled state.
                ViewBinding viewBinding = staffedPaymentSuccessFragment.binding;
                Intrinsics.checkNotNull(viewBinding);
                ((ButtonsBinding) viewBinding).tvConfirm.setEnabled(enable);
                ViewBinding viewBinding2 = staffedPaymentSuccessFragment.binding;
                Intrinsics.checkNotNull(viewBinding2);
                ((ButtonsBinding) viewBinding2).tvClear.setEnabled(enable);
                return unit;
            case 2:
                Bitmap bmp = (Bitmap) result;
                Intrinsics.checkNotNullParameter(staffedPaymentSuccessFragment, "this$0");
                // A null result casts to null and is stored as is, replacing any earlier signature
                // bitmap.
                staffedPaymentSuccessFragment.signatureBitmap = bmp;
                return unit;
            case 3:
                int errorCode = ((Integer) result).intValue();
                Intrinsics.checkNotNullParameter(staffedPaymentSuccessFragment, "this$0");
                // Passes the code with ClickLambda 5 and 6, and null as the third callback, where
                // kind 5 passes ClickLambda 9 in that place.
                staffedPaymentSuccessFragment.handlePrintResult(errorCode, new ClickLambda(staffedPaymentSuccessFragment, 5), new ClickLambda(staffedPaymentSuccessFragment, 6), null);
                return unit;
            case 4:
                int type2 = ((Integer) result).intValue();
                Intrinsics.checkNotNullParameter(staffedPaymentSuccessFragment, "this$0");
                // Same flow as kind 0, but the listener gets ClickLambda 4 (submit result, stop
                // settling) and 3 (status check).
                ClickLambda clickLambda3 = new ClickLambda(staffedPaymentSuccessFragment, 3);
                ClickLambda clickLambda4 = new ClickLambda(staffedPaymentSuccessFragment, 4);
                if (type2 == 1) {
                    staffedPaymentSuccessFragment.backToBefore();
                } else {
                    staffedPaymentSuccessFragment.hidePrintingStatus();
                    Context requireContext2 = staffedPaymentSuccessFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext(...)");
                    ConfirmDialog2 confirmDialog22 = new ConfirmDialog2(type2, requireContext2);
                    confirmDialog22.listener = new PrintConfirmListener(clickLambda4, staffedPaymentSuccessFragment, clickLambda3);
                    confirmDialog22.show();
                }
                return unit;
            case 5:
                int error = ((Integer) result).intValue();
                Intrinsics.checkNotNullParameter(staffedPaymentSuccessFragment, "this$0");
                staffedPaymentSuccessFragment.handlePrintResult(error, new ClickLambda(staffedPaymentSuccessFragment, 7), new ClickLambda(staffedPaymentSuccessFragment, 8), new ClickLambda(staffedPaymentSuccessFragment, 9));
                return unit;
            default:
                int resultType2 = ((Integer) result).intValue();
                Intrinsics.checkNotNullParameter(staffedPaymentSuccessFragment, "this$0");
                // Same flow again, with ClickLambda 1 (back to the previous screen) and 0 (print
                // receipt).
                ClickLambda clickLambda5 = new ClickLambda(staffedPaymentSuccessFragment, 0);
                ClickLambda clickLambda6 = new ClickLambda(staffedPaymentSuccessFragment, 1);
                if (resultType2 == 1) {
                    staffedPaymentSuccessFragment.backToBefore();
                } else {
                    staffedPaymentSuccessFragment.hidePrintingStatus();
                    Context requireContext3 = staffedPaymentSuccessFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext3, "requireContext(...)");
                    ConfirmDialog2 confirmDialog23 = new ConfirmDialog2(resultType2, requireContext3);
                    confirmDialog23.listener = new PrintConfirmListener(clickLambda6, staffedPaymentSuccessFragment, clickLambda5);
                    confirmDialog23.show();
                }
                return unit;
        }
    }
}
