/*
 * Wraps a Retrofit call in a Kotlin one-argument function that cancels it. queryOrderStatus
 * registers one as its continuation's cancellation handler, so cancelling the waiting coroutine
 * also cancels the HTTP request.
 */
package app.cashier;

import retrofit2.Call;

public final class CallCancelHandler implements kotlin.jvm.functions.Function1 {
    public final int classId;
    public final Call call;

    public CallCancelHandler(Call call, int classId) {
        this.classId = classId;
        this.call = call;
    }

    @Override
    public final Object invoke(Object obj) {
        int classId = this.classId;
        // Every classId value reaches cancel, and the argument is ignored.
        switch (classId) {
            case 0:
                this.call.cancel();
                return kotlin.Unit.INSTANCE;
            default:
                this.call.cancel();
                return kotlin.Unit.INSTANCE;
        }
    }
}
