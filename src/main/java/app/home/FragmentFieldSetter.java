/*
 * Writes into HomeFragment fields on behalf of callbacks, and the constructor's id chooses the
 * target. Ids 0 to 7 and 9 store the given value as a Fragment, id 8 restarts the exit dialog, and
 * every other id stores into openableLockerFragment. Each call returns Unit, so an instance fits a
 * Kotlin unit-returning one-argument function type.
 */
package app.home;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleCoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FragmentFieldSetter implements Function1<Object, Unit> {
    public final int id;
    public final HomeFragment homeFragment;

    public FragmentFieldSetter(HomeFragment homeFragment, int id) {
        this.id = id;
        this.homeFragment = homeFragment;
    }

    @Override
    public final Unit invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        HomeFragment homeFragment = this.homeFragment;
        switch (this.id) {
            case 0:
                // The cast throws ClassCastException if the value is not a Fragment; a null value
                // passes the cast and clears the field.
                Fragment fragment = (Fragment) value;
                homeFragment.pulseMultiAmountFragment = fragment;
                return unit;
            case 1:
                Fragment fragment2 = (Fragment) value;
                homeFragment.senseTimeProFragment = fragment2;
                return unit;
            case 2:
                Fragment fragment3 = (Fragment) value;
                homeFragment.senseTimeSlaveFragment = fragment3;
                return unit;
            case 3:
                Fragment fragment4 = (Fragment) value;
                homeFragment.fixedPricingFragment = fragment4;
                return unit;
            case 4:
                Fragment fragment5 = (Fragment) value;
                homeFragment.serialGuideFragment = fragment5;
                return unit;
            case 5:
                Fragment fragment6 = (Fragment) value;
                homeFragment.senseTimeLiteFragment = fragment6;
                return unit;
            case 6:
                Fragment fragment7 = (Fragment) value;
                homeFragment.manualMdbFragment = fragment7;
                return unit;
            case 7:
                Fragment fragment8 = (Fragment) value;
                homeFragment.yinXiangFragment = fragment8;
                return unit;
            case 8:
                // Id 8 expects a Boolean instead of a Fragment; unboxing a null value here throws
                // NullPointerException.
                boolean booleanValue = ((Boolean) value).booleanValue();
                // The previous exitJob is cancelled and the field cleared before the new dialog
                // coroutine is launched, so an earlier exit flow held there stops first.
                Job coroutineJob = homeFragment.exitJob;
                if (coroutineJob != null) {
                    coroutineJob.cancel(null);
                }
                homeFragment.exitJob = null;
                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(homeFragment);
                CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                // The dialog coroutine runs on the main dispatcher inside the fragment's lifecycle
                // scope, so it can touch views and is cancelled when that lifecycle ends. The
                // boolean is passed to showExitDialog unchanged.
                BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, (launchScope, continuation) -> ShowExitDialogJobKt.showExitDialog(homeFragment, booleanValue, continuation));
                return unit;
            case 9:
                Fragment fragment9 = (Fragment) value;
                homeFragment.multiPricingFragment = fragment9;
                return unit;
            // The default branch has no id check, so any id outside 0 to 9 writes
            // openableLockerFragment.
            default:
                Fragment fragment10 = (Fragment) value;
                homeFragment.openableLockerFragment = fragment10;
                return unit;
        }
    }
}
