/*
 * Loads the settled batches in two resumable steps. On the first call the state machine starts the
 * batch read on the IO dispatcher and may suspend. The second step is entered on resume, or
 * straight away if the read finished without suspending. Both paths meet after the switch, where
 * the list reaches the adapter and the loading state is cleared back in the launching context.
 */
package app.staffed;

import java.util.List;

import app.cashier.MapOrderStatusCoroutine;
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
 * The load of BatchHistoryFragment: the settled batches are read on the IO dispatcher
 * (MapOrderStatusCoroutine, one BatchDetail a settlement), handed to the list, and the loading
 * group gives way to the list.
 */
public final class LoadHistoryList extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BatchHistoryFragment fragment;
    /**
     * Resume point: 0 before the IO read, 1 after it. Any other value is a resume without an
     * invoke.
     */
    public int label;

    public LoadHistoryList(BatchHistoryFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // A fresh instance per launch, so every load starts at label 0 with its own state.
        return new LoadHistoryList(this.fragment, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LoadHistoryList) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Set before the call, so a suspended withContext resumes this object at case 1.
                this.label = 1;
                StaffedViewModel viewModel = (StaffedViewModel) this.fragment.viewModel.getValue();
                result = BuildersKt.withContext(Dispatchers.getIO(), new MapOrderStatusCoroutine(viewModel, null), this);
                if (result == suspended) {
                    return suspended;
                }
                break;
            case 1:
                // A failed read is rethrown here, so the list and the loading group are left as
                // they were.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // Runs after withContext has returned to the caller's context, so the adapter and views
        // are not touched from an IO thread.
        this.fragment.itemAdapter.submitList((List) result);
        this.fragment.setLoading(false);
        return Unit.INSTANCE;
    }
}
