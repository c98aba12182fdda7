package app.staffed;

import java.math.BigDecimal;

import com.brarovik.payment.aidl.GlobalAidlResponse;

import app.cashier.PurchaseJobKt;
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
 * The cash sale of CashInFragment once the tendered amount covers the total; change is the tendered amount less the total (minor units). The cash record is saved on the IO dispatcher by the view model's
 * job, and its answer goes to handleResponse, which shows the result screen as for a card.
 */
public final class CashInSubmitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CashInFragment fragment;
    public final BigDecimal change;
    public int label;

    public CashInSubmitCoroutine(CashInFragment fragment, BigDecimal change, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.change = change;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new CashInSubmitCoroutine(this.fragment, this.change, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CashInSubmitCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        StaffedViewModel viewModel = (StaffedViewModel) this.fragment.viewModel.getValue();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                this.label = 1;
                Function2<Object, Object, Object> save = (scope, continuation) -> PurchaseJobKt.runOnThread(viewModel, this.change, (Continuation) continuation);
                result = BuildersKt.withContext(Dispatchers.getIO(), save, this);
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
        viewModel.handleResponse((GlobalAidlResponse) result);
        return Unit.INSTANCE;
    }
}
