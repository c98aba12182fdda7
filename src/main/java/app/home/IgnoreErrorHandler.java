/*
 * Shared callback that rejects a null Throwable and otherwise discards it, returning Unit.
 */
package app.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class IgnoreErrorHandler implements Function1 {
    public static final IgnoreErrorHandler INSTANCE = new IgnoreErrorHandler();

    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        Intrinsics.checkNotNullParameter(th, "it");
        return Unit.INSTANCE;
    }
}
