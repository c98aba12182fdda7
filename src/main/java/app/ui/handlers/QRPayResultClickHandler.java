/*
 * Handles clicks on the QR pay result page. Both action values do the same thing. They cancel the
 * view model's running poll job, clear its reference and publish a one-shot Unit event on
 * resultState.
 */
package app.ui.handlers;

import android.view.View;

import com.brarovik.opc.transaction.bean.LiveEvent;
import com.brarovik.opc.ui.QRPayResultActivity;

import app.cashier.QRPayResultViewModel;
import kotlinx.coroutines.Job;
import kotlin.Unit;

public final class QRPayResultClickHandler implements View.OnClickListener {
    public final int action;
    public final QRPayResultActivity activity;

    public QRPayResultClickHandler(QRPayResultActivity qRPayResultActivity, int action) {
        this.action = action;
        this.activity = qRPayResultActivity;
    }

    @Override
    public final void onClick(View view) {
        Unit unit = Unit.INSTANCE;
        QRPayResultActivity qRPayResultActivity = this.activity;
        switch (this.action) {
            case 0:
                QRPayResultViewModel viewModel = qRPayResultActivity.getViewModel();
                Job pollJob = viewModel.pollJob;
                if (pollJob != null) {
                    // A null cause makes the coroutine Job cancel with its default
                    // CancellationException.
                    pollJob.cancel((java.util.concurrent.CancellationException) null);
                }
                // Clearing the field means later checks see no poll running, and a second click
                // only re-posts the event.
                viewModel.pollJob = null;
                // The event is posted after cancellation, so its observers act with polling
                // already stopped.
                viewModel.resultState.setValue(new LiveEvent<>(unit));
                return;
            default:
                QRPayResultViewModel viewModel2 = qRPayResultActivity.getViewModel();
                Job pollJob2 = viewModel2.pollJob;
                if (pollJob2 != null) {
                    pollJob2.cancel((java.util.concurrent.CancellationException) null);
                }
                viewModel2.pollJob = null;
                viewModel2.resultState.setValue(new LiveEvent<>(unit));
                return;
        }
    }
}
