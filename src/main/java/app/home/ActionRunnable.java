/*
 * Wraps a no-argument function so it can be used wherever a Runnable is expected, and run calls
 * that function once. The kind value selects a branch, but every branch takes the same path: a
 * null check on the function, then one call.
 */
package app.home;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Function0 action;

    public ActionRunnable(int kind, Function0 function0) {
        this.kind = kind;
        this.action = function0;
    }

    @Override
    public final void run() {
        Function0 function0;
        // Any kind outside 0 to 2, including negative values, falls to the default branch, which
        // behaves the same way.
        switch (this.kind) {
            case 0:
                function0 = this.action;
                // Throws if the action was constructed as null, before anything is invoked.
                Intrinsics.checkNotNullParameter(function0, "$tmp0");
                function0.invoke();
                return;
            case 1:
                function0 = this.action;
                Intrinsics.checkNotNullParameter(function0, "$tmp0");
                function0.invoke();
                return;
            case 2:
                function0 = this.action;
                Intrinsics.checkNotNullParameter(function0, "$tmp0");
                function0.invoke();
                return;
            default:
                function0 = this.action;
                Intrinsics.checkNotNullParameter(function0, "$tmp0");
                function0.invoke();
                return;
        }
    }
}
