/*
 * Loads the transaction list in two resumable steps. The first step marks the fragment as
 * initialized and reads card and cash records from the batch DAO on the IO dispatcher. It groups
 * them there, so grouping also stays off the launching thread. The step suspends if withContext
 * does. The second step rethrows a failed read. Both paths end by posting the grouped list to the
 * view model's LiveData from the launching context.
 */
package app.staffed;

import java.util.ArrayList;
import java.util.List;

import app.batch2.BatchDao;
import app.batch2.TransactionRecord;
import app.cashier.StaffedViewModel;
import app.grouping.TransactionGrouping;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * The load of TransactionListFragment: the current batch's card and cash records are read on the
 * IO dispatcher, grouped with their related transactions, and handed to the list's LiveData,
 * whose observer (ResultObserver2 kind 3) takes one delivery per load.
 */
public final class StartSession extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TransactionListFragment fragment;
    /**
     * 0 before the IO read, 1 after it.
     */
    public int label;

    public StartSession(TransactionListFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new StartSession(this.fragment, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((StartSession) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Read on every entry, before the switch, so the first step's lambda and the final
        // setValue use the same view model.
        StaffedViewModel viewModel = (StaffedViewModel) this.fragment.viewModel.getValue();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Set before the read starts, so it stays true even when the read fails or the
                // coroutine is cancelled.
                this.fragment.initialized2 = true;
                this.label = 1;
                Function2<Object, Object, Object> load = (scope, continuation) -> {
                    BatchDao dao = viewModel.getBatchRepository().batchDao();
                    // The card records are copied into a new list, so appending the cash records
                    // changes only the copy. Card records come first in the combined list.
                    List<TransactionRecord> records = new ArrayList<>(dao.getCardTransactions());
                    records.addAll(dao.getCashTransactions());
                    return TransactionGrouping.groupRelated(records);
                };
                result = BuildersKt.withContext(Dispatchers.getIO(), load, this);
                if (result == suspended) {
                    return suspended;
                }
                break;
            case 1:
                // A failure of the read or the grouping is rethrown here, so the LiveData keeps
                // its previous value.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // LiveData.setValue must be called on the main thread. This line runs after withContext
        // has returned to the launching context, not on IO.
        viewModel.transactionsLiveData.setValue((List) result);
        return Unit.INSTANCE;
    }
}
