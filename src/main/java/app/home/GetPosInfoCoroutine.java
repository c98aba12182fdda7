/*
 * Asks the payment service for terminal information through the home screen's transaction manager,
 * then appends the terminal ID to the text in resultHolder. resultHolder is a shared reference
 * owned by the caller. Nothing in invokeSuspend suspends. create and invoke only copy the captured
 * owner and holder into a fresh instance and run it once. If the service gives no response, the
 * held text stays unchanged.
 */
package app.home;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref.ObjectRef;

import com.brarovik.payment.aidl.GlobalAidlRequest;
import com.brarovik.payment.aidl.GlobalAidlResponse;

import java.util.ArrayList;

import app.text.BuilderStrings;
import app.transaction.TransactionManager;

// Appends the terminal's " TID: <value>" line to the result text
public final class GetPosInfoCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeFragment owner;
    public final ObjectRef resultHolder;

    public GetPosInfoCoroutine(final HomeFragment owner, final ObjectRef resultHolder, final Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.resultHolder = resultHolder;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new GetPosInfoCoroutine(this.owner, this.resultHolder, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o1) {
        return ((GetPosInfoCoroutine)this.create(o, (Continuation)o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // Rethrows at once if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(o);
        final TransactionManager transactionManager = this.owner.getSecondaryViewModel().getTransactionManager();
        final GlobalAidlResponse sendSimpleTransaction = transactionManager.sendSimpleTransaction(GlobalAidlRequest.GetPosInfo);
        Iterable iterable;
        // A null response leaves the iterable null, and the method then returns without touching
        // resultHolder.
        if (sendSimpleTransaction == null) {
            iterable = null;
        }
        else {
            final ArrayList list = new ArrayList();
            list.add(new Pair("TID", sendSimpleTransaction.getTID()));
            iterable = list;
        }
        if (iterable == null) {
            return Unit.INSTANCE;
        }
        for (final Pair pair2 : (Iterable<Pair>)iterable) {
            final StringBuilder sb = new StringBuilder();
            final ObjectRef resultHolder = this.resultHolder;
            // Each pair adds the previous text, a space, the label and ": ", then passes the value
            // and a newline to BuilderStrings.appendAndToString. Whatever that call returns
            // replaces the held text.
            resultHolder.element = BuilderStrings.appendAndToString(sb.append((String)resultHolder.element).append(' ').append((String)pair2.getFirst()).append(": "), (String)pair2.getSecond(), '\n');
        }
        return Unit.INSTANCE;
    }
}
