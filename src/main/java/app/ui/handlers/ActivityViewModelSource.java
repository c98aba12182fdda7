/*
 * Supplies values for view model lookups: each call to invoke reads one of three properties of the
 * captured activity afresh, so nothing is cached here. For indexes 0 to 19 the property follows
 * the index modulo 3: remainder 0 gives the provider factory, 1 the view model store and 2 the
 * creation extras. Any other index, negative or 20 upward, falls to the default branch and yields
 * the creation extras.
 */
package app.ui.handlers;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the activity's view model factory, store or creation extras, chosen by index.
public final class ActivityViewModelSource extends Lambda implements Function0 {
    /**
     * Picks which activity property invoke returns; fixed at construction.
     */
    public final int index;
    /**
     * Activity whose factory, store and extras are read on every call.
     */
    public final ComponentActivity activity;

    public ActivityViewModelSource(ComponentActivity componentActivity, int i) {
        super(0);
        this.index = i;
        this.activity = componentActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Worked example: index 7 gives 7 mod 3 = 1, so the store is returned; index 14 gives
        // remainder 2, so the extras are returned.
        switch (this.index) {
            case 0:
                return this.activity.getDefaultViewModelProviderFactory();
            case 1:
                return this.activity.getViewModelStore();
            case 2:
                return this.activity.getDefaultViewModelCreationExtras();
            case 3:
                return this.activity.getDefaultViewModelProviderFactory();
            case 4:
                return this.activity.getViewModelStore();
            case 5:
                return this.activity.getDefaultViewModelCreationExtras();
            case 6:
                return this.activity.getDefaultViewModelProviderFactory();
            case 7:
                return this.activity.getViewModelStore();
            case 8:
                return this.activity.getDefaultViewModelCreationExtras();
            case 9:
                return this.activity.getDefaultViewModelProviderFactory();
            case 10:
                return this.activity.getViewModelStore();
            case 11:
                return this.activity.getDefaultViewModelCreationExtras();
            case 12:
                return this.activity.getDefaultViewModelProviderFactory();
            case 13:
                return this.activity.getViewModelStore();
            case 14:
                return this.activity.getDefaultViewModelCreationExtras();
            case 15:
                return this.activity.getDefaultViewModelProviderFactory();
            case 16:
                return this.activity.getViewModelStore();
            case 17:
                return this.activity.getDefaultViewModelCreationExtras();
            case 18:
                return this.activity.getDefaultViewModelProviderFactory();
            case 19:
                return this.activity.getViewModelStore();
            // Reached by every index outside 0 to 19. Index 21 therefore returns extras here, not
            // the factory that the modulo pattern would suggest.
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
