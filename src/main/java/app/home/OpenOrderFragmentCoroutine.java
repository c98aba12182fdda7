/*
 * Closes the waiting screen's countdown and swaps in the next page: the order detail page when an
 * order was fetched, otherwise the receipt countdown page. It reads url, display and email from
 * the waiting fragment's arguments. It forwards them, with the order code from the shared
 * orderCodeRef, under the key names each target page expects. Nothing suspends; create and invoke
 * only rebuild the coroutine with the same captured values and run it.
 */
package app.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlinx.coroutines.Job;

import android.os.BaseBundle;
import android.os.Bundle;

import com.brarovik.opc.bean.SenseTimeOrder;

// Stops the countdown and opens the order detail, or the receipt page when there is no order
public final class OpenOrderFragmentCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StOrderDetailWaitingFragment owner;
    public final SenseTimeOrder order;
    public final ObjectRef orderCodeRef;

    public OpenOrderFragmentCoroutine(final StOrderDetailWaitingFragment owner, final SenseTimeOrder order, final ObjectRef orderCodeRef, final Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.order = order;
        this.orderCodeRef = orderCodeRef;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new OpenOrderFragmentCoroutine(this.owner, this.order, this.orderCodeRef, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o1) {
        return ((OpenOrderFragmentCoroutine)this.create(o, (Continuation)o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        final StOrderDetailWaitingFragment owner = this.owner;
        final Job countdownJob = owner.countdownJob;
        if (countdownJob != null) {
            countdownJob.cancel(null);
        }
        // Setting the field to null after cancel keeps the rule that a null countdownJob means no
        // countdown is running.
        owner.countdownJob = null;
        final BaseBundle arguments = owner.getArguments();
        String s = "";
        int intValue;
        String str;
        if (arguments != null) {
            // String.valueOf turns a missing url into the text "null", while missing arguments
            // leave url as "". A missing display reads as 0 and a missing email as "".
            final String url = String.valueOf(arguments.getString("url"));
            intValue = arguments.getInt("display");
            final String string = arguments.getString("email");
            if (string != null) {
                s = string;
            }
            str = s;
            s = url;
        }
        else {
            intValue = 0;
            str = "";
        }
        final ObjectRef orderCodeRef = this.orderCodeRef;
        final SenseTimeOrder order = this.order;
        BaseFragment baseFragment;
        // The two pages use different keys for the same values. The detail page gets
        // extra_display, extra_order_code and extra_last_email, plus the order as a Parcelable.
        // The receipt page gets url, display, orderCode and email.
        if (order != null) {
            final String orderCode = (String)orderCodeRef.element;
            final Bundle bundle = new Bundle();
            bundle.putParcelable("extra_order_detail", order);
            bundle.putInt("extra_display", intValue);
            bundle.putString("extra_order_code", orderCode);
            bundle.putString("extra_last_email", str);
            baseFragment = new OrderDetailFragment();
            baseFragment.setArguments(bundle);
        }
        else {
            final ReceiptCountdownFragment receiptFragment = new ReceiptCountdownFragment();
            final Bundle bundle2 = new Bundle();
            bundle2.putString("url", s);
            bundle2.putInt("display", intValue);
            bundle2.putString("orderCode", (String)orderCodeRef.element);
            bundle2.putString("email", str);
            receiptFragment.setArguments(bundle2);
            baseFragment = receiptFragment;
        }
        owner.showFragment(baseFragment);
        return Unit.INSTANCE;
    }
}
