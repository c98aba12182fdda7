package app.ui.handlers;

import android.view.View;

import com.brarovik.opc.transaction.bean.LiveEvent;
import com.brarovik.opc.ui.QRPayResultActivity;

import app.cashier.QRPayResultViewModel;
import l7.s0_2;
import N6.n_2;

/**
 * Both actions do the same work: clear the poll job and emit one result event.
 */
public final class QRPayResultClickHandler implements View.OnClickListener {
    public final int action;
    public final QRPayResultActivity activity;

    public QRPayResultClickHandler(QRPayResultActivity qRPayResultActivity, int action) {
        this.action = action;
        this.activity = qRPayResultActivity;
    }

    @Override
    public final void onClick(View view) {
        n_2 unit = n_2.a;
        QRPayResultActivity qRPayResultActivity = this.activity;
        switch (this.action) {
            case 0:
                QRPayResultViewModel viewModel = qRPayResultActivity.getViewModel();
                s0_2 pollJob = viewModel.pollJob;
                if (pollJob != null) {
                    // Any existing job gets N(null), and then the field is cleared. A second click
                    // therefore finds null and only emits the result again.
                    pollJob.N(null);
                }
                viewModel.pollJob = null;
                // Each click emits a new event that wraps the shared unit value.
                viewModel.resultState.h(new LiveEvent<>(unit));
                return;
            default:
                QRPayResultViewModel viewModel2 = qRPayResultActivity.getViewModel();
                s0_2 pollJob2 = viewModel2.pollJob;
                if (pollJob2 != null) {
                    pollJob2.N(null);
                }
                viewModel2.pollJob = null;
                viewModel2.resultState.h(new LiveEvent<>(unit));
                return;
        }
    }
}
