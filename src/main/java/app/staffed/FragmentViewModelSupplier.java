/*
 * Supplies one ViewModel ingredient per call to Kotlin's lazy ViewModel creation. invoke() picks
 * by providerIndex and returns one of four things: the host activity's default factory, its
 * ViewModelStore, its default creation extras, or, for 4 and 17, the fragment itself. Nothing is
 * read from the activity until invoke() runs, and requireActivity throws IllegalStateException if
 * the fragment is not attached at that moment. TransactionListFragment passes 24, 25 and 26 as its
 * store, extras and factory producers, so its StaffedViewModel lives in the activity's store.
 * PaymentResultFragment2 uses 0 as its factory producer.
 */
package app.staffed;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentViewModelSupplier extends Lambda implements Function0 {
    /**
     * Fixed at construction and selects the branch in invoke(); any value without its own case,
     * such as 26 or a negative number, falls to the factory branch.
     */
    public final int providerIndex;
    public final Fragment owner;

    /**
     * One class serves every call site; the integer alone decides what invoke() returns.
     */
    public FragmentViewModelSupplier(Fragment ownerArg, int type) {
        // Arity 0 for Lambda, matching Function0's no-argument invoke().
        super(0);
        this.providerIndex = type;
        this.owner = ownerArg;
    }

    @Override
    public final Object invoke() {
        switch (this.providerIndex) {
            case 0:
                return this.owner.requireActivity().getDefaultViewModelProviderFactory();
            case 1:
                return this.owner.requireActivity().getViewModelStore();
            case 2:
                return this.owner.requireActivity().getDefaultViewModelCreationExtras();
            case 3:
                return this.owner.requireActivity().getDefaultViewModelProviderFactory();
            case 4:
                // Returns the fragment itself rather than anything taken from its activity.
                return this.owner;
            case 5:
                return this.owner.requireActivity().getViewModelStore();
            case 6:
                return this.owner.requireActivity().getDefaultViewModelCreationExtras();
            case 7:
                return this.owner.requireActivity().getDefaultViewModelProviderFactory();
            case 8:
                return this.owner.requireActivity().getViewModelStore();
            case 9:
                return this.owner.requireActivity().getDefaultViewModelCreationExtras();
            case 10:
                return this.owner.requireActivity().getDefaultViewModelProviderFactory();
            case 11:
                return this.owner.requireActivity().getViewModelStore();
            case 12:
                return this.owner.requireActivity().getDefaultViewModelCreationExtras();
            case 13:
                return this.owner.requireActivity().getDefaultViewModelProviderFactory();
            case 14:
                return this.owner.requireActivity().getViewModelStore();
            case 15:
                return this.owner.requireActivity().getDefaultViewModelCreationExtras();
            case 16:
                return this.owner.requireActivity().getDefaultViewModelProviderFactory();
            case 17:
                return this.owner;
            case 18:
                return this.owner.requireActivity().getViewModelStore();
            case 19:
                return this.owner.requireActivity().getDefaultViewModelCreationExtras();
            case 20:
                return this.owner.requireActivity().getDefaultViewModelProviderFactory();
            case 21:
                return this.owner.requireActivity().getViewModelStore();
            case 22:
                return this.owner.requireActivity().getDefaultViewModelCreationExtras();
            case 23:
                return this.owner.requireActivity().getDefaultViewModelProviderFactory();
            case 24:
                return this.owner.requireActivity().getViewModelStore();
            case 25:
                return this.owner.requireActivity().getDefaultViewModelCreationExtras();
            default:
                return this.owner.requireActivity().getDefaultViewModelProviderFactory();
        }
    }
}
