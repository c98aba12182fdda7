package app.staffed;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies one piece of a view-model lazy, chosen by providerIndex. Callers must pass the index
 * whose branch matches the slot it fills, for example 24 for the store, 25 for the extras and 26
 * for the factory.
 */
public final class FragmentViewModelSupplier extends Lambda implements Function0 {
    public final int providerIndex;
    public final Fragment owner;

    public FragmentViewModelSupplier(Fragment ownerArg, int type) {
        super(0);
        this.providerIndex = type;
        this.owner = ownerArg;
    }

    @Override
    public final Object invoke() {
        // Indices 4 and 17 return the owner fragment itself rather than a store, extras or
        // factory. Any index above 25 falls to the default, which returns the same kind as index
        // 0.
        switch (this.providerIndex) {
            case 0:
                return androidx.activity.result.d_2.d(this.owner, "requireActivity().defaultViewModelProviderFactory");
            case 1:
                return androidx.activity.result.d_2.e(this.owner, "requireActivity().viewModelStore");
            case 2:
                return androidx.activity.result.d_2.f(this.owner, "requireActivity().defaultViewModelCreationExtras");
            case 3:
                return androidx.activity.result.d_2.d(this.owner, "requireActivity().defaultViewModelProviderFactory");
            case 4:
                return this.owner;
            case 5:
                return androidx.activity.result.d_2.e(this.owner, "requireActivity().viewModelStore");
            case 6:
                return androidx.activity.result.d_2.f(this.owner, "requireActivity().defaultViewModelCreationExtras");
            case 7:
                return androidx.activity.result.d_2.d(this.owner, "requireActivity().defaultViewModelProviderFactory");
            case 8:
                return androidx.activity.result.d_2.e(this.owner, "requireActivity().viewModelStore");
            case 9:
                return androidx.activity.result.d_2.f(this.owner, "requireActivity().defaultViewModelCreationExtras");
            case 10:
                return androidx.activity.result.d_2.d(this.owner, "requireActivity().defaultViewModelProviderFactory");
            case 11:
                return androidx.activity.result.d_2.e(this.owner, "requireActivity().viewModelStore");
            case 12:
                return androidx.activity.result.d_2.f(this.owner, "requireActivity().defaultViewModelCreationExtras");
            case 13:
                return androidx.activity.result.d_2.d(this.owner, "requireActivity().defaultViewModelProviderFactory");
            case 14:
                return androidx.activity.result.d_2.e(this.owner, "requireActivity().viewModelStore");
            case 15:
                return androidx.activity.result.d_2.f(this.owner, "requireActivity().defaultViewModelCreationExtras");
            case 16:
                return androidx.activity.result.d_2.d(this.owner, "requireActivity().defaultViewModelProviderFactory");
            case 17:
                return this.owner;
            case 18:
                return androidx.activity.result.d_2.e(this.owner, "requireActivity().viewModelStore");
            case 19:
                return androidx.activity.result.d_2.f(this.owner, "requireActivity().defaultViewModelCreationExtras");
            case 20:
                return androidx.activity.result.d_2.d(this.owner, "requireActivity().defaultViewModelProviderFactory");
            case 21:
                return androidx.activity.result.d_2.e(this.owner, "requireActivity().viewModelStore");
            case 22:
                return androidx.activity.result.d_2.f(this.owner, "requireActivity().defaultViewModelCreationExtras");
            case 23:
                return androidx.activity.result.d_2.d(this.owner, "requireActivity().defaultViewModelProviderFactory");
            case 24:
                return androidx.activity.result.d_2.e(this.owner, "requireActivity().viewModelStore");
            case 25:
                return androidx.activity.result.d_2.f(this.owner, "requireActivity().defaultViewModelCreationExtras");
            default:
                return androidx.activity.result.d_2.d(this.owner, "requireActivity().defaultViewModelProviderFactory");
        }
    }
}
