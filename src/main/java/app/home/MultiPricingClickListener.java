/*
 * Turns a tap on one of several pricing buttons into a pricing selection. Each listener holds a
 * fixed index, reads the integer config for the matching slot from the fragment's view model, and
 * passes it to onPricingSelected.
 */
package app.home;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

public final class MultiPricingClickListener implements View.OnClickListener {
    public final int index;
    public final MultiPricingFragment presenter;

    public MultiPricingClickListener(final MultiPricingFragment presenter, final int index) {
        this.index = index;
        this.presenter = presenter;
    }

    @Override
    public final void onClick(final View view) {
        // Index n from 0 to 2 reads slot n+1 with key "MultiPricingAmount" plus n+1; for example
        // index 1 reads slot 2, "MultiPricingAmount2". Index 3 and any other value go to default
        // and read slot 4.
        switch (this.index) {
            default: {
                Object o = this.presenter;
                Intrinsics.checkNotNullParameter((Object) o, "this$0");
                ((MultiPricingFragment) o).onPricingSelected(((MultiPricingFragment) o).getViewModel().readIntConfig(4, "MultiPricingAmount4"));
                break;
            }
            case 2: {
                Object o = this.presenter;
                Intrinsics.checkNotNullParameter((Object) o, "this$0");
                ((MultiPricingFragment) o).onPricingSelected(((MultiPricingFragment) o).getViewModel().readIntConfig(3, "MultiPricingAmount3"));
                break;
            }
            case 1: {
                Object o = this.presenter;
                Intrinsics.checkNotNullParameter((Object) o, "this$0");
                ((MultiPricingFragment) o).onPricingSelected(((MultiPricingFragment) o).getViewModel().readIntConfig(2, "MultiPricingAmount2"));
                break;
            }
            case 0: {
                Object o = this.presenter;
                Intrinsics.checkNotNullParameter((Object) o, "this$0");
                ((MultiPricingFragment) o).onPricingSelected(((MultiPricingFragment) o).getViewModel().readIntConfig(1, "MultiPricingAmount1"));
                break;
            }
        }
    }
}
