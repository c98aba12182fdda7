/*
 * Finds a transaction record from typed text, using the captured StaffedViewModel's batch
 * repository for the search. The text is trimmed first and then routed to one of two repository
 * lookups. The record found is returned directly as the coroutine's value, without suspending.
 */
package app.cashier;

import app.batch2.StaffedBatchRepository;
import app.batch2.TransactionRecord;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * Resolves a typed tag to a TransactionRecord, either by digits or through findByReceiptNo.
 */
public final class ResolveTransIndexCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $tag;
    public final StaffedViewModel this$0;

    public ResolveTransIndexCoroutine(Continuation continuation, String str, StaffedViewModel repository) {
        super(2, continuation);
        this.$tag = str;
        this.this$0 = repository;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResolveTransIndexCoroutine(continuation, this.$tag, this.this$0);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResolveTransIndexCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        StaffedBatchRepository batchRepository = this.this$0.getBatchRepository();
        Intrinsics.checkNotNullParameter(this.$tag, "input");
        // Trimming means " 1234 " is handled as "1234" and takes the digit lookup.
        String string = kotlin.text.StringsKt.trim(this.$tag).toString();
        // an input of exactly four digits is looked up by those digits
        if (string.length() == 4) {
            int i = 0;
            while (true) {
                // Reaching the end means all four characters passed the digit test. Only the first
                // row from queryByDigits is returned, or null when it returns none.
                if (i >= string.length()) {
                    return (TransactionRecord) kotlin.collections.CollectionsKt.firstOrNull(batchRepository.queryByDigits(string));
                }
                // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9. For
                // "12a4" the loop stops here at 'a'.
                if (!Character.isDigit(string.charAt(i))) {
                    break;
                }
                i++;
            }
        }
        // Any other length, or four characters with a non-digit, goes to findByReceiptNo with the
        // same processed string.
        return batchRepository.findByReceiptNo(string);
    }
}
