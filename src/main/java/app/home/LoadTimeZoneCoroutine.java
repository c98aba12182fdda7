/*
 * Coroutine body that looks up the display name for the owning TimeZoneFragment's timeZoneId. It
 * then launches a TimeZoneTextCoroutine on the main dispatcher, in the fragment's lifecycle scope,
 * to show that name, so the view change happens on the main thread.
 */
package app.home;

import androidx.lifecycle.LifecycleOwnerKt;

import com.brarovik.util.TimeZoneUtil;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class LoadTimeZoneCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final TimeZoneFragment owner;

    public LoadTimeZoneCoroutine(TimeZoneFragment timeZoneFragment, Continuation continuation) {
        super(2, continuation);
        owner = timeZoneFragment;
    }


    /**
     * Returns a fresh instance bound to the same fragment; the scope argument is ignored.
     */
    @Override
    public Continuation create(Object timeZoneFragment, Continuation completion) {
        return new LoadTimeZoneCoroutine(owner, completion);
    }

    /**
     * Builds a new instance and runs its body at once; the body never suspends, so Unit is always
     * returned.
     */
    @Override
    public Object invoke(Object coroutineScope, Object completion) {
        LoadTimeZoneCoroutine coroutine = (LoadTimeZoneCoroutine) create((CoroutineScope) coroutineScope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }


    @Override
    public Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // timeZoneId is read when the body runs, so the lookup uses the fragment's value at that
        // moment.
        String displayName = TimeZoneUtil.INSTANCE.getDisplayName(owner.timeZoneId);
        // The child is launched rather than awaited, so this body returns before the text is set;
        // the child is cancelled if the fragment's lifecycle ends first.
        BuildersKt.launch(
                LifecycleOwnerKt.getLifecycleScope(owner),
                Dispatchers.getMain(),
                CoroutineStart.DEFAULT,
                new TimeZoneTextCoroutine(owner, displayName, null)
        );
        return Unit.INSTANCE;
    }
}
