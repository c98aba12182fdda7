/*
 * Counts down thirty seconds in one-second ticks for a ServiceMenuDialog, showing the remaining
 * time on the dialog's cancel view and dismissing the dialog when the time runs out.
 */
package app.home;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import app.dialog.ServiceMenuDialog;
import kotlin.jvm.internal.Intrinsics;

public final class DialogCountDownTimer extends CountDownTimer {
    public final ServiceMenuDialog dialog;
    public final Context context;

    public DialogCountDownTimer(ServiceMenuDialog serviceMenuDialog, ContextWrapper contextWrapper) {
        super(30000L, 1000L);
        this.dialog = serviceMenuDialog;
        this.context = contextWrapper;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        this.dialog.dismiss();
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long j) {
        TextView tvCountDownCancelView = (TextView) this.dialog.cancelView;
        // cancelView must be assigned before the timer starts, or the first tick throws an
        // uninitialized property error.
        if (tvCountDownCancelView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cancle");
            throw null;
        }
        // Integer division floors the remaining milliseconds, so 29,400 ms left is shown as 29 S.
        tvCountDownCancelView.setText(this.context.getString(2131755064) + " ( " + j / 1000L + " S)");
    }
}
