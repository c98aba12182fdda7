/*
 * Returns one of HomeFragment's child-fragment fields, and the id fixed at construction picks
 * which one, so a single class serves as several separate getters. Ids 0 to 9 each read one field.
 * Any other id instead sends the activity's task to the background and returns Unit. The numbering
 * differs from FragmentFieldSetter's: id 0 reads fixedPricingFragment here but writes
 * pulseMultiAmountFragment there.
 */
package app.home;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FragmentFieldGetter implements Function0<Object> {
    public final int id;
    public final HomeFragment homeFragment;

    public FragmentFieldGetter(HomeFragment homeFragment, int id) {
        this.id = id;
        this.homeFragment = homeFragment;
    }

    @Override
    public final Object invoke() {
        HomeFragment homeFragment = this.homeFragment;
        // The field is read each time invoke runs, not captured at construction, so a value
        // assigned later is seen.
        switch (this.id) {
            case 0:
                int i = HomeFragment.DEFAULT_INDEX;
                return homeFragment.fixedPricingFragment;
            case 1:
                int i2 = HomeFragment.DEFAULT_INDEX;
                return homeFragment.pulseMultiAmountFragment;
            case 2:
                int i3 = HomeFragment.DEFAULT_INDEX;
                return homeFragment.senseTimeProFragment;
            case 3:
                int i4 = HomeFragment.DEFAULT_INDEX;
                return homeFragment.senseTimeSlaveFragment;
            case 4:
                int i5 = HomeFragment.DEFAULT_INDEX;
                return homeFragment.serialGuideFragment;
            case 5:
                int i6 = HomeFragment.DEFAULT_INDEX;
                return homeFragment.senseTimeLiteFragment;
            case 6:
                int i7 = HomeFragment.DEFAULT_INDEX;
                return homeFragment.manualMdbFragment;
            case 7:
                int i8 = HomeFragment.DEFAULT_INDEX;
                return homeFragment.yinXiangFragment;
            case 8:
                int i9 = HomeFragment.DEFAULT_INDEX;
                return homeFragment.multiPricingFragment;
            case 9:
                int i10 = HomeFragment.DEFAULT_INDEX;
                return homeFragment.openableLockerFragment;
            default:
                int i11 = HomeFragment.DEFAULT_INDEX;
                // getActivity returns null once the fragment is detached; then nothing is moved,
                // but Unit is still returned.
                Activity activity = homeFragment.getActivity();
                if (activity != null) {
                    activity.moveTaskToBack(true);
                }
                return Unit.INSTANCE;
        }
    }
}
