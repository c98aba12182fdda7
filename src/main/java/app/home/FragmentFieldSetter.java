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

/**
 * Writes one HomeFragment field chosen by id. The argument must be a Fragment for every id except
 * 8, which takes a Boolean. A wrong type throws ClassCastException, and a null Boolean throws on
 * unboxing.
 */
public final class FragmentFieldSetter implements Function1<Object, Unit> {
    public final int id;
    public final HomeFragment homeFragment;

    public FragmentFieldSetter(HomeFragment homeFragment, int i) {
        this.id = i;
        this.homeFragment = homeFragment;
    }

    @Override
    public final Unit invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        HomeFragment homeFragment = this.homeFragment;
        switch (this.id) {
            case 0:
                Fragment fragment = (Fragment) obj;
                int i = HomeFragment.DEFAULT_INDEX;
                homeFragment.pulseMultiAmountFragment = fragment;
                return unit;
            case 1:
                Fragment fragment2 = (Fragment) obj;
                int i2 = HomeFragment.DEFAULT_INDEX;
                homeFragment.senseTimeProFragment = fragment2;
                return unit;
            case 2:
                Fragment fragment3 = (Fragment) obj;
                int i3 = HomeFragment.DEFAULT_INDEX;
                homeFragment.senseTimeSlaveFragment = fragment3;
                return unit;
            case 3:
                Fragment fragment4 = (Fragment) obj;
                int i4 = HomeFragment.DEFAULT_INDEX;
                homeFragment.fixedPricingFragment = fragment4;
                return unit;
            case 4:
                Fragment fragment5 = (Fragment) obj;
                int i5 = HomeFragment.DEFAULT_INDEX;
                homeFragment.serialGuideFragment = fragment5;
                return unit;
            case 5:
                Fragment fragment6 = (Fragment) obj;
                int i6 = HomeFragment.DEFAULT_INDEX;
                homeFragment.senseTimeLiteFragment = fragment6;
                return unit;
            case 6:
                Fragment fragment7 = (Fragment) obj;
                int i7 = HomeFragment.DEFAULT_INDEX;
                homeFragment.manualMdbFragment = fragment7;
                return unit;
            case 7:
                Fragment fragment8 = (Fragment) obj;
                int i8 = HomeFragment.DEFAULT_INDEX;
                homeFragment.yinXiangFragment = fragment8;
                return unit;
            case 8:
                // Id 8 stores no fragment. It clears exitJob and launches ShowExitDialogJob with
                // the flag.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                int i9 = HomeFragment.DEFAULT_INDEX;
                Job coroutineJob = homeFragment.exitJob;
                if (coroutineJob != null) {
                    coroutineJob.cancel(null);
                }
                homeFragment.exitJob = null;
                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(homeFragment);
                CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, (launchScope, continuation) -> ShowExitDialogJobKt.showExitDialog(homeFragment, booleanValue, continuation));
                return unit;
            case 9:
                Fragment fragment9 = (Fragment) obj;
                int i10 = HomeFragment.DEFAULT_INDEX;
                homeFragment.multiPricingFragment = fragment9;
                return unit;
            // Every id outside 0 to 9, not only 10, writes openableLockerFragment.
            default:
                Fragment fragment10 = (Fragment) obj;
                int i11 = HomeFragment.DEFAULT_INDEX;
                homeFragment.openableLockerFragment = fragment10;
                return unit;
        }
    }
}
