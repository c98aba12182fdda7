/*
 * Coroutine body that writes a prepared time-zone display string into the thirdText view of the
 * owning TimeZoneFragment's binding; LoadTimeZoneCoroutine launches it on the main dispatcher.
 */
package app.home;

import androidx.viewbinding.ViewBinding;

import app.ui.ActionPanelBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class TimeZoneTextCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final TimeZoneFragment owner;
    /**
     * The text to show; the constructor's second parameter carries it despite its name.
     */
    public final String displayText;

    public TimeZoneTextCoroutine(TimeZoneFragment timeZoneFragment, String textView, Continuation continuation) {
        super(2, continuation);
        owner = timeZoneFragment;
        displayText = textView;
    }


    /**
     * Copies both fields into a new instance; the first argument is ignored.
     */
    @Override
    public Continuation create(Object timeZoneFragment, Continuation continuation) {
        return new TimeZoneTextCoroutine(owner, displayText, continuation);
    }

    /**
     * Creates a new instance and runs its body at once; the body never suspends, so Unit is
     * returned.
     */
    @Override
    public Object invoke(Object coroutineScope, Object continuation) {
        TimeZoneTextCoroutine coroutine = (TimeZoneTextCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }


    @Override
    public Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The binding must be set when this runs: checkNotNull throws if it is null, and the cast
        // requires an ActionPanelBinding.
        ViewBinding thirdTextView = owner.binding;
        Intrinsics.checkNotNull(thirdTextView);
        ((ActionPanelBinding) thirdTextView).thirdText.setText(displayText);
        return Unit.INSTANCE;
    }
}
