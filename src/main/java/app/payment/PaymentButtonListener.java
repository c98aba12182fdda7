/*
 * A click listener bound to one payment activity, where which chooses what the button does. Values
 * 0 and 2 log a retry and send the activity's stored packet again. Value 1 and any other value log
 * a cancel and finish the activity with a "Canceled" exception. Both paths log through the
 * activity's logger with its application context.
 */
package app.payment;

import dejapay.ResultHandler;

import android.content.Context;
import android.view.View;

import com.welrador.dejapay.terminals.DvPaymentActivity;

public final class PaymentButtonListener implements View.OnClickListener {
    public final DvPaymentActivity activity;
    /**
     * Any int is accepted; values other than 0 and 2 all behave as cancel.
     */
    public final int which;

    public PaymentButtonListener(DvPaymentActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DvPaymentActivity dvPaymentActivity = this.activity;
        switch (this.which) {
            case 0: {
                int initialState = DvPaymentActivity.INITIAL_STATE;
                ResultHandler resultHandler = dvPaymentActivity.logger;
                Context applicationContext = dvPaymentActivity.getApplicationContext();
                String activityName = TerminalModel.activityName;
                // The log text is the same as in case 2, so the log does not show which retry
                // button was pressed.
                resultHandler.logTagged(applicationContext, "Try again button pushed");
                // The packet currently held by the activity is resent as is, so whatever was last
                // stored there goes out again.
                dvPaymentActivity.sendPacket(dvPaymentActivity.packet);
                return;
            }
            case 1: {
                int initialState = DvPaymentActivity.INITIAL_STATE;
                ResultHandler resultHandler = dvPaymentActivity.logger;
                Context applicationContext = dvPaymentActivity.getApplicationContext();
                String activityName = TerminalModel.activityName;
                resultHandler.logTagged(applicationContext, "Cancel button pushed");
                dvPaymentActivity.finishWithError(new Exception("Canceled"));
                return;
            }
            case 2: {
                int initialState = DvPaymentActivity.INITIAL_STATE;
                ResultHandler resultHandler = dvPaymentActivity.logger;
                Context applicationContext = dvPaymentActivity.getApplicationContext();
                String activityName = TerminalModel.activityName;
                resultHandler.logTagged(applicationContext, "Try again button pushed");
                dvPaymentActivity.sendPacket(dvPaymentActivity.packet);
                return;
            }
            // Unlisted values, such as 3 or -1, take the cancel path, the same as 1.
            default: {
                int initialState = DvPaymentActivity.INITIAL_STATE;
                ResultHandler resultHandler = dvPaymentActivity.logger;
                Context applicationContext = dvPaymentActivity.getApplicationContext();
                String activityName = TerminalModel.activityName;
                resultHandler.logTagged(applicationContext, "Cancel button pushed");
                dvPaymentActivity.finishWithError(new Exception("Canceled"));
                return;
            }
        }
    }
}
