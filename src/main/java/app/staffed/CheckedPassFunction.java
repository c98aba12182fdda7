/*
 * Wraps a callback as a no-argument Kotlin function. For kind 0 and for every other kind, invoke
 * null-checks onCheckedPass, calls it once and returns Unit.INSTANCE. The kind therefore does not
 * change the outcome.
 */
package app.staffed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CheckedPassFunction
implements Function0 {
    public final int kind;
    public final Function0 onCheckedPass;

    public CheckedPassFunction(int n3, Function0 function0) {
        this.kind = n3;
        this.onCheckedPass = function0;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Function0 function0 = this.onCheckedPass;
        switch (this.kind) {
            default: {
                int n3 = TransactionDetailFragment.NONE;
                Intrinsics.checkNotNullParameter(function0, "$onCheckedPass");
                function0.invoke();
                return unit;
            }
            case 0: 
        }
        int n4 = StaffedOpMenuFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(function0, "$onCheckedPass");
        function0.invoke();
        return unit;
    }
}
