/*
 * Supplies the ViewModelProvider.Factory for a view model whose store owner is produced lazily. It
 * uses the owner's own default factory when the owner offers a non-null one, and otherwise falls
 * back to the fragment's default factory. All three kind branches run the same steps, so the kind
 * passed in does not change the result.
 */
package app.home;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FragmentFactoryLambda extends Lambda implements Function0 {
    /**
     * Picks the branch in invoke; any value other than 0 or 1 goes to the default branch.
     */
    public final int kind;
    public final Fragment fragment;
    /**
     * Reading the owner through this Lazy means the owner is produced on the first factory request
     * rather than at construction.
     */
    public final Lazy lazyOwner;

    public FragmentFactoryLambda(Fragment fragment, Lazy lazy, int i) {
        super(0);
        this.kind = i;
        this.fragment = fragment;
        this.lazyOwner = lazy;
    }

    @Override
    public final Object invoke() {
        ViewModelProvider.Factory factory;
        ViewModelProvider.Factory defaultFactory;
        ViewModelProvider.Factory factory2;
        ViewModelProvider.Factory defaultFactory2;
        ViewModelProvider.Factory factory3;
        ViewModelProvider.Factory defaultFactory3;
        switch (this.kind) {
            case 0:
                ViewModelStoreOwner owner = ((ViewModelStoreOwner) this.lazyOwner.getValue());
                // Owners that do not implement HasDefaultViewModelProviderFactory, or that return
                // null from it, lead to the fragment's factory instead.
                HasDefaultViewModelProviderFactory defaultsOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
                if (defaultsOwner != null && (defaultFactory3 = defaultsOwner.getDefaultViewModelProviderFactory()) != null) {
                    factory3 = defaultFactory3;
                } else {
                    factory3 = this.fragment.getDefaultViewModelProviderFactory();
                    // The fragment's factory is checked, so a null factory fails here with a named
                    // message.
                    Intrinsics.checkNotNullExpressionValue(factory3, "defaultViewModelProviderFactory");
                }
                return factory3;
            case 1:
                ViewModelStoreOwner owner2 = ((ViewModelStoreOwner) this.lazyOwner.getValue());
                HasDefaultViewModelProviderFactory defaultsOwner2 = owner2 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner2 : null;
                if (defaultsOwner2 != null && (defaultFactory2 = defaultsOwner2.getDefaultViewModelProviderFactory()) != null) {
                    factory2 = defaultFactory2;
                } else {
                    factory2 = this.fragment.getDefaultViewModelProviderFactory();
                    Intrinsics.checkNotNullExpressionValue(factory2, "defaultViewModelProviderFactory");
                }
                return factory2;
            default:
                ViewModelStoreOwner owner3 = ((ViewModelStoreOwner) this.lazyOwner.getValue());
                HasDefaultViewModelProviderFactory defaultsOwner3 = owner3 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner3 : null;
                if (defaultsOwner3 != null && (defaultFactory = defaultsOwner3.getDefaultViewModelProviderFactory()) != null) {
                    factory = defaultFactory;
                } else {
                    factory = this.fragment.getDefaultViewModelProviderFactory();
                    Intrinsics.checkNotNullExpressionValue(factory, "defaultViewModelProviderFactory");
                }
                return factory;
        }
    }
}
