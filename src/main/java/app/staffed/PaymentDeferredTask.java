/*
 * Runs deferred work for StaffedMiniFragment, with the int code choosing the job: code 0 rebuilds
 * the list of payment operations and redraws the panel only when that list changed, and any other
 * code hides the hint view.
 */
package app.staffed;

import java.util.ArrayList;

import android.view.View;

import app.cashier.StaffedViewModel;
import app.ui.PaymentOptionsBinding;

public final class PaymentDeferredTask implements Runnable {
    public final int event;
    public final StaffedMiniFragment fragment;

    public PaymentDeferredTask(StaffedMiniFragment staffedMiniScreen, int event) {
        this.event = event;
        this.fragment = staffedMiniScreen;
    }

    @Override // java.lang.Runnable
    public final void run() {
        StaffedMiniFragment fragment = this.fragment;
        switch (event) {
            case 0: {
                ((StaffedViewModel) fragment.viewModelLazy.getValue()).getClass();
                ArrayList list = StaffedViewModel.buildPaymentSchemes(true);
                // rebuild the panel only when the operations changed
                if (!list.equals(fragment.enabledMethods)) {
                    fragment.enabledMethods = list;
                    fragment.setupPaymentMethods();
                }
                return;
            }
            default:
                ((PaymentOptionsBinding) fragment.binding).hintView.setVisibility(View.GONE);
                return;
        }
    }
}
