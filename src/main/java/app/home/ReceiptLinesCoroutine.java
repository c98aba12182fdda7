/*
 * Coroutine body that builds text from the state of HomeFragment's secondary view model. It reads
 * the state's label and value pairs and appends each one to a string held in a shared ObjectRef.
 * The caller reads the result from that reference after completion. It returns Unit and has no
 * suspension point.
 */
package app.home;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.core2.StringFormat;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlinx.coroutines.CoroutineScope;

public final class ReceiptLinesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeFragment source;
    /**
     * Shared with the caller. Its element must be a String or null, because it is cast and then
     * concatenated; a null element adds the text null.
     */
    public final ObjectRef builder;

    public ReceiptLinesCoroutine(HomeFragment $receiver, ObjectRef $builder, Continuation continuation) {
        super(2, continuation);
        this.source = $receiver;
        this.builder = $builder;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ReceiptLinesCoroutine(this.source, this.builder, completion);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((ReceiptLinesCoroutine) create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown before any text is built.
        ResultKt.throwOnFailure($result);
        Iterable it = this.source.getSecondaryViewModel().getState().getPairs();
        // A null pair list leaves the text unchanged.
        if (it != null) {
            // Appends one " label: value\n" line per pair to the text held by the reference.
            for (Pair pair : (Iterable<Pair>) it) {
                // With text A and the pair Qty and 2, the builder holds A Qty: before appendField
                // adds 2 and a newline.
                this.builder.element = StringFormat.appendField(new StringBuilder().append((String) this.builder.element).append(' ').append((String) pair.label).append(": "), (String) pair.value, '\n');
            }
        }
        return Unit.INSTANCE;
    }
}
