/*
 * Fetches the POS info and then updates the screen, in two resumable steps. The first step sets
 * the resume label and runs the view model's fetch on the IO dispatcher through withContext. It
 * returns the suspension marker if that call suspends. The second step rethrows any failure of the
 * fetch. Either path then dismisses the fragment's loading dialog and, if the view still exists,
 * draws the rows from the response, in the launching context.
 */
package app.staffed;

import com.brarovik.payment.aidl.GlobalAidlResponse;

import app.cashier.StaffedViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * The merchant-info request of MerchantInfoFragment: the payment app is asked for its POS info on
 * the IO dispatcher (the view model keeps the answer as lastResponse), then the loading dialog
 * closes and the rows are shown, also when the answer is null.
 */
public final class RunTransaction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MerchantInfoFragment fragment;
    /**
     * 0 before the fetch, 1 once it has returned; any other value is rejected in invokeSuspend.
     */
    public int label;

    public RunTransaction(MerchantInfoFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new RunTransaction(this.fragment, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RunTransaction) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                this.label = 1;
                StaffedViewModel viewModel = (StaffedViewModel) this.fragment.viewModel.getValue();
                // The lambda ignores its scope and continuation and just makes the blocking call.
                // It runs on an IO thread because withContext moved it there.
                Function2<Object, Object, Object> fetch = (scope, continuation) -> viewModel.fetchAndCachePosInfo();
                result = BuildersKt.withContext(Dispatchers.getIO(), fetch, this);
                if (result == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // The field is cleared after dismissing, so a later dismiss does not run again on the same
        // dialog.
        if (this.fragment.dialog != null) {
            this.fragment.dialog.dismiss();
            this.fragment.dialog = null;
        }
        // The fragment's view can be gone by the time the fetch returns. The dialog is still
        // closed then, but the rows are drawn only while a view exists.
        if (this.fragment.getView() != null) {
            this.fragment.showMerchantInfo((GlobalAidlResponse) result);
        }
        return Unit.INSTANCE;
    }
}
