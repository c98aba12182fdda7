/*
 * Drives the countdown text of the home screen's payment dialog. It ticks every 1000 ms and
 * rewrites the shared text holder each time. When that text has a dialog to go to, it lands in the
 * dialog's amountText view. At the end it dismisses the owner's cachedDialog if that dialog is
 * still showing. It only reads cachedDialog, so ticks while no dialog exists just update the
 * holder.
 */
package app.home;

import com.brarovik.opc.R;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.widget.TextView;

// Shows the remaining seconds in the payment dialog and closes it when time is up
public final class PaymentCountdownTimer extends CountDownTimer {
    public final ObjectRef textHolder;
    public final String prefix;
    public final HomeFragment owner;

    public PaymentCountdownTimer(final ObjectRef textHolder, final String prefix, final HomeFragment owner, final long n) {
        super(n, 1000L);
        this.textHolder = textHolder;
        this.prefix = prefix;
        this.owner = owner;
    }

    @Override
    public final void onFinish() {
        if (this.owner.cachedDialog != null) {
            final Dialog cachedDialog = this.owner.cachedDialog;
            Intrinsics.checkNotNull((Object)cachedDialog);
            if (cachedDialog.isShowing()) {
                final Dialog cachedDialog2 = this.owner.cachedDialog;
                if (cachedDialog2 != null) {
                    cachedDialog2.dismiss();
                }
            }
        }
    }

    @Override
    public final void onTick(final long n) {
        // n is milliseconds left, and integer division drops the fraction. With prefix "Time: "
        // and 179500 ms left, the text becomes "Time: 179".
        this.textHolder.element = this.prefix + n / 1000L;
        final Dialog cachedDialog = this.owner.cachedDialog;
        if (cachedDialog != null) {
            final String text = (String)this.textHolder.element;
            Intrinsics.checkNotNullParameter((Object)text, "text");
            ((TextView)cachedDialog.findViewById(R.id.amountText)).setText(text);
        }
    }
}
