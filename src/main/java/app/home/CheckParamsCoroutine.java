/*
 * Coroutine body that copies the current POS info list from the secondary view model into
 * ApnFragment. It then sets two shared boolean holders that the caller reads afterwards, each
 * guarded by its own configuration switch. A flag is written only when its switch is on; otherwise
 * it keeps the value the caller gave it. The body never suspends and returns Unit in a single
 * pass.
 */
package app.home;

import kotlin.Pair;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

public final class CheckParamsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ApnFragment fragment;
    public final Ref.BooleanRef paramFlag;
    public final Ref.BooleanRef keyFlag;

    public CheckParamsCoroutine(ApnFragment apnFragment, Ref.BooleanRef booleanRef, Ref.BooleanRef booleanRef2, Continuation continuation) {
        super(2, continuation);
        this.fragment = apnFragment;
        this.paramFlag = booleanRef;
        this.keyFlag = booleanRef2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CheckParamsCoroutine(this.fragment, this.paramFlag, this.keyFlag, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create builds a fresh instance bound to the given continuation, and the body then runs
        // at once on that instance.
        return ((CheckParamsCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        D7.m_2.E(obj);
        ApnFragment apnFragment = this.fragment;
        ArrayList list = apnFragment.getSecondaryViewModel().getPosInfoState().getValue();
        // A null list fails here with an exception, before either flag is touched.
        Intrinsics.checkNotNull(list);
        apnFragment.posInfo = list;
        boolean readBoolean = apnFragment.getPrimaryViewModel().cashierConfig.readBoolean("NeedCheckParam");
        Ref.BooleanRef booleanRef = this.paramFlag;
        if (readBoolean) {
            apnFragment.getPosInfo();
            Object obj3 = ((Pair) apnFragment.getPosInfo().get(0)).c;
            // paramFlag becomes true only when entries 0 and 1 are both non-null and non-empty;
            // for example, a blank entry 1 gives false.
            if (obj3 == null || ((Pair) apnFragment.getPosInfo().get(1)).c == null || ((CharSequence) ((Pair) apnFragment.getPosInfo().get(0)).c).length() == 0 || ((CharSequence) ((Pair) apnFragment.getPosInfo().get(1)).c).length() == 0) {
                booleanRef.element = false;
            } else {
                booleanRef.element = true;
            }
        }
        if (apnFragment.getPrimaryViewModel().cashierConfig.readBoolean("KeyState")) {
            // keyFlag becomes true only when entry 4 has at least one character and is not exactly
            // the text "Key not loaded".
            int length = ((CharSequence) ((Pair) apnFragment.getPosInfo().get(4)).c).length();
            Ref.BooleanRef booleanRef2 = this.keyFlag;
            if (length == 0 || ((String) ((Pair) apnFragment.getPosInfo().get(4)).c).equals("Key not loaded")) {
                booleanRef2.element = false;
            } else {
                booleanRef2.element = true;
            }
        }
        return Unit.INSTANCE;
    }
}
