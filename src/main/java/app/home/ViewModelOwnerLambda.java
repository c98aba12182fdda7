/*
 * Supplies either the ViewModelStore or the default CreationExtras of a lazily produced
 * ViewModelStoreOwner. Kinds 0, 2 and 4 return the store. Kinds 1 and 3, and any other value,
 * return the owner's default extras, or CreationExtras.Empty when the owner does not implement
 * HasDefaultViewModelProviderFactory.
 */
package app.home;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelOwnerLambda extends Lambda implements Function0 {
    public final int kind;
    /**
     * Read on each invoke; the Lazy produces the owner on the first request and shares it with
     * every lambda built over the same Lazy.
     */
    public final Lazy lazyOwner;

    public ViewModelOwnerLambda(Lazy lazy, int i) {
        super(0);
        this.kind = i;
        this.lazyOwner = lazy;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ((ViewModelStoreOwner) this.lazyOwner.getValue()).getViewModelStore();
            case 1:
                ViewModelStoreOwner owner = ((ViewModelStoreOwner) this.lazyOwner.getValue());
                HasDefaultViewModelProviderFactory defaultsOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
                // Falling back to Empty lets view model creation go ahead for owners that offer no
                // default extras.
                return defaultsOwner != null ? defaultsOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            case 2:
                return ((ViewModelStoreOwner) this.lazyOwner.getValue()).getViewModelStore();
            case 3:
                ViewModelStoreOwner owner2 = ((ViewModelStoreOwner) this.lazyOwner.getValue());
                HasDefaultViewModelProviderFactory defaultsOwner2 = owner2 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner2 : null;
                return defaultsOwner2 != null ? defaultsOwner2.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            case 4:
                return ((ViewModelStoreOwner) this.lazyOwner.getValue()).getViewModelStore();
            default:
                ViewModelStoreOwner owner3 = ((ViewModelStoreOwner) this.lazyOwner.getValue());
                HasDefaultViewModelProviderFactory defaultsOwner3 = owner3 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner3 : null;
                return defaultsOwner3 != null ? defaultsOwner3.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
        }
    }
}
