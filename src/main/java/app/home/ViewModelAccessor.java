/*
 * Zero-argument function that supplies the pieces a view model lookup needs, taken from the
 * fragment's host activity: its ViewModelStore, its default CreationExtras or its default
 * ViewModelProvider.Factory. Using the activity means fragments of the same activity get the same
 * view model instances. kind picks the result. Kinds 0 to 5 give store, extras and factory twice
 * in that order, and kind 6 returns the fragment itself. From 7 the triple repeats, with 7 store,
 * 8 extras and 9 factory, up to 28 store.
 */
package app.home;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelAccessor extends Lambda implements Function0 {
    public final int kind;
    public final Fragment fragment;

    public ViewModelAccessor(Fragment fragment, int kind) {
        // An arity of 0 matches the Function0 contract of invoke.
        super(0);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // requireActivity throws IllegalStateException if the fragment is not attached.
                // Every case except 6 therefore needs an attached fragment.
                return this.fragment.requireActivity().getViewModelStore();
            case 1:
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            case 2:
                return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
            case 3:
                return this.fragment.requireActivity().getViewModelStore();
            case 4:
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            case 5:
                return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
            case 6:
                // The only case that does not touch the activity, so it also works while the
                // fragment is detached.
                return this.fragment;
            case 7:
                return this.fragment.requireActivity().getViewModelStore();
            case 8:
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            case 9:
                return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
            case 10:
                return this.fragment.requireActivity().getViewModelStore();
            case 11:
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            case 12:
                return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
            case 13:
                return this.fragment.requireActivity().getViewModelStore();
            case 14:
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            case 15:
                return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
            case 16:
                return this.fragment.requireActivity().getViewModelStore();
            case 17:
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            case 18:
                return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
            case 19:
                return this.fragment.requireActivity().getViewModelStore();
            case 20:
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            case 21:
                return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
            case 22:
                return this.fragment.requireActivity().getViewModelStore();
            case 23:
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            case 24:
                return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
            case 25:
                return this.fragment.requireActivity().getViewModelStore();
            case 26:
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            case 27:
                return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
            case 28:
                return this.fragment.requireActivity().getViewModelStore();
            // Any kind above 28 or below 0 returns the activity's default CreationExtras.
            default:
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
        }
    }
}
