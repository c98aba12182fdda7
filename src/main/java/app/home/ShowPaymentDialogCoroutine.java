/*
 * Shows, updates or hides the home screen's payment dialog according to the current pay mode. Only
 * a mode equal to TsmValues.MSG_STATUS_OPEN_DIALOG opens or updates it. Any other mode, or a null
 * constant, dismisses a dialog that is showing. The dialog is built once, cached in
 * HomeFragment.cachedDialog and reused on later calls. Its amountText view gets either the given
 * text directly or, when useTimer is set, a countdown from PaymentCountdownTimer. Nothing
 * suspends; create and invoke only copy the captured values into a new instance.
 */
package app.home;

import com.brarovik.opc.R;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brarovik.payment.tsm.TsmValues;
import com.brarovik.util.MMKVHelper;

import app.ui.handlers.LoadingDialog;

public final class ShowPaymentDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int $currentPayMode;
    public final HomeFragment owner;
    public final String text;
    public final boolean useTimer;

    public ShowPaymentDialogCoroutine(final int $currentPayMode, final HomeFragment owner, final String text, final boolean useTimer, final Continuation continuation) {
        super(2, continuation);
        this.$currentPayMode = $currentPayMode;
        this.owner = owner;
        this.text = text;
        this.useTimer = useTimer;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new ShowPaymentDialogCoroutine(this.$currentPayMode, this.owner, this.text, this.useTimer, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o1) {
        return ((ShowPaymentDialogCoroutine)this.create(o, (Continuation)o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        final int $currentPayMode = this.$currentPayMode;
        final Integer msg_STATUS_OPEN_DIALOG = TsmValues.MSG_STATUS_OPEN_DIALOG;
        // The constant is unboxed only after its null check, so a null constant falls into the
        // dismiss branch instead of throwing.
        if (msg_STATUS_OPEN_DIALOG == null || $currentPayMode != (int)msg_STATUS_OPEN_DIALOG) {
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
        else {
            // The first open builds a LoadingDialog with the payment layout: no title bar (feature
            // 1), a transparent background, no cancel by back or outside touch, and centred
            // (gravity 17). Without a context the cache stays null, so nothing is shown and the
            // direct text update below is skipped.
            if (this.owner.cachedDialog == null) {
                final HomeFragment owner = this.owner;
                final Context context = owner.getContext();
                LoadingDialog instance;
                if (context != null) {
                    instance = new LoadingDialog(context, 0);
                    instance.requestWindowFeature(1);
                    instance.setContentView(R.layout.fragment_payment_show);
                    final Window window2 = instance.getWindow();
                    if (window2 != null) {
                        window2.setBackgroundDrawableResource(android.R.color.transparent);
                    }
                    instance.setCancelable(false);
                    instance.setCanceledOnTouchOutside(false);
                    final Window window3 = instance.getWindow();
                    if (window3 != null) {
                        final WindowManager.LayoutParams attributes = window3.getAttributes();
                        if (attributes != null) {
                            attributes.gravity = 17;
                            final Window window4 = instance.getWindow();
                            if (window4 != null) {
                                window4.setAttributes(attributes);
                            }
                        }
                    }
                }
                else {
                    instance = null;
                }
                owner.cachedDialog = instance;
                final Dialog cachedDialog3 = this.owner.cachedDialog;
                if (cachedDialog3 != null) {
                    cachedDialog3.show();
                }
            }
            else {
                final Dialog cachedDialog4 = this.owner.cachedDialog;
                Intrinsics.checkNotNull((Object)cachedDialog4);
                if (!cachedDialog4.isShowing()) {
                    final Dialog cachedDialog5 = this.owner.cachedDialog;
                    if (cachedDialog5 != null) {
                        cachedDialog5.show();
                    }
                }
            }
            // The holder starts with the raw text and is shared with the timer, which overwrites
            // it on every tick.
            final ObjectRef objectRef = new ObjectRef();
            objectRef.element = this.text;
            if (this.useTimer) {
                // paymentTimeout is read in seconds with a default of 180 and turned into
                // milliseconds. The default gives a 180000 ms timer that counts down once a second
                // and dismisses the dialog at the end.
                final int int1 = MMKVHelper.getInstance().getInt("paymentTimeout", 180);
                final CountDownTimer countDownTimer = this.owner.countDownTimer;
                // The previous timer is cancelled first so it stops writing to the same dialog
                // before the new one starts.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                this.owner.countDownTimer = (CountDownTimer)new PaymentCountdownTimer(objectRef, this.text, this.owner, int1 * 1000L);
                final CountDownTimer countDownTimer2 = this.owner.countDownTimer;
                if (countDownTimer2 != null) {
                    countDownTimer2.start();
                }
            }
            else {
                // Without the timer the text is shown once, exactly as given, with no seconds
                // appended.
                final Dialog cachedDialog6 = this.owner.cachedDialog;
                if (cachedDialog6 != null) {
                    final String element = (String)objectRef.element;
                    Intrinsics.checkNotNullParameter((Object)element, "text");
                    ((TextView)cachedDialog6.findViewById(R.id.amountText)).setText(element);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
