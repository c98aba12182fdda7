/*
 * Prints an e-receipt for the batch repository's current settlement through
 * StaffedViewModel.printEReceipt, passing on the captured dialog callback and context. The
 * settlement is looked up only when the body runs. The body completes with Unit without
 * suspending.
 */
package app.cashier;

import android.content.Context;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.staffed.DialogResultLambda;

public final class ShowCurrentOrderCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $context;
    /**
     * This field is declared as Function1, but the constructor accepts only a DialogResultLambda,
     * so the cast back in create cannot fail.
     */
    public final Function1 $value$cache0;
    public final StaffedViewModel this$0;

    public ShowCurrentOrderCoroutine(StaffedViewModel repository, Context context, DialogResultLambda dialogResultLambda, Continuation continuation) {
        super(2, continuation);
        this.this$0 = repository;
        this.$context = context;
        this.$value$cache0 = dialogResultLambda;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        StaffedViewModel repository = this.this$0;
        DialogResultLambda dialogResultLambda = (DialogResultLambda) this.$value$cache0;
        return new ShowCurrentOrderCoroutine(repository, this.$context, dialogResultLambda, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowCurrentOrderCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        StaffedViewModel paymentRepository = this.this$0;
        // The callback goes to printEReceipt as it is; this class never invokes it itself.
        paymentRepository.printEReceipt(this.$context, paymentRepository.getBatchRepository().currentSettlement(), this.$value$cache0);
        return Unit.INSTANCE;
    }
}
