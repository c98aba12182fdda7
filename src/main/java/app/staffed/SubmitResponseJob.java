/*
 * Coroutine body started by PaymentResultFragment2's send button. It takes the fragment's
 * StaffedViewModel, payment response and current e-mail text, calls uploadResponse, then returns
 * to the previous screen. The body has no suspension point, so each start runs to completion in a
 * single invokeSuspend call.
 */
package app.staffed;

import app.cashier.StaffedViewModel;
import app.ui.FragmentPaymentResultBinding;

import com.brarovik.payment.aidl.GlobalAidlResponse;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SubmitResponseJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PaymentResultFragment2 paymentResultFragment;

    public SubmitResponseJob(PaymentResultFragment2 fragment, Continuation continuation) {
        super(2, continuation);
        this.paymentResultFragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each launch builds a fresh instance bound to the same fragment and the new continuation.
        return new SubmitResponseJob(this.paymentResultFragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        SubmitResponseJob job = (SubmitResponseJob) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(result);
        PaymentResultFragment2 fragment = this.paymentResultFragment;
        StaffedViewModel viewModel = (StaffedViewModel) fragment.viewModel.getValue();
        GlobalAidlResponse response = fragment.paymentResponse;
        FragmentPaymentResultBinding binding = (FragmentPaymentResultBinding) fragment.binding;
        // The address is read here, when the job runs, not at the moment send was tapped.
        viewModel.uploadResponse(response, binding.etEmail.getText().toString());
        // Navigation follows as soon as uploadResponse returns.
        fragment.backToBefore();
        return Unit.INSTANCE;
    }
}
