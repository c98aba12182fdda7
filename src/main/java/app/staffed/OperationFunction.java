/*
 * Carries an operation click as a no-argument Kotlin function: invoking it passes the captured
 * OperationItem to the fragment's handleOperationClick and returns Unit. StaffedOpListener builds
 * it with kind 0 for items from operations and with kind 1 for items from cardItems, then hands it
 * to runWithPasswordCheck.
 */
package app.staffed;

import app.transaction.model.OperationItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class OperationFunction
implements Function0 {
    public final int kind;
    public final StaffedOpMenuFragment fragment;
    public final OperationItem operation;

    public OperationFunction(StaffedOpMenuFragment fragment, OperationItem operationItem, int n3) {
        this.kind = n3;
        this.fragment = fragment;
        this.operation = operationItem;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        OperationItem operationItem = this.operation;
        StaffedOpMenuFragment staffedOpMenuFragment = this.fragment;
        // Kind 0 and every other kind reach the same call. Both null-check the fragment and the
        // operation first, so a null capture fails here rather than inside handleOperationClick.
        switch (this.kind) {
            default: {
                int n3 = StaffedOpMenuFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(staffedOpMenuFragment, "this$0");
                Intrinsics.checkNotNullParameter(operationItem, "$operation");
                staffedOpMenuFragment.handleOperationClick(operationItem);
                return unit;
            }
            case 0: 
        }
        int n4 = StaffedOpMenuFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(staffedOpMenuFragment, "this$0");
        Intrinsics.checkNotNullParameter(operationItem, "$operation");
        staffedOpMenuFragment.handleOperationClick(operationItem);
        return unit;
    }
}
