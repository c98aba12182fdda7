/*
 * Routes clicks in the staffed operation menu to actions on a StaffedOpMenuFragment, chosen by an
 * integer kind fixed at construction. Three kinds start coroutines in the fragment's lifecycle
 * scope that hand off to ResultLoader, CardResponseHandler or OperationLoader. The other kinds act
 * on the fragment directly. Kind 2 and the default branch share the fragment's pendingOperation
 * field: kind 2 may fill it from pendingReceiptOperation, and a later default-kind click runs
 * whatever it holds.
 */
package app.staffed;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import android.view.View;

import app.staffed.StaffedOpMenuFragment.ReceiptMode;
import kotlin.NoWhenBranchMatchedException;

import androidx.lifecycle.LifecycleOwnerKt;

import app.transaction.model.OperationItem;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler whose kind picks the action. Kind 0 prints the last receipt, 1 finds a transaction by tapped card, 2
 * opens receipt input, 3 shows a transaction list dialog, and 4 and 5 hide the second menu and the
 * receipt input. Any other kind runs the pending operation.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor and never changed, so one instance always performs the same
     * action.
     */
    public final int kind;
    public final StaffedOpMenuFragment fragment;

    public ActionClickListener(StaffedOpMenuFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        StaffedOpMenuFragment this_ = this.fragment;
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(this_, "this$0");
                // Launching in the fragment's lifecycle scope ties the load to that lifecycle, so
                // it is cancelled when the lifecycle is destroyed instead of outliving the
                // fragment.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this_), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (launchScope, continuation) -> new ResultLoader(this_).load(continuation));
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(this_, "this$0");
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this_), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (launchScope, continuation) -> new CardResponseHandler(this_).handle(continuation));
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(this_, "this$0");
                int titleRes;
                // In reprint mode only isReprint is set and pendingOperation is left as it was. In
                // any other mode pendingReceiptOperation becomes the pending operation, so a later
                // default-kind click runs it.
                if (this_.printMode == ReceiptMode.REPRINT) {
                    this_.isReprint = true;
                    titleRes = 2131755687;
                } else {
                    this_.pendingOperation = this_.pendingReceiptOperation;
                    titleRes = 2131755525;
                }
                this_.showReceiptInput(titleRes, 2131755675, null);
                return;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(this_, "this$0");
                // The ordinal picks the dialog arguments. Ordinal 0 builds the list with (true,
                // false, null, 6), ordinals 1 and 2 with (false, true, null, 5), and any other
                // ordinal throws NoWhenBranchMatchedException.
                int modeOrdinal = this_.printMode.ordinal();
                int defaultIndex = TransactionListFragment.DEFAULT_INDEX;
                TransactionListFragment dialog;
                if (modeOrdinal != 0) {
                    if (modeOrdinal != 1 && modeOrdinal != 2) {
                        throw new NoWhenBranchMatchedException();
                    }
                    dialog = TransactionListFragment.newInstanceWithArgs(false, true, null, 5);
                } else {
                    dialog = TransactionListFragment.newInstanceWithArgs(true, false, null, 6);
                }
                this_.showFragment(dialog);
                return;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(this_, "this$0");
                this_.animHideSecondOpMenu();
                return;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(this_, "this$0");
                this_.animHideReceiptInput();
                return;
            }
        }
        Intrinsics.checkNotNullParameter(this_, "this$0");
        // Read once into a local, so the coroutine works on the operation present at click time
        // even if the field changes afterwards. When it is null the click does nothing.
        OperationItem operation = this_.pendingOperation;
        if (operation != null) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this_), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (launchScope, continuation) -> new OperationLoader(this_, operation).load(continuation));
        }
    }
}
