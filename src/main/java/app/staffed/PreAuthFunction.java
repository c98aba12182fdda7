/*
 * Applies a chosen operation to one of two fragment types, together with a transaction record and
 * its related group, as a no-argument Kotlin function returning Unit. In both branches the
 * operation, the record's receiptNo and the group go to the fragment view model's selectOperation.
 * Kind 0 targets a StaffedOpMenuFragment and first hides its receipt input and second menu. Any
 * other kind targets a TransactionDetailFragment and calls backToBefore after the selection.
 */
package app.staffed;

import app.home.BaseFragment;
import app.batch2.TransactionRecord;
import app.transaction.model.OperationItem;
import app.transaction.model.RelatedTransactionGroup;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PreAuthFunction
implements Function0 {
    public final int kind;
    /**
     * Typed as BaseFragment but cast inside invoke. It must be a StaffedOpMenuFragment for kind 0
     * and a TransactionDetailFragment for any other kind, or invoke throws ClassCastException.
     */
    public final BaseFragment fragment;
    public final OperationItem operation;
    public final TransactionRecord preAuth;
    public final RelatedTransactionGroup group;

    public PreAuthFunction(BaseFragment baseFragment, OperationItem operationItem, TransactionRecord transactionRecord, RelatedTransactionGroup relatedTransactionGroup, int n3) {
        this.kind = n3;
        this.fragment = baseFragment;
        this.operation = operationItem;
        this.preAuth = transactionRecord;
        this.group = relatedTransactionGroup;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        RelatedTransactionGroup relatedTransactionGroup = this.group;
        TransactionRecord transactionRecord = this.preAuth;
        OperationItem operationItem = this.operation;
        BaseFragment baseFragment = this.fragment;
        switch (this.kind) {
            default: {
                int n3 = TransactionDetailFragment.NONE;
                Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                Intrinsics.checkNotNullParameter(operationItem, "$operation");
                Intrinsics.checkNotNullParameter(transactionRecord, "$preAuth");
                Intrinsics.checkNotNullParameter(relatedTransactionGroup, "$group");
                ((TransactionDetailFragment) baseFragment).getViewModel().selectOperation(operationItem, transactionRecord.receiptNo, relatedTransactionGroup);
                ((TransactionDetailFragment) baseFragment).backToBefore();
                return unit;
            }
            case 0: 
        }
        int n4 = StaffedOpMenuFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(baseFragment, "this$0");
        Intrinsics.checkNotNullParameter(operationItem, "$operation");
        Intrinsics.checkNotNullParameter(transactionRecord, "$preAuth");
        Intrinsics.checkNotNullParameter(relatedTransactionGroup, "$group");
        ((StaffedOpMenuFragment) baseFragment).animHideReceiptInput();
        ((StaffedOpMenuFragment) baseFragment).animHideSecondOpMenu();
        ((StaffedOpMenuFragment) baseFragment).getViewModel().selectOperation(operationItem, transactionRecord.receiptNo, relatedTransactionGroup);
        return unit;
    }
}
