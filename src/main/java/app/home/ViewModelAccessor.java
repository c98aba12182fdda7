package app.home;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplier whose kind selects which label and helper it calls. Kinds 0 to 5 follow kind mod 3: 0
 * uses the viewModelStore label, 1 the creation-extras label, 2 the provider-factory label. From
 * kind 7 the same cycle restarts, so 7, 10 and so on through 28 use the store label, 8, 11 and so
 * on use extras, and 9, 12 and so on use the factory. Changing a kind number changes which of the
 * three a caller receives.
 */
public final class ViewModelAccessor extends Lambda implements Function0 {
    public final int kind;
    public final Fragment fragment;

    public ViewModelAccessor(Fragment fragment, int kind) {
        super(0);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return androidx.activity.result.d_2.e(this.fragment, "requireActivity().viewModelStore");
            case 1:
                return androidx.activity.result.d_2.f(this.fragment, "requireActivity().defaultViewModelCreationExtras");
            case 2:
                return androidx.activity.result.d_2.d(this.fragment, "requireActivity().defaultViewModelProviderFactory");
            case 3:
                return androidx.activity.result.d_2.e(this.fragment, "requireActivity().viewModelStore");
            case 4:
                return androidx.activity.result.d_2.f(this.fragment, "requireActivity().defaultViewModelCreationExtras");
            case 5:
                return androidx.activity.result.d_2.d(this.fragment, "requireActivity().defaultViewModelProviderFactory");
            // Kind 6 is the only kind that returns the fragment itself instead of calling a
            // helper.
            case 6:
                return this.fragment;
            case 7:
                return androidx.activity.result.d_2.e(this.fragment, "requireActivity().viewModelStore");
            case 8:
                return androidx.activity.result.d_2.f(this.fragment, "requireActivity().defaultViewModelCreationExtras");
            case 9:
                return androidx.activity.result.d_2.d(this.fragment, "requireActivity().defaultViewModelProviderFactory");
            case 10:
                return androidx.activity.result.d_2.e(this.fragment, "requireActivity().viewModelStore");
            case 11:
                return androidx.activity.result.d_2.f(this.fragment, "requireActivity().defaultViewModelCreationExtras");
            case 12:
                return androidx.activity.result.d_2.d(this.fragment, "requireActivity().defaultViewModelProviderFactory");
            case 13:
                return androidx.activity.result.d_2.e(this.fragment, "requireActivity().viewModelStore");
            case 14:
                return androidx.activity.result.d_2.f(this.fragment, "requireActivity().defaultViewModelCreationExtras");
            case 15:
                return androidx.activity.result.d_2.d(this.fragment, "requireActivity().defaultViewModelProviderFactory");
            case 16:
                return androidx.activity.result.d_2.e(this.fragment, "requireActivity().viewModelStore");
            case 17:
                return androidx.activity.result.d_2.f(this.fragment, "requireActivity().defaultViewModelCreationExtras");
            case 18:
                return androidx.activity.result.d_2.d(this.fragment, "requireActivity().defaultViewModelProviderFactory");
            case 19:
                return androidx.activity.result.d_2.e(this.fragment, "requireActivity().viewModelStore");
            case 20:
                return androidx.activity.result.d_2.f(this.fragment, "requireActivity().defaultViewModelCreationExtras");
            case 21:
                return androidx.activity.result.d_2.d(this.fragment, "requireActivity().defaultViewModelProviderFactory");
            case 22:
                return androidx.activity.result.d_2.e(this.fragment, "requireActivity().viewModelStore");
            case 23:
                return androidx.activity.result.d_2.f(this.fragment, "requireActivity().defaultViewModelCreationExtras");
            case 24:
                return androidx.activity.result.d_2.d(this.fragment, "requireActivity().defaultViewModelProviderFactory");
            case 25:
                return androidx.activity.result.d_2.e(this.fragment, "requireActivity().viewModelStore");
            case 26:
                return androidx.activity.result.d_2.f(this.fragment, "requireActivity().defaultViewModelCreationExtras");
            case 27:
                return androidx.activity.result.d_2.d(this.fragment, "requireActivity().defaultViewModelProviderFactory");
            case 28:
                return androidx.activity.result.d_2.e(this.fragment, "requireActivity().viewModelStore");
            // Any kind above 28, and any negative kind, takes the creation-extras label.
            default:
                return androidx.activity.result.d_2.f(this.fragment, "requireActivity().defaultViewModelCreationExtras");
        }
    }
}
